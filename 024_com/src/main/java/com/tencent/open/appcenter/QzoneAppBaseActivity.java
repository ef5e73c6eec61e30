/*
 * Base activity for the app-center screens. On creation it points the two shared static contexts
 * at the adapter's context, initialises the notification manager, resolves the current user's
 * identity into CommonDataAdapter, and makes sure a Timer exists. Subclasses get title-bar view
 * lookup, a rotating refresh animation, delayed TimerTask scheduling on the Timer's background
 * thread, and main-thread posting through a Handler. The Timer is cancelled and nulled in
 * onDestroy, and scheduleDelayTask recreates it lazily if it is needed again.
 */
package com.tencent.open.appcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syteria.activities.base.BaseActivity;
import com.syteria.business.datamodel.LoginData;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.common.AppNotificationManager;
import com.tencent.open.util.Common;
import com.tencent.open.adapter.CommonDataAdapter;

import java.util.Timer;
import java.util.TimerTask;

import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;

public class QzoneAppBaseActivity extends BaseActivity {

	/**
	 * Delays in milliseconds; the default is what the one-argument scheduleDelayTask uses.
	 */
	protected final long UPDATE_DEFAULT_DELAY_TIME = 3000;
	protected final long UPDATE_SHORT_DELAY_TIME = 1000;
	protected Context mContext;

	/**
	 * Bound to the main looper, so post and postDelayed run their Runnables on the UI thread
	 * whichever thread calls them.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Tasks scheduled here run on the Timer's own background thread, not the UI thread, so they
	 * must post back before touching views.
	 */
	protected Timer timer;

	protected View mRefreshButton;
	protected View mRefreshFrame;
	protected TextView leftView;
	protected TextView centerView;

	protected Animation roateAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		// These static contexts are set before initUserData and before any background work can
		// read them.
		com.tencent.open.util.Common.mContext = CommonDataAdapter.getInstance().getContext();
		com.tencent.open.applist.util.Common.mContext = CommonDataAdapter.getInstance().getContext();
		AppNotificationManager.init(CommonDataAdapter.getInstance().getContext());
		initUserData();
		if (null == timer) {
			timer = new Timer();
		}
	}

	/**
	 * Tries three identity sources in order: intent extras, then LoginData, then the
	 * QQAppInterface runtime. A uin of "0" counts as missing, so an intent uin of "0" falls
	 * through to LoginData. The adapter is only written when the final uin is non-null and not
	 * "0".
	 */
	protected void initUserData() {
		final Intent intent = getIntent();
		if (null == intent) {
			LogUtility.e("passed intent is null,should finish itself");
		} else {
			String uin = intent.getStringExtra("uin"); // QQ号
			String nickName = intent.getStringExtra("nickname"); // 呢称
			String sid = intent.getStringExtra("sid");
			byte[] ha3 = intent.getByteArrayExtra("ha3");

			// The sid is masked in the log and only its presence is shown.
			LogUtility.i("uin=" + uin + " nickName=" + nickName + " sid=" + (sid == null ? "null" : "***")
					+ " ha3=" + ha3);
			if (uin == null || uin.equals("0")) {
				uin = String.valueOf(LoginData.getInstance().getUin());
				nickName = LoginData.getInstance().getNickname("");
				sid = LoginData.getInstance().getSid();
				LogUtility.i(">>>>>logindata info:uin=" + uin + " nickName=" + nickName + " sid="
						+ (sid == null ? "null" : "***") + " ha3=" + ha3);
			}
			if ((uin == null || uin.equals("0")) && getAppRuntime() instanceof QQAppInterface) {
				uin = ((QQAppInterface) getAppRuntime()).getCurrentAccountUin();
				nickName = ((QQAppInterface) getAppRuntime()).getCurrentNickname();
				sid = ((QQAppInterface) getAppRuntime()).getSid();
			}
			if (uin != null && !uin.equals("0")) {
				// The uin is replaced only when it differs, and Long.valueOf throws on a
				// non-numeric uin. The sid and nickname are always overwritten, even with null.
				if (!uin.equals(String.valueOf(CommonDataAdapter.getInstance().getUin()))) {
					LogUtility.i(">>uin=" + uin);
					CommonDataAdapter.getInstance().setUin(Long.valueOf(uin));
				}
				LogUtility.i(">>common_uin=" + CommonDataAdapter.getInstance().getUin());
				CommonDataAdapter.getInstance().setSid(sid);
				CommonDataAdapter.getInstance().setNickName(nickName);
			}
		}
	}

	/**
	 * Receives the result of refreshSid asynchronously and stores the new sid in the shared
	 * adapter.
	 */
	private AccountObserver mAccountObserver = new AccountObserver() {

		@Override
		public void onUpdateSid(String ret) {
			LogUtility.i("update sid =" + (ret == null ? "null" : "***"));
			CommonDataAdapter.getInstance().setSid(ret);
		}
	};

	/**
	 * 刷新sid
	 */
	protected void refreshSid() {
		AccountManager accountManager = (AccountManager) getAppRuntime().getManager("account.manager");
		accountManager.updateSid(mAccountObserver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling discards any pending tasks, and nulling the field lets scheduleDelayTask
		// build a fresh Timer.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitle() {
		roateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		mRefreshButton = findViewById(R.id.ivTitleBtnRefresh);
		mRefreshFrame = findViewById(R.id.ivTitleBtnRightFrame);
		leftView = (TextView) findViewById(R.id.ivTitleBtnLeft);
		centerView = (TextView) findViewById(R.id.ivTitleName);
	}

	protected void scheduleDelayTask(TimerTask task) {
		scheduleDelayTask(task, UPDATE_DEFAULT_DELAY_TIME);
	}

	protected void scheduleDelayTask(TimerTask task, long time) {
		if (null == timer) {
			timer = new Timer();
		}
		timer.schedule(task, time);
	}

	public final void post(Runnable run) {
		mMainHandler.post(run);
	}

	public final void postDelayed(Runnable runnable, long delayMillis) {
		mMainHandler.postDelayed(runnable, delayMillis);
	}

	public final void removeCallbacks(Runnable runnable) {
		mMainHandler.removeCallbacks(runnable);
	}

	public void startRefreshAnimationInButton() {
		// Does nothing until initTitle has found the button, and the animation only plays while
		// the button is visible.
		if (mRefreshButton != null && mRefreshButton.getVisibility() == View.VISIBLE) {
			if (roateAnim == null) {
				roateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
			}
			mRefreshButton.startAnimation(roateAnim);
		}
	}

	public void stopRefreshAnimationInButton() {
		if (mRefreshButton != null) {
			mRefreshButton.clearAnimation();
		}
	}
}
