/*
 * Picasso request handler that turns "app-icon:" URIs into bitmaps of application icons. After the
 * prefix is stripped, a value ending in ".apk" is read as an archive file through the
 * PackageManager, and any other value is looked up as an installed package name. The resulting
 * Drawable is turned into a Bitmap, copied and returned as loaded from disk. When no icon can be
 * found, null is returned.
 */
package app.folder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.midatec.files_sdcard.activity.MyApplication;

public final class AppIconRequestHandler extends RequestHandler {
    public final PackageManager packageManager;

    public AppIconRequestHandler(MyApplication myApp) {
        this.packageManager = myApp.getPackageManager();
    }

    @Override
    public final boolean canHandleRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "data");
        // Only the scheme is compared, so both "app-icon:com.example.app" and
        // "app-icon:/sdcard/a.apk" are accepted here.
        return "app-icon".equals(request.uri.getScheme());
    }

    @Override
    public final RequestHandler.Result load(Request request, int networkPolicy) {
        Intrinsics.checkNotNullParameter(request, "request");
        String uri = request.uri.toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        // String.replace removes every occurrence of the prefix, not only the leading one. What
        // remains is either an archive path or a package name.
        String path = uri.replace("app-icon:", "");
        boolean endsWith = path.endsWith(".apk");
        PackageManager packageManager2 = this.packageManager;
        Drawable drawable = null;
        if (endsWith) {
            Intrinsics.checkNotNullExpressionValue(packageManager2, "mPackageManager");
            PackageInfo packageArchiveInfo = null;
            // Android 13 (API 33) added the PackageInfoFlags overload and deprecated the int one.
            // Flags of 0 ask for no extra package data on either path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageArchiveInfo = packageManager2.getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(0));
            } else {
                packageArchiveInfo = packageManager2.getPackageArchiveInfo(path, 0);
            }
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                if (applicationInfo != null) {
                    // An archive's icon only resolves once its source paths point at the file.
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    if (applicationInfo.loadIcon(packageManager2) != null) {
                        drawable = applicationInfo.loadIcon(packageManager2);
                    }
                }
            }
        } else {
            try {
                // An unknown package name leaves drawable null, which ends in a null result.
                drawable = packageManager2.getApplicationIcon(path);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        Bitmap bitmap = null;
        if (drawable != null) {
            Bitmap createBitmap;
            // A BitmapDrawable's own bitmap is reused. Any other drawable is drawn onto a new
            // ARGB_8888 bitmap at its intrinsic size, falling back to 1x1 when either dimension is
            // zero or negative, e.g. a ColorDrawable reporting -1.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                createBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                createBitmap = (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) ? Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            if (createBitmap != null) {
                // The copy keeps the source config, or uses RGB_565 when getConfig returns null,
                // and keeps the source's mutability. The returned bitmap is therefore a new
                // object, not the one held by the drawable.
                bitmap = createBitmap.copy(createBitmap.getConfig() == null ? Bitmap.Config.RGB_565 : createBitmap.getConfig(), createBitmap.isMutable());
            }
        }
        if (bitmap != null) {
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        }
        return null;
    }
}
