/*
 * Runs one job for the scanning activity as a coroutine body, picked by kind. The jobs are:
 * deleting the selected paths and refreshing the screen, returning the cached app external path as
 * a String or File, returning the sdcard path as a File, or filling an empty currentPath. invoke
 * builds a fresh instance with create and runs it at once with Unit.INSTANCE, so each call starts
 * from a new instance of the same kind and activity. Callers must cast the result to match the
 * kind they launched.
 */
package app.scan;

import ads.util.AdUtils;
import app.utils.MiscUtils;
import com.midatec.files_sdcard.activity.ScanningActivity;
import storage.sdcard.SdcardPaths;

import java.io.File;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * kind picks which body invokeSuspend runs; create carries kind and activity into every new instance, so both
 * switches must stay in step with invokeSuspend.
 */
public final class ScanningCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ScanningActivity activity;

    public ScanningCoroutine(ScanningActivity scanningActivity, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.activity = scanningActivity;
    }

    /**
     * Every kind does the same thing: build a fresh instance through create, then run it with
     * Unit.INSTANCE as input.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ScanningCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Only kind and activity carry over, and the completion passed in becomes the new instance's
     * completion.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (kind) {
            case 0:
                return new ScanningCoroutine(this.activity, completion, 0);
            case 1:
                return new ScanningCoroutine(this.activity, completion, 1);
            case 2:
                return new ScanningCoroutine(this.activity, completion, 2);
            case 3:
                return new ScanningCoroutine(this.activity, completion, 3);
            case 4:
                return new ScanningCoroutine(this.activity, completion, 4);
            // Any kind outside 0 to 4, negative included, becomes 5, matching the default branch
            // of invokeSuspend.
            default:
                return new ScanningCoroutine(this.activity, completion, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0:
                // Each branch passes obj to ResultKt.throwOnFailure before doing any work.
                ResultKt.throwOnFailure(obj);
                // selectedPaths is read once for deletion and again for the media scan, so it must
                // hold the same entries across both steps.
                Iterator it = this.activity.selectedPaths.iterator();
                while (it.hasNext()) {
                    // Each entry must be a String, or the cast throws ClassCastException.
                    MiscUtils.deleteRecursively(this.activity, new File((String) it.next()), null);
                }
                // The scan runs only after every deletion in the loop has returned.
                AdUtils.scanMediaFiles(this.activity, this.activity.selectedPaths);
                // Then the figures and the list are refreshed, and the selection is cleared.
                this.activity.observeStorageInfo();
                this.activity.clearSelection(true);
                this.activity.refreshList();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Kinds 1 and 4 return the same String, and kind 2 returns that path wrapped in a
                // File.
                return SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
            case 2:
                ResultKt.throwOnFailure(obj);
                return new File(SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity));
            case 3:
                ResultKt.throwOnFailure(obj);
                // Only kind 3 reads the sdcard path rather than the cached app external path.
                return new File(SdcardPaths.INSTANCE.getSdcardPath(this.activity));
            case 4:
                ResultKt.throwOnFailure(obj);
                return SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
            default:
                ResultKt.throwOnFailure(obj);
                // The cached path is only a fallback: a currentPath already set, for example by
                // FileListLoader, is left as it is.
                if (this.activity.currentPath.length() == 0) {
                    this.activity.currentPath = SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
                }
                return Unit.INSTANCE;
        }
    }
}
