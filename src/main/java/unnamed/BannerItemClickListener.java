package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.View;

import com.tencent.mobileqq.struct.PushBanner;

/** A tap on a push banner of ContactActivity's recent list: does the banner's jump action. */
public class BannerItemClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public BannerItemClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		PushBanner banner = (PushBanner) v.getTag();
		if (banner != null && banner.jumpAction != null)
			banner.jumpAction.doAction();
	}
}
