package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The guide to secret (burn-after-reading) files, shown the first time the user sends one
 * (SecretFileUtil.handleEntry). A tap anywhere closes it with RESULT_OK, upon which the screen that
 * started it goes on to the camera or the album.
 */
public class SecretfileBeginnersGuide extends BaseActivity implements View.OnClickListener {
	/** Layout qq_secretfile_guide. */
	private static final int LAYOUT_GUIDE = R.layout.qq_secretfile_guide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(LAYOUT_GUIDE, null);
		root.setOnClickListener(this);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		setResult(Activity.RESULT_OK);
		finish();
	}
}
