package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.QQpcSettingActivity;

/** The back button of QQpcSettingActivity's title bar: closes the screen. */
public class PcSettingClickListener implements View.OnClickListener {
	private final QQpcSettingActivity activity;

	public PcSettingClickListener(QQpcSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
