package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;

import unnamed.GestureUnlockFinishReceiver;
import unnamed.GestureUnlockDismissClickListener;
import unnamed.GestureUnlockForgiveListener;
import unnamed.GestureUnlockHandler;
import unnamed.GestureUnlockHeadObserver;
import unnamed.GestureUnlockPatternClearRunnable;
import unnamed.GestureUnlockPatternListener;
import unnamed.WrongPasswordDismissListener;

/**
 * Asks for the gesture password of the account before the app can be used again. Five wrong
 * patterns end the session: the user has to log in again. A newer unlock screen closes the older
 * ones (ACTION_FINISH with a later "timeid"). After unlocking, a link the app was opened with
 * ("jumpUrl", when "needJump") is followed.
 */
public class GesturePWDUnlockActivity extends BaseActivity
{
	public static final String ACTION_FINISH = "com.tencent.mobileqq.gesturelock.UNLOCK_FINISH";
	private static final int MAX_TRIES = 5;

	public LockPatternView lockPatternView;
	public ImageView faceView;
	public int remainingTries = MAX_TRIES;
	public boolean needJump;
	public String jumpUrl;
	public String jumpSource;
	/** When this screen was made; a finish broadcast from a newer one closes it. */
	public long timeId;
	private TextView tipView;
	private final GestureUnlockHandler handler = new GestureUnlockHandler(this);
	private GestureUnlockFinishReceiver finishReceiver;
	private GestureUnlockHeadObserver headObserver;

	public static QQAppInterface _access$000(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$100(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$200(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$300(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$400(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$500(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$600(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$700(GesturePWDUnlockActivity a) { return a.app; }
	public static QQAppInterface _access$800(GesturePWDUnlockActivity a) { return a.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		this.suppressLock = true;
		super.doOnCreate(savedInstanceState);
		Intent intent = getIntent();
		this.needJump = intent.getBooleanExtra("needJump", false);
		this.jumpUrl = intent.getStringExtra("jumpUrl");
		this.jumpSource = intent.getStringExtra("jumpSource");
		this.timeId = System.currentTimeMillis();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		this.faceView = new ImageView(this);
		if (this.app != null) {
			this.faceView.setImageDrawable(this.app.getFaceDrawable(this.app.getAccount()));
		}
		root.addView(this.faceView);
		this.tipView = new TextView(this);
		this.tipView.setText("请绘制手势密码");
		root.addView(this.tipView);
		this.lockPatternView = new LockPatternView(this);
		this.lockPatternView.setOnPatternListener(new GestureUnlockPatternListener(this));
		root.addView(this.lockPatternView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView forget = new TextView(this);
		forget.setText("忘记手势密码？");
		forget.setOnClickListener(new GestureUnlockForgiveListener(this));
		root.addView(forget);
		setContentView(root);

		// older unlock screens close, this one listens for newer ones
		sendBroadcast(new Intent(ACTION_FINISH).setPackage(getPackageName()).putExtra("timeid", this.timeId));
		this.finishReceiver = new GestureUnlockFinishReceiver(this);
		registerReceiver(this.finishReceiver, new IntentFilter(ACTION_FINISH));
		if (this.app != null) {
			this.headObserver = new GestureUnlockHeadObserver(this);
			this.app.addObserver(this.headObserver);
		}
		GesturePWDUtils.setGestureLocking(this, true);
		return true;
	}

	/** Shows a line above the pattern; type 1 is a warning. */
	public void showTip(int type, String text)
	{
		this.tipView.setTextColor(type == 1 ? 0xffff0000 : 0xff000000);
		this.tipView.setText(text);
	}

	/** A wrong pattern with tries left: says how many, and clears the pattern a moment later. */
	public void onUnlockFailed()
	{
		showTip(1, "密码错误，还可以再输入" + this.remainingTries + "次");
		this.handler.postDelayed(new GestureUnlockPatternClearRunnable(this), 1000L);
	}

	/** No tries left: the user must log in again (after the notice is closed). */
	public void onTriesExhausted()
	{
		this.lockPatternView.setEnabled(false);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage("手势密码错误次数过多，请重新登录。")
				.setPositiveButton("确定", new GestureUnlockDismissClickListener(this))
				.create();
		dialog.setOnDismissListener(new WrongPasswordDismissListener(this));
		dialog.show();
	}

	/**
	 * The user can't unlock: the gesture password of the account is dropped and the account logged
	 * out, to be logged in again from the login screen.
	 */
	public void onForgetPassword()
	{
		GesturePWDUtils.setGestureLocking(this, false);
		if (this.app != null) {
			String uin = this.app.getAccount();
			GesturePWDUtils.setGesturePWDState(this, uin, GesturePWDUtils.GESTURE_STATE_UNSET);
			GesturePWDUtils.setGesturePWD(this, uin, null);
			this.app.logout(true);
		}
		BaseActivity.hasLocked = false;
		startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	/** Back leaves the app rather than the lock. */
	@Override
	protected boolean onBackEvent()
	{
		moveTaskToBack(true);
		return true;
	}

	/** The lock ends with this screen: the next return or screen-off locks again. */
	@Override
	protected void doOnDestroy()
	{
		BaseActivity.hasLocked = false;
		this.handler.removeCallbacksAndMessages(null);
		if (this.finishReceiver != null) {
			unregisterReceiver(this.finishReceiver);
		}
		if (this.headObserver != null && this.app != null) {
			this.app.removeObserver(this.headObserver);
		}
		super.doOnDestroy();
	}
}
