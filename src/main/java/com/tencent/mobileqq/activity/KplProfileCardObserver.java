package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.KplCard;

/**
 * KPLProfileCardActivity's observer: a game card that comes back for the shown player replaces
 * the one on screen.
 */
public class KplProfileCardObserver extends CardObserver {
	final KPLProfileCardActivity activity;

	public KplProfileCardObserver(KPLProfileCardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onGetKplCard(boolean isSuccess, KplCard card) {
		if (!isSuccess || card == null || activity.roleInfo == null || !activity.roleInfo.uin.equals(card.uin))
			return;
		activity.cardData = card;
		KPLProfileCardActivity.setCard(activity, card);
	}
}
