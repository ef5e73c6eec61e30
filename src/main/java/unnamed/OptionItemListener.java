package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.Card;
import java.util.Map;

/** An option of the title menu, by its command: 4 the cover, 5 the remark, 6 delete, 7 report,
 * 8 the black list. */
public class OptionItemListener implements AdapterView.OnItemClickListener {
	final FriendProfileActivity activity;
	final Card card;

	public OptionItemListener(FriendProfileActivity activity, Card card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Map option = (Map)parent.getItemAtPosition(position);
		int command = ((Integer)option.get("commandId")).intValue();
		switch (command) {
		case 4:
			new VisitCountClickListener(activity, card).onClick(view);
			break;
		case 5: {
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("hint", activity.getString(R.string.fp_edit_remark));
			intent.putExtra("current", activity.nicknameView.getText().toString());
			activity.startActivityForResult(intent, 1003);
			break;
		}
		case 6:
			FriendProfileActivity.access$11400(activity, activity.profileData.uin);
			break;
		case 7:
			activity.showDialog(1);
			break;
		case 8: {
			FriendsManager friends = (FriendsManager)activity.app.getManager("FRIEND_MANAGER");
			boolean black = friends.isBlack(activity.profileData.uin);
			activity.friendListHandler.moveFriendToGroup(activity.profileData.uin, black ? (byte)0 : (byte)FriendsManager.GROUP_BLACK_LIST, black ? (byte)FriendsManager.GROUP_BLACK_LIST : (byte)0);
			FriendProfileActivity.access$9400(activity, black ? R.string.fp_removed_from_blacklist : R.string.fp_added_to_blacklist);
			break;
		}
		default:
			break;
		}
	}
}
