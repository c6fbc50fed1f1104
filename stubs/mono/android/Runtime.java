// Stand-in for the Mono runtime's mono.android.Runtime (a host that these machines lack): register
// binds a wrapper's natives in libmonodroid, built from stubs/monodroid.c.
package mono.android;

public class Runtime {
    static {
        System.loadLibrary("monodroid");
    }

    public static native void register(String managedType, Class<?> nativeClass, String methods);
}
