package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/** The level row opens the page that explains the account's QQ level. */
public class LevelLayoutClickListener implements View.OnClickListener
{
	public static final String LEVEL_URL = "https://level.example/mqq/level.html";

	final AccountManageActivity activity;

	public LevelLayoutClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.activity, QQBrowserActivity.class);
		intent.putExtra("uin", this.activity.app.getCurrentUin());
		intent.putExtra("url", LEVEL_URL + "?uin=" + this.activity.app.getCurrentUin());
		this.activity.startActivity(intent);
	}
}
