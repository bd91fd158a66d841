// Stand-in for the consent SDK's delegate provider (Dagger's DelegateFactory) of its form loader.
package inject;

import consent.FormLoader;

public final class DelegateHolder {
    public Object target;

    public DelegateHolder(int kind) {
    }

    public Object get() {
        return FormLoader.forLoadedForm();
    }
}
