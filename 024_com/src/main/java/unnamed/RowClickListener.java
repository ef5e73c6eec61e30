package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GesturePWDSettingActivity;
import com.tencent.mobileqq.activity.SecuritySettingActivity;

/**
 * The rows of SecuritySettingActivity: the gesture row opens the gesture password settings (the
 * screen reads the gesture state again when it returns, request 1); the device protection,
 * password and about rows open the security center page.
 */
public class RowClickListener implements View.OnClickListener
{
	final SecuritySettingActivity activity;

	public RowClickListener(SecuritySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.button_gesture_lock_set) {
			this.activity.startActivityForResult(new Intent(this.activity, GesturePWDSettingActivity.class), 1);
		} else {
			this.activity.openSecurityWeb();
		}
	}
}
