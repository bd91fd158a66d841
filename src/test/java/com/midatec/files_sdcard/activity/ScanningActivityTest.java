/*
 * Drives ScanningActivity under Robolectric against a temporary folder set up as phone storage. It
 * checks the root listing and its order, folder navigation by breadcrumb and back key, selection
 * totals for ticked rows, the type filter dialog and photo thumbnails. Each test builds the screen
 * with start() and reads the visible rows through rows(), which joins each row's title and info
 * text with " | ". The @Before fixture creates the same five root entries for every test, so every
 * count and order asserted below comes from it.
 */
package com.midatec.files_sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.row;
import static testsupport.Phone.settle;
import static testsupport.Phone.write;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import testsupport.MainScreen;
import testsupport.Phone;

/** The main screen: start, browsing, selection and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so files one test writes
     * never reach the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Root of the fake storage; breadcrumb texts and currentPath are compared against its name and
     * path.
     */
    File phone;

    /**
     * Builds two files in subfolders, one loose file, a dot-named folder and an empty folder,
     * which gives five root entries; Phone.storage(phone) is called only after the tree exists.
     */
    @Before
    public void grantStorage() throws IOException {
        phone = temp.newFolder("phone");
        // The sizes feed the expected texts: 3000 bytes shows as "3.00 kB" and 3000 + 10 as "3.01
        // kB", so the unit divides by 1000.
        write(new File(phone, "DCIM/a.jpg"), 3000);
        write(new File(phone, "Music/b.mp3"), 2000);
        write(new File(phone, "notes.txt"), 10);
        new File(phone, ".hidden").mkdirs();
        new File(phone, "Empty").mkdirs();
        Phone.storage(phone);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and settle() runs
     * before the activity is handed back.
     */
    ScanningActivity start() throws InterruptedException {
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Reads only the row views the RecyclerView has as children after MainScreen.layOut, in child
     * order, so rows that are not laid out are missing; one entry reads, for example, "notes.txt |
     * 10 B".
     */
    static List<String> rows(ScanningActivity activity) {
        RecyclerView list = MainScreen.layOut(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.titleText)).getText() + " | " + ((TextView) row.findViewById(R.id.fileInfoText)).getText());
        }
        return rows;
    }

    @Test
    public void startShowsTheStorageRootInTheAppsOrder() throws Exception {
        ScanningActivity activity = start();
        // The result of this first read is dropped; the assertions use a second read taken after
        // settle().
        rows(activity);
        settle();
        assertEquals("Files To SD Card", activity.getSupportActionBar().getTitle().toString());
        assertEquals(phone.getName(), activity.binding.breadCrumb.breadCrumbTitle.getText().toString());
        assertEquals(75, activity.binding.storageInfo.phoneMemoryProgressbar.getProgress());
        List<String> rows = rows(activity);
        // The expected order puts the four folders before the file and places .hidden after Music.
        assertEquals(5, rows.size());
        // DCIM's info counts the single 3000-byte file inside it.
        assertTrue(rows.get(0), rows.get(0).matches("DCIM \\| 3\\.00 kB, 1 file\\(s\\)"));
        // Empty and .hidden hold nothing, so their info reads 0.
        assertEquals("Empty | 0", rows.get(1));
        assertTrue(rows.get(2).startsWith("Music | "));
        assertEquals(".hidden | 0", rows.get(3));
        assertEquals("notes.txt | 10 B", rows.get(4));
    }

    @Test
    public void foldersOpenAndTheBackArrowReturnsToTheParentButNotAboveTheRoot() throws Exception {
        ScanningActivity activity = start();
        rows(activity);
        row(activity, "DCIM").performClick();
        settle();
        assertEquals("DCIM", activity.binding.breadCrumb.breadCrumbTitle.getText().toString());
        // The title shows only the folder name, while the subtitle shows its full path.
        assertEquals(new File(phone, "DCIM").getPath(), activity.binding.breadCrumb.breadCrumbSubTitle.getText().toString());
        assertEquals(List.of("a.jpg | 3.00 kB"), rows(activity));
        activity.binding.breadCrumb.breadCrumbBack.performClick();
        settle();
        assertEquals(5, rows(activity).size());
        // A second press at the root leaves currentPath at the storage root, so the arrow never
        // climbs above it.
        activity.binding.breadCrumb.breadCrumbBack.performClick();
        settle();
        assertEquals(phone.getPath(), activity.currentPath);
        row(activity, "Empty").performClick();
        settle();
        // Opening a folder with no entries shows the noItems view.
        assertEquals(View.VISIBLE, activity.binding.noItems.getVisibility());
    }

    @Test
    public void theBackKeyGoesUpAFolderAndClosesTheAppAtTheRoot() throws Exception {
        // Adds a second folder level so that back can be pressed twice before reaching the root.
        write(new File(phone, "DCIM/Camera/c.jpg"), 10);
        ScanningActivity activity = start();
        activity.navigateTo(new File(phone, "DCIM/Camera").getPath());
        settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(new File(phone, "DCIM").getPath(), activity.currentPath);
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(phone.getPath(), activity.currentPath);
        // At the root the first back press has not finished the activity; only the next press
        // does.
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tickingRowsSelectsAndCountsFoldersByTheirFiles() throws Exception {
        ScanningActivity activity = start();
        rows(activity);
        settle();
        // Ticking goes through the row's multiselect_icon, because clicking the row itself opens a
        // folder, as happens with Music below.
        row(activity, "notes.txt").findViewById(R.id.multiselect_icon).performClick();
        row(activity, "DCIM").findViewById(R.id.multiselect_icon).performClick();
        // notes.txt (10 B) plus DCIM's one 3000-byte file gives 2 files and 3010 B, so a ticked
        // folder counts as its files.
        assertEquals("2 file(s) selected, 3.01 kB", activity.getSupportActionBar().getSubtitle().toString());
        row(activity, "notes.txt").findViewById(R.id.multiselect_icon).performClick();
        assertEquals("1 file(s) selected, 3.00 kB", activity.getSupportActionBar().getSubtitle().toString());
        // Opening another folder clears the selection, so the subtitle is empty.
        row(activity, "Music").performClick();
        settle();
        assertEquals("", activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void theFilterKeepsFoldersAndTheTickedTypes() throws Exception {
        ScanningActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView types = dialog.getListView();
        // Ticks the first type in the dialog's list before confirming.
        types.performItemClick(types, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        rows(activity);
        settle();
        List<String> rows = rows(activity);
        // Only notes.txt disappears, so every folder stays; Music's info drops to 0 although it
        // holds b.mp3.
        assertEquals(4, rows.size());
        assertEquals("Music | 0", rows.get(2));
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        ListView saved = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The reopened dialog's list is measured and laid out before its checked state is read;
        // exactly one item, the first, must still be ticked.
        saved.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 480, 2000);
        assertTrue(saved.isItemChecked(0));
        assertEquals(1, saved.getCheckedItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoRowsShowTheirPictureThroughPicasso() throws Exception {
        // A 20x10 red PNG is written under the a.jpg name; only the colour of the shown icon at
        // pixel (5, 5) is checked.
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(phone, "DCIM/a.jpg"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanningActivity activity = start();
        row(activity, "DCIM").performClick();
        settle();
        rows(activity);
        settle();
        ImageView icon = row(activity, "a.jpg").findViewById(R.id.iconImg);
        assertEquals(Color.RED, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
