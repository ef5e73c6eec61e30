/*
 * Handles a second exit control. With no transfers in progress, it stops the engine and finishes
 * at once; otherwise it builds and shows a confirmation dialog, and each of the three listeners
 * receives this object to reach the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class SecondaryExitClickListener implements View.OnClickListener
{
    final QlinkTransferActivity activity;

    public SecondaryExitClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        if (0 == QlinkTransferActivity.getAppForSecondaryExitClick(this.activity).getSessionManager().getTransferringCount())
        {
            QlinkTransferActivity.getAppForSecondaryExitStop(this.activity).getLogicEngine().stop();
            QlinkTransferActivity.finishAfterStop(this.activity);
            return;
        }
        // The null check keeps repeated taps from stacking dialogs. SecondaryExitOkListener,
        // SecondaryExitCancelListener and SecondaryExitDismissListener each reset the reference,
        // so the next tap can build a fresh dialog.
        if (null == QlinkTransferActivity.getSecondaryExitDialog(this.activity))
        {
            QlinkTransferActivity.setSecondaryExitDialog(this.activity, DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131364224), this.activity.getString(2131364186), 2131364187, 2131364188,
                    new SecondaryExitOkListener(this), new SecondaryExitCancelListener(this)));
            QlinkTransferActivity.getSecondaryExitDialog(this.activity).setOnDismissListener(new SecondaryExitDismissListener(this));
            QlinkTransferActivity.getSecondaryExitDialog(this.activity).show();
        }
    }
}
