/*
 * Checks the consent step the main screen runs at launch. With nothing stored, the consent info
 * provider ends up initialised and no shown dialog holds a FormView. When consent_status 2 is
 * stored in the default preferences, a full-width form dialog appears. Its second button closes
 * it, stores 3 and leaves the screen running.
 */
package com.midatec.files_sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import consent.ConsentInfoState;
import consent.ConsentModule;
import consentform.FormView;
import testsupport.Phone;

/** The consent request that the main screen makes at start (through the consent stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    SharedPreferences prefs;

    @Before
    public void grantStorage() throws Exception {
        File phone = temp.newFolder("phone");
        Phone.storage(phone);
        Context context = RuntimeEnvironment.getApplication();
        // This is the file the default shared preferences use, the package name plus
        // "_preferences" in private mode, so the app reads what the test writes.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    ScanningActivity start() throws InterruptedException {
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        Phone.settle();
        return activity;
    }

    static FormView formIn(Dialog dialog) {
        // A dialog's own view is the first child of android.R.id.content. Returning null marks any
        // dialog that is not the form.
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof FormView ? (FormView) content : null;
    }

    @Test
    public void byDefaultTheRequestIsMadeAndNoFormShows() throws Exception {
        ScanningActivity activity = start();
        assertTrue(((ConsentInfoState) ConsentModule.from(activity).consentInfoProvider.get()).initialized);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(null, formIn(dialog));
        }
    }

    @Test
    public void whenRequiredTheFormShowsFullScreenAndDismissingItGoesOn() throws Exception {
        // commit writes synchronously, so the status is stored before the screen starts.
        prefs.edit().putInt("consent_status", 2).commit();
        ScanningActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FormView form = formIn(dialog);
        assertTrue(dialog.isShowing());
        // A width of MATCH_PARENT means the form fills the screen's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);

        ((Button) form.getChildAt(1)).performClick();
        // The form's second child is the button that dismisses it. Idling the main looper runs the
        // work that click posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs.getInt("consent_status", 0));
        // Exactly one form dialog over the whole run shows the form is not reopened after it is
        // dismissed.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> formIn(shown) != null).count());
        assertFalse(activity.isFinishing());
    }
}
