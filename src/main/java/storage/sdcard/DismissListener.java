package storage.sdcard;

import android.content.DialogInterface;

/**
 * Cancel button of the SD card access dialog: closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
