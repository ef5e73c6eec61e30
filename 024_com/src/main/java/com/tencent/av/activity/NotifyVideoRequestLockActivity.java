/*
 * Shows an incoming video-call request over the lock screen and settles it by accepting, rejecting
 * or timing out. onCreate reads the caller from the intent extras, looks up the pending request in
 * the VideoController, links itself to that request, builds the views, disables the keyguard and
 * starts a countdown timer. Touch, animation, close-broadcast and timeout helper classes reach
 * back into the activity through the static call* wrappers and the public fields. While the
 * request is pending, leaving the screen posts an ongoing notification and returning cancels it.
 * Ringing and vibration follow the user's saved settings and the phone's call and ringer state.
 */
package com.tencent.av.activity;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.av.VideoController;
import com.tencent.av.VideoController$VideoRequestPara;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.utils.BitmapTools;
import com.tencent.av.utils.PhoneStatusTools;
import com.tencent.av.utils.VideoWifiLock;
import com.tencent.av.widget.ScrollLightBar;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import mqq.app.BaseActivity;

import unnamed.NVideoCloseReceiver;
import unnamed.RequestTouchListener;
import unnamed.ScaleAnimationListener;
import unnamed.TimeoutDismissRunnable;
import unnamed.VideoRequestTimeoutTask;

/**
 * 锁屏下接受视频请求回话
 */
public class NotifyVideoRequestLockActivity extends BaseActivity {

	public static String TAG = NotifyVideoRequestLockActivity.class.getSimpleName();
	/**
	 * A user status equal to STATUS_ONLINE gives the reject button its red reject look and text;
	 * any other status switches it to the alternative drawable, label and colour, and makes
	 * rejectRequest refuse instead of hang up.
	 */
	public static int STATUS_ONLINE = 0;
	public static int STATUS_OFFLINE = 1;
	public static int DIALOG_HEIGHT = 190;
	public static int DIALOG_WIDTH = 300;
	/**
	 * Full lifetime of a request in milliseconds (60 s), counted from the request's requestTime
	 * rather than from when this screen opened.
	 */
	public static int VIDEO_REQUEST_TIMEOUT = 60 * 1000;
	public static int NOTIFICATION_ID = 19132439;
	public static int DEFAULT_UI_MODE = 0;
	public static int CONFIRM_UI_MODE = 1;
	public static int SCALE_MAGNIFY_RIGHT = 0;
	public static int SCALE_MAGNIFY_LEFT = 1;
	public static int SCALE_NORMAL = 2;
	/**
	 * True until the first onStop of a pending request; that stop builds the notification, and
	 * later stops only re-post the one already built.
	 */
	private boolean firstStop = true;
	public static String VIDEO_WIFI_LOCK_TAG = "video wifi lock";

	/**
	 * Created in initViews and filled in by showNotification, so showNotification depends on
	 * initViews having run.
	 */
	public RemoteViews notifyViews = null;
	public NotificationManager notificationManager = null;
	public Notification notification = null;

	/**
	 * Registered in onCreate before any early finish and unregistered in onDestroy whenever it is
	 * non-null.
	 */
	BroadcastReceiver closeReceiver = null;
	int unusedIntA, unusedIntB, unusedIntC, unusedIntD, unusedIntE, unusedIntF, unusedIntG, unusedIntH, unusedIntI;
	
	/**
	 * Runs VideoRequestTimeoutTask on the timer's own background thread; onDestroy cancels it so
	 * the task cannot fire after the activity is gone.
	 */
	Timer timeoutTimer;
	/**
	 * Read from the intent; while true, checkAlertSettings neither vibrates nor rings.
	 */
	boolean pttBusy = false;
	/**
	 * When true, requestTime is kept from the original request instead of being reset, so the
	 * remaining timeout shrinks and an already expired request is dismissed at once.
	 */
	boolean fromNotification = false;
	/** 请求是否已处理完毕 */
	public boolean finished = false;
	
	public Button acceptButton = null;
	public Button rejectButton = null;

	/**
	 * Filled by initSlideRects; originalRect is a separate copy of progressRect so the starting
	 * bounds survive if progressRect is later changed.
	 */
	public Rect slideRect = null;
	public Rect progressRect = null;
	public Rect originalRect = null;
	

