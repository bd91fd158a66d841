/*
 * Base activity for SD card access. onCreate registers a single result launcher. Each
 * launchWithCallback stores a callback and launches, and the launcher hands each result to the
 * callback stored most recently. On API levels below R, when a "storage_test_root" preference
 * exists, checkStoragePermission reconciles the saved tree uri with the persisted permissions and
 * can show an access dialog. The tree picked from there reaches onSdcardTreeResult. That method
 * either persists the permission, saves the uri and calls the onPermissionGranted hook, or shows a
 * dialog whose action reopens the picker. Subclasses override onPermissionGranted, adUnitId and
 * startScan.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.midatec.files_sdcard.R;

import ads.util.AdUtils;
import app.filter.FilterDialogListener;
import com.midatec.files_sdcard.BuildConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import storage.sdcard.DismissListener;
import storage.sdcard.ShowListener;

import java.util.Iterator;
import java.util.List;

/**
 * Base activity that asks for a persisted tree uri on a non-primary volume. It also provides inset
 * helpers.
 */
public abstract class StorageAccessActivity extends AppCompatActivity {
    /**
     * Assigned in registerResultLauncher during onCreate; launchWithCallback throws while it is
     * unset.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Replaced on every launchWithCallback, so only one request can be pending. If two launches
     * overlap, both results go to the later callback.
     */
    public Function1<ActivityResult, Unit> resultCallback;

