package unnamed;

import android.preference.PreferenceManager;
import android.view.View;

import com.tencent.sc.activity.NetTrafficActivity;

/** The traffic screen's clear button: zeroes the image traffic counters and shows them again. */
public class TrafficClickListener implements View.OnClickListener {
	private final NetTrafficActivity activity;

	public TrafficClickListener(NetTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("key_image_out_day", 0).putInt("key_image_in_day", 0)
				.putInt("key_image_out_month", 0).putInt("key_image_in_month", 0).commit();
		activity.refreshTrafficData();
	}
}
