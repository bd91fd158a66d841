/*
 * Shows a loaded consent form in a full-screen dialog over the scanning activity, but only when
 * the stored consent status is 2; any other status does nothing. Showing the form does four
 * things: it posts a bridge task to the form view's handler, registers lifecycle callbacks on the
 * form's application, installs a ConsentFallback as the dismiss listener and sends the presented
 * event. If the form was already shown, or the dialog has no window, an error is built and the
 * fallback runs instead.
 */
package app.folder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.midatec.files_sdcard.activity.ScanningActivity;

import java.util.Objects;

import androidx.core.view.WindowCompat;

import consent.ConsentInfoState;
import consent.FormErrorBuilder;
import consentform.BridgeTask;
import consentform.ConsentDialogForm;
import consentform.FormBridge;
import consentform.FormLifecycleCallbacks;
import consentform.FormView;
import listeners.FormLoadListener;

public final class ConsentLoadListener implements FormLoadListener {

    public final MultiTypeHolder host;

    public ConsentLoadListener(MultiTypeHolder consentHost) {
        this.host = consentHost;
    }

    @Override
    public void onFormLoaded(ConsentDialogForm consentForm) {
        MultiTypeHolder holder = host;
        ConsentInfoState info = (ConsentInfoState) holder.secondary;
        boolean initialized;
        synchronized (info.lock) {
            initialized = info.initialized;
        }
        int statusCode = 0;
        // Until the state is initialized, the status stays 0 and no form is shown.
        if (initialized) {
            statusCode = info.store.preferences.getInt("consent_status", 0);
        }
        if (statusCode == 2) {
            ScanningActivity activity = (ScanningActivity) holder.primary;
            ConsentFallback fallback = new ConsentFallback(holder);
            // This check comes after the status test, so a call from another thread with any
            // status other than 2 returns without error.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // The form may be shown only once.
            if (!consentForm.showing.compareAndSet(false, true)) {
                // A privacy options form gets the retry message, and any other form gets the
                // show-once message.
                new FormErrorBuilder(!consentForm.privacyOptions ? "ConsentForm#show can only be invoked once."
                        : "Privacy options form is being loading. Please try again later.", 3).build();
                fallback.continueAfterConsent();
                return;
            }
            FormView formView = consentForm.formView;
            FormBridge showDialogInfo = formView.bridge;
            Objects.requireNonNull(showDialogInfo);

            BridgeTask bridgeTask = new BridgeTask(showDialogInfo, 0);
            formView.handler.post(bridgeTask);
            FormLifecycleCallbacks lifecycleCallbacks = new FormLifecycleCallbacks(consentForm, activity);
            consentForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            consentForm.lifecycleCallbacks.set(lifecycleCallbacks);

            consentForm.activityHolder.activity = activity;
            // The dialog uses a translucent theme with no title and cannot be cancelled by the
            // user. Below, its window is set to full screen with a transparent background and is
            // drawn behind the system bars.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(consentForm.formView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window == null) {
                new FormErrorBuilder("Activity with null windows is passed in.", 3).build();
                fallback.continueAfterConsent();
                return;
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            WindowCompat.setDecorFitsSystemWindows(window, false);
            consentForm.dismissListener.set(fallback);
            dialog.show();
            consentForm.dialog = dialog;
            consentForm.formView.sendEvent("UMP_messagePresented", "");
            return;
        }
    }
}
