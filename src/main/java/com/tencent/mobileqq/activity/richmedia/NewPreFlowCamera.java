package com.tencent.mobileqq.activity.richmedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.SplashActivityCore;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The short video camera: the camera's picture full screen, with buttons to turn to the other
 * camera and to close. Opened from the short video guide ("flow_key_from_guide"), which has
 * already closed, closing it goes on to the main window as the guide would have.
 */
public class NewPreFlowCamera extends BaseActivity implements View.OnClickListener {
	public static final String KEY_FROM_GUIDE = "flow_key_from_guide";
	CameraPreviewNew preview;
	boolean front;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.new_pre_flow_camera);
		preview = (CameraPreviewNew) findViewById(R.id.flow_camera_preview);
		preview.setCamera(front);
		findViewById(R.id.flow_camera_switch).setOnClickListener(this);
		findViewById(R.id.flow_camera_close).setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flow_camera_switch) {
			// the picture starts again with the other camera
			front = !front;
			preview.setCamera(front);
			preview.setVisibility(View.GONE);
			preview.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.flow_camera_close) {
			if (getIntent().getBooleanExtra(KEY_FROM_GUIDE, false)) {
				startActivity(new Intent(this, SplashActivity.class)
						.putExtra(SplashActivityCore.EXTRA_TAB_INDEX, SplashActivityCore.TAB_CONVERSATION)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			finish();
		}
	}
}
