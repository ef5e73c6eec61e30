/*
 * Main exit button handler. With no transfer running, it reports an action count, stops the engine
 * and finishes. Otherwise it shows a confirmation dialog once, wired to CancelDialogOkListener,
 * CancelDialogCancelListener and CancelDialogDismissListener, which reach the activity through
 * this object's field.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class TransferExitClickListener implements View.OnClickListener
{
    /**
     * Package-visible so the three dialog listeners can reach the activity via owner.activity.
     */
    final QlinkTransferActivity activity;

    public TransferExitClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        if (0 == QlinkTransferActivity.getAppForExitClick(this.activity).getSessionManager().getTransferringCount())
        {
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004767", 1);
            QlinkTransferActivity.getAppForExitStop(this.activity).getLogicEngine().stop();
            QlinkTransferActivity.finishAfterStop(this.activity);
            return;
        }
        // A non-null reference means a dialog already exists, so the tap does nothing until one of
        // the dialog listeners releases it.
        if (null == QlinkTransferActivity.getExitDialog(this.activity))
        {
            QlinkTransferActivity.setExitDialog(this.activity, DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131364224), this.activity.getString(2131364185), 2131364187, 2131364188,
                    new CancelDialogOkListener(this), new CancelDialogCancelListener(this)));
            QlinkTransferActivity.getExitDialog(this.activity).setOnDismissListener(new CancelDialogDismissListener(this));
            QlinkTransferActivity.getExitDialog(this.activity).show();
        }
    }
}
