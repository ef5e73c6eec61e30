/*
 * Click handler that reports an event and then reads the current mode from the app interface state
 * to decide between opening the file manager for the activity's uin and showing the resend dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

/**
 * 文件浏览器按钮点击事件
 *
 */
public class ConnectClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;

    public ConnectClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004765",1);

        // Only modes 5 and 2 open the file manager; any other mode, for example 0, falls through
        // to the resend dialog.
        if( 5 == activity.mAppInterface.getState().getMode() || 2 == activity.mAppInterface.getState().getMode()){
            activity.setInQQPage(true);
            QlinkUIUtil.openFileWithManager(activity.mAppInterface,activity, activity.getUin(),0 , false, 0);
        }
        else{
            activity.invokeShowResendDialog();
        }

    }
}
