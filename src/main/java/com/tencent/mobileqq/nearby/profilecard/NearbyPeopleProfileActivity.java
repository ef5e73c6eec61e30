package com.tencent.mobileqq.nearby.profilecard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

/**
 * The nearby profile of a person (from the nearby message box and its list of followers): the
 * "AllInOne" extra names the person and the name the list knew. It shows the card kept for them and
 * asks the card service for the current one, which replaces it when it comes; when the service
 * fails, the kept card stays and a line says so. profileTarget is the person last shown.
 */
public class NearbyPeopleProfileActivity extends BaseActivity
{
	/** The uin of the person whose nearby profile was opened last. */
	public static String profileTarget;

	public ProfileActivity.AllInOne allInOne;
	public TextView nameText;
	public TextView infoText;
	public TextView signText;
	public TextView statusText;
	private CardHandler cardHandler;

	private final CardObserver cardObserver = new CardObserver() {
		@Override
		protected void onGetCard(boolean isSuccess, Object data)
		{
			if (data instanceof Card && !allInOne.uin.equals(((Card) data).uin)) {
				return;
			}
			if (isSuccess) {
				showCard();
				statusText.setText("");
			} else {
				statusText.setText(R.string.nearby_profile_not_fetched);
			}
		}
	};

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.nearby_people_profile);
		allInOne = (ProfileActivity.AllInOne) getIntent().getParcelableExtra("AllInOne");
		if (allInOne == null || TextUtils.isEmpty(allInOne.uin)) {
			finish();
			return true;
		}
		profileTarget = allInOne.uin;
		nameText = (TextView) findViewById(R.id.nearby_profile_name);
		infoText = (TextView) findViewById(R.id.nearby_profile_info);
		signText = (TextView) findViewById(R.id.nearby_profile_sign);
		statusText = (TextView) findViewById(R.id.nearby_profile_status);
		cardHandler = (CardHandler) app.getBusinessHandler(3);
		showCard();
		app.addObserver(cardObserver);
		statusText.setText(R.string.nearby_profile_fetching);
		cardHandler.requestCard(allInOne.uin, 0);
		return true;
	}

	/** The kept card of the person; the list's name until one is kept. */
	void showCard()
	{
		Card card = cardHandler.getCard(allInOne.uin);
		String name = card != null && !TextUtils.isEmpty(card.strNick) ? card.strNick : allInOne.nickname;
		nameText.setText(TextUtils.isEmpty(name) ? allInOne.uin : name);
		if (card != null) {
			int gender = card.shGender == 0 ? R.string.nearby_profile_male : card.shGender == 1 ? R.string.nearby_profile_female : R.string.nearby_profile_gender_unknown;
			infoText.setText(getString(R.string.nearby_profile_info, getString(gender), Integer.valueOf(card.shAge)));
			signText.setText(card.strSign == null ? "" : card.strSign);
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (app != null) {
			app.removeObserver(cardObserver);
		}
		super.doOnDestroy();
	}
}
