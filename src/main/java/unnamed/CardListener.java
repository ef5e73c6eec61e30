/*
 * Reacts to a card download by refreshing the chat settings' head image with the app's face
 * drawable for that uin.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatSettingActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

/** A downloaded card of the chat settings' peer shows its face again. */
public class CardListener extends CardObserver {
	private final ChatSettingActivity activity;

	public CardListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCardDownload(boolean isSuccess, Card card) {
		// Failed downloads, other uins' cards and a missing head view change nothing.
		if (isSuccess && card != null && card.uin != null && card.uin.equals(activity.uin) && activity.headImage != null) {
			activity.headImage.setImageDrawable(activity.app.getFaceDrawable(card.uin));
		}
	}
}
