package app.scan;

/**
 * Passes an activity result to onSdcardTreeResult. Every kind takes the same path, so the kind
 * value changes nothing here.
 */
public final class ActivityResultForwarder implements x6.l_2 {
    public final int kind;
    public final StorageAccessActivity activity;

    public ActivityResultForwarder(StorageAccessActivity storageAccessActivity, int i) {
        this.kind = i;
        this.activity = storageAccessActivity;
    }

    @Override
    public final Object h(Object obj) {
        int i = this.kind;
        e.a_2 it2 = (e.a_2) obj;
        switch (i) {
            case 0:
                y6.g_2.e(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
            case 1:
                y6.g_2.e(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
            default:
                y6.g_2.e(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
        }
        return m6.g_2.a;
    }
}
