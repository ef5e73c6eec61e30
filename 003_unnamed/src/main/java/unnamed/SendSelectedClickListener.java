/*
 * Click handler that logs and then forwards taps on the send-selected control to the activity's
 * send-selected-files routine. Any selection state is kept by the activity; this listener holds
 * only the activity reference.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class SendSelectedClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;

    public SendSelectedClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhJZZbACah1yQBqQppxdFueAr6XNer0X+/T0FzwVMixaIuOk3CAgzI2c23iHHDrxwq4=");
        QlinkTransferActivity.invokeSendSelectedFiles(this.activity);
    }
}
