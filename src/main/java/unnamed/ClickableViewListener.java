package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

/** The account's own header opens its profile card. */
public class ClickableViewListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public ClickableViewListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		ProfileActivity.AllInOne item = new ProfileActivity.AllInOne(this.activity.app.getCurrentUin(), 0);
		ProfileActivity.openProfileCard(this.activity, item);
	}
}
