package app.scan;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes an activity result to onSdcardTreeResult. Every kind takes the same path, so the kind
 * value changes nothing here.
 */
public final class ActivityResultForwarder implements Function1 {
    public final int kind;
    public final StorageAccessActivity activity;

    public ActivityResultForwarder(StorageAccessActivity storageAccessActivity, int i) {
        this.kind = i;
        this.activity = storageAccessActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ActivityResult it2 = (ActivityResult) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
            default:
                Intrinsics.checkNotNullParameter(it2, "it");
                this.activity.onSdcardTreeResult(it2);
                break;
        }
        return Unit.INSTANCE;
    }
}
