// Stands in for the base screen of the maker's payment SDK (com.pay.ui.common.APActivity). It keeps the
// SDK's open screens in order, so that APUICommonMethod can close the top one, and the intent that
// opened the first of them.
package com.pay.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class APActivity extends Activity {
	static final ArrayList<Activity> stack = new ArrayList<Activity>();

	/** The intent that opened the SDK's first open screen, or null when none is open. */
	public static Intent GETLAUNCHINTENT() {
		return stack.isEmpty() ? null : stack.get(0).getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.pay.tool.APCommMethod.init(this);
		stack.add(this);
	}

	@Override
	protected void onDestroy() {
		stack.remove(this);
		super.onDestroy();
	}
}
