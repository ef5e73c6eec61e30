package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.service.profile.ProfileUtil;

/**
 * Shows the account's card on the profile editing screen (DetailProfileActivity) when it comes
 * back from the server, and tells of a change that the server did not take.
 */
public class CardUpdateObserver extends CardObserver {
	final DetailProfileActivity activity;

	public CardUpdateObserver(DetailProfileActivity activity) {
		this.activity = activity;
	}

	/** Puts the card's nickname, gender, birthday and tags into the screen's fields and rows. */
	public static void showCard(DetailProfileActivity activity, Card card) {
		activity.nickname = card.strNick;
		activity.gender = (byte) card.shGender;
		activity.birthday = card.lBirthday;
		activity.setNickname(activity.nickname);
		activity.setGender(activity.gender);
		activity.setBirthday(activity.birthday);
		activity.setTags(ProfileUtil.parseTags(card.getTagInfoArray()));
	}

	private boolean isMine(Card card) {
		return card != null && card.uin != null && activity.app != null
				&& card.uin.equals(activity.app.getCurrentAccountUin());
	}

	@Override
	protected void onGetCard(boolean isSuccess, Object data) {
		if (isSuccess && data instanceof Card && isMine((Card) data)) {
			showCard(activity, (Card) data);
		}
	}

	@Override
	protected void onCardDownload(boolean isSuccess, Card card) {
		if (isSuccess && isMine(card)) {
			showCard(activity, card);
		}
	}

	@Override
	protected void onSetUserInfo(boolean isSuccess, Card card) {
		if (!isSuccess) {
			activity.showToast(R.string.edit_profile_error, 1);
		} else if (isMine(card)) {
			showCard(activity, card);
		}
	}
}
