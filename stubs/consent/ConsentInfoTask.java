// Stand-in for the consent SDK's consent-info update task (requestConsentInfoUpdate). There is no
// server here: the stored status stands, a form is always available, and the listener gets it.
package consent;

import android.app.Activity;

import consentform.ConsentDialogForm;
import listeners.FormLoadListener;
import request.RequestParameters;

public final class ConsentInfoTask implements Runnable {
    private final ConsentModule module;
    private final Activity activity;
    private final FormLoadListener listener;

    public ConsentInfoTask(ConsentModule module, Activity activity, RequestParameters params,
                           FormLoadListener listener, FormErrorListener errorListener) {
        this.module = module;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ConsentInfoState info = (ConsentInfoState) module.consentInfoProvider.get();
        synchronized (info.lock) {
            info.initialized = true;
            info.requestPending = false;
        }
        LoadedForm form = new LoadedForm(activity.getApplication(), info.store);
        ((FormHolder) module.formHolderProvider.get()).formRef.set(form);
        listener.onFormLoaded(new ConsentDialogForm(form));
    }
}
