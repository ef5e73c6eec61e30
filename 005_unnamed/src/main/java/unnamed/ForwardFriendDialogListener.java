/*
 * Dialog callback for one friend uin. Choosing item 0 looks up the friend's nickname through the
 * app's FriendManager and opens a chat with that uin and nickname.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.QQUtils;

public class ForwardFriendDialogListener implements DialogInterface.OnClickListener
{
    final ForwardFriendListAdapter adapter;
    
    final String uin;
    
    public ForwardFriendDialogListener(ForwardFriendListAdapter adapter, String uin)
    {
        this.adapter = adapter;
        this.uin = uin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only which == 0 acts; every other value, including the negative dialog button codes,
        // falls through and is ignored.
        switch (which) {
            case 0:
                String nickname = ((FriendManager) adapter.appInterface.getManager(8))
                    .getFriendNickname(uin);
                QQUtils.startChat(adapter.appInterface, uin, nickname, 0);
                break;
        }
    }
}
