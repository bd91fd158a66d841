/*
 * Opens MySettingsActivity, taps an entry, then builds the screen named by the intent that the tap
 * started, and checks the About and Move apps screens. Move apps is fed packages registered with
 * Robolectric's package manager through install(), and names() reads the app names that one pager
 * page's list shows. The external storage state is set before the screen opens, because the
 * mounted and removed cases lead to different layouts.
 */
package com.midatec.files_sdcard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Phone.settle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.OurAppsActivity;
import com.midatec.files_sdcard.apps.MoveAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Settings, and the two screens that open from it: About and Move apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Opens Settings and taps the entry, as a user does; returns the screen it opens. */
    static <T extends Activity> T openFromSettings(int entry, Class<T> screen) throws InterruptedException {
        // Robolectric only records the intent the tap starts; the target screen is then built from
        // that same intent.
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        settings.findViewById(entry).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Confirms the intent targets the expected class before that class is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Registers a package in the shadow package manager; flags and installLocation are what the
     * tabs are checked against below. Calling it again with a package name already in use is how
     * an installed app's flags are changed later.
     */
    static void install(String packageName, String label, int flags, int installLocation) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.installLocation = installLocation;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static List<String> names(MoveAppsActivity activity, int page) {
        // The page is found by the tag "android:switcher:<viewpager id>:<page>", the name
        // FragmentPagerAdapter gives its fragments, so the page must already exist.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
        // Measuring and laying out at 480x2000 makes the RecyclerView create the child rows read
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aboutHidesTheAdFreeLabelAndMoreAppsOpensTheDeveloperPage() throws Exception {
        OurAppsActivity about = openFromSettings(R.id.about_entry, OurAppsActivity.class);
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, about.findViewById(R.id.adfree_version).getVisibility());
        about.findViewById(R.id.more_apps_text).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", store.getDataString());
        // The home item finishes About.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void moveAppsListsTheAppsByTabAndReloadsAfterTheAppInfoPage() throws Exception {
        // Storage is marked mounted before the screen opens, which keeps the tabs shown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Banana (prefer external) and apple (auto, no external flag) land in Movable. Cherry has
        // FLAG_EXTERNAL_STORAGE, so it lands in On sdcard. Date (internal only) lands in On phone
        // only. System UI has FLAG_SYSTEM and appears in none of the three tabs.
        install("pkg.banana", "Banana", 0, PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL);
        install("pkg.apple", "apple", 0, PackageInfo.INSTALL_LOCATION_AUTO);
        install("pkg.cherry", "Cherry", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_AUTO);
        install("pkg.date", "Date", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);
        install("pkg.system", "System UI", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_AUTO);
        MoveAppsActivity activity = openFromSettings(R.id.move_apps_entry, MoveAppsActivity.class);

        assertEquals("Move apps", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.moving_not_support_txt).getVisibility());
        assertEquals(List.of("Movable", "On sdcard", "On phone only"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        // "apple" comes before "Banana", so the order ignores letter case.
        assertEquals(List.of("apple", "Banana"), names(activity, 0));
        assertEquals(List.of("Cherry"), names(activity, 1));
        // Page 2 is read only after its tab is selected and settle() has run.
        tabs.getTabAt(2).select();
        settle();
        // The app's own entry appears next to Date in On phone only.
        assertEquals(List.of("Date", "Files To SD Card"), names(activity, 2));

        RecyclerView movable = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // The first row of Movable is apple, so the app-info request names pkg.apple.
        movable.getChildAt(0).performClick();
        Intent appInfo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals("package:pkg.apple", appInfo.getDataString());

        // On the app-info page the user moves "apple" to the sdcard, then comes back.
        install("pkg.apple", "apple", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_AUTO);
        // The result comes back as RESULT_CANCELED, yet apple moves from Movable to On sdcard, so
        // the lists reload on any return.
        shadowOf(activity).receiveResult(appInfo, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(List.of("Banana"), names(activity, 0));
        assertEquals(List.of("apple", "Cherry"), names(activity, 1));
    }

    @Test
    public void moveAppsShowsTheNotSupportedTextWhenExternalStorageIsNotMounted() throws Exception {
        // With storage removed, the text shows while the tabs, progress bar and ad container stay
        // hidden.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MoveAppsActivity activity = openFromSettings(R.id.move_apps_entry, MoveAppsActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moving_not_support_txt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_container).getVisibility());
    }
}
