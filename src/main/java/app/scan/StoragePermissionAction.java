package app.scan;

import storage.sdcard.SdcardPaths;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reopens the sdcard tree picker from the retry dialog. Both branches pass a forwarder whose
 * result reaches onSdcardTreeResult.
 */
public final class StoragePermissionAction implements Function0 {
    public final int kind;
    public final StorageAccessActivity activity;

    public StoragePermissionAction(StorageAccessActivity storageAccessActivity, int i) {
        this.kind = i;
        this.activity = storageAccessActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SdcardPaths sdcardPaths = SdcardPaths.INSTANCE;
                StorageAccessActivity storageAccessActivity = this.activity;
                ActivityResultForwarder activityResultForwarder = new ActivityResultForwarder(storageAccessActivity, 1);
                sdcardPaths.openSdcardTree(storageAccessActivity, activityResultForwarder);
                break;
            default:
                SdcardPaths sdcardPaths2 = SdcardPaths.INSTANCE;
                StorageAccessActivity storageAccessActivity2 = this.activity;
                ActivityResultForwarder activityResultForwarder2 = new ActivityResultForwarder(storageAccessActivity2, 0);
                sdcardPaths2.openSdcardTree(storageAccessActivity2, activityResultForwarder2);
                break;
        }
        return Unit.INSTANCE;
    }
}
