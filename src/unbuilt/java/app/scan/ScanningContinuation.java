/*
 * Keeps a path, a result and a label for ScanningActivity.goUpDirectory, and l hands itself back
 * to that method.
 */
package app.scan;

import com.midatec.files_sdcard.activity.ScanningActivity;

import q6.b_2;

public final class ScanningContinuation extends b_2 {
    public String path;
    public Object result;
    public int label;
    public final ScanningActivity activity;

    public ScanningContinuation(ScanningActivity scanningActivity, b_2 completion) {
        super(completion);
        this.activity = scanningActivity;
    }

    @Override
    public final Object l(Object obj) {
        int i9;
        this.result = obj;
        int i10 = this.label;
        i9 = Integer.MIN_VALUE;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the other label bits as
        // they were.
        this.label = i10 | i9;
        return ScanningActivity.goUpDirectory(this.activity, this);
    }
}
