/*
 * Serves Picasso requests whose URI scheme is "video". load builds a thumbnail from the URI's path
 * and returns a copy marked as loaded from disk. Any exception, a null thumbnail or a null bitmap
 * config makes it return null.
 */
package app.folder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.midatec.files_sdcard.activity.MyApplication;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class VideoThumbnailHandler extends RequestHandler {

    /**
     * Within load this is only checked for null; it is not otherwise read there.
     */
    public final MyApplication app;

    public VideoThumbnailHandler(MyApplication myApp) {
        this.app = myApp;
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String scheme = data.uri.getScheme();
        return "video".equals(scheme);
    }

    @Override
    public final RequestHandler.Result load(Request data, int networkPolicy) {
        // Holds whichever thumbnail the API-level branch below produces, possibly null.
        Bitmap createVideoThumbnail;
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            Intrinsics.checkNotNullParameter(this.app, "<this>");
            // Below API 29 the path-based ThumbnailUtils call is used with the mini thumbnail kind.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String path = data.uri.getPath();
                // A URI without a path fails this check; the catch below turns that into a null
                // result.
                Intrinsics.checkNotNull(path);
                createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } else {
                String path2 = data.uri.getPath();
                Intrinsics.checkNotNull(path2);
                // From API 29 on, the File and a 250 x 250 size are passed to ThumbnailUtils.
                createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(new File(path2), new Size(250, 250), null);
            }
            Bitmap bitmap = createVideoThumbnail;
            if (bitmap != null) {
                Bitmap.Config config = bitmap.getConfig();
                if (config != null) {
                    // The copy keeps the thumbnail's config and mutability. A thumbnail whose
                    // getConfig() is null is never returned.
                    Bitmap bitmapCopy = bitmap.copy(config, bitmap.isMutable());
                    Intrinsics.checkNotNullExpressionValue(bitmapCopy, "copy(...)");
                    return new RequestHandler.Result(bitmapCopy, Picasso.LoadedFrom.DISK);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
