/*
 * Handles the shortcut button on the transfer screen. After reporting an event, it either tells
 * the user that a shortcut named shortcutName already exists, or requests a new shortcut. In the
 * second case it also hides the tip layout and schedules ShortcutCreatedCheckTask to confirm the
 * creation three seconds later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

public class TransferShortcutClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;
    /**
     * This name is used by hasShortcut here and in the delayed check; createShortcut does not take
     * it.
     */
    final String shortcutName;
    public TransferShortcutClickListener(QlinkTransferActivity activity, String shortcutName){
        this.activity = activity;
        this.shortcutName = shortcutName;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzLa6wDOORLmqerkjAZmE4lPOb7/CYtmmcy9dZ/XEg8Gry8LFNdxWNWuGDfqQgjjDY4BbxDZPJDQwEFvcnCXMFW");

        QlinkProxyForQQ.getInstance().reportEvent("0X8004AF6", 1);
        if (QlinkUtil.hasShortcut(QlinkTransferActivity.getAppInterface14(activity).getApp(), new String[]{shortcutName})){
            // The toast says the shortcut already exists, and nothing is created.
            QlinkUIUtil.showToast("创建快捷方式已经存在", 3);
        } else {
            QlinkUIUtil.showToast("开始创建快捷方式", 3);
            // Creation is requested and not awaited, which is why success is checked later rather
            // than here.
            QlinkUtil.createShortcut(QlinkTransferActivity.getShortcutApp(activity).getApp());
            QlinkTransferActivity.getTipLayout(activity).setVisibility(View.GONE);
            // The Handler uses the calling thread's looper, which is the UI thread for a click, so
            // the check runs there after 3000 ms. If the shortcut is still missing then, no toast
            // appears.
            new Handler().postDelayed(new ShortcutCreatedCheckTask(this), 3000);
        }
    }
}