	PowerManager.WakeLock wakeLock = null;
	/**
	 * Non-null only while this instance holds the keyguard disabled; both are cleared together
	 * when it is re-enabled.
	 */
	KeyguardManager keyguardManager = null;
	KeyguardManager.KeyguardLock keyguardLock = null;

	public ProgressBar progressBar,progressBar2,progressBar3;
	public ImageView iconView1,iconView2,iconView3;

	/** 供外部监听类调用的入口 */
	public static void callDismissRequest(NotifyVideoRequestLockActivity activity) {
		activity.dismissRequest();
	}

	/**
	 * These static wrappers let listener and task classes in another package call the private
	 * methods of this activity.
	 */
	public static void callSetVideoing(NotifyVideoRequestLockActivity activity, boolean flag) {
		activity.setVideoing(flag);
	}

	public static void callInitSlideRects(NotifyVideoRequestLockActivity activity) {
		activity.initSlideRects();
	}

	public static void callRejectRequest(NotifyVideoRequestLockActivity activity) {
		activity.rejectRequest();
	}

	public static void callOpenVideoChat(NotifyVideoRequestLockActivity activity) {
		activity.openVideoChat();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Marks the app as being in a video session before anything else, so the flag is set even
		// if the activity finishes early below.
		VideoAppInterface.setVideoingFlag(getApplicationContext(), true);

		// Closing system dialogs or the custom cancel broadcast both reach NVideoCloseReceiver,
		// which acts on this activity.
		IntentFilter _filter = new IntentFilter();
		_filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		_filter.addAction("tencent.notify.cancel.videorequest");
		closeReceiver = new NVideoCloseReceiver(this);
		super.registerReceiver(closeReceiver, _filter);
		// initAppServices runs first because its VideoController is needed for the lookup below;
		// both steps must succeed or the activity finishes.
		if (initAppServices() && readIntentExtras()) {
			// buddyUin was set by readIntentExtras, so the lookup uses the sender's uin as a
			// decimal string.
			VideoController$VideoRequestPara request = videoController != null ? videoController.getVideoRequestParam(this.buddyUin) : null;

			if (request == null) {
				QLog.d(TAG, 2, "getVideoRequestParam failure: strBuddyUin = " + this.buddyUin);
				super.finish();
				return;
			}

			long current = System.currentTimeMillis();
			// A fresh request (not reopened from the notification) starts its 60 s window now,
			// which makes the remaining timeout below exactly VIDEO_REQUEST_TIMEOUT.
			if (this.fromNotification == false)
				request.requestTime = current;
			// Links the request back to this screen; onDestroy clears the link.
			request.requestActivity = this;
			this.contactName = request.name;
			this.faceId = request.faceId;
			// The width must be known before initViews, which picks background, margins and button
			// sizes from it.
			this.screenWidth = getSceenWidth(getApplicationContext());

			initViews();
			// Only the first creation writes the processed flag to preferences; later creations
			// just log that it was already set.
			if (isRequestProcessed()) {
				QLog.d(TAG, 2, "checkVideoRequestProcessed");
			} else {
				markRequestProcessed();
			}

			// A request reopened from the notification after it already timed out is dismissed
			// without ringing or starting a timer.
			if (this.fromNotification && request.timedOut) {
				QLog.d(TAG, 2, "fromNotification && request.isTimeout");
				this.dismissRequest();
			} else {
				// Waking and keeping the screen on is skipped when the intent says it came from
				// the dialog request; showing over the lock screen is always added in this branch.
				if (super.getIntent().getBooleanExtra("fromDialogRequest", false) == false) {

					super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
					super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				this.timeoutTimer = new Timer();
				final TimerTask onTimeoutTask = new VideoRequestTimeoutTask(this);
				// Remaining time equals the full window minus time already elapsed; for example a
				// request made 15,000 ms ago leaves 60,000 − 15,000 = 45,000 ms.
				long timeoutMills = VIDEO_REQUEST_TIMEOUT - (current - request.requestTime);
				// With 200 ms or less left the request is dismissed at once instead of ringing
				// briefly.
				if (timeoutMills <= 200) {
					this.dismissRequest();
				} else {
					this.checkAlertSettings();
					// A requestTime in the future would give more than the full window, so the
					// delay is capped at 60,000 ms.
					if (timeoutMills > VIDEO_REQUEST_TIMEOUT) {
						timeoutMills = VIDEO_REQUEST_TIMEOUT;
					}
					this.timeoutTimer.schedule(onTimeoutTask, timeoutMills);
				}
			}

			// The keyguard is disabled once per instance. rejectRequest or onDestroy re-enables it
			// and nulls the lock.
			if (keyguardManager == null) {
				// Only reached on the successful path, so an early finish never disables the
				// keyguard.
				keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = keyguardManager.newKeyguardLock("");
				keyguardLock.disableKeyguard();
			}
		} else {
			QLog.d(TAG, 2, "init param failure.");
			super.finish();
			return;
		}
		QLog.d(TAG, 2, "onCreate OK");
	}

	@Override
	protected void onDestroy() {

		QLog.d(TAG, 2, "onDestroy");
		// Tears down in roughly the reverse order of setup: notification, light bar, alerts,
		// keyguard, Wi-Fi lock and timer first.
		this.cancelNotification();
		if (this.lightBar != null) {
			this.lightBar.stop();
		}
		this.cancelVibrate();
		this.stopSound();
		// Re-enables the keyguard only if rejectRequest has not already done so.
		if (this.keyguardLock != null) {
			this.keyguardLock.reenableKeyguard();
			this.keyguardLock = null;
			this.keyguardManager = null;
		}

		if (this.wifiLock != null) {
			this.wifiLock.release();
		}
		if (this.vibrator != null) {
			this.vibrator = null;
		}
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
		// Clears the request's back link so later code holding the request no longer reaches this
		// finished activity.
		VideoController$VideoRequestPara request = this.videoController != null ? videoController.getVideoRequestParam(this.buddyUin) : null;
		if (request != null) {
			request.requestActivity = null;
		}
		this.appInterface = null;
		this.backgroundDrawable = null;
		// Unregistering here pairs with the registration that onCreate performs before it can
		// finish early.
		if (this.closeReceiver != null) {
			super.unregisterReceiver(this.closeReceiver);
		}
		super.onDestroy();
		QLog.d(TAG, 2, "onDestroy");
		// release pairs with the prepareRequest made in initAppServices.
		if (this.videoController != null){
			this.videoController.release();
			this.videoController = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back counts as rejecting the call; power and volume-down only silence the ringing and
		// vibration while the request stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.rejectRequest();
		} else if (keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			this.cancelVibrate();
			this.stopSound();
		}
		// Returning false leaves every key, including the ones handled here, to the default
		// handling.
		return false;
	}

	@Override
	protected void onPause() {

		super.onPause();

		QLog.d(TAG, 2, "onPause");
		// Ringing and vibration stop whenever the screen is paused; onResume starts them again.
		this.stopSound();
		this.cancelVibrate();
	}

	@Override
	protected void onResume() {

		super.onResume();

		QLog.d(TAG, 2, "onResume");
		// Restarts the alerts stopped in onPause, again subject to the user's settings and phone
		// state.
		this.checkAlertSettings();

		if (this.videoController != null) {
			// The event type depends on whether the controller still reports pending requests.
			if (this.videoController.getRequestCount() > 0) {
				this.videoController.sendPopEvent(VideoConstants.POP_VIDEO_CHAT_PUSH, 2, this.senderUin);
			} else {
				this.videoController.sendPopEvent(VideoConstants.POP_VIDEO_CHAT_ONLINE, 2, this.senderUin);
			}
		}
	}

	@Override
	protected void onStart() {
		// Returning to the foreground clears the background flag that onStop set while the request
		// was pending.
		if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND) {
			VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
		}
		// The notification only stands for the request while this screen is hidden, so it is
		// removed on every start.
		this.cancelNotification();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		QLog.d(TAG, 2, "onStop");
		// Once the request has been accepted or rejected, finished is true and stopping posts no
		// notification.
		if (!finished) {
			VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
			if (this.videoController != null) {
				this.videoController.reportEvent("Video_ResignActive");
			}
			if (this.firstStop == true) {
				this.firstStop = false;
				this.showNotification();
			} else {
				// Re-posts with the same id used in showNotification and cancelNotification, so it
				// replaces rather than duplicates the earlier one.
				notificationManager.notify(R.drawable.av_mm_statusbar_icon, notification);
			}
		}
	}

