/*
 * Shows a confirmation dialog for leaving the video chat each time the activity resumes, and ends
 * the video when the user confirms or presses Back. onCreate takes the VideoController from the
 * app runtime and calls prepareExit. onResume builds and shows a new dialog with exitListener, and
 * onPause dismisses it. onExit calls exitVideo on the controller, or exit on the app interface
 * when there is none.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.BaseActivity;

import unnamed.ExitClickListener;

/**
 * 显示退出对话框的Activity。
 */
public class VChatActivity extends BaseActivity {

	static final String TAG = "VChatActivity";
	public VideoAppInterface appInterface;
	public VideoController controller;
	DialogInterface.OnClickListener exitListener = new ExitClickListener(this);
	private Dialog exitDialog;

	protected void onCreate(Bundle savedInstanceState) {
		QLog.d(TAG, 2, "onCreate");
		super.onCreate(savedInstanceState);
		appInterface = (VideoAppInterface) super.getAppRuntime();
		controller = appInterface.getVideoController();
		controller.prepareExit();
	}

	protected void onResume() {
		super.onResume();
		String str = appInterface.getApplication().getString(2131493737);
		// A new dialog is built on each resume; onPause dismisses and drops it so a shown dialog
		// does not outlive the paused activity.
		exitDialog = DialogUtil.createCustomDialog(this, 230,
				appInterface.getApplication().getString(R.string.confirm),
				str, R.string.exit, R.string.exit, exitListener,
				null);
		exitDialog.show();
	}

	protected void onPause() {
		if (exitDialog != null && exitDialog.isShowing())
			exitDialog.dismiss();
		exitDialog = null;
		super.onPause();
	}

	public final void onExit() {
		if (controller != null)
			controller.exitVideo();
		else
			appInterface.exit();
	}

	/**
	 * Back finishes the activity, ends the video and returns true; other keys get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = true;
		switch (keyCode) {
		default:
			bool = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_BACK:
			super.finish();
			onExit();
		}
		return bool;
	}
}
