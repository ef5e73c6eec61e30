/*
 * Shows the offline file screen: a content layout under a title bar whose right-hand text button
 * is made visible and gets an OfflineFileClickListener. onClick only writes debug logs.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.qphone.base.util.QLog;

import unnamed.OfflineFileClickListener;

public class FMOfflineFileActivity extends IphoneTitleBarActivity implements View.OnClickListener {

	public static String TAG = "FileAssistantActivity<FileAssistant> "; 
	LayoutInflater inflater = null;

	// UI
	TextView leftTitleView;
	View rootView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.qfile_offline_main);
        
        inflater = LayoutInflater.from(getActivity());
        
        // init views
        setupTitleBar();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void setupTitleBar() {
		this.setTitle(2131492992);
		rightViewText.setVisibility(View.VISIBLE);
		rightViewText.setText(getString(2131492987));
		rightViewText.setOnClickListener(new OfflineFileClickListener(this));

		// leftTitleView is set only when the left view's text contains that string, and stays null
		// otherwise.
		if(leftView.getText().toString().contains(getString(2131494717)))
			leftTitleView = leftView;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
    	super.finish();
    }



	/**
	 * Logs only at color log level, and only for the two known view ids; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case 2131298089:
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "cloudlet file");
			}
			break;
		case 2131298107:
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "offline file");
			}
			break;
		}
	}
}
