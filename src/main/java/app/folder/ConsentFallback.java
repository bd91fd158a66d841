package app.folder;

import consentform.ConsentInformation;

public final class ConsentFallback {
    public final MultiTypeHolder host;

    public ConsentFallback(MultiTypeHolder consentHost) {
        host = consentHost;
    }

    /**
     * Always ends by asking the holder to show the consent form, whatever the stored status.
     */
    public final void continueAfterConsent() {
        MultiTypeHolder holder = this.host;
        ConsentInformation info = (ConsentInformation) holder.secondary;
        boolean initialized;
        synchronized (info.lock) {
            initialized = info.initialized;
        }
        if (initialized) {
            info.store.preferences.getInt("consent_status", 0);
        }
        holder.showConsentForm();
    }
}
