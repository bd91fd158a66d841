/*
 * Dismiss listener that hands control back to the shared MultiTypeHolder by calling its
 * showConsentForm once consent handling ends.
 */
package app.folder;

import consent.ConsentInfoState;
import consentform.FormDismissListener;

public final class ConsentFallback implements FormDismissListener {
    public final MultiTypeHolder host;

    public ConsentFallback(MultiTypeHolder consentHost) {
        host = consentHost;
    }

    @Override
    public final void continueAfterConsent() {
        MultiTypeHolder holder = this.host;
        ConsentInfoState info = (ConsentInfoState) holder.secondary;
        boolean initialized;
        // The flag is read under the same state lock that ConsentLoadListener uses.
        synchronized (info.lock) {
            initialized = info.initialized;
        }
        if (initialized) {
            info.store.preferences.getInt("consent_status", 0);
        }
        holder.showConsentForm();
    }
}
