package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatSettingActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.managers.ShieldMsgManger;
import com.tencent.mobileqq.model.FriendManager;

import mqq.os.MqqHandler;

/**
 * The chat settings' handler (registered with the app under the screen's class). Message 32 reads
 * again whether the peer is shielded (for a type 1001 chat: whether the friend stands in group
 * -1002; else the shield list) and shows it on the block button; message 18 tells that the
 * conversation's messages were deleted.
 */
public class ChatSettingHandler extends MqqHandler {
	private final ChatSettingActivity activity;

	public ChatSettingHandler(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 32) {
			if (activity.uinType == 1001) {
				Friends friend = ((FriendManager) activity.app.getManager(4)).findFriend(activity.friendUin);
				activity.isShielded = friend != null && friend.groupid == -1002;
			} else {
				ShieldMsgManger shieldManager = (ShieldMsgManger) activity.app.getManager("SHIELD_LIST_MANAGER");
				if (shieldManager != null && !TextUtils.isEmpty(activity.friendUin)) {
					activity.isShielded = shieldManager.isUinInShieldList(activity.friendUin);
				}
			}
			activity.refreshBlockButton();
		} else if (msg.what == 18) {
			activity.showToast(2, activity.getString(R.string.chat_setting_cleared));
		}
	}
}