	public long getSenderUin() {
		return this.senderUin;
	}

	private boolean readIntentExtras() {

		boolean flag = false;

		Bundle extras = super.getIntent().getExtras();

		// Returns false only when the intent has no extras; missing keys then fall back to 0 or
		// false.
		if (extras != null) {

			this.senderUin = extras.getLong("senderUin");
			// buddyUin is always the decimal text of senderUin, for example 12345 becomes "12345".
			this.buddyUin = String.valueOf(this.senderUin);
			this.userStatus = extras.getInt("curUserStatus");
			this.pttBusy = extras.getBoolean("isPttRecordingOrPlaying");
			this.fromNotification = extras.getBoolean("fromNotification", false);
			flag = true;
		}
		return flag;
	}

	private boolean initAppServices() {

		boolean flag = false;
		// Returns true only if both the app runtime and its VideoController are available; the
		// Wi-Fi lock is created either way.
		this.appInterface = (VideoAppInterface) getAppRuntime();

		if (this.appInterface != null) {

			this.vibrator = (Vibrator) this.appInterface.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
			this.videoController = this.appInterface.getVideoController();

			if (this.videoController != null) {
				// prepareRequest here pairs with release in onDestroy.
				this.videoController.prepareRequest();
				flag = true;
			}
		}
		this.wifiLock = new VideoWifiLock(this, WifiManager.WIFI_MODE_FULL, VIDEO_WIFI_LOCK_TAG);
		return flag;
	}

