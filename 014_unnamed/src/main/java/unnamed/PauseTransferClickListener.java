/*
 * Click handler that pauses at once when the transfer status is 0. Otherwise it shows a confirm
 * dialog whose two buttons and dismissal are handled by the three PauseTransfer listeners; each
 * listener holds this handler to reach the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 暂停传送按钮点击事件
 */
public class PauseTransferClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;

    public PauseTransferClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.mAppInterface.getState().getStatus() == 0){
            activity.mAppInterface.getController().pause();
            activity.invokeNavigateToDefault();
        }
        else{
            // The null check means a click while confirmDialog is set does nothing, so only one
            // confirm dialog is built at a time.
            if(activity.confirmDialog == null){
                activity.confirmDialog = DialogUtil.a(activity, 230, activity.getString(2131364437), activity.getString(2131364399), 2131364400, 2131364401,
                        new PauseTransferConfirmListener(this), new PauseTransferDetailConfirmListener(this) );
                activity.confirmDialog.setOnDismissListener(new PauseTransferDismissListener(this));
                activity.confirmDialog.show();
            }
        }
    }
}
