// Out of the build: pieces of StorageAccessActivity kept as they were: the ad size helper (ads are
// off in this app) and the activity-result registry internals that registerForActivityResult and
// ActivityResultLauncher.launch now do.
package app.scan;

public abstract class StorageAccessActivity {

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
