/*
 * Click handler that logs the click, flags the activity as being in a QQ page, hides its extra
 * button, reports an event and opens the file manager through QlinkUIUtil.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

/**
 * 文件记录按钮点击事件
 *
 */
public class BackClickListener implements View.OnClickListener{

    final QlinkBaseActivity activity;

    public BackClickListener(QlinkBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkAppUtil.Log.info(activity.getClassName(activity),QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: click filerecord:");
        // The flag is set before the file manager opens; TransferCallback reads isInQQPage() when
        // the app goes to the background.
        activity.setInQQPage(true);
        activity.getExtraButton().setVisibility(View.GONE);
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004750", 1);
        QlinkUIUtil.openFileManagerWithFlag(activity.appInterface, activity.getActivity(), true);
    }
}
