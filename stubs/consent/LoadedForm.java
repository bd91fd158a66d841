// Stand-in for the consent SDK's loaded form (its web page, here nothing to load).
package consent;

import android.app.Application;

public final class LoadedForm {
    public final Application application;
    public final ConsentPrefs store;

    LoadedForm(Application application, ConsentPrefs store) {
        this.application = application;
        this.store = store;
    }
}
