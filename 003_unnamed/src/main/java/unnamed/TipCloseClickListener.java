/*
 * Click handler for the tip's close control. It hides the activity's tip layout and reports a
 * statistics event.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class TipCloseClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;

    public TipCloseClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzLa6wDOORLmqerkjAZmE4lctNw4+9CnJvLlI5e11AxG1pN3prMXAwNPjq8Fw5HEDMJ7aeNLFhJGQ==");
        // 8 is View.GONE, so the tip layout stops taking space rather than only turning invisible.
        // Nothing in this listener shows it again.
        QlinkTransferActivity.getTipLayout(this.activity).setVisibility(8);
        QlinkProxyForQQ.getInstance().reportEvent("0X8004AF5", 1);
    }
}
