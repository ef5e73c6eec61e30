package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/**
 * AddTroopMemberActivity's handler on the main thread: the add request's answer closes the waiting
 * dialog, and on success the screen; a new friend list reloads the groups.
 */
public class MainHandler extends Handler {
	static final int ADD_OK = 0;
	static final int ADD_ERROR = 1;
	static final int RELOAD_GROUPS = 2;
	final AddTroopMemberActivity activity;

	public MainHandler(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ADD_OK:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, R.string.add_troop_member_sent, Toast.LENGTH_SHORT).show();
			activity.setResult(AddTroopMemberActivity.RESULT_OK);
			activity.finish();
			break;
		case ADD_ERROR:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, R.string.add_troop_member_failed, Toast.LENGTH_SHORT).show();
			break;
		case RELOAD_GROUPS:
			activity.initGroupCursor();
			break;
		default:
			break;
		}
	}
}
