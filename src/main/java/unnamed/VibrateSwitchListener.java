package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The vibrate switch of SoundAndVibrateActivity: shows or hides the vibrate details as initViews
 * does for the stored state, and stores the setting as 1 or 0 (the value
 * QQAppInterface.getVibrateSetting reads).
 */
public class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final SoundAndVibrateActivity activity;

	public VibrateSwitchListener(SoundAndVibrateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		QQAppInterface app = SoundAndVibrateActivity.access$400(activity);
		if (isChecked) {
			activity.vibrateDetailView.setVisibility(View.VISIBLE);
			activity.vibrateSectionView.setBackgroundResource(R.drawable.bg_sound_function_open);
			activity.vibrateExtraSwitch.setChecked(app.getVibrateExtraSetting() != 0);
		} else {
			activity.vibrateDetailView.setVisibility(View.GONE);
			activity.vibrateSectionView.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
		}
		// Setting a background can reset padding, so 10 dp is reapplied on each side.
		activity.vibrateSectionView.setPadding((int) (10.0f * activity.screenDensity), 0, (int) (10.0f * activity.screenDensity), 0);
		app.getPreferences().edit().putInt("all_vibrate", isChecked ? 1 : 0).commit();
	}
}
