// Stand-in for the consent SDK's OnConsentFormDismissedListener.
package consentform;

public interface FormDismissListener {
    void continueAfterConsent();
}
