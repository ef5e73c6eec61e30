/*
 * Dialog click handler that only closes the activity's iOS guide dialog, whichever button is
 * clicked. The activity stays open, and no connection state is changed here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

public class RecvRetryListener implements DialogInterface.OnClickListener {

    /**
     * Activity whose iOS guide dialog is dismissed; it is set once in the constructor.
     */
    final QlinkRecvPrepareActivity activity;

    public RecvRetryListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemqqfmUHhP4J4kmCVWBCz38OeII5+ZQHFhqjPzrLq7HRYBE8ewRVuFw5zzQscf/QZ6poq5IkRxuZ0SvtnOTlsax9KP6IByjzVTtjnkf+TOzc5gX/noJL5Uj3HWZueAW9Kk3pPQlANlvQw==");
        QlinkRecvPrepareActivity.dismissIosGuideDialogNow(activity);
    }
}
