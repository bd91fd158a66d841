package app.scan;

import ads.util.AdUtils;
import app.utils.MiscUtils;
import com.midatec.files_sdcard.activity.ScanningActivity;
import storage.sdcard.SdcardPaths;

import java.io.File;
import java.util.Iterator;

/**
 * kind picks which body l runs; j carries kind and activity into every new instance, so both
 * switches must stay in step with l.
 */
public final class ScanningCoroutine extends q6.g_2 implements x6.p_2 {
    public final int kind;
    public final ScanningActivity activity;

    public ScanningCoroutine(ScanningActivity scanningActivity, o6.d_2 completion, int i9) {
        super(2, completion);
        this.kind = i9;
        this.activity = scanningActivity;
    }

    /**
     * Every kind does the same thing: build a fresh instance through j, then run it with m6.g_2.a
     * as input.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 1:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 2:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 3:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 4:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            default:
                return ((ScanningCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
        }
    }

    @Override
    public final o6.d_2 j(Object obj, o6.d_2 completion) {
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
            // of l.
            default:
                return new ScanningCoroutine(this.activity, completion, 5);
        }
    }

    @Override
    public final Object l(Object obj) {
        switch (kind) {
            case 0:
                // Each branch passes obj to AdUtils.throwIfFailure before doing any work.
                AdUtils.throwIfFailure(obj);
                Iterator it = this.activity.selectedPaths.iterator();
                while (it.hasNext()) {
                    MiscUtils.deleteRecursively(this.activity, new File((String) it.next()), null);
                }
                // Runs once, after every selected path has been deleted, with the same full list.
                AdUtils.scanMediaFiles(this.activity, this.activity.selectedPaths);
                return m6.g_2.a;
            case 1:
                AdUtils.throwIfFailure(obj);
                // Kinds 1 and 4 return the same String; kind 2 wraps that path in a File instead.
                return SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
            case 2:
                AdUtils.throwIfFailure(obj);
                return new File(SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity));
            case 3:
                AdUtils.throwIfFailure(obj);
                return new File(SdcardPaths.INSTANCE.getSdcardPath(this.activity));
            case 4:
                AdUtils.throwIfFailure(obj);
                return SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
            default:
                AdUtils.throwIfFailure(obj);
                // A non-empty path is kept; only an empty one is replaced by the cached external
                // path.
                if (this.activity.currentPath.length() == 0) {
                    this.activity.currentPath = SdcardPaths.INSTANCE.getCachedAppExternalPath(this.activity);
                }
                return m6.g_2.a;
        }
    }
}
