package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.doodle;

import android.view.View;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

/** The doodle layer of the call screen: hidden until the user starts drawing. */
public class DoodleUi {
	final AVActivity activity;

	public DoodleUi(AVActivity activity) {
		this.activity = activity;
	}

	public void init() {
		View surface = activity.findViewById(R.id.qav_doodle_surface_view);
		if (surface != null) {
			surface.setVisibility(View.GONE);
		}
	}
}
