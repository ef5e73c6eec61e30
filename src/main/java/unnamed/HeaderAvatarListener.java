package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.View;

/** The state icon beside ContactActivity's avatar: asks which online state the account shows. */
public class HeaderAvatarListener implements View.OnClickListener
{
	final ContactActivity activity;

	public HeaderAvatarListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.buildStatusDialog().show();
	}
}
