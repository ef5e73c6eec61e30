package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

/** The account's profile card came: its QQ level and login days are shown again. */
public class CardObserverImpl extends CardObserver
{
	final AccountManageActivity activity;

	public CardObserverImpl(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onCardDownload(boolean isSuccess, Card card)
	{
		if (isSuccess && card != null && this.activity.app.getCurrentUin().equals(card.uin))
			this.activity.updateQQLevelInfo(card.uin);
	}
}
