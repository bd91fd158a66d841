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
import text.match.FileNameUtils;
import text.MessageUtils;
import model.FileItem;
import provider.FileProviderRoots;
import views.FileItemBinding;

import checks.NullChecks;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Which constructor is called sets the mode: (item, activity, holder) gives 1, (activity, holder,
 * item) gives 2, and (activity, item, holder) gives 0. The adapter binds modes 0, 1 and 2 to the
 * select icon, the file icon and the whole row.
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ScanningActivity activity;
    public final FileItemViewHolder holder;
    public final FileItem item;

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
        int i = this.mode;
        FileItem fileItem = this.item;
        FileItemViewHolder fileItemViewHolder = this.holder;
        ScanningActivity scanningActivity = this.activity;
        switch (i) {
            case 0:
                FileItemBinding fileItemBinding = fileItemViewHolder.binding;
                boolean isFile = fileItem.isFile;
                int requestCode = ScanningActivity.REQUEST_CODE;
                scanningActivity.toggleItemSelection(fileItem, fileItemBinding, isFile);
                break;
            case 1:
                // type holds a drawable resource id set by the adapter. Audio and video both open
                // VideoPlayerActivity.
                int type = fileItem.type;
                String filePath = fileItem.path;
                switch (type) {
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
                        Intent intent2 = AdUtils.createIntentForActivity(scanningActivity, ImageViewerActivity.class);
                        intent2.putExtra("filepath", filePath);
                        scanningActivity.startActivity(intent2);
                        break;
                    default:
                        NullChecks.checkParameter(filePath, "file");
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        NullChecks.checkExpression(singleton, "getSingleton(...)");
                        String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(FileNameUtils.extensionOf(filePath));
                        if (mimeTypeFromExtension == null) {
                            mimeTypeFromExtension = "*/*";
                        }
                        Intent intent3 = new Intent("android.intent.action.VIEW");
                        String packageName = scanningActivity.getPackageName();
                        File file = new File(filePath);
                        FileProviderRoots roots = FileProvider.c(scanningActivity, packageName);
                        String canonicalPath;
                        try {
                            // The canonical path resolves ".." and symbolic links, so the root
                            // prefix test compares real locations.
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException e) {
                            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                        }
                        // Pick the configured root with the longest path that contains the file
                        Map.Entry entry = null;
                        // The longest matching root wins. Appending "/" stops root "/sdcard" from
                        // matching "/sdcard1/x". A file equal to a root path matches no root.
                        for (Map.Entry entry2 : (Set<Map.Entry>) roots.rootsMap.entrySet()) {
                            String path = ((File) entry2.getValue()).getPath();
                            if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(path) + "/") && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                                entry = entry2;
                            }
                        }
                        if (entry == null) {
                            // A file outside every configured root throws here, before any intent
                            // is sent.
                            throw new IllegalArgumentException(MessageUtils.concat("Failed to find configured root that contains ", canonicalPath));
                        }
                        // Strips the root prefix. For example, root "/storage/emulated/0" and file
                        // "/storage/emulated/0/DCIM/a b.jpg" leave "DCIM/a b.jpg".
                        String path2 = ((File) entry.getValue()).getPath();
                        if (path2.endsWith("/")) {
                            canonicalPath = canonicalPath.substring(path2.length());
                        } else {
                            canonicalPath = canonicalPath.substring(path2.length() + 1);
                        }
                        // The root key is fully encoded, but slashes in the path are kept. Key
                        // "root" with the path above gives "root/DCIM/a%20b.jpg".
                        String encodedPath = Uri.encode((String) entry.getKey()) + "/" + Uri.encode(canonicalPath, "/");
                        intent3.setDataAndType(new Uri.Builder().scheme("content").authority(roots.authority).encodedPath(encodedPath).build(), mimeTypeFromExtension);
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // receiving app read the content URI.
                        NullChecks.checkNotNull(intent3.addFlags(1));
                        try {
                            scanningActivity.startActivity(intent3);
                        } catch (ActivityNotFoundException e) {
                            AdUtils.showToast(scanningActivity, "No handler for this type of file.");
                        }
                        break;
                }
                break;
            default:
                scanningActivity.onItemClick(fileItemViewHolder.binding, fileItem);
                break;
        }
    }
}
