/*
 * Runs later than the click, posted by the shortcut click listener, and checks again whether the
 * named shortcut now exists; the success toast shows only if it does.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

class TransferShortcutCheckRunnable implements Runnable {
	final TransferShortcutClickListener owner;
	TransferShortcutCheckRunnable(TransferShortcutClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(QlinkUtil.checkShortcut(QlinkTransferActivity.appOf(owner.activity).getApp(), new String[]{owner.shortcutName})) {				
			QlinkUIUtil.showTextToast("创建快捷方式成功", 1 );
		}
	}
}
