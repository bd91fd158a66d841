/*
 * Picasso Target that forwards every load outcome to an AudioIconCallback. The callback gets the
 * bitmap on success, and null both when loading fails and when a load is about to start, so it may
 * see null before the bitmap arrives.
 */
package app.folder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.scan.AudioIconCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class BitmapTarget implements Target {

    public final AudioIconCallback callback;

    public BitmapTarget(AudioIconCallback audioIconCallback) {
        this.callback = audioIconCallback;
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
        this.callback.invoke(null);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.callback.invoke(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        this.callback.invoke(null);
    }
}
