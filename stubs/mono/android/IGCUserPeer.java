// Stand-in for the Mono runtime's mono.android.IGCUserPeer (a host that these machines lack): the
// two methods through which the runtime keeps a Java peer's references alive.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object o);

    void monodroidClearReferences();
}
