/*
 * Callbacks for a two-button dialog that asks whether to abort a transfer in a TransferActivity.
 * Cancel and negative clicks only log and report a stat with the slot suffix 002. A positive click
 * stops the transfer through the activity's engine and schedules TransferExitTask 500 ms later. It
 * then reports the elapsed time and a reason, reports slot 001 and finishes the activity.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TransferAbortDialogInfo extends AppConst.TwoBtnDialogInfo {
    final TransferActivity activity;
    
    public TransferAbortDialogInfo(TransferActivity activity) {
        this.activity = activity;
    }
    
    // 响应取消按钮
    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF0Kc5AlTnNfF5EK3NWJJyAtMrZ9eNgd9MeuRHkuUVJd/5/Be+lylzZaVqflxiKMk+03rMe4vQo+bA==");
        // The slot is the activity's stat prefix plus 002, which is the same id the negative
        // button reports, so both kinds of dismissal are counted together.
        STInfoV2 st = STInfoBuilder.build(activity, 200);
        st.slotId = TransferActivity.getStatPrefix(activity) + "002";
        STLogV2.report(st);
    }

    // 响应确认按钮: 中止传输
    @Override
    public void onPositiveClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF0Kc5AlTnNfF5EK3NWJJyAtMrZ9eNgd9MeuRHkuUVJd/5/Be+lylzZa4fCeRzOiYij2Ke1ydNovXg==");
        // When the phone type is 2, the engine is cancelled only if a session is active. Any other
        // type cancels only a running transfer and always disables the receiving UI.
        if (TransferActivity.getPhoneType(activity) == 2) {
            if (TransferActivity.getEngine(activity).isSessionActive()) {
                TransferActivity.getEngine(activity).cancelTransfer();
            }
        } else {
            if (TransferActivity.getEngine(activity).isTransferring()) {
                TransferActivity.getEngine(activity).cancelTransfer();
            }
            TransferActivity.callDisableReceivingUi(activity);
        }
        
        // 延迟500ms执行结束传输的任务
        TemporaryThreadManager.getInstance().runDelayed(new TransferExitTask(this), 500L);
        
        // 上报统计
        String reportAction = TransferActivity.getPhoneType(activity) == 2 ? "OldPhone_CurrentPhoneAbort" : "NewPhone_CurrentPhoneAbort";
        // The reason depends on the stat prefix: 01_ gives the footer-button reason, and any other
        // prefix gives the back-button reason.
        String reason = "01_".equals(TransferActivity.getStatPrefix(activity)) ? "user_abort_by_footbtn" : "user_abort_by_backbtn";
        // Time since the activity's recorded start. For example, a start of 10,000 and a current
        // time of 70,000 give 60,000 ms.
        long duration = System.currentTimeMillis() - TransferActivity.getStartTime(activity);
        BeaconReport.report(reportAction, true, duration, new String[]{reason});
        
        // The 001 slot separates confirmed aborts from the 002 dismissals.
        STInfoV2 st = STInfoBuilder.build(activity, 200);
        st.slotId = TransferActivity.getStatPrefix(activity) + "001";
        STLogV2.report(st);
        
        // The activity is finished at once without waiting for the delayed exit task, which
        // reaches the activity through this dialog.
        activity.finish();
    }

    // 响应关闭按钮
    @Override
    public void onNegativeClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF0Kc5AlTnNfF5EK3NWJJyAtMrZ9eNgd9MeuRHkuUVJd/5/Be+lylzZaijC+kKz4wh6eK8D8/jFUvQ==");
        STInfoV2 st = STInfoBuilder.build(activity, 200);
        st.slotId = TransferActivity.getStatPrefix(activity) + "002";
        STLogV2.report(st);
    }
}
