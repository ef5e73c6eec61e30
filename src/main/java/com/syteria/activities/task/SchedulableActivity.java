package com.syteria.activities.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/**
 * The base of the photo-pick task screens: a title bar with a back button on the left, the title in
 * the middle and a text button on the right, above the screen's own layout. Back (the button or the
 * key) goes through onBackCancel.
 */
public abstract class SchedulableActivity extends Activity {
	protected TextView leftButton;
	protected TextView rightButton;
	protected TextView footerButton;
	private TextView titleView;

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(R.layout.qzone_schedulable_frame);
		ViewGroup content = (ViewGroup) findViewById(R.id.qzone_schedulable_content);
		LayoutInflater.from(this).inflate(layoutResId, content, true);
		titleView = (TextView) findViewById(R.id.qzone_schedulable_title);
		footerButton = (TextView) findViewById(R.id.qzone_schedulable_footer_button);
		createLeftView();
		createRightView();
		titleView.setText(getTitle());
	}

	protected View createLeftView() {
		leftButton = (TextView) findViewById(R.id.qzone_schedulable_left);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackCancel();
			}
		});
		return leftButton;
	}

	protected View createRightView() {
		rightButton = (TextView) findViewById(R.id.qzone_schedulable_right);
		return rightButton;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	/** Returns true when the back press is handled; otherwise the screen closes as usual. */
	protected boolean onBackCancel() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (!onBackCancel()) {
			super.onBackPressed();
		}
	}

	public final void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public final void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
