// Stand-in for the consent SDK's ConsentInformation: the stored answers and the request state.
package consent;

public final class ConsentInfoState {
    public final Object lock = new Object();
    public boolean initialized;
    public boolean requestPending;
    public final ConsentModule module;
    public final ConsentPrefs store;

    ConsentInfoState(ConsentModule module, ConsentPrefs store) {
        this.module = module;
        this.store = store;
    }
}
