/*
 * On click, opens AutoReplySettingActivity for a result. The request code 2010 lets the activity's
 * onActivityResult tell this result apart from others.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.activity.AutoReplySettingActivity;

public class AutoReplyClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public AutoReplyClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, AutoReplySettingActivity.class);
		this.activity.startActivityForResult(intent, 2010);
	}
}
