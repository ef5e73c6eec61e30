package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The QQ tips push row of QQSettingActivity: opens the push notification settings.
 */
public class TipsPushClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public TipsPushClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, NotifyPushSettingActivity.class));
	}
}
