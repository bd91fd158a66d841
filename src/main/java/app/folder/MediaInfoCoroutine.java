/*
 * Coroutine body with two kinds, chosen by an int. Kind 0 takes a media file path and returns its
 * title, album and artist joined into one string. Kind 1 takes a Context and returns whether
 * SdcardPaths reports a non-empty SD card path. invoke builds a new instance through create, with
 * the same input and kind, and runs it at once with Unit as the resumed value.
 */
package app.folder;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import storage.sdcard.SdcardPaths;

public final class MediaInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A kind of 0 selects the metadata reader, and any other value selects the SD card check,
     * which create turns into kind 1.
     */
    public final int kind;
    public final Object input;

    public MediaInfoCoroutine(Object obj, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        input = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;

        switch (kind) {
            case 0:
                return ((MediaInfoCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MediaInfoCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }


    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the input does not match the kind, e.g. a
                // Context passed with kind 0.
                return new MediaInfoCoroutine((String) input, continuation, 0);
            default:
                return new MediaInfoCoroutine((Context) input, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Object input = this.input;

        switch (kind) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any work starts.
                ResultKt.throwOnFailure(obj);
                // Any exception while reading returns the all-unknown triple. Each missing key on
                // its own becomes "unknown", e.g. "A, unknown, C" when only the second key is
                // absent. The retriever is released on both paths.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String result = "unknown, unknown, unknown";
                try {
                    mediaMetadataRetriever.setDataSource((String) input);
                    String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    String artist = "unknown";
                    if (title == null) {
                        title = "unknown";
                    }
                    String album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    if (album == null) {
                        album = "unknown";
                    }
                    String extractedArtist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    if (extractedArtist != null) {
                        artist = extractedArtist;
                    }
                    // The order is title, album, artist, e.g. "Intro, First Album, unknown" when
                    // only the artist is missing.
                    result = title + ", " + album + ", " + artist;
                } catch (Exception e) {
                }
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                }
                return result;
            default:
                ResultKt.throwOnFailure(obj);
                String sdcardPath = SdcardPaths.INSTANCE.getSdcardPath((Context) input);
                // Returns a boxed Boolean that is true when the path has at least one character.
                return sdcardPath.length() > 0 ? true : false;
        }
    }
}
