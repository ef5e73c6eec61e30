/*
 * Runs as a delayed check, posted by TransferShortcutClickListener about three seconds after it
 * asks for a shortcut. If a shortcut with the owner's name now exists, a success toast is shown;
 * if not, nothing happens.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

class ShortcutCreatedCheckTask implements Runnable{
    /**
     * The listener that scheduled this check; its activity and shortcutName are read when the
     * check runs.
     */
    final TransferShortcutClickListener owner;
    ShortcutCreatedCheckTask(TransferShortcutClickListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzLa6wDOORLmqerkjAZmE4lPOb7/CYtmmcy9dZ/XEg8Gry8LFNdxWNWuGDfqQgjjDY4BbxDZPJDQ1V+UjnH9q+iR7p6EGRyxy1E/Y/LtdzrhlMWf5zgWRbzx/9ETe3c8ug=");
        // The name is wrapped in a one-element array because hasShortcut takes an array of names.
        if (QlinkUtil.hasShortcut(QlinkTransferActivity.getAppInterface3(owner.activity).getApp(), new String[]{owner.shortcutName})){
            QlinkUIUtil.showToast("创建快捷方式成功", 1);
        }
    }
}
