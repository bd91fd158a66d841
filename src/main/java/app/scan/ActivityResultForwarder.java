/*
 * Passes an activity result on to the activity. Whichever kind it was built with, invoke casts the
 * argument to ActivityResult, rejects null, hands it to onSdcardTreeResult and returns Unit.
 */
package app.scan;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultForwarder implements Function1 {
    public final int kind;
    public final StorageAccessActivity activity;

    public ActivityResultForwarder(StorageAccessActivity storageAccessActivity, int kind) {
        this.kind = kind;
        this.activity = storageAccessActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // The kinds 0, 1 and 2 come from StoragePermissionAction and checkStoragePermission. All
        // three branches run the same steps, so the kind changes nothing here.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(result, "it");
                this.activity.onSdcardTreeResult(result);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(result, "it");
                this.activity.onSdcardTreeResult(result);
                break;
            default:
                Intrinsics.checkNotNullParameter(result, "it");
                this.activity.onSdcardTreeResult(result);
                break;
        }
        return Unit.INSTANCE;
    }
}
