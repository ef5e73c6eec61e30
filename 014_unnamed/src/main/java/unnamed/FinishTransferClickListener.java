/*
 * Click handler that reports an event, pauses the transfer controller and navigates to the default
 * view with no status check, unlike the pause and stop handlers.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * 完成传送按钮点击事件
 */
public class FinishTransferClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;

    public FinishTransferClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004769",1);

        activity.mAppInterface.getController().pause();

        activity.invokeNavigateToDefault();
    }
}
