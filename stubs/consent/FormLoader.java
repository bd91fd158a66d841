// Stand-in for the consent SDK's form loader (loadConsentForm): hands the listener a form made
// from the one the last consent-info update loaded.
package consent;

import consentform.ConsentDialogForm;
import listeners.FormLoadListener;

public final class FormLoader {
    private final LoadedForm form;

    private FormLoader(LoadedForm form) {
        this.form = form;
    }

    public static FormLoader forLoadedForm() {
        return new FormLoader(((FormHolder) ConsentModule.instance.formHolderProvider.get()).formRef.get());
    }

    public void load(FormLoadListener listener, FormErrorListener errorListener) {
        listener.onFormLoaded(new ConsentDialogForm(form));
    }
}
