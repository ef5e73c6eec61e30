/*
 * Click handler that opens the stop dialog on the transfer screen. It records the stat prefix
 * "01_" on the activity and then asks the activity to show its stop dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SendModeClickListener implements View.OnClickListener {

    final TransferActivity activity;

    public SendModeClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaRfn/Z9TDsrmiwQ5su4cV/q/W7Ie2ZSzNd1LJmc/Sc2vkjZv7IOgIjTyZ6aWDw6qruHQcSXy22WcLkF+TdC7YLJCn8yt02DsDCspXToONoJ8=");
        // The prefix is set first, so it is in place when the stop dialog is requested.
        TransferActivity.setStatPrefix(this.activity, "01_");
        TransferActivity.callShowStopDialog(this.activity);
    }
}
