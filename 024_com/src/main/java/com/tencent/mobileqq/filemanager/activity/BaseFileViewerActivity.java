/*
 * Lets viewer screens put their own layout inside a shared frame without a title bar:
 * setViewerContent sets the frame first, then inflates the given layout and adds it to the frame's
 * data area.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

public class BaseFileViewerActivity extends IphoneTitleBarActivity {
	public void setViewerContent(int layoutId) {
		super.setContentViewNoTitle(R.layout.qfile_file_viewer_frame);
		RelativeLayout dataLayout = (RelativeLayout) findViewById(R.id.qfile_file_viewer_data);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(layoutId, null);
		dataLayout.addView(childView);
	}
}
