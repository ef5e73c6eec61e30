/*
 * Creates the app shortcut on click. If one named shortcutName already exists, a toast says so.
 * Otherwise creation starts, the guide layout hides and a delayed re-check is posted.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

public class TransferShortcutClickListener implements View.OnClickListener {
	

	final QlinkTransferActivity activity;
	final String shortcutName;
	public TransferShortcutClickListener(QlinkTransferActivity activity, String shortcutName){
		this.activity = activity;
		this.shortcutName = shortcutName;
	}

	@Override
	public void onClick(View v) {
		QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF6", 1);
		if(QlinkUtil.checkShortcut(QlinkTransferActivity.appOf(activity).getApp(), new String[]{shortcutName})) {
			QlinkUIUtil.showTextToast("创建快捷方式已经存在", 3 );
		} else {
			QlinkUIUtil.showTextToast("开始创建快捷方式", 3 );
			QlinkUtil.createShortcut(QlinkTransferActivity.appOf(activity).getApp());
			QlinkTransferActivity.getGuideLayout(activity).setVisibility(View.GONE);
			// Handler() binds to the calling thread's looper, so the re-check runs on this thread
			// about 3000 ms later instead of right after the creation call.
			new Handler().postDelayed(new TransferShortcutCheckRunnable(this), 3000);
		}
	}
}
