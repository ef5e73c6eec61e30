/*
 * Click handler for cancelling a transfer. With status 0 it reports an event, pauses the
 * controller and navigates to the default view. Otherwise it shows a stop dialog wired to the
 * three StopTransfer listeners, which reach the activity through this handler.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * 取消传送按钮点击事件
 *
 */
public class StopTransferClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;

    public StopTransferClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.mAppInterface.getState().getStatus() == 0){
            QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004767",1);
            activity.mAppInterface.getController().pause();

            activity.invokeNavigateToDefault();
        }
        else{
            // While stopDialog is non-null, further clicks do nothing, so repeated taps cannot
            // stack dialogs.
            if(activity.stopDialog == null){
                activity.stopDialog = DialogUtil.a(activity, 230, activity.getString(2131364437), activity.getString(2131364398), 2131364400, 2131364401,
                    new StopTransferConfirmListener(this), new StopTransferDetailConfirmListener(this) );
                activity.stopDialog.setOnDismissListener(new StopTransferDismissListener(this));
                activity.stopDialog.show();
            }
        }
    }


}
