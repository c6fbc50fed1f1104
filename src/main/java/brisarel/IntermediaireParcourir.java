/*
 * Implements an Android BaseAdapter as a thin Java peer of a managed type hosted by the Mono
 * runtime. The static block registers four native method bindings, the constructor activates the
 * managed object when the class is exact, and getCount, getItem, getItemId and getView forward to
 * those natives, returning their results as they come.
 */
package brisarel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class IntermediaireParcourir extends BaseAdapter implements IGCUserPeer {
    static final String __md_methods;
    /**
     * Starts null and is only created by monodroidAddReference; holding objects here keeps them
     * reachable from this peer.
     */
    ArrayList refList;

    // Registers the native method bindings with the Mono runtime
    static {
        __md_methods = "n_getItemId:(I)J:GetGetItemId_IHandler\nn_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
        mono.android.Runtime.register("BRISAREL.IntermediaireParcourir, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                IntermediaireParcourir.class, __md_methods);
    }

    public IntermediaireParcourir() throws Throwable {
        if (getClass() == IntermediaireParcourir.class) {
            TypeManager.Activate("BRISAREL.IntermediaireParcourir, BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public long getItemId(int position) {
        return n_getItemId(position);
    }

    @Override
    public Object getItem(int position) {
        return n_getItem(position);
    }

    @Override
    public int getCount() {
        return n_getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The returned View is the row shown by the list; the Java layer neither inflates nor
        // recycles it itself.
        return n_getView(position, convertView, parent);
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
        // Clearing empties the list but keeps the instance; with no prior add this does nothing.
        if (refList != null) {
            refList.clear();
        }
    }

    private native int n_getCount();

    private native Object n_getItem(int position);

    private native long n_getItemId(int position);

    private native View n_getView(int position, View convertView, ViewGroup parent);
}
