// Stand-in for the consent SDK's ConsentForm: its view, the dialog the app shows it in, and the
// listener told when it is dismissed. Dismissing stores the status as obtained (3).
package consentform;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import consent.LoadedForm;

public final class ConsentDialogForm {
    public static final class ActivityHolder {
        public Activity activity;
    }

    public final AtomicBoolean showing = new AtomicBoolean(false);
    public final boolean privacyOptions = false;
    public final Application application;
    public final FormView formView;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final AtomicReference<FormDismissListener> dismissListener = new AtomicReference<>();
    public Dialog dialog;
    private final LoadedForm form;

    public ConsentDialogForm(LoadedForm form) {
        this.form = form;
        this.application = form.application;
        this.formView = new FormView(application, new FormBridge(this));
    }

    void dismiss() {
        form.store.preferences.edit().putInt("consent_status", 3).apply();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        FormLifecycleCallbacks callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        FormDismissListener listener = dismissListener.getAndSet(null);
        if (listener != null) {
            // The dismiss listener here takes no argument, unlike the SDK's
            // OnConsentFormDismissedListener, which gets a FormError (null when dismissal
            // succeeded).
            listener.continueAfterConsent();
        }
    }
}
