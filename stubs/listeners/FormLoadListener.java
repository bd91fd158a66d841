// Stand-in for the consent SDK's OnConsentFormLoadSuccessListener.
package listeners;

import consentform.ConsentDialogForm;

public interface FormLoadListener {
    void onFormLoaded(ConsentDialogForm consentForm);
}
