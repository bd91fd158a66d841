package app.scan;

import android.content.Intent;
import android.content.UriPermission;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.ads.nu0;
import com.midatec.files_sdcard.R;

import ads.util.AdUtils;

import g1.n0_2;

import storage.sdcard.DismissListener;
import storage.sdcard.SdcardPaths;
import storage.sdcard.ShowListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import r0.e0_2;
import r0.m0;
import r0.r1_2;
import r0.s1_2;
import r0.t1_2;
import r0.u1_2;

/**
 * Base activity that asks for a persisted tree uri on a non-primary volume. It also provides inset
 * helpers and an ad size sized to the window.
 */
public abstract class StorageAccessActivity extends h.i {
    public e.d_2 resultLauncher;
    public x6.l_2 resultCallback;

    /**
     * bar may be null, in which case nothing happens.
     */
    public static void setupActionBar(n4.e_2 bar) {
        if (bar != null) {
            bar.o0("");
        }
        if (bar != null) {
            bar.c0(true);
        }
        if (bar != null) {
            bar.h0();
        }
        if (bar != null) {
            bar.d0();
        }
        if (bar != null) {
            bar.e0();
        }
        if (bar != null) {
            bar.f0();
        }
    }

    /**
     * The callback is stored before the launch. resultLauncher exists only after
     * registerResultLauncher has run in onCreate.
     */
    public final void launchWithCallback(Intent intent, x6.l_2 callback) {
        this.resultCallback = callback;
        e.d_2 launcher = this.resultLauncher;
        if (launcher == null) {
            y6.g_2.g("resultLauncher");
            throw null;
        }
        f.b_2 contract = launcher.e;
        c.g_2 registry = launcher.f;
        HashMap keyToRequestCode = registry.b;
        String key = launcher.d;
        Integer requestCode = (Integer) keyToRequestCode.get(key);
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + intent
                    + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        // The key is marked pending before the launch and removed again if the launch throws, so a
        // failed launch leaves no pending key.
        registry.d.add(key);
        try {
            registry.b(requestCode, contract, intent);
        } catch (Exception e2) {
            registry.d.remove(key);
            throw e2;
        }
    }

    public void onPermissionGranted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c.o_2.a(this);
        registerResultLauncher(savedInstanceState);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        r0.f_2 decorViewWrapper = new r0.f_2(decorView);
        // Picks the implementation by SDK level: 35, 30, 26 or older.
        int i = Build.VERSION.SDK_INT;
        (i >= 35 ? new u1_2(window, decorViewWrapper)
                : i >= 30 ? new t1_2(window, decorViewWrapper)
                : i >= 26 ? new s1_2(window, decorViewWrapper) : new r1_2(window, decorViewWrapper)).m0(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        y6.g_2.e(item, "item");
        if (item.getItemId() == android.R.id.home) {
            j().b();
        }
        // Returns false even after handling home, so other handlers still see the item.
        return false;
    }

