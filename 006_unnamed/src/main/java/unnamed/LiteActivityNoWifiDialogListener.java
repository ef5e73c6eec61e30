/*
 * Dialog button handler for the no-Wi-Fi case: it sets recvEnabled to false on the DataLineHandler
 * that the activity's business handler returns for id 9, logs that, then passes false to
 * _access$2302, calls _access$2600 and notifies the adapter returned by _access$100 of a data
 * change.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.qphone.base.util.QLog;

public class LiteActivityNoWifiDialogListener
        implements DialogInterface.OnClickListener {
    final LiteActivity activity;

    public LiteActivityNoWifiDialogListener(LiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DataLineHandler) LiteActivity._access$2500(this.activity).getBusinessHandler(9)).recvEnabled = false;
        QLog.d(LiteActivity.TAG, 2, "set recv = false ,no wifi ");
        LiteActivity._access$2302(this.activity, false);
        LiteActivity._access$2600(this.activity);
        LiteActivity._access$100(this.activity).notifyDataSetChanged();
    }
}
