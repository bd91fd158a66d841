/*
 * Binds FileItem rows to a RecyclerView, inflating each row and wrapping its views in a
 * FileItemBinding held by FileItemViewHolder. A bind works out a file's icon type from its
 * extension once and caches it in FileItem.type. It then loads a thumbnail with Picasso or sets a
 * static drawable. Folder rows share FolderScanRegistry.scanningPaths with FolderScanCoroutine:
 * the first bind of an uncounted folder records its path and starts a background scan, and later
 * binds show a spinner or the counted result. The selection and hidden flags set the check icon,
 * typeface and colors, and each bind attaches three FileItemClickListener modes.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.squareup.picasso.Picasso;
import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ScanningActivity;

import ads.util.AdUtils;
import model.FileItem;
import model.FolderInfo;
import app.folder.FolderScanCoroutine;
import app.folder.FolderScanRegistry;
import com.midatec.files_sdcard.databinding.FileItemBinding;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class FileItemAdapter extends RecyclerView.Adapter<FileItemViewHolder> {
    public final ScanningActivity activity;
    /**
     * The adapter's own list, filled once from the constructor argument; onBindViewHolder indexes
     * into it by position and getItemCount reports its size.
     */
    public final ArrayList<FileItem> items;

    public FileItemAdapter(ScanningActivity scanningActivity, ArrayList<FileItem> listValues) {
        Intrinsics.checkNotNullParameter(listValues, "listValues");
        this.activity = scanningActivity;
        this.items = new ArrayList<>();
        // addAll copies the element references into a new list, so adding or removing entries in
        // the caller's list later does not change what this adapter shows, while changes to a
        // shared FileItem object do.
        this.items.addAll(listValues);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView only
        // reuses a holder for the same position and calls onCreateViewHolder for each new
        // position.
        return position;
    }

    @Override
    public final void onBindViewHolder(FileItemViewHolder viewHolder, int position) {
        final FileItem fileItem = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(fileItem, "get(...)");
        boolean hidden = fileItem.isHidden;
        FileItemBinding binding = viewHolder.binding;
        TextView titleText = binding.titleText;
        ImageView selectIcon = binding.multiselectIcon;
        TextView infoText = binding.fileInfoText;
        titleText.setText(fileItem.name);
        // A TextView with marquee ellipsizing scrolls its text only while selected, so this lets a
        // long name scroll when the title uses marquee.
        binding.titleText.setSelected(true);
        final ImageView iconImage = binding.iconImg;
        // Resolve the placeholder icon from the file extension once
        if (fileItem.type == -1) {
            String path = fileItem.path;
            Intrinsics.checkNotNullParameter(path, "<this>");
            File file = new File(path);
            int placeholder = R.drawable.placeholder_others;
            // Example: "/sdcard/Movies/Clip.MP4" is a file, its extension lowercases to "mp4" and
            // maps to placeholder_video; a name with no dot matches no case and keeps
            // placeholder_others, as does a path that is neither a file nor a directory.
            if (file.isFile()) {
                String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
                switch (extension) {
                    case "gz":
                    case "jar":
                    case "rar":
                    case "zip":
                    case "gzip":
                        placeholder = R.drawable.placeholder_zip;
                        break;
                    case "3gp":
                    case "avi":
                    case "flv":
                    case "m4v":
                    case "mkv":
                    case "mp4":
                    case "mov":
                    case "vob":
                    case "wmv":
                        placeholder = R.drawable.placeholder_video;
                        break;
                    case "amr":
                    case "mp3":
                    case "ogg":
                        placeholder = R.drawable.placeholder_audio;
                        break;
                    case "apk":
                        placeholder = R.drawable.placeholder_apk;
                        break;
                    case "doc":
                    case "ppt":
                    case "xls":
                    case "docx":
                    case "pptx":
                    case "xlsx":
                        placeholder = R.drawable.placeholder_doc;
                        break;
                    case "gif":
                    case "jpg":
                    case "png":
                    case "heic":
                    case "heif":
                    case "jpeg":
                    case "tiff":
                    case "webp":
                        placeholder = R.drawable.placeholder_photo;
                        break;
                    case "pdf":
                        placeholder = R.drawable.placeholder_pdf;
                        break;
                    case "txt":
                    case "json":
                        placeholder = R.drawable.placeholder_txt;
                        break;
                    case "xml":
                    case "html":
                        placeholder = R.drawable.placeholder_html;
                        break;
                    default:
                        break;
                }
            } else if (file.isDirectory()) {
                placeholder = R.drawable.placeholder_folder;
            }
            // The drawable id is written back into the shared FileItem, so later binds skip the
            // file-system checks, and FileItemClickListener reads the same value to choose how to
            // open the item.
            fileItem.type = placeholder;
        }
        // Cancelling first stops a load started by an earlier bind of this ImageView from
        // finishing later and overwriting the icon set below, which matters most for the default
        // branch that sets a resource directly.
        Picasso.get().cancelRequest(iconImage);
        final String path = fileItem.path;
        // The cases match the cached drawable ids: only the apk, audio, photo and video types get
        // a Picasso thumbnail, and every other type uses its id directly as the icon resource.
        switch (fileItem.type) {
            case R.drawable.placeholder_apk:
                Intrinsics.checkNotNullParameter(path, "path");
                Picasso.get().cancelRequest(iconImage);
                // Picasso.load(String) parses the prefixed string as a Uri, so the scheme decides
                // which of Picasso's registered request handlers produces the bitmap; audio and
                // video below use the same pattern.
                Picasso.get().load("app-icon:" + path).fit().centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.placeholder_apk).into(iconImage);
                break;
            case R.drawable.placeholder_audio:
                Intrinsics.checkNotNullParameter(path, "path");
                Picasso.get().cancelRequest(iconImage);
                Picasso.get().load("byte:" + path).fit().centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.placeholder_audio).into(iconImage);
                break;
            case R.drawable.placeholder_photo:
                Intrinsics.checkNotNullParameter(path, "imagePath");
                // Photos load from the File itself. fit() resizes to the ImageView's measured
                // size, and RGB_565 uses two bytes per pixel instead of four and has no alpha
                // channel.
                Picasso.get().load(new File(path)).fit().centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.placeholder_photo).into(iconImage);
                break;
            case R.drawable.placeholder_video:
                Intrinsics.checkNotNullParameter(path, "imagePath");
                Picasso.get().load("video:" + path).fit().centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.placeholder_video).into(iconImage);
                break;
            default:
                iconImage.setImageResource(fileItem.type);
                break;
        }
        // FolderScanRegistry.scanningPaths holds the paths of folders whose scan has started. The
        // in-progress check comes before the cached-result check.
        final ProgressBar progressBar = binding.loadingProgress;
        // The spinner starts visible, and files hide it at once because their size is known.
        progressBar.setVisibility(View.VISIBLE);
        // Cleared before the branches below, so a rebind never keeps text from an earlier bind
        // while a folder is still being counted.
        infoText.setText("");
        if (fileItem.isFile) {
            infoText.setText(AdUtils.formatFileSize(this.activity, fileItem.size));
            progressBar.setVisibility(View.GONE);
        } else if (FolderScanRegistry.scanningPaths.contains(path) || fileItem.folderInfo.isCalculated) {
            if (FolderScanRegistry.scanningPaths.contains(path)) {
                progressBar.setVisibility(View.VISIBLE);
                infoText.setText("");
            } else {
                progressBar.setVisibility(View.GONE);
                FolderInfo folderInfo = fileItem.folderInfo;
                // Example: a fileCount of 3 shows the formatted totalSize followed by ", 3
                // file(s)"; a counted folder with fileCount 0 shows just "0", whatever totalSize
                // holds.
                infoText.setText(folderInfo.fileCount > 0 ? AdUtils.formatFileSize(this.activity, folderInfo.totalSize) + ", " + fileItem.folderInfo.fileCount + " file(s)" : "0");
            }
        } else {
            // The path is registered before the launch, so any bind of a row with this path that
            // happens before the scan ends takes the spinner branch instead of starting a second
            // scan.
            FolderScanRegistry.scanningPaths.add(path);
            final ScanningActivity scanningActivity = this.activity;
            // The scan runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed. It receives this row's spinner and info
            // text view along with the item.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scanningActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FolderScanCoroutine(progressBar, infoText, scanningActivity, fileItem, null));
        }
        boolean selected = fileItem.isSelected;
        ScanningActivity scanningActivity = this.activity;
        // Selected rows get the tic icon, a bold title and accent-colored info text. The title
        // color still follows the hidden flag, so a selected hidden item keeps the hidden title
        // color.
        if (selected) {
            selectIcon.setImageResource(R.drawable.tic);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            infoText.setTextColor(scanningActivity.getColor(R.color.accent_color));
            titleText.setTextColor(hidden ? scanningActivity.getColor(R.color.hidden_text_color) : scanningActivity.getColor(R.color.normal_text_color));
        } else {
            selectIcon.setImageResource(R.drawable.untic);
            titleText.setTypeface(Typeface.DEFAULT);
            if (hidden) {
                titleText.setTextColor(scanningActivity.getColor(R.color.hidden_text_color));
                infoText.setTextColor(scanningActivity.getColor(R.color.hidden_text_color));
            } else {
                titleText.setTextColor(scanningActivity.getColor(R.color.normal_text_color));
                infoText.setTextColor(scanningActivity.getColor(R.color.normal_text_color));
            }
        }
        // Each bind creates new listeners, so each listener holds the current item and holder. The
        // order of the constructor arguments picks the mode: (activity, item, holder) toggles
        // selection, (item, activity, holder) opens the item, and (activity, holder, item) calls
        // onItemClick.
        selectIcon.setOnClickListener(new FileItemClickListener(scanningActivity, fileItem, viewHolder));
        iconImage.setOnClickListener(new FileItemClickListener(fileItem, scanningActivity, viewHolder));
        binding.root.setOnClickListener(new FileItemClickListener(scanningActivity, viewHolder, fileItem));
    }

    @Override
    public final FileItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so that the layout params of the row's root are applied.
        View view = this.activity.getLayoutInflater().inflate(R.layout.file_viewer_activity_child, viewGroup, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception
        // below names that view's resource id; the views are checked in this fixed order.
        int missingId = R.id.fileInfoText;
        TextView fileInfoText = ViewBindings.findChildViewById(view, R.id.fileInfoText);
        if (fileInfoText != null) {
            missingId = R.id.iconImg;
            ImageView iconImg = ViewBindings.findChildViewById(view, R.id.iconImg);
            if (iconImg != null) {
                missingId = R.id.loading_progress;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.loading_progress);
                if (progressBar != null) {
                    missingId = R.id.multiselect_icon;
                    ImageView multiselectIcon = ViewBindings.findChildViewById(view, R.id.multiselect_icon);
                    if (multiselectIcon != null) {
                        missingId = R.id.separator;
                        View separator = ViewBindings.findChildViewById(view, R.id.separator);
                        if (separator != null) {
                            missingId = R.id.titleText;
                            TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText);
                            if (titleText != null) {
                                // The root view is cast to ConstraintLayout, so the row layout's
                                // root must be a ConstraintLayout or this line throws
                                // ClassCastException.
                                return new FileItemViewHolder(new FileItemBinding((ConstraintLayout) view, fileInfoText, iconImg, progressBar, multiselectIcon, separator, titleText));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
