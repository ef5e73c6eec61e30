/*
 * Positive-button handler for the confirmation dialog from ShowDialogClickListener. It reports a
 * statistics event, closes the pending dialog, disconnects the current link through the connection
 * observer and switches the activity's display to state 5.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

class DialogPositiveListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener owner;

    DialogPositiveListener(ShowDialogClickListener showDialogClickListener) {
        this.owner = showDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhLzUKnbGXfhufB0B6Gma4LefmXD/8fLsyogkp1rm3ojPAKkSOceFDoGyvzXqJ/veSQJcXrx3BQbvDZKaCfW4m5jMIbSzq+Y4iZ9sd19EA9u5dLlVCwk3lS5Dbxho8lvwNhmaaLe9BPJ3kpmZ7/MW9JJgJ8DHfnrW3nF0tL8k4QqTX19Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzcRnQyMlPqE4w==");
        QlinkProxyForQQ.getInstance().reportEvent("0X8004768", 1);
        QlinkTransferActivity.invokeDismissPendingDialog(this.owner.activity);
        // The observer is fetched through the activity's app interface on each click rather than
        // kept in this listener. The disconnect runs after the dialog is dismissed and before the
        // display switches to state 5.
        QlinkTransferActivity.getAppInterface11(this.owner.activity).getQlinkLoyalObs().disconnect();
        QlinkTransferActivity.invokeShowState5(this.owner.activity);
    }
}
