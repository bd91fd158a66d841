package app.folder;

import app.scan.ScanningStepAction;
import checks.NullChecks;
import common.UnitValue;
import functions.Callback1;
import result.ActivityResultData;

/**
 * kind only picks a branch, and both branches behave the same way.
 */
public final class ActionHandler implements Callback1 {
    public final int kind;
    public final ScanningStepAction action;

    public ActionHandler(ScanningStepAction scanningStepAction, int kind) {
        this.kind = kind;
        this.action = scanningStepAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // The result must be non-null. The action then runs, and Unit is always returned.
        ActivityResultData activityResultData = (ActivityResultData) obj;
        int currentKind = kind;
        ScanningStepAction scanningStepAction = action;
        switch (currentKind) {
            case 0:
                NullChecks.requireParameter(activityResultData, "it");
                scanningStepAction.perform();
                break;
            default:
                NullChecks.requireParameter(activityResultData, "it");
                scanningStepAction.perform();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
