/*
 * Recolours both buttons of the SD card access dialog with the accent colour when the dialog
 * appears. The dialog and activity are given at construction and are read only in onShow.
 */
package storage.sdcard;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.scan.StorageAccessActivity;

import com.midatec.files_sdcard.R;

/**
 * Colours the buttons of the SD card access dialog once it shows.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final StorageAccessActivity activity;

    public ShowListener(AlertDialog dialog, StorageAccessActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // An AlertDialog creates its buttons only when it is shown, which is why the colouring
        // waits for onShow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.accent_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.accent_color));
    }
}
