package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.IndividuationSetActivity;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The skin row of QQSettingActivity: opens the personalisation screen where the skin is chosen.
 */
public class SkinClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public SkinClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, IndividuationSetActivity.class));
	}
}
