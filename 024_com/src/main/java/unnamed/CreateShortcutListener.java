/*
 * Handles a choice in a dialog opened for one friend: the entry at index 0 looks up the friend's
 * remark in FriendManager and passes the uin and remark to QQUtils.createShortcut.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.QQUtils;

public class CreateShortcutListener implements DialogInterface.OnClickListener {
    final ForwardFriendListAdapter adapter;
    final String uin;

    public CreateShortcutListener(ForwardFriendListAdapter adapter, String uin) {
        this.adapter = adapter;
        this.uin = uin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 0 is handled; any other button or item index falls through and does
        // nothing. The remark is read at click time, so it reflects the current friend data.
        switch (which) {
            case 0: {
                FriendManager friendManager = (FriendManager) adapter.app.getManager(6);
                String remark = friendManager.getFriendRemark(uin);
                QQUtils.createShortcut(adapter.app, uin, remark);
                break;
            }
        }
    }
}
