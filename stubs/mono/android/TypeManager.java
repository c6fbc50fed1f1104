// Stand-in for the Mono runtime's mono.android.TypeManager (a host that these machines lack): it
// keeps, for each activated object, the managed type that it was activated as. No managed peer is
// created, since the managed code is not in this repository.
package mono.android;

import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager {
    private static final Map<Object, String> activated = new WeakHashMap<>();

    public static void Activate(String typeName, String sig, Object instance, Object[] parameterList) {
        synchronized (activated) {
            activated.put(instance, typeName);
        }
    }
}
