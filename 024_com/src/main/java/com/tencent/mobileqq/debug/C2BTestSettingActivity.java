/*
 * A debug screen that stores a test site address and opens it in the C2B browser activity.
 * doOnCreate opens the preferences file, then initViews loads the switch state and saved address
 * and wires three buttons to onClick. onClick saves, clears or launches the typed address.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.FormSwitchItem;

import cooperation.c2b.C2BBrowserActivity;

import unnamed.SwitchCheckListener;

public class C2BTestSettingActivity extends IphoneTitleBarActivity implements
		View.OnClickListener {
	EditText mSiteUrlInput;
	FormSwitchItem mDebugSwitch;
	public SharedPreferences mPrefs;
	
	/**
	 * Public, static and not final, so a new value set before doOnCreate changes which preferences
	 * file is opened.
	 */
	public static String sPrefName = "hy_debug_file";
	
	CompoundButton.OnCheckedChangeListener mCheckedListener = new SwitchCheckListener(this);

	@Override
	protected boolean doOnCreate(Bundle bundle) {
		super.doOnCreate(bundle);
		
		setContentView(R.layout.c2b_test_setting);
		setContentBackgroundResource(R.drawable.debug_content_bg);
		
		// The file is private to the app; the switch state and the test site address live in this
		// file.
		mPrefs = getAppRuntime().getApplication().getSharedPreferences(sPrefName, Context.MODE_PRIVATE);

		// Must run after mPrefs is assigned, or the stored switch state and address would not be
		// loaded.
		initViews();
		return true;
	}
	

	@Override
	protected void doOnResume() {
		super.doOnResume();
	}


	@Override
	protected void doOnDestroy() {
		super.doOnDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String url ;
		
		switch (v.getId()) {
		case R.id.set_test_url_button:
			// commit writes synchronously; the text is stored exactly as typed, even when empty.
			mPrefs.edit().putString("c2b_test_site_url", mSiteUrlInput.getText().toString()).commit();
			break;
			
		case R.id.clear_test_url_button:
			
			mPrefs.edit().putString("c2b_test_site_url", "").commit();
			// A zero length range empties the box so it matches the cleared value.
			mSiteUrlInput.setText("".toCharArray(), 0, 0);
			break;
			
		case R.id.start_test_url_button:
			// Read from the box rather than the preferences, so unsaved edits are launched too.
			url = mSiteUrlInput.getText().toString();
			
			intent = new Intent(this, C2BBrowserActivity.class);
			intent.putExtra("portraitOnly", true);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		}// switch
	}

	private void initViews() {
		//开关按钮
		mDebugSwitch = (FormSwitchItem)findViewById(R.id.debug_hy_switch);
		mDebugSwitch.setOnCheckedChangeListener(mCheckedListener);
		if (mPrefs!=null){
			// A missing key leaves the switch off.
			boolean isOpen = mPrefs.getBoolean("debug_hy", false);
			mDebugSwitch.setChecked(isOpen);
		}
		
		//网址输入框
		mSiteUrlInput = (EditText)this.findViewById(R.id.url_input);
		if (mPrefs!=null){
			// With no saved address the empty default leaves the box blank.
			String url = mPrefs.getString("c2b_test_site_url", "");
			mSiteUrlInput.setText(url.toCharArray(), 0, url.length());
		}
		this.findViewById(R.id.set_test_url_button).setOnClickListener(this);
		this.findViewById(R.id.clear_test_url_button).setOnClickListener(this);
		this.findViewById(R.id.start_test_url_button).setOnClickListener(this);
	}
}
