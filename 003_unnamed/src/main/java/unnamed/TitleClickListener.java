/*
 * Click handler on a QlinkBaseActivity that opens the file record screen. In order, it logs, marks
 * the activity as being in the QQ page, hides the overlay image and reports an event to
 * QlinkProxyForQQ. Only then does it open the record through QlinkUIUtil, using the activity's app
 * interface and activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

public class TitleClickListener implements View.OnClickListener {
    final QlinkBaseActivity activity;

    public TitleClickListener(QlinkBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2S8CzTcJ1wcdW32wXfGfUXi9UCIRlu6LjcDEdQCU+809W0QgZY7OI2rGkPNEUGBHR0yZ0PkrEYfSRRrWAjnvzPfCcQ4nYK7GJfCwZmZY45j80B1il+eZ4g");
        QlinkAppUtil.Log.info(QlinkBaseActivity.getClassName(this.activity), QlinkAppUtil.Log.LEVEL_DEFAULT, "UI_LOG: click filerecord:");
        this.activity.setInQQPage(true);
        // Visibility 8 is View.GONE, so the overlay also gives up its layout space rather than
        // only becoming invisible.
        QlinkBaseActivity.getOverlayImage(this.activity).setVisibility(8);
        QlinkProxyForQQ.getInstance().reportEvent("0X8004750", 1);
        QlinkUIUtil.openFileRecord(this.activity.appInterface, this.activity.getActivity(), true);
    }
}