    public final void updateWinInsets(View view) {
        y6.g_2.e(view, "<this>");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(1);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    public final void updateWinInsetsForBottomOnly(View view) {
        y6.g_2.e(view, "<this>");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(2);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    public final void updateWinInsetsForCutoutOnly(View view) {
        y6.g_2.e(view, "<this>");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(4);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    public final void updateWinInsetsForStatusBarScrim(View view) {
        y6.g_2.e(view, "<this>");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(3);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    public final void updateWinInsetsForTopOnly(View view) {
        y6.g_2.e(view, "<this>");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(0);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    public final void updateWinInsetsWithKeyboard(View view) {
        y6.g_2.e(view, "view");
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(5);
        WeakHashMap weakHashMap = m0.a;
        e0_2.j(view, windowInsetsHandler);
    }

    /**
     * A result code other than -1 shows the retry dialog. A -1 result with no intent or no uri
     * returns without any dialog.
     */
    public final void onSdcardTreeResult(e.a_2 activityResultData) {
        if (activityResultData.m == -1) {
            Intent intent = activityResultData.n;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    boolean isExternalStorage = "com.android.externalstorage.documents".equals(data.getAuthority());
                    if (isExternalStorage) {
                        String treeDocumentId = DocumentsContract.getTreeDocumentId(data);
                        y6.g_2.d(treeDocumentId, "getTreeDocumentId(...)");
                        if (treeDocumentId.endsWith(":")) {
                            boolean isPrimary = false;
                            if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                                String treeDocumentId2 = DocumentsContract.getTreeDocumentId(data);
                                y6.g_2.d(treeDocumentId2, "getTreeDocumentId(...)");
                                isPrimary = f7.k_2.S0(treeDocumentId2, "primary");
                            }
                            // Only the root of a volume other than the primary storage is accepted
                            if (!isPrimary) {
                                grantUriPermission(getPackageName(), data, 1);
                                getContentResolver().takePersistableUriPermission(data, 3);
                                AdUtils.getPreferences(this).edit().putString("storage_test_external_uri", data.toString()).apply();
                                AdUtils.getPreferences(this).edit().putBoolean("storage_test_external_storage_permission", true)
                                        .apply();
                                onPermissionGranted();
                                return;
                            }
                        }
                    }
                    String title = getString(R.string.Info);
                    y6.g_2.d(title, "getString(...)");
                    String message = getString(R.string.please_select_only_sdcard);
                    y6.g_2.d(message, "getString(...)");
                    String buttonText = getString(R.string.continue_txt);
                    y6.g_2.d(buttonText, "getString(...)");
                    // A rejected uri shows the same retry dialog as a failed result.
                    AdUtils.showConfirmDialog(this, title, message, buttonText, new StoragePermissionAction(this, 0));
                }
            }
            return;
        }
        String title = getString(R.string.Info);
        y6.g_2.d(title, "getString(...)");
        String message = getString(R.string.please_select_only_sdcard);
        y6.g_2.d(message, "getString(...)");
        String buttonText = getString(R.string.continue_txt);
        y6.g_2.d(buttonText, "getString(...)");
        AdUtils.showConfirmDialog(this, title, message, buttonText, new StoragePermissionAction(this, 1));
    }

    /**
     * Acts only below SDK 30 and when "storage_test_root" is stored. Returns true only when the
     * access dialog is shown.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < 30 && AdUtils.getPreferences(this).contains("storage_test_root")) {
            if (l4.a_2.e) {
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                String strKotlinClassName = n0_2.h(6, 1, className, className, ".");
                n0_2.r(strKotlinClassName, "substring(...)", "@@@@@@@@@@@@ ", "isProperPermissionTreeUri checking", strKotlinClassName);
            }
            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            y6.g_2.d(persistedUriPermissions, "getPersistedUriPermissions(...)");
            // Drop the stored permission when the saved tree uri is no longer persisted
            boolean hasStoredUriPermission = false;
            if (!persistedUriPermissions.isEmpty()) {
                Iterator<UriPermission> iterator = persistedUriPermissions.iterator();
                while (iterator.hasNext()) {
                    if (y6.g_2.a(iterator.next().getUri().toString(), AdUtils.getStorageTestExternalUri(this))) {
                        hasStoredUriPermission = true;
                        break;
                    }
                }
            }
            if (!hasStoredUriPermission) {
                if (AdUtils.getPreferences(this).contains("storage_test_external_storage_permission")) {
                    AdUtils.getPreferences(this).edit().remove("storage_test_external_storage_permission").commit();
                }
                if (AdUtils.getPreferences(this).contains("storage_test_external_uri")) {
                    AdUtils.getPreferences(this).edit().remove("storage_test_external_uri").commit();
                }
            }
            if (!AdUtils.getPreferences(this).getBoolean("storage_test_external_storage_permission", false)) {
                SdcardPaths sdcardPaths = SdcardPaths.INSTANCE;
                ActivityResultForwarder activityResultForwarder = new ActivityResultForwarder(this, 2);
                i5.b_2 builder = new i5.b_2(this);
                g6.c_2 continueListener = new g6.c_2(this, 1, activityResultForwarder);
                h.d_2 params = (h.d_2) builder.o;
                params.g = params.a.getText(R.string.continue_txt);
                params.h = continueListener;
                DismissListener dismissListener = new DismissListener();
                params.i = params.a.getText(R.string.cancel);
                params.j = dismissListener;
                h.g_2 dialog = builder.h();
                View viewInflate = getLayoutInflater().inflate(R.layout.sdcard_access_layout, null);
                // Window features must be requested before the dialog content is created, so this
                // stays ahead of show().
                dialog.requestWindowFeature(1);
                h.f_2 controller = dialog.r;
                controller.g_3 = viewInflate;
                controller.h = false;
                dialog.show();
                dialog.setOnShowListener(new ShowListener(dialog, this));
                return true;
            }
        }
        return false;
    }

    /**
     * The width is in whole dp, e.g. 1080 px at density 2.625 gives 411. On SDK 30+ with no
     * display, the metrics stay zero and the width becomes 0.
     */
    public final e3.i computeAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            Display display = getDisplay();
            if (display != null) {
                display.getRealMetrics(displayMetrics);
            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        e3.i adSize = e3.i.i;
        nu0 nu0Var = o3.e_2.b;
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        int iRound = -1;
        if (resources != null) {
            DisplayMetrics displayMetrics2 = resources.getDisplayMetrics();
            if (displayMetrics2 != null && resources.getConfiguration() != null) {
                iRound = Math.round(displayMetrics2.heightPixels / displayMetrics2.density);
            }
        }
        e3.i adSizeK;
        // If resources or their metrics are unavailable, the fixed fallback size is used instead.
        if (iRound == -1) {
            adSizeK = e3.i.k;
        } else {
            // Banner height scales with width, capped at 15% of the screen height and at least 50
            int maxHeight = Math.min(90, Math.round(iRound * 0.15f));
            int height = Math.max(Math.min(i > 655 ? Math.round(i / 728.0f * 90.0f)
                    : i > 632 ? 81
                    : i > 526 ? Math.round(i / 468.0f * 60.0f) : i > 432 ? 68 : Math.round(i / 320.0f * 50.0f), maxHeight),
                    50);
            adSizeK = new e3.i(i, height);
        }
        adSizeK.d = true;
        return adSizeK;
    }

    /**
     * Called from onCreate. It throws once the lifecycle is at STARTED or later. The counter gives
     * each call a fresh key, so a second call registers a second launcher.
     */
    public final void registerResultLauncher(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.b_2 contract = new f.b_2(1);
        a6.d_2 callback = new a6.d_2(this);
        String key = "activity_rq#" + v.getAndIncrement();
        c.g_2 registry = w;
        HashMap keyToLifecycleContainers = registry.c;
        androidx.lifecycle.w_2 lifecycle = this.p;
        if (lifecycle.d.compareTo(androidx.lifecycle.n_2.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this
                    + " is attempting to register while current state is " + lifecycle.d
                    + ". LifecycleOwners must call register before they are STARTED.");
        }
        registry.d(key);
        e.g_2 lifecycleContainer = (e.g_2) keyToLifecycleContainers.get(key);
        if (lifecycleContainer == null) {
            lifecycleContainer = new e.g_2(lifecycle);
        }
        e.c_2 observer = new e.c_2(registry, key, callback, contract);
        lifecycleContainer.a.a(observer);
        lifecycleContainer.b.add(observer);
        keyToLifecycleContainers.put(key, lifecycleContainer);
        this.resultLauncher = new e.d_2(registry, key, contract);
        j().a(this, new a6.e_2(this));
    }
}
