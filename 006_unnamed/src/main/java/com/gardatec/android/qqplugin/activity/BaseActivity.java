/*
 * Common base for the plugin's screens. On creation it removes the title bar, locks portrait
 * orientation, sets mContext to the activity itself and registers it with PayContext. On destroy
 * it releases CommonUtil resources and unregisters it.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.CommonUtil;

public abstract class BaseActivity extends Activity{
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content view is set. Subclasses therefore
		// call super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setProgressBarIndeterminateVisibility(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mContext = this;
		PayContext.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtil.destroy(mContext);
		PayContext.removeActivity(this);
	}
}
