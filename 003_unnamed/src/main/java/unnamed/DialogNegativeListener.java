/*
 * Negative-button handler for the dialog that ShowDialogClickListener creates. It logs the click
 * and dismisses the pending dialog through the activity, which it reaches via the owning listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

class DialogNegativeListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener owner;

    DialogNegativeListener(ShowDialogClickListener showDialogClickListener) {
        this.owner = showDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhLzUKnbGXfhufB0B6Gma4LefmXD/8fLsyogkp1rm3ojPAKkSOceFDoGyvzXqJ/veSQJcXrx3BQbvDZKaCfW4m5jMIbSzq+Y4iZ9sd19EA9u5dLlVCwk3lS5Dbxho8lvwNhmaaLe9BPJ3kpmZ7/MW9JJgJ8DHfnrW3nF0tL8k4QqTX19Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzc5QuUGM2jKKw==");
        // Unlike the positive handler, this reports no statistics event and makes no disconnect
        // call, so the connection is left as it was.
        QlinkTransferActivity.invokeDismissPendingDialog(this.owner.activity);
    }
}
