package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** Stores whether the immersive AR renders in software, under "software" in the "immerse_ar" preferences. */
public class ImmerseArCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnvSwitchActivity activity;

	public ImmerseArCheckListener(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		activity.getSharedPreferences("immerse_ar", Context.MODE_PRIVATE).edit().putBoolean("software", isChecked).commit();
	}
}
