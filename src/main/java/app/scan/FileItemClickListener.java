/*
 * Handles taps on a row's parts with one class and three modes, fixed by which constructor is
 * called. Mode 0 toggles the item's selection through the activity, and mode 2 passes the row to
 * the activity's onItemClick. Mode 1 opens the item according to the drawable id cached in
 * FileItem.type. Audio and video both go to VideoPlayerActivity, photos to ImageViewerActivity and
 * folders to onItemClick. Anything else goes to an ACTION_VIEW intent for another app.
 */
package app.scan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ImageViewerActivity;
import com.midatec.files_sdcard.activity.ScanningActivity;
import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import ads.util.AdUtils;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import model.FileItem;
import com.midatec.files_sdcard.databinding.FileItemBinding;

import java.io.File;

public final class FileItemClickListener implements View.OnClickListener {
    /**
     * Set to 0, 1 or 2 by the constructors; onClick treats any value other than 0 and 1 like 2.
     */
    public final int mode;
    public final ScanningActivity activity;
    public final FileItemViewHolder holder;
    public final FileItem item;

    /**
     * The three constructors differ only in parameter order, which selects the mode, so swapping
     * two arguments at a call site changes what a tap does.
     */
    public FileItemClickListener(FileItem fileItem, ScanningActivity scanningActivity, FileItemViewHolder fileItemViewHolder) {
        this.mode = 1;
        this.item = fileItem;
        this.activity = scanningActivity;
        this.holder = fileItemViewHolder;
    }

    public FileItemClickListener(ScanningActivity scanningActivity, FileItemViewHolder fileItemViewHolder, FileItem fileItem) {
        this.mode = 2;
        this.activity = scanningActivity;
        this.holder = fileItemViewHolder;
        this.item = fileItem;
    }

    public FileItemClickListener(ScanningActivity scanningActivity, FileItem fileItem, FileItemViewHolder fileItemViewHolder) {
        this.mode = 0;
        this.activity = scanningActivity;
        this.item = fileItem;
        this.holder = fileItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FileItem fileItem = this.item;
        FileItemViewHolder fileItemViewHolder = this.holder;
        ScanningActivity scanningActivity = this.activity;
        switch (this.mode) {
            case 0:
                FileItemBinding fileItemBinding = fileItemViewHolder.binding;
                boolean isFile = fileItem.isFile;
                scanningActivity.toggleItemSelection(fileItem, fileItemBinding, isFile);
                break;
            case 1:
                // If type still holds -1, no case matches, and the default branch hands the file
                // to another app.
                int type = fileItem.type;
                String filePath = fileItem.path;
                switch (type) {
                    // Audio uses the video player too; both pass the path under the extra key
                    // "video_path", while photos use "filepath".
                    case R.drawable.placeholder_audio:
                    case R.drawable.placeholder_video:
                        Intent intent = AdUtils.createIntentForActivity(scanningActivity, VideoPlayerActivity.class);
                        intent.putExtra("video_path", filePath);
                        scanningActivity.startActivity(intent);
                        break;
                    case R.drawable.placeholder_folder:
                        scanningActivity.onItemClick(fileItemViewHolder.binding, fileItem);
                        break;
                    case R.drawable.placeholder_photo:
                        Intent imageIntent = AdUtils.createIntentForActivity(scanningActivity, ImageViewerActivity.class);
                        imageIntent.putExtra("filepath", filePath);
                        scanningActivity.startActivity(imageIntent);
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(filePath, "file");
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        Intrinsics.checkNotNullExpressionValue(mimeTypeMap, "getSingleton(...)");
                        String mimeType = mimeTypeMap.getMimeTypeFromExtension(FilesKt.getExtension(new File(filePath)));
                        if (mimeType == null) {
                            mimeType = "*/*";
                        }
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        // A content uri from the app's FileProvider (authority = package name).
                        Uri uri = FileProvider.getUriForFile(scanningActivity, scanningActivity.getPackageName(), new File(filePath));
                        viewIntent.setDataAndType(uri, mimeType);
                        // The receiving app may read the content URI.
                        Intrinsics.checkNotNull(viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        // Only ActivityNotFoundException is caught: when no installed app accepts
                        // this data and type, the user gets a toast instead of a crash.
                        try {
                            scanningActivity.startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            AdUtils.showToast(scanningActivity, "No handler for this type of file.");
                        }
                        break;
                }
                break;
            default:
                // Mode 2, and any other value, passes the row binding and item to the activity,
                // the same call that mode 1 makes for folders.
                scanningActivity.onItemClick(fileItemViewHolder.binding, fileItem);
                break;
        }
    }
}
