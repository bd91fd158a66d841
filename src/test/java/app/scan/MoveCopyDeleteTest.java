/*
 * Drives the main screen (ScanningActivity) under Robolectric over a temporary phone folder and an
 * SD card folder named by the SECONDARY_STORAGE environment variable. Each test ticks rows,
 * presses a button and answers the confirmation dialogs through confirm. It then passes the
 * started transfer screen's intent to transfer. transfer builds MoveToSdcardActivity, waits while
 * the companion's move task is active and feeds the result back to the main screen. Assertions
 * check both the files on disk and the texts each screen shows.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Phone.allFilesAccess;
import static testsupport.Phone.settle;
import static testsupport.Phone.write;

import android.app.AppOpsManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.MoveToSdcardActivity;
import com.midatec.files_sdcard.activity.ScanningActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;
import storage.sdcard.SdcardPaths;
import testsupport.MainScreen;
import testsupport.Phone;

/** Move and copy to the SD card, and delete, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MoveCopyDeleteTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File phone;
    File sdcard;

    @Before
    public void storage() throws IOException {
        // The phone tree holds a 3000-byte photo two folders deep, a dot-named folder with a
        // 20-byte file, a 10-byte file at the top and an empty Music folder. The distinct sizes
        // let tests check each copy by its length.
        phone = temp.newFolder("phone");
        write(new File(phone, "DCIM/Camera/a.jpg"), 3000);
        write(new File(phone, ".hidden/b.txt"), 20);
        write(new File(phone, "notes.txt"), 10);
        new File(phone, "Music").mkdirs();
        // The card folder is deleted and recreated, so every test starts from an empty card.
        sdcard = new File(System.getenv("SECONDARY_STORAGE"));
        FilesKt.deleteRecursively(sdcard);
        sdcard.mkdirs();
        // The SD card paths and the move task are static and outlive a single test, so they are
        // reset here before each one.
        SdcardPaths.cachedSdcardPath = "";
        SdcardPaths.appExternalPath = "";
        MoveToSdcardActivity.Companion.setMoveTask(null);
        Phone.storage(phone);
        // the app's own files dirs under the phone storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(phone.toPath());
    }

    /**
     * Calls settle before and after MainScreen.layOut, so the rows exist when tests look them up
     * by title through tick or MainScreen.row.
     */
    ScanningActivity start() throws InterruptedException {
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        settle();
        MainScreen.layOut(activity);
        settle();
        return activity;
    }

    static void tick(ScanningActivity activity, String title) {
        // Selection goes through the row's multiselect icon. A tap on the row itself opens a
        // folder instead, as the Android-folder test shows.
        MainScreen.row(activity, title).findViewById(R.id.multiselect_icon).performClick();
    }

    /** The names the main screen lists, sorted, without the app's own Android folder. */
    static java.util.TreeSet<String> names(ScanningActivity activity) {
        // A TreeSet sorts and drops duplicates, so the string is stable. A dot sorts before
        // capitals, which gives "[.hidden, DCIM, Music, notes.txt]".
        java.util.TreeSet<String> names = new java.util.TreeSet<>();
        for (model.FileItem item : activity.allItems) names.add(item.name);
        names.remove("Android");
        return names;
    }

    static String confirm() {
        // The message is read before the positive button is pressed. The main looper is then idled
        // so the click's posted work runs before the next confirm or transfer.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Opens the transfer screen the main screen asked for, waits for the end, returns its result. */
    static MoveToSdcardActivity transfer(ScanningActivity activity) throws InterruptedException {
        // The main screen starts the transfer screen for a result. Its intent is reused to build
        // that screen, so the screen gets the same extras.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MoveToSdcardActivity screen = Robolectric.buildActivity(MoveToSdcardActivity.class, request.intent).setup().get();
        // Settles at most 100 times while the move task is active, so a transfer that never ends
        // fails the assertions instead of hanging. The extra settle lets the last screen update
        // land.
        for (int i = 0; i < 100 && MoveToSdcardActivity.Companion.getMoveTask().isActive; i++) settle();
        settle();
        // Delivers the transfer screen's result code to the main screen, so the checks that follow
        // see how the list and subtitle react.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        settle();
        return screen;
    }

    @Test
    public void moveWarnsAboutHiddenFoldersAndMovesTheTreeToTheSdcard() throws Exception {
        ScanningActivity activity = start();
        tick(activity, "DCIM");
        tick(activity, ".hidden");
        tick(activity, "notes.txt");
        activity.binding.moveSdcardButton.performClick();
        // Two dialogs come in turn: first a warning whose last line names the dot-named folder,
        // then the count question.
        assertTrue(confirm().endsWith("\n\n-> .hidden"));
        // 3 counts the files under the selection (a.jpg, b.txt, notes.txt), not the ticked rows.
        // The Android test gets 0 for a folder that holds only an empty folder.
        assertEquals("3 file(s) selected. Do you want to move them to the SD card?", confirm());
        MoveToSdcardActivity screen = transfer(activity);

        // A move recreates the nested paths on the card with the same lengths and removes the
        // whole trees from the phone.
        assertEquals(3000, new File(sdcard, "DCIM/Camera/a.jpg").length());
        assertEquals(20, new File(sdcard, ".hidden/b.txt").length());
        assertEquals(10, new File(sdcard, "notes.txt").length());
        assertFalse(new File(phone, "DCIM").exists());
        assertFalse(new File(phone, ".hidden").exists());
        assertFalse(new File(phone, "notes.txt").exists());
        // 100% is 3030 of 3030 bytes. "3 of 3 moved." comes from filesDone and filesTotal in
        // ProgressTracker's detail line.
        assertEquals("Finished", screen.binding.statusText.getText().toString());
        assertEquals("100% completed", screen.binding.progressText.getText().toString());
        assertTrue(screen.binding.detailText.getText().toString().startsWith("3 of 3 moved.\n"));
        assertEquals(View.VISIBLE, screen.binding.animationView.getVisibility());
        // transfer has handed this code to the main screen, which then shows an empty subtitle and
        // lists only Music.
        assertEquals(1111, shadowOf(screen).getResultCode());
        assertEquals("", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("[Music]", names(activity).toString());
    }

    @Test
    public void copyKeepsTheOriginals() throws Exception {
        ScanningActivity activity = start();
        tick(activity, "DCIM");
        tick(activity, "notes.txt");
        activity.binding.copySdcardButton.performClick();
        // Only the count question appears, because no dot-named item is ticked.
        assertEquals("2 file(s) selected. Do you want to copy them to the SD card?", confirm());
        MoveToSdcardActivity screen = transfer(activity);

        assertEquals(3000, new File(sdcard, "DCIM/Camera/a.jpg").length());
        assertEquals(10, new File(sdcard, "notes.txt").length());
        assertTrue(new File(phone, "DCIM/Camera/a.jpg").exists());
        assertTrue(new File(phone, "notes.txt").exists());
        // "copied" rather than "moved" follows from moveAll being false in ProgressTracker's
        // detail line.
        assertTrue(screen.binding.detailText.getText().toString().startsWith("2 of 2 copied.\n"));
        // The originals stay, so the main list is unchanged.
        assertEquals("[.hidden, DCIM, Music, notes.txt]", names(activity).toString());
    }

    @Test
    public void deleteRemovesTheSelectionFromThePhone() throws Exception {
        ScanningActivity activity = start();
        tick(activity, "DCIM");
        tick(activity, "notes.txt");
        activity.binding.deleteButton.performClick();
        // Delete asks only the count question, counting files the same way move does.
        assertEquals("2 file(s) selected. Do you want to delete them?", confirm());
        // settle runs the work queued by the confirmation before the disk is checked.
        settle();

        assertFalse(new File(phone, "DCIM").exists());
        assertFalse(new File(phone, "notes.txt").exists());
        assertTrue(new File(phone, "Music").exists());
        // Music and the unticked dot-named folder stay, and the selection subtitle is cleared.
        assertEquals("", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("[.hidden, Music]", names(activity).toString());
    }

    @Test
    public void nothingSelectedOnlyToasts() throws Exception {
        ScanningActivity activity = start();
        activity.binding.moveSdcardButton.performClick();
        assertEquals("No items selected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.binding.deleteButton.performClick();
        assertEquals("No items selected", ShadowToast.getTextOfLatestToast());
        // With nothing selected, both buttons stop at the toast and no dialog opens in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theWarningListsTheAndroidFolderButNotItsMediaFolder() throws Exception {
        // media and data each hold only an empty folder. Android is listed and warned about, while
        // ticking media inside it counts 0 files.
        new File(phone, "Android/media/x").mkdirs();
        new File(phone, "Android/data/y").mkdirs();
        ScanningActivity activity = start();
        tick(activity, "Android");
        activity.binding.moveSdcardButton.performClick();
        assertTrue(confirm().endsWith("\n\n-> Android"));
        // Tapping the row opens Android. Then only media is ticked, and the move shows the count
        // question with no warning first.
        MainScreen.row(activity, "Android").performClick();
        settle();
        tick(activity, "media");
        activity.binding.moveSdcardButton.performClick();
        assertEquals("0 file(s) selected. Do you want to move them to the SD card?", confirm());
    }

    @Test
    public void aFailedCopyShowsTheCantMoveMessageAndKeepsTheOriginal() throws Exception {
        // a folder where the photo's copy goes: the folder copies, the photo in it fails
        new File(sdcard, "DCIM/Camera/a.jpg").mkdirs();
        // The folder standing where the photo's copy goes makes the photo's copy fail during the
        // move of DCIM.
        ScanningActivity activity = start();
        tick(activity, "DCIM");
        activity.binding.moveSdcardButton.performClick();
        confirm();
        transfer(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unable to move the files to the SD card.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the failure dialog the photo is still on the phone, so a failed copy leaves the
        // source in place.
        assertTrue(new File(phone, "DCIM/Camera/a.jpg").exists());

        // a file removed after it was ticked copies nothing
        dialog.dismiss();
        tick(activity, "notes.txt");
        // The file is deleted after it was ticked, so the selection names a missing path and the
        // transfer ends with the same failure dialog.
        new File(phone, "notes.txt").delete();
        activity.binding.moveSdcardButton.performClick();
        confirm();
        transfer(activity);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unable to move the files to the SD card.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withoutAnSdcardTheScreenSaysSo() throws Exception {
        // Presetting the cached SD card path this way makes the transfer screen report that no
        // card exists as soon as it is created.
        SdcardPaths.cachedSdcardPath = "empty";
        ScanningActivity activity = start();
        tick(activity, "notes.txt");
        activity.binding.copySdcardButton.performClick();
        confirm();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // There is no wait for a transfer here: the screen stops at its dialog and the file stays
        // on the phone.
        Robolectric.buildActivity(MoveToSdcardActivity.class, request.intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No SD card found on this device.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(new File(phone, "notes.txt").exists());
    }

    @Test
    public void grantAccessOpensTheSystemPageAndLoadsTheListOnReturn() throws Exception {
        // All-files access is denied through app ops, so the main screen loads nothing and first
        // shows its permission dialog.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ScanningActivity activity = start();
        assertTrue(activity.allItems.isEmpty());
        confirm();
        // Accepting starts the system page for all-files access, for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        // Access is granted before the result comes back. Both this test and the next pass result
        // code 0, so the outcome depends on the access state alone.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request.intent, 0, null);
        settle();
        assertEquals("[.hidden, DCIM, Music, notes.txt]", names(activity).toString());
    }

    @Test
    public void returningWithoutAccessClosesTheApp() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ScanningActivity activity = start();
        confirm();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, 0, null);
        // Without access the return shows a toast, and after settle the screen is finishing.
        assertEquals("Without this permission the app can not work.", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whileATransferRunsTheMainScreenOpensTheTransferScreen() throws Exception {
        // A move task set before launch makes the main screen forward to the transfer screen and
        // finish at once, before any settle.
        MoveToSdcardActivity.Companion.setMoveTask(new MoveTransferState(null, true, new java.util.ArrayList()));
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        assertEquals(MoveToSdcardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
