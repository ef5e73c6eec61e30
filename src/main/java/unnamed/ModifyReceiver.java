package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;

/** A changed card ("com.tencent.mobileqq.card.modify") or album ("...view.self.album") of the
 * shown uin: the profile shows the stored card again. */
public class ModifyReceiver extends BroadcastReceiver {
	final FriendProfileActivity activity;

	public ModifyReceiver(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Card card = activity.cardHandler.getCard(activity.profileData.uin);
		if (card == null)
			return;
		if ("com.tencent.mobileqq.view.self.album".equals(intent.getAction()))
			activity.updatePhotos(card);
		else
			FriendProfileActivity.access$7700(activity, card);
	}
}
