package app.folder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;

import kotlin.jvm.internal.Intrinsics;

public final class EmbeddedArtRequestHandler extends RequestHandler {

    /**
     * Options carry the requested config and, when the request has a target size, a sample size
     * from the smaller of the height and width ratios of the art's bounds.
     */
    public static Bitmap decodeEmbeddedArt(String path, Request request) {
        byte[] art;
        // Failing to open the file or read its metadata yields null. The retriever is released
        // either way.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            art = retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        boolean justBounds = request.hasSize();
        boolean hasConfig = request.config != null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (justBounds || hasConfig) {
            options.inJustDecodeBounds = justBounds;
            if (hasConfig) {
                options.inPreferredConfig = request.config;
            }
        }
        if (options.inJustDecodeBounds) {
            // A file without embedded art gives null bytes, which throws here or below; load
            // catches that and returns null.
            BitmapFactory.decodeByteArray(art, 0, art.length, options);
            int w = request.targetWidth;
            int h = request.targetHeight;
            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;
            if (height > h || width > w) {
                int heightRatio = (int) ((float) height / ((float) h));
                int widthRatio = (int) ((float) width / ((float) w));
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
        }
        ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(art);
        return BitmapFactory.decodeStream(byteArrayInput,null,options);
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Only URIs with the "byte" scheme are claimed by this handler.
        String scheme = data.uri.getScheme();
        return "byte".equals(scheme);
    }

    @Override
    public final RequestHandler.Result load(Request request, int networkPolicy) {
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.uri;
        String strSubstring = uri.toString();
        Intrinsics.checkNotNullExpressionValue(strSubstring, "toString(...)");
        // Stripping the scheme prefix leaves the file path, e.g. "byte:/music/a.mp3" becomes
        // "/music/a.mp3".
        String strA1 = strSubstring.replace("byte:", "");

        Bitmap bitmap = null;
        try {
            bitmap = decodeEmbeddedArt(strA1, request);
        } catch (Exception ignored) {

        }
        if (bitmap != null) {
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        }
        return null;
    }
}
