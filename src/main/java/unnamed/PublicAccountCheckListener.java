package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** Turns the public accounts' search box debug mode on or off for this run. */
public class PublicAccountCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnvSwitchActivity activity;

	public PublicAccountCheckListener(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		PublicAccountConfigUtil.debugEnabled = isChecked;
	}
}
