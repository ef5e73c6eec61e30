package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

import cooperation.readinjoy.ReadInJoyHelper;

/** Switches the read-in-joy plug-in on or off in the host's settings. */
public class ReadInJoyCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnvSwitchActivity activity;

	public ReadInJoyCheckListener(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		ReadInJoyHelper.setKandianEnabled(isChecked);
	}
}
