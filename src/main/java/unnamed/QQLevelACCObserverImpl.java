package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.observer.QQLevelACCObserver;

/** The account's level speed-up came: it is kept (ten times the factor) and shown. */
public class QQLevelACCObserverImpl extends QQLevelACCObserver
{
	final AccountManageActivity activity;

	public QQLevelACCObserverImpl(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetQQLevelACC(boolean isSuccess, int speed)
	{
		if (!isSuccess)
			return;
		this.activity.defaultPrefs.edit().putInt(this.activity.qqLevelAccKey + this.activity.app.getCurrentUin(), speed).commit();
		this.activity.updateSpeedView(speed);
	}
}
