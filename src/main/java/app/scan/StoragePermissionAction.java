/*
 * Retry action for the dialogs shown by onSdcardTreeResult. Invoking it reopens the SD card tree
 * picker through SdcardPaths, with an ActivityResultForwarder that sends the new result back to
 * onSdcardTreeResult. Kind 0 passes forwarder kind 1, and any other kind passes 0.
 */
package app.scan;

import storage.sdcard.SdcardPaths;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoragePermissionAction implements Function0 {
    public final int kind;
    public final StorageAccessActivity activity;

    public StoragePermissionAction(StorageAccessActivity storageAccessActivity, int kind) {
        this.kind = kind;
        this.activity = storageAccessActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SdcardPaths.INSTANCE.openSdcardTree(this.activity, new ActivityResultForwarder(this.activity, 1));
                break;
            default:
                SdcardPaths.INSTANCE.openSdcardTree(this.activity, new ActivityResultForwarder(this.activity, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