	private Bitmap loadAvatar(int faceId) {
		
		// Loads the caller's head image by face id and uin, then passes it through BitmapTools to
		// get the round-bordered version shown in the header.
		Bitmap face = this.appInterface.getHeadBitmap(faceId, this.buddyUin);
		return BitmapTools.getRoundBorderBitmap(this, face);
	}

	public static int getSceenWidth(Context context) {

		// Width in physical pixels, which is what the 480 and 720 thresholds in initViews and
		// updateButtonSize compare against.
		int w = context.getResources().getDisplayMetrics().widthPixels;
		return w;
	}

	private void initViews() {

		super.setContentView(R.layout.av_notify_video_request_lock);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Resources res = this.getApplicationContext().getResources();
		
		RelativeLayout rootRelLayout = (RelativeLayout) findViewById(R.id.video_request_root_rellayout);
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.calling_info_rellayout);
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) relLayout.getLayoutParams();
		// Screens at least 720 px wide use the background resource as is; narrower ones decode it
		// at a reduced size and move the caller info block up.
		if (this.screenWidth >= 720) {
			rootRelLayout.setBackgroundResource(R.drawable.av_call_comming_bg);
		} else if (this.screenWidth >= 480) {
			// inSampleSize 2 halves each side of the decoded background (one quarter of the
			// pixels); the block sits 155 px from the top.
			opts.inSampleSize = 2;
			this.backgroundDrawable = new BitmapDrawable(BitmapFactory.decodeResource(res,R.drawable.av_call_comming_bg, opts));
			rootRelLayout.setBackgroundDrawable(this.backgroundDrawable);
			margin.topMargin = 155;
			relLayout.setLayoutParams(margin);
		} else {
			// Below 480 px, inSampleSize 4 quarters each side of the decoded background and the
			// top margin drops to 78 px.
			opts.inSampleSize = 4;
			this.backgroundDrawable = new BitmapDrawable(BitmapFactory.decodeResource(res,R.drawable.av_call_comming_bg, opts));
			rootRelLayout.setBackgroundDrawable(this.backgroundDrawable);
			margin.topMargin = 78;
			relLayout.setLayoutParams(margin);
		}
		avatarView = (ImageView) findViewById(R.id.calling_header);
		nameText = (TextView) findViewById(R.id.calling_name);
		subtitleText = (TextView) findViewById(R.id.calling_state);

		avatarView.setImageBitmap(this.loadAvatar(this.faceId));
		nameText.setText(this.contactName);

		progressBar = (ProgressBar)findViewById(R.id.video_request_progress);
		progressBar2 = (ProgressBar)findViewById(R.id.progress_2);
		progressBar3 = (ProgressBar)findViewById(R.id.progress_3);
		iconView1 = (ImageView)findViewById(R.id.av_lock_slide_handle);
		iconView1.setImageResource(R.drawable.av_lock_slide_handle);
		iconView2 = (ImageView)findViewById(R.id.av_lock_slide_accept);
		iconView2.setImageResource(R.drawable.av_lock_slide_accept);
		iconView3 = (ImageView)findViewById(R.id.av_lock_slide_reject);
		iconView3.setImageResource(R.drawable.av_lock_slide_reject);
		progressBar.setOnTouchListener(touchListener);
		this.acceptButton = (Button) findViewById(R.id.video_ic_request_accept);
		this.acceptButton.setText(R.string.av_accept);
		this.acceptButton.setBackgroundResource(R.drawable.av_call_comming_received_btn_normal);
		this.rejectButton = (Button) findViewById(R.id.video_ic_request_reject);
		// Background, label and text colour of the second button all follow userStatus, matching
		// the choice rejectRequest makes between refusing and hanging up.
		this.rejectButton.setBackgroundResource(this.userStatus == STATUS_ONLINE ? R.drawable.av_call_comming_reject_btn_normal
			: R.drawable.av_call_comming_hongbao_btn_normal);
		this.rejectButton.setText(this.userStatus == STATUS_ONLINE ? R.string.av_reject : R.string.av_send_hb);
		this.rejectButton.setTextColor(this.userStatus == STATUS_ONLINE ? Color.rgb(255, 0, 0) : Color.rgb(219, 124, 60));
		// Must run after both buttons are found, since it replaces their backgrounds on screens
		// narrower than 720 px.
		updateButtonSize(this.screenWidth);
		// All four scale animations last 300 ms around the view's centre and keep their end state;
		// shrink (1→0.5) and enlarge (1→1.2) report to animationListener, while restore (0.5→1)
		// and shrinkBack (1.2→1) only undo them.
		shrinkAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnim.setDuration(300);
		shrinkAnim.setFillEnabled(true);
		shrinkAnim.setFillAfter(true);
		shrinkAnim.setAnimationListener(this.animationListener);
		enlargeAnim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		enlargeAnim.setDuration(300);
		enlargeAnim.setFillEnabled(true);
		enlargeAnim.setFillAfter(true);
		enlargeAnim.setAnimationListener(this.animationListener);
		restoreAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		restoreAnim.setDuration(300);
		restoreAnim.setFillEnabled(true);
		restoreAnim.setFillAfter(true);
		shrinkBackAnim = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkBackAnim.setDuration(300);
		shrinkBackAnim.setFillEnabled(true);
		shrinkBackAnim.setFillAfter(true);
		// Remote views, manager and an empty Notification are prepared here so onStop can later
		// post without building them again.
		this.notifyViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.chat_bubble_switchview);
		this.notificationManager = (NotificationManager) getApplicationContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
	}

	// 显示Notification
	public void showNotification() {
		if (notification != null) {

			notification.icon = R.drawable.av_mm_statusbar_icon;
			String nameSubString = this.contactName;
			// Names longer than 7 characters are cut to their first 5 plus "..."; for example
			// "ABCDEFGHI" becomes "ABCDE...".
			if (nameSubString.length() > 7) {
				char[] chars = this.contactName.toCharArray();
				nameSubString = String.valueOf(chars[0]);
				for (int i = 1; i < 5; i++) {
					nameSubString += String.valueOf(chars[i]);
				}
				nameSubString += "...";
			}
			String infostr1 = getApplicationContext().getString(R.string.av_notification_1);
			String infostr2 = getApplicationContext().getString(R.string.av_notification_2);
			notification.tickerText = infostr1 + nameSubString + infostr2;
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			notification.flags = Notification.FLAG_NO_CLEAR;
			Intent notificationIntent = new Intent(getApplicationContext(),
					com.tencent.av.activity.NotifyVideoRequestActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

			// Tapping the notification opens NotifyVideoRequestActivity; FLAG_UPDATE_CURRENT
			// reuses any pending intent with the same request code and updates its extras.
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), R.string.video_request,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (contactName == null) {
				contactName = Long.toString(senderUin);
			}
			String strFrom = String.format("%s%s%s", infostr1, nameSubString, infostr2);
			if (notificationStyle == null) {
				notificationStyle = new NotificationStyleDiscover(getApplicationContext());
			}
			// The title size is set only when NotificationStyleDiscover reports a positive value;
			// otherwise the layout's own size stays.
			if (notificationStyle.getTitleTextSize() > 0) {
				notifyViews.setFloat(R.id.title, "setTextSize", notificationStyle.getTitleTextSize());
			}
			notifyViews.setTextViewText(R.id.title, strFrom);

			// The notification thumbnail uses the sender's head image with rounded corners from
			// getRoundBitmap, unlike the header, which uses a round border.
			Bitmap drawable = appInterface.getHeadBitmap(faceId, String.valueOf(senderUin));
			drawable = getRoundBitmap(getApplicationContext(), drawable);

			notifyViews.setImageViewBitmap(R.id.thumb, drawable);
			notifyViews.setImageViewResource(R.id.tag, R.drawable.av_logo);
			notification.contentView = notifyViews;
			notification.contentIntent = contentIntent;
			// The drawable resource id serves as the notification id and must match the id used in
			// onStop and cancelNotification.
			notificationManager.notify(R.drawable.av_mm_statusbar_icon, notification);
		}
	}

	/** 取消Notification */
	public void cancelNotification() {

		if (notificationManager != null) {
			// Safe to call before initViews, since the manager is only set there; the id must
			// match the one used when posting.
			notificationManager.cancel(R.drawable.av_mm_statusbar_icon);
		}
	}

	private static Bitmap getRoundBitmap(Context context, Bitmap bitmap) {
		float density = context.getResources().getDisplayMetrics().density;
		// The corner radius is 3 density-independent pixels converted to pixels; at density 2.0
		// this is 6 px.
		int roundSize = (int) (3 * density);
		Bitmap dstBitmap = BitmapTools.roundCorner(bitmap, roundSize);
		return dstBitmap;
	}

	/** 根据屏幕宽度，调整按钮的大小 */
	private void updateButtonSize(int screenWidth) {

		// At 720 px and wider the button drawables set in initViews stay unchanged.
		if (screenWidth < 720) {
			InputStream acceptStream = this.getApplicationContext().getResources()
					.openRawResource(R.drawable.av_call_comming_received_btn_normal);
			InputStream rejectStream = this.getApplicationContext().getResources()
					.openRawResource(this.userStatus == STATUS_ONLINE ? 
							R.drawable.av_call_comming_reject_btn_normal : R.drawable.av_call_comming_hongbao_btn_normal);
			Bitmap acceptBitmap = BitmapFactory.decodeStream(acceptStream);
			Bitmap rejectBitmap = BitmapFactory.decodeStream(rejectStream);
			closeStream(acceptStream);
			closeStream(rejectStream);
			// Both buttons are scaled with the accept bitmap's size and a single matrix, so they
			// end up the same target size.
			int width = acceptBitmap.getWidth();
			int height = acceptBitmap.getHeight();
			int newWidth;
			int newHeight;
			// From 480 to 719 px the buttons become 120×120 px with 14 sp text; below 480 px they
			// become 95×95 px with 11 sp text.
			if (screenWidth >= 480) {

				newWidth = 120;
				newHeight = 120;
				this.acceptButton.setTextSize(14);
				this.rejectButton.setTextSize(14);
			} else {
				newWidth = 95;
				newHeight = 95;
				this.acceptButton.setTextSize(11);
				this.rejectButton.setTextSize(11);
			}
			this.acceptButton.setGravity(Gravity.CENTER_VERTICAL);
			this.rejectButton.setGravity(Gravity.CENTER_VERTICAL);
			Matrix matrix = new Matrix();
			// Scale factors map the source bitmap to the target; for example 180 px scaled to 120
			// px gives 120/180 ≈ 0.667.
			float scaleX = (float) newWidth / width;
			float scaleY = (float) newHeight / height;
			matrix.postScale(scaleX, scaleY);
			Bitmap acceptNewBitmap = Bitmap.createBitmap(acceptBitmap, 0, 0, width, height, matrix, true);
			Bitmap rejectNewBitmap = Bitmap.createBitmap(rejectBitmap, 0, 0, width, height, matrix, true);
			BitmapDrawable acceptBitmapDrawable = new BitmapDrawable(acceptNewBitmap);
			BitmapDrawable rejectBitmapDrawable = new BitmapDrawable(rejectNewBitmap);
			this.acceptButton.setBackgroundDrawable(acceptBitmapDrawable);
			this.rejectButton.setBackgroundDrawable(rejectBitmapDrawable);
		}
	}

	private static void closeStream(InputStream stream) {
		// An error while closing is ignored, since the bitmap has already been decoded by then.
		try {
			stream.close();
		} catch (IOException e) {
		}
	}

	/** 超时取消请求界面 */
	private void dismissRequest() {

		// Alerts are stopped on the calling thread, and the UI work is posted to the main thread
		// because the timeout task calls this from the Timer's thread.
		cancelVibrate();
		stopSound();
		this.runOnUiThread(new TimeoutDismissRunnable(this));
	}

	/**
	 * 是否处理过请求
	 * 
	 * @return
	 */
	private boolean isRequestProcessed() {

		// Reads the same private preference flag that markRequestProcessed writes; it defaults to
		// false.
		SharedPreferences preferences = this.getSharedPreferences("mobileQQ", MODE_PRIVATE);
		return preferences.getBoolean("videoRequestProcessed", false);
	}

	/** 检查是否震动和播放声音 */
	private void checkAlertSettings() {
		// The vibrate setting is first read from the unsuffixed key, then replaced by the
		// per-account keys when an account is known.
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());

		boolean hasVibrate = pre.getBoolean(this.appInterface.getAppContext().getString(R.string.saveVibrate), true);
		String currentLogin = null;
		// The logged-in account comes from the app interface, otherwise from the "selfUin" extra;
		// with neither, sound stays enabled by default.
		if (this.appInterface.getAccount() != null) {
			currentLogin = this.appInterface.getAccount();
		} else if (super.getIntent().getStringExtra("selfUin") != null) {
			currentLogin = super.getIntent().getStringExtra("selfUin");
		}
		boolean hasNewMsgSound = true;
		if (currentLogin != null) {
			hasNewMsgSound = pre.getBoolean(this.appInterface.getAppContext().getString(R.string.saveSound) + currentLogin, true);
			hasVibrate = pre.getBoolean(this.appInterface.getAppContext().getString(R.string.saveVibrate) + currentLogin, true);
		}
		// No ringing or vibration happens at all when the app context's alert mode is 0.
		if (this.appInterface.getAppContext().getAlertMode() != 0) {
			// Vibrates only if enabled, no phone call is active and nothing is recording or
			// playing.
			if (((hasVibrate && PhoneStatusTools.isCallIdle(NotifyVideoRequestLockActivity.this)) && (!this.pttBusy))) {
				this.vibrate();
			}
			// Rings only if sound is enabled, the ringer is neither on vibrate nor at zero volume,
			// no call is active and nothing is recording or playing; the ring tone loops until
			// stopSound.
			if (((hasNewMsgSound) && (!PhoneStatusTools.isRingerVibrate(NotifyVideoRequestLockActivity.this))
					&& (!PhoneStatusTools.isRingEqualsZero(NotifyVideoRequestLockActivity.this)) && (PhoneStatusTools
						.isCallIdle(NotifyVideoRequestLockActivity.this))) && (!this.pttBusy)) {
				this.playSound(R.raw.phonering, true);
			}
		}
	}

	/** 手机震动 */
	static final long VIBRATOR_PATTERN[] = { 100, 200, 200, 100 };
	private void vibrate() {

		if (this.vibrator != null) {
			// Pattern is wait 100 ms, vibrate 200, wait 200, vibrate 100; repeat index 0 loops it
			// until cancelVibrate is called.
			this.vibrator.vibrate(VIBRATOR_PATTERN,  0);
		}
	}

	/** 播放声音 */
	private void playSound(int resId, boolean isLooping) {

		if (this.appInterface != null)
			this.appInterface.getAppContext().playSound(resId, isLooping);
	}

	/** 取消震动 */
	private void cancelVibrate() {

		if (this.vibrator != null){
			this.vibrator.cancel();
		}
	}

	/** 停声音 */
	private void stopSound() {

		if (this.appInterface != null) {
			// Safe after onDestroy has cleared appInterface, since it then does nothing.
			this.appInterface.getAppContext().stopSound();
		}
	}

	private void setVideoing(boolean flag) {
		// Sets the app-wide video flag that onCreate turned on; the outside caller decides the
		// value.
		VideoAppInterface.setVideoingFlag(this.getApplicationContext(), flag);
	}

	/** 标记请求已处理 */
	private void markRequestProcessed() {

		// commit writes the flag synchronously, so a new instance created right after sees it.
		SharedPreferences preferences = this.getSharedPreferences("mobileQQ", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("videoRequestProcessed", true);
		editor.commit();
	}

	private void initSlideRects() {

		// Reads the progress bar's position, so it only gives real bounds once the layout has been
		// measured and placed; before that these getters return 0.
		this.slideRect = new Rect();
		slideRect.top = progressBar.getTop();
		slideRect.bottom = progressBar.getBottom();
		// The slide area reaches a little past both screen edges; on a 720 px screen it spans −25
		// to 750.
		slideRect.left = -25;
		slideRect.right = screenWidth + 30;
		progressRect = new Rect();
		progressRect.top = progressBar.getTop();
		progressRect.bottom = progressBar.getBottom();
		progressRect.left = progressBar.getLeft();
		progressRect.right = progressBar.getRight();
		originalRect = new Rect();
		originalRect.top = progressRect.top;
		originalRect.bottom = progressRect.bottom;
		originalRect.left = progressRect.left;
		originalRect.right = progressRect.right;
	}

	/** 在WiFi环境下持有WiFi锁 */
	private boolean acquireWifiLock() {

		// The lock is normally created in initAppServices; it is rebuilt here if it is missing.
		if (this.wifiLock == null) {
			this.wifiLock = new VideoWifiLock(this, WifiManager.WIFI_MODE_FULL, VIDEO_WIFI_LOCK_TAG);
		}
		// The lock is taken only on Wi-Fi; onDestroy releases it. The method always returns true,
		// so the caller never stops at this step.
		if (PhoneStatusTools.isWifiEnv(this) && this.wifiLock != null) {
			this.wifiLock.acquire();
		}
		return true;
	}

	private void openVideoChat() {

		// If the version check fails, only a dialog is shown and the request stays open.
		if (!BaseApplicationImpl.checkVersion()) {

		 this.showVersionDialog();
		}
		else if (this.acquireWifiLock()) {

			Intent intent = new Intent(this, VideoChatActivity.class);
			// The chat screen receives the caller's uin, face id and name, with "receive" marking
			// it as an incoming call.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.putExtra("UID", senderUin);
			intent.putExtra("faceID", faceId);
			intent.putExtra("name", contactName);
			intent.putExtra("receive", true);
			this.startActivity(intent);
			// Setting finished before finish keeps the following onStop from posting a
			// notification.
			this.finished = true;
			super.finish();
		}
	}

	/** 拒绝请求并恢复锁屏 */
	private void rejectRequest() {

		// Restores the lock screen right away instead of waiting for onDestroy.
		if (this.keyguardLock != null) {
			this.keyguardLock.reenableKeyguard();
			this.keyguardLock = null;
			this.keyguardManager = null;
		}
		this.finished = true;
		if (this.videoController != null) {
			// A non-online user status refuses the request; an online status hangs up. Either way
			// the video is then closed.
			if (this.userStatus != STATUS_ONLINE) {
				this.videoController.refuseRequest(this.senderUin, 0);
			} else {
				this.videoController.hangUp(this.senderUin);
			}
			this.videoController.closeVideo();
		}
		super.finish();
	}

	/**
	 * Built in initViews and driven by the touch and animation listener classes through these
	 * public fields.
	 */
	public Animation shrinkAnim = null;
	public Animation enlargeAnim = null;
	public Animation restoreAnim = null;
	public Animation shrinkBackAnim = null;

	ImageView avatarView;
	TextView nameText;
	public TextView subtitleText;
	/**
	 * Read from the intent's "curUserStatus"; compared only against STATUS_ONLINE.
	 */
	public int userStatus = 0;
	public String buddyUin;
	int faceId;
	String contactName;
	public int mode = 2;
	public int scaleState;
	public int uiMode;
	public int slideState;
	public VideoController videoController = null;
	public VideoAppInterface appInterface = null;
	/**
	 * Set from the intent's "senderUin"; a missing key leaves it at 0.
	 */
	long senderUin = 0;
	Vibrator vibrator = null;
	VideoWifiLock wifiLock;
	BitmapDrawable backgroundDrawable = null;
	ScrollLightBar lightBar;
	NotificationStyleDiscover notificationStyle;
	int screenWidth;
	public boolean visibleFlag = true;

	/**
	 * Attached only to the shrink and enlarge animations.
	 */
	private Animation.AnimationListener animationListener = new ScaleAnimationListener(this);

	/**
	 * Attached to the progress bar in initViews.
	 */
	private View.OnTouchListener touchListener = new RequestTouchListener(this);

	private void showVersionDialog() {

		// A null listener on the negative button just closes the dialog and leaves the request
		// screen as it was.
		new AlertDialog.Builder(this).setTitle(R.string.av_friend_limit).setMessage(this.getString(R.string.av_unknown_device_limit)).
		 		setNegativeButton(R.string.av_i_know, null).create().show();
	}
}
