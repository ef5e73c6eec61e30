package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The title action on another's profile opens the option menu (chat, remark, delete, report). */
public class TitleChatClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public TitleChatClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FriendProfileActivity.access$6100(activity);
	}
}
