/*
 * Two-button confirm dialog for leaving the selection screen. A positive click starts
 * ExitCleanupTask on a worker thread, turns SimilarImageManager back on and finishes the activity
 * at once. The negative click and cancel only log, which leaves the screen and engine as they
 * were.
 */
package unnamed;

import com.tencent.huanji.AppConst.TwoBtnDialogInfo;
import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TwoButtonExitDialogInfo extends TwoBtnDialogInfo {
    /**
     * Read by ExitCleanupTask through its owner reference after the positive click.
     */
    final  SelectItemsActivity activity;
    public TwoButtonExitDialogInfo(SelectItemsActivity a){
        activity=a;
    }
    @Override
    public void onPositiveClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnpnOlIbrqpqWsu5LYF/Zl9E9Che6g4NHWw+UeSBvG3/idWZRf+lC9Xgo3YuwqNVlU=");


        // finish() below does not wait for this task, so the cleanup may still be running while
        // the activity is finishing.
        TemporaryThreadManager.getInstance().start(new ExitCleanupTask(this));
        // Similar-image processing is enabled again as part of leaving the screen.
        SimilarImageManager.getInstance().setEnabled(true);
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnpnOlIbrqpqWsu5LYF/Zl9E9Che6g4NHU3xHRA7lox29cSBc1ctcFK5Zdw+zKwU4I=");
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnpnOlIbrqpqWsu5LYF/Zl9E9Che6g4NHVS1/i/PFnAKgsv0apRYg3e");
    }
}
