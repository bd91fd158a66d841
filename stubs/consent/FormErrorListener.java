// Stand-in for the consent SDK's failure listeners (OnConsentFormLoadFailureListener).
package consent;

public interface FormErrorListener {
    void logLoadFormError(FormError formError);
}
