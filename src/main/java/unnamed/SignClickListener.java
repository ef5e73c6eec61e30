package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ProfileActivity;

/**
 * A tap on the signature row of the chat (the peer's rich status: its action aid, data did and
 * text): the peer's profile card opens, where the status stands.
 */
public class SignClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final int actionId;
	private final int dataId;
	private final String friendUin;
	private final String dataText;

	public SignClickListener(ChatAdapter adapter, int actionId, int dataId, String friendUin, String dataText) {
		this.adapter = adapter;
		this.actionId = actionId;
		this.dataId = dataId;
		this.friendUin = friendUin;
		this.dataText = dataText;
	}

	@Override
	public void onClick(View v) {
		if (friendUin != null) {
			ProfileActivity.openProfileCard(adapter.activity, new ProfileActivity.AllInOne(friendUin));
		}
	}
}
