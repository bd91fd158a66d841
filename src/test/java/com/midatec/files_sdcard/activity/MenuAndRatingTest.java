/*
 * Covers the rating prompt and the main menu's share, rate, settings and privacy items. The
 * prompt's state lives in AdUtils preferences: an int "value" counts launches and a boolean
 * "status" marks a rating already given. Each call to start builds a new main screen in the same
 * application, so the count carries over from one launch to the next. Because start clears the
 * recorded dialogs first, ratingPrompt sees only dialogs from the latest launch.
 */
package com.midatec.files_sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Phone.settle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.settings.MySettingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.util.AdUtils;
import testsupport.Phone;

/** The main menu and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndRatingTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void grantStorage() throws Exception {
        Phone.storage(temp.newFolder("phone"));
    }

    ScanningActivity start() throws InterruptedException {
        // Clearing the recorded dialogs keeps an earlier launch's prompt from being mistaken for
        // this one.
        ShadowDialog.reset();
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        settle();
        return activity;
    }

    static AlertDialog ratingPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts as the prompt only if it is showing and its message equals
        // rating_string. Any other dialog gives null.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.rating_string))
                ? (AlertDialog) dialog : null;
    }

    @Test
    public void theEighthStartAsksForARatingAndNotNowStartsTheCountAgain() throws Exception {
        // Launches 1 to 7 show no prompt, and the eighth does.
        for (int i = 1; i < 8; i++) {
            start();
            assertNull("start " + i, ratingPrompt());
        }
        ScanningActivity eighth = start();
        AlertDialog prompt = ratingPrompt();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        // "Not now" restarts the count, so value is 1 and the following launch asks nothing.
        assertEquals(1, AdUtils.getPreferences(eighth).getInt("value", 0));
        start();
        assertNull(ratingPrompt());
    }

    @Test
    public void yesOpensTheStorePageAndThePromptNeverReturns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Presetting value to 8 makes this first launch show the prompt without seven earlier
        // starts.
        AdUtils.getPreferences(context).edit().putInt("value", 8).commit();
        ScanningActivity activity = start();
        ratingPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.midatec.files_sdcard", store.getDataString());
        // "Yes" stores status true. Even with value set back to 8 the next launch shows no prompt,
        // so status blocks the prompt for good.
        assertTrue(AdUtils.getPreferences(context).getBoolean("status", false));
        AdUtils.getPreferences(context).edit().putInt("value", 8).commit();
        start();
        assertNull(ratingPrompt());
    }

    @Test
    public void shareRateSettingsAndPrivacyPolicyFromTheMenu() throws Exception {
        ScanningActivity activity = start();
        // Sharing wraps a text/plain intent in a chooser. Its text ends with the app's store page
        // address.
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.midatec.files_sdcard"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.midatec.files_sdcard", shadowOf(activity).getNextStartedActivity().getDataString());
        // The menu's rate item sets status just as the prompt's "Yes" does.
        assertTrue(AdUtils.getPreferences(activity).getBoolean("status", false));

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(MySettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // checkActivities(true) makes startActivity fail for an intent that no activity resolves.
        // The second privacy tap therefore ends in the no-browser toast, and the screen stays
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("No browser found", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