    /**
     * Each call is null-checked, so a null bar makes the method a no-op. It shows the up arrow and
     * keeps the title visible but empty.
     */
    public static void setupActionBar(ActionBar bar) {
        if (bar != null) {
            bar.setTitle("");
        }
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        if (bar != null) {
            bar.setHomeButtonEnabled(true);
        }
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
        }
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(true);
        }
        if (bar != null) {
            bar.setDisplayUseLogoEnabled(false);
        }
    }

    public final void launchWithCallback(Intent intent, Function1<ActivityResult, Unit> callback) {
        // The callback is stored before launching so that the launcher's result lambda can find
        // it.
        this.resultCallback = callback;
        ActivityResultLauncher<Intent> launcher = this.resultLauncher;
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultLauncher");
            throw null;
        }
        launcher.launch(intent);
    }

    /**
     * Runs after a valid SD card tree has been persisted and saved; it does nothing here.
     */
    public void onPermissionGranted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Draws edge to edge, so views must pad themselves for system bars through the
        // updateWinInsets helpers below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Also calls super.onCreate, which is why the overriding onCreate does not call it itself.
        // This keeps launcher registration inside creation, as registerForActivityResult requires.
        registerResultLauncher(savedInstanceState);
        // False asks for light status bar icons, which suit a dark status bar background.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Up navigation goes through the back dispatcher, so BackPressedHandler handles it like a
        // back press. The method returns false even when it has acted.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return false;
    }

    /**
     * Each updateWinInsets helper installs a WindowInsetsHandler with its own kind: 1 pads all
     * sides, 0 pads top and sides, 2 pads bottom and sides, 4 pads the sides for a cutout, and 3
     * sizes a view to the status bar.
     */
    public final void updateWinInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(1));
    }

    public final void updateWinInsetsForBottomOnly(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(2));
    }

    public final void updateWinInsetsForCutoutOnly(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(4));
    }

    public final void updateWinInsetsForStatusBarScrim(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(3));
    }

    public final void updateWinInsetsForTopOnly(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(0));
    }

    /**
     * Kind 5 uses its own inset mask and pads all four sides.
     */
    public final void updateWinInsetsWithKeyboard(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(5));
    }

    /**
     * A result code other than RESULT_OK shows the retry dialog. A RESULT_OK result with no intent
     * or no uri returns without any dialog.
     */
    public final void onSdcardTreeResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri treeUri = intent.getData();
                if (treeUri != null) {
                    // Only trees from the external storage provider are accepted; uris from other
                    // providers fall through to the retry dialog.
                    if (DocumentsContract.EXTERNAL_STORAGE_PROVIDER_AUTHORITY.equals(treeUri.getAuthority())) {
                        String treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri);
                        Intrinsics.checkNotNullExpressionValue(treeDocumentId, "getTreeDocumentId(...)");
                        // A tree document id that ends with ":" is the root of a volume, such as
                        // VOL: and not VOL:DCIM. Subfolders are therefore rejected.
                        if (treeDocumentId.endsWith(":")) {
                            boolean isPrimary = false;
                            if (DocumentsContract.EXTERNAL_STORAGE_PROVIDER_AUTHORITY.equals(treeUri.getAuthority())) {
                                String treeDocumentId2 = DocumentsContract.getTreeDocumentId(treeUri);
                                Intrinsics.checkNotNullExpressionValue(treeDocumentId2, "getTreeDocumentId(...)");
                                // Ids on the primary storage begin with "primary", as in
                                // "primary:".
                                isPrimary = treeDocumentId2.startsWith("primary");
                            }
                            // Only the root of a volume other than the primary storage is accepted
                            if (!isPrimary) {
                                // Takes persistable read and write access so the grant outlives
                                // the process. checkStoragePermission later finds it by matching
                                // the saved uri string.
                                grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                AdUtils.getPreferences(this).edit().putString("storage_test_external_uri", treeUri.toString()).apply();
                                AdUtils.getPreferences(this).edit().putBoolean("storage_test_external_storage_permission", true)
                                        .apply();
                                onPermissionGranted();
                                return;
                            }
                        }
                    }
                    // Reached when a uri came back but failed a check. The action, kind 0, reopens
                    // the picker.
                    String title = getString(R.string.Info);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = getString(R.string.please_select_only_sdcard);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String buttonText = getString(R.string.continue_txt);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "getString(...)");
                    AdUtils.showConfirmDialog(this, title, message, buttonText, new StoragePermissionAction(this, 0));
                }
            }
            return;
        }
        // Reached for any result code other than RESULT_OK, such as a cancelled picker. Its action
        // uses kind 1.
        String title = getString(R.string.Info);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String message = getString(R.string.please_select_only_sdcard);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        String buttonText = getString(R.string.continue_txt);
        Intrinsics.checkNotNullExpressionValue(buttonText, "getString(...)");
        AdUtils.showConfirmDialog(this, title, message, buttonText, new StoragePermissionAction(this, 1));
    }

    /**
     * Returns true only when it showed the access dialog. On R and above, or without
     * "storage_test_root", it returns false and checks nothing.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && AdUtils.getPreferences(this).contains("storage_test_root")) {
            if (BuildConfig.DEBUG) {
                // In debug builds, frame 3 of the stack gives the calling class, whose simple name
                // becomes the log tag.
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.d(className.substring(className.lastIndexOf(".") + 1), "@@@@@@@@@@@@ isProperPermissionTreeUri checking");
            }
            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            Intrinsics.checkNotNullExpressionValue(persistedUriPermissions, "getPersistedUriPermissions(...)");
            // Drop the stored permission when the saved tree uri is no longer persisted
            boolean hasStoredUriPermission = false;
            if (!persistedUriPermissions.isEmpty()) {
                Iterator<UriPermission> iterator = persistedUriPermissions.iterator();
                while (iterator.hasNext()) {
                    // Matches each persisted uri's string form exactly against the saved uri
                    // string.
                    if (iterator.next().getUri().toString().equals(AdUtils.getStorageTestExternalUri(this))) {
                        hasStoredUriPermission = true;
                        break;
                    }
                }
            }
            // If the saved uri is not among the persisted grants, both saved keys are removed. The
            // flag check below then fails and the dialog is shown.
            if (!hasStoredUriPermission) {
                if (AdUtils.getPreferences(this).contains("storage_test_external_storage_permission")) {
                    AdUtils.getPreferences(this).edit().remove("storage_test_external_storage_permission").commit();
                }
                if (AdUtils.getPreferences(this).contains("storage_test_external_uri")) {
                    AdUtils.getPreferences(this).edit().remove("storage_test_external_uri").commit();
                }
            }
            if (!AdUtils.getPreferences(this).getBoolean("storage_test_external_storage_permission", false)) {
                // Kind 2 makes the picker result arrive at onSdcardTreeResult.
                ActivityResultForwarder activityResultForwarder = new ActivityResultForwarder(this, 2);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                // The continue button's listener gets this activity and the forwarder; the cancel
                // button gets a DismissListener.
                FilterDialogListener continueListener = new FilterDialogListener(this, 1, activityResultForwarder);
                builder.setPositiveButton(R.string.continue_txt, continueListener);
                DismissListener dismissListener = new DismissListener();
                builder.setNegativeButton(R.string.cancel, dismissListener);
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                View dialogView = getLayoutInflater().inflate(R.layout.sdcard_access_layout, null);
                // The no-title feature is requested before the view is set and the dialog shown,
                // since window features must be requested before content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setView(dialogView);
                // Set before show(), which dispatches the show event only to a listener already set.
                dialog.setOnShowListener(new ShowListener(dialog, this));
                dialog.show();
                return true;
            }
        }
        return false;
    }

    public final void registerResultLauncher(Bundle savedInstanceState) {
        // The only call to super.onCreate for this class. Calling this method again outside
        // onCreate would run creation twice and register a second launcher.
        super.onCreate(savedInstanceState);
        // A result that arrives with no stored callback is dropped.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (this.resultCallback != null) {
                this.resultCallback.invoke(result);
            }
        });
        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this));
    }

    /**
     * Returns a fixed ad unit id string; subclasses can override it.
     */
    public String adUnitId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    public void startScan() {
    }
}
