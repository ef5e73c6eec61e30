package unnamed;

import com.tencent.mobileqq.activity.CardUpdateObserver;
import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;

/**
 * Reads the card kept on this device for uin off the UI thread, shows it on the profile screen,
 * then asks the server for the current card (CardUpdateObserver shows the answer).
 */
public class InitCardThread extends Thread {
	final DetailProfileActivity activity;
	final String uin;

	public InitCardThread(DetailProfileActivity activity, String uin) {
		this.activity = activity;
		this.uin = uin;
	}

	@Override
	public void run() {
		QQAppInterface app = activity.app;
		FriendManager friendManager = app == null ? null : (FriendManager) app.getManager(6);
		final Card card = friendManager == null ? null : friendManager.getCard(uin);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (card != null) {
					CardUpdateObserver.showCard(activity, card);
				}
				if (activity.cardHandler != null) {
					activity.cardHandler.requestCard(uin, activity.hashCode());
				}
			}
		});
	}
}
