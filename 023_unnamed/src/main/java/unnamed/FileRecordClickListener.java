/*
 * Click handler that logs the tap and switches the owning activity into its in-page state with
 * setInQQPage(true). It then hides the activity's right-hand title button, reports one action
 * count through the QlinkProxyForQQ singleton, and passes the activity's app interface and
 * activity to QlinkUIUtil.a.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

public class FileRecordClickListener implements View.OnClickListener
{
    final QlinkBaseActivity baseActivity;

    public FileRecordClickListener(QlinkBaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2S8CzTcJ1wcdW32wXfGfUXi9UCIRlu6LjcDEdQCU+809W0QgZY7OI2rGkPNEUGBHR0yZ0PkrEYfSRRrWAjnvzPfCcQ4nYK7GJfCwZmZY45j80B1il+eZ4g");
        QlinkAppUtil.Log.info(QlinkBaseActivity.getSimpleName2(baseActivity), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: click filerecord:");
        baseActivity.setInQQPage(true);
        // GONE, rather than INVISIBLE, also removes the button's layout space.
        QlinkBaseActivity.getRightButton(baseActivity).setVisibility(View.GONE);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004750", 1);
        QlinkUIUtil.a(baseActivity.appInterface, baseActivity.getActivity(), true);
    }
}
