/*
 * Stand-in for the Mono runtime's native side (a host that these machines lack), built into
 * libmonodroid for mono.android.Runtime. register binds each "name:JNI signature:handler" line of
 * a wrapper's method table to the native that it names on the wrapper's class. The managed
 * overrides are not in this repository, so each bound native does what a managed override does
 * when it calls base: it runs the wrapper's Java base class's own method of the same name, less
 * "n_", with the same signature and arguments, non-virtually on the same object, and returns its
 * result. Where that method is abstract, the call ends in AbstractMethodError.
 *
 * Each native is bound to a slot of a fixed pool, one C function each, that knows its binding. A
 * slot takes up to four arguments and returns one value, all of integer or reference type, which
 * the 64-bit x86 and Arm calling conventions pass alike in integer registers.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ARGS 4
#define SLOTS 32

struct binding {
    jclass base;
    jmethodID method;
    char ret;
    char args[MAX_ARGS + 1];
};

static struct binding bindings[SLOTS];
static int used;

static jlong call(int slot, JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jlong a3) {
    struct binding *b = &bindings[slot];
    jlong in[MAX_ARGS] = {a0, a1, a2, a3};
    jvalue args[MAX_ARGS];
    for (int i = 0; b->args[i]; i++) {
        switch (b->args[i]) {
        case 'Z': args[i].z = (jboolean) in[i]; break;
        case 'B': args[i].b = (jbyte) in[i]; break;
        case 'C': args[i].c = (jchar) in[i]; break;
        case 'S': args[i].s = (jshort) in[i]; break;
        case 'I': args[i].i = (jint) in[i]; break;
        case 'J': args[i].j = in[i]; break;
        default: args[i].l = (jobject) (intptr_t) in[i]; break;
        }
    }
    switch (b->ret) {
    case 'V': (*env)->CallNonvirtualVoidMethodA(env, self, b->base, b->method, args); return 0;
    case 'Z': return (*env)->CallNonvirtualBooleanMethodA(env, self, b->base, b->method, args);
    case 'B': return (*env)->CallNonvirtualByteMethodA(env, self, b->base, b->method, args);
    case 'C': return (*env)->CallNonvirtualCharMethodA(env, self, b->base, b->method, args);
    case 'S': return (*env)->CallNonvirtualShortMethodA(env, self, b->base, b->method, args);
    case 'I': return (*env)->CallNonvirtualIntMethodA(env, self, b->base, b->method, args);
    case 'J': return (*env)->CallNonvirtualLongMethodA(env, self, b->base, b->method, args);
    default: return (intptr_t) (*env)->CallNonvirtualObjectMethodA(env, self, b->base, b->method, args);
    }
}

#define SLOT(n) static jlong slot##n(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jlong a3) \
    { return call(n, env, self, a0, a1, a2, a3); }
SLOT(0) SLOT(1) SLOT(2) SLOT(3) SLOT(4) SLOT(5) SLOT(6) SLOT(7)
SLOT(8) SLOT(9) SLOT(10) SLOT(11) SLOT(12) SLOT(13) SLOT(14) SLOT(15)
SLOT(16) SLOT(17) SLOT(18) SLOT(19) SLOT(20) SLOT(21) SLOT(22) SLOT(23)
SLOT(24) SLOT(25) SLOT(26) SLOT(27) SLOT(28) SLOT(29) SLOT(30) SLOT(31)

static void *const slots[SLOTS] = {
    slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7,
    slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15,
    slot16, slot17, slot18, slot19, slot20, slot21, slot22, slot23,
    slot24, slot25, slot26, slot27, slot28, slot29, slot30, slot31,
};

/* Reads a JNI method signature into b's argument and return kinds; 0 where a slot can't pass it. */
static int parse(const char *sig, struct binding *b) {
    int n = 0;
    for (sig++; *sig != ')'; sig++, n++) {
        char kind = *sig;
        while (*sig == '[') {
            sig++;
            kind = 'L';
        }
        if (*sig == 'L') {
            sig = strchr(sig, ';');
            kind = 'L';
        }
        if (n == MAX_ARGS || kind == 'F' || kind == 'D') {
            return 0;
        }
        b->args[n] = kind;
    }
    b->args[n] = 0;
    b->ret = sig[1] == '[' ? 'L' : sig[1];
    return b->ret != 'F' && b->ret != 'D';
}

static void fail(JNIEnv *env, const char *type, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, type), message);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_register(JNIEnv *env, jclass runtime, jstring managedType,
                                                          jclass nativeClass, jstring methods) {
    const char *text = (*env)->GetStringUTFChars(env, methods, NULL);
    char *table = strdup(text), *rest = table, *line;
    (*env)->ReleaseStringUTFChars(env, methods, text);
    jclass base = (*env)->NewGlobalRef(env, (*env)->GetSuperclass(env, nativeClass));
    while ((line = strtok_r(rest, "\n", &rest)) != NULL) {
        char *sig = strchr(line, ':');
        if (sig == NULL) {
            fail(env, "java/lang/IllegalArgumentException", line);
            break;
        }
        *sig++ = 0;
        char *handler = strchr(sig, ':');
        if (handler != NULL) {
            *handler = 0;
        }
        int slot = __atomic_fetch_add(&used, 1, __ATOMIC_SEQ_CST);
        if (slot >= SLOTS) {
            fail(env, "java/lang/IllegalStateException", "every native slot of the stand-in is bound");
            break;
        }
        struct binding *b = &bindings[slot];
        if (!parse(sig, b)) {
            fail(env, "java/lang/UnsupportedOperationException", sig);
            break;
        }
        b->base = base;
        JNINativeMethod native = {line, sig, slots[slot]};
        if ((*env)->RegisterNatives(env, nativeClass, &native, 1) != 0) {
            break;
        }
        b->method = (*env)->GetMethodID(env, base, strncmp(line, "n_", 2) == 0 ? line + 2 : line, sig);
        if (b->method == NULL) {
            break;
        }
    }
    free(table);
}
