/*
 * Handles the cancel button of the stop-send dialog built by StopSendClickListener. It only closes
 * that dialog through invokeDismissLoadingDialog and does not report an event or notify observers.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

class StopSendCancelClickListener implements DialogInterface.OnClickListener{
    /**
     * Only the owner's activity field is used.
     */
    final StopSendClickListener owner;

    StopSendCancelClickListener(StopSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKHX1EWNyB7aU5+PFSrJZ7NfmXD/8fLsyogkp1rm3ojPAKkSOceFDoGyvzXqJ/veSQJcXrx3BQbvDZKaCfW4m5jMIbSzq+Y4iZ9sd19EA9u5dLlVCwk3lS5Dbxho8lvwNhmaaLe9BPJ3kpmZ7/MW9JJgJ8DHfnrW3nF0tL8k4QqTX19Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzc5QuUGM2jKKw==");
        // This is the same call the dismiss listener makes.
        QlinkTransferActivity.invokeDismissLoadingDialog(owner.activity);
    }
}
