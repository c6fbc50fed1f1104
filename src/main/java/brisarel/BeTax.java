/*
 * Links an Android Activity to a managed type run by the Mono runtime. Loading the class registers
 * one native binding for onCreate, constructing it activates the managed side, and the framework's
 * onCreate calls then go straight to native code. The two reference methods hold and drop Java
 * objects on the runtime's behalf.
 */
package brisarel;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class BeTax extends Activity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method bindings with the Mono runtime
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("BRISAREL.BeTax, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                BeTax.class, __md_methods);
    }

    /**
     * Only an object whose class is exactly BeTax is activated here; a subclass instance skips
     * this call.
     */
    public BeTax() throws Throwable {
        if (getClass() == BeTax.class) {
            TypeManager.Activate("BRISAREL.BeTax, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this,
                    new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle bundle);
}
