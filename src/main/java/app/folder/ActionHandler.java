/*
 * Adapts a ScanningStepAction into a one-argument Kotlin function that receives an ActivityResult,
 * so an activity-result callback can trigger the scanning step. The result is only null-checked
 * and never read, and both kind values run the action once and return Unit.
 */
package app.folder;

import app.scan.ScanningStepAction;
import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHandler implements Function1 {
    public final int kind;
    public final ScanningStepAction action;

    public ActionHandler(ScanningStepAction scanningStepAction, int kind) {
        this.kind = kind;
        this.action = scanningStepAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if anything other than an ActivityResult is passed
        // in.
        ActivityResult activityResultData = (ActivityResult) obj;
        int currentKind = kind;
        ScanningStepAction scanningStepAction = action;
        switch (currentKind) {
            case 0:
                Intrinsics.checkNotNullParameter(activityResultData, "it");
                scanningStepAction.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(activityResultData, "it");
                scanningStepAction.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
