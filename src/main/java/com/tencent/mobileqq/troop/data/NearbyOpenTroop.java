package com.tencent.mobileqq.troop.data;

import NearbyGroup.GroupInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/**
 * Opens an open troop found nearby (a troop that anyone may look into without joining): open()
 * records what the list knows about it and shows its open-troop profile, openChat() opens its chat.
 * The open is posted as a task that the list cancels when the user picks another troop first.
 */
public class NearbyOpenTroop {
	/** A pending open; cancel() drops it if it has not run yet. */
	public class Task implements Runnable {
		private final Intent intent;
		private boolean cancelled;

		Task(Intent intent) {
			this.intent = intent;
		}

		public void cancel() {
			cancelled = true;
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			if (!cancelled && activity != null && !activity.isFinishing()) {
				activity.startActivity(intent);
			}
			if (task == this) {
				task = null;
			}
		}
	}

	public final String troopUin;
	public final String troopName;
	public Task task;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean fromInfoPage;

	public NearbyOpenTroop(String troopUin, String troopName, Activity activity) {
		this.troopUin = troopUin;
		this.troopName = troopName;
		this.activity = activity;
	}

	/** Set when the chat is opened from the troop's own profile screen. */
	public void setFromInfoPage(boolean fromInfoPage) {
		this.fromInfoPage = fromInfoPage;
	}

	/** Keeps the troop's list data as its open-troop info and shows its open-troop profile. */
	public void open(GroupInfo info, int source) {
		saveInfo(info);
		Intent intent = new Intent(activity, OpenTroopInfoActivity.class);
		intent.putExtra("uin", troopUin);
		intent.putExtra(OpenTroopInfoActivity.IS_SIMPLE, "1");
		intent.putExtra("from", source);
		post(intent);
	}

	/** Opens the troop's chat. */
	public void openChat(GroupInfo info, int source) {
		saveInfo(info);
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uin", troopUin);
		intent.putExtra("uintype", 1);
		intent.putExtra("uinname", troopName);
		intent.putExtra("from", source);
		intent.putExtra("isFromInfoPage", fromInfoPage);
		post(intent);
	}

	private void post(Intent intent) {
		if (activity == null) {
			return;
		}
		if (task != null) {
			task.cancel();
		}
		task = new Task(intent);
		handler.post(task);
	}

	private void saveInfo(GroupInfo info) {
		if (info == null || !(activity instanceof BaseActivity) || ((BaseActivity) activity).app == null) {
			return;
		}
		FriendManager friendManager = (FriendManager) ((BaseActivity) activity).app.getManager(4);
		if (friendManager == null) {
			return;
		}
		OpenTroopInfo troop = new OpenTroopInfo();
		troop.troopUin = troopUin;
		troop.troopCode = String.valueOf(info.lCode);
		troop.troopName = info.strName != null ? info.strName : troopName;
		troop.troopLocation = info.strLocation;
		troop.troopMemberNum = info.iMemberCnt;
		troop.troopIntro = info.strIntro;
		troop.troopFace = (short) info.iFaceId;
		troop.troopDistance = info.iDistance;
		friendManager.saveOpenTroopInfo(troop, true);
	}
}
