package unnamed;

import android.os.Message;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

/** Portrait downloads: when one ends, the photos and the cover are shown again from the stored card. */
public class PortraitTransHandler extends TransProcessorHandler {
	final FriendProfileActivity activity;

	public PortraitTransHandler(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != FileMsg.STATUS_RECV_FINISHED)
			return;
		Card card = activity.cardHandler.getCard(activity.profileData.uin);
		if (card == null)
			return;
		FriendProfileActivity.access$4300(activity, card);
		FriendProfileActivity.access$4500(activity, card.vBackground);
	}
}
