package com.tencent.mobileqq.filemanager.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

public class BaseFileViewerActivity extends IphoneTitleBarActivity {
	/**
	 * Use instead of setContentView. It sets a frame without a title bar and inflates layoutId
	 * into that frame's data container.
	 */
	public void setViewerContent(int layoutId) {
		super.setContentViewNoTitle(2130903076);
		RelativeLayout dataLayout = (RelativeLayout) findViewById(2131296532);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(layoutId, null);
		dataLayout.addView(childView);
	}
}
