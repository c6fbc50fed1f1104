/*
 * Provides a WebViewClient whose URL-loading decision is made by a managed type in the Mono
 * runtime. The static block registers the single shouldOverrideUrlLoading binding, the constructor
 * activates the managed peer, and each navigation check is relayed to native code.
 */
package brisarel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class Tms_PUB_test extends WebViewClient implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method bindings with the Mono runtime
    static {
        __md_methods = "n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler\n";
        // The managed name here, BRISAREL.Tms_PUB/test, differs from the Java class name; the
        // Activate call uses the identical string.
        mono.android.Runtime.register("BRISAREL.Tms_PUB/test, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                Tms_PUB_test.class, __md_methods);
    }

    public Tms_PUB_test() throws Throwable {
        if (getClass() == Tms_PUB_test.class) {
            TypeManager.Activate("BRISAREL.Tms_PUB/test, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "",
                    this, new Object[0]);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the URL itself; false lets it load
        // normally.
        return n_shouldOverrideUrlLoading(view, url);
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

    private native boolean n_shouldOverrideUrlLoading(WebView view, String url);
}
