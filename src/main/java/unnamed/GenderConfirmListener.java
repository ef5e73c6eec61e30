package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;

/** Confirming the single status stores it on the card, sends it and shows it. */
public class GenderConfirmListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;
	final Card card;

	public GenderConfirmListener(FriendProfileActivity activity, Card card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int index = activity.choiceDialog != null ? activity.choiceDialog.selectedIndex : 1;
		card.bSingle = index == 0 ? 1 : 0;
		activity.cardHandler.modifyCardInfo(4, (byte)card.bSingle, null, null, null, null);
		FriendProfileActivity.access$9500(activity, card);
		dialog.dismiss();
	}
}
