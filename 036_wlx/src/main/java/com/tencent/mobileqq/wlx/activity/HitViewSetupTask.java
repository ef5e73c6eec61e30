/*
 * Sets up the show-code activity's hint view: it sets the hint text, sends clicks to the activity,
 * and puts a left arrow icon beside the text.
 */
package com.tencent.mobileqq.wlx.activity;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.util.ContextUtils;

class HitViewSetupTask implements Runnable {
	final ShowCodeActivity activity;

	HitViewSetupTask(ShowCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.mHitView.setText(
				this.activity.getResources().getString(
						R.string.qrcode_activity_hint));

		this.activity.mHitView.setOnClickListener(this.activity);

		Drawable leftDrawable = this.activity.getResources().getDrawable(
				R.drawable.arrow);

		// setCompoundDrawables uses the bounds as they are set, so the arrow is sized first to 13
		// by 13 dp converted to pixels. The gap to the text is 3 dp.
		leftDrawable.setBounds(
				0,
				0,
				(int) ContextUtils.dip2px(this.activity, 13),
				(int) ContextUtils.dip2px(this.activity, 13));

		this.activity.mHitView.setCompoundDrawables(leftDrawable,
				null,
				null,
				null);

		this.activity.mHitView.setCompoundDrawablePadding((int) ContextUtils
				.dip2px(this.activity, 3));
	}
}
