/*
 * Handles the confirm button of the stop-send dialog. It reports an event, closes the dialog,
 * notifies the state observer and then calls invokeShowState5 on the transfer activity, in that
 * order.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

class StopSendConfirmClickListener implements DialogInterface.OnClickListener{
    final StopSendClickListener owner;

    StopSendConfirmClickListener(StopSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKHX1EWNyB7aU5+PFSrJZ7NfmXD/8fLsyogkp1rm3ojPAKkSOceFDoGyvzXqJ/veSQJcXrx3BQbvDZKaCfW4m5jMIbSzq+Y4iZ9sd19EA9u5dLlVCwk3lS5Dbxho8lvwNhmaaLe9BPJ3kpmZ7/MW9JJgJ8DHfnrW3nF0tL8k4QqTX19Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzcRnQyMlPqE4w==");
        // Of the three stop-send dialog listeners, only this one reports an event, with count 1.
        QlinkProxyForQQ.getInstance().reportEvent("0X8004766", 1);
        QlinkTransferActivity.invokeDismissLoadingDialog(owner.activity);
        QlinkTransferActivity.getAppInterface6(owner.activity).getQlinkLoyalObs().notifyStateChange();
        // This runs last, after the dialog is gone and observers have heard of the change.
        QlinkTransferActivity.invokeShowState5(owner.activity);
    }
}
