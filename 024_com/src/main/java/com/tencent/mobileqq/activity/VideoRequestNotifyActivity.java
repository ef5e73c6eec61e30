/*
 * Shows a full-screen dialog for an incoming video request and drives its lifetime. onCreate reads
 * the launch extras, may forward the flagged path to SplashActivity, registers the cancel
 * receiver, builds the dialog and attaches itself to the controller's record for the sender. For a
 * live request it also starts ringing and vibration and schedules a timeout that ends 30 s after
 * the record's request time. onResume shows the dialog, onPause hides it, and leaving the screen
 * posts a notification that relaunches the activity with fromNotification set. The buttons accept,
 * refuse or just close, and onDestroy undoes the sound, vibration, timer, notification, receiver,
 * Wi-Fi lock and the record's link back to this activity, all except the lock only while active is
 * set.
 */
package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.VideoController;
import com.tencent.av.VideoController$VideoRequestPara;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.LoginHelper;

import java.util.Timer;

public class VideoRequestNotifyActivity extends BaseActivity implements OnClickListener {
	/**
	 * Time a request stays open, in milliseconds (30 000), counted from the record's requestTime
	 * rather than from this activity's start.
	 */
	public static final long VIDEO_TIME_OUT = (1000L)*30;
	/**
	 * Passed to Vibrator.vibrate, which reads it as alternating off/on spans: wait 100 ms, buzz
	 * 200 ms, wait 200 ms, buzz 100 ms.
	 */
	static final long[] VIBRATOR_PATTERN = {100L,200L, 200L, 100L};
	NotificationManager notificationManager;
	/**
	 * The one id this activity posts its notification under; onResume and onDestroy cancel by the
	 * same id.
	 */
	int notificationId = 19132439;
	/**
	 * Set when the launch came from this activity's own notification; such a launch keeps the
	 * earlier request time and may close a request already marked seen.
	 */
	boolean fromNotification;
	Timer timeoutTimer;
	Vibrator vibrator;
	/**
	 * Decimal form of the long "senderUin" extra, so the Long.parseLong calls on it cannot fail; a
	 * missing extra gives "0".
	 */
	public String senderUin;
	/**
	 * Selects the path where the request arrives as a service message in the extras and acceptance
	 * is forwarded to SplashActivity.
	 */
	boolean fromQc = false;
	String senderUserName = null;
	FromServiceMsg serviceMsg = null;
	/**
	 * Cleared when the activity hands off to HomeActivity or has no extras; onResume and
	 * onDestroy then skip dialog, sound, timer and receiver handling.
	 */
	boolean active = true;
	/**
	 * Taken only when accepting on Wi-Fi; onDestroy releases it whatever the active flag holds.
	 */
	WifiManager.WifiLock wifiLock = null;
	public VideoController videoController;

	public BaseApplicationImpl app;
	/** The video process's runtime, whose controller keeps the request. */
	public VideoAppInterface appInterface;

	public Button acceptButton;
	public Button refuseButton;
	public Button cancelButton;
	public Button hiddenButton;
	public TextView statusText;
	public Dialog dialog;

	String requestText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestText = getString(R.string.video_chat_invite);
		// Every later step reads from this bundle, so without it the activity does nothing but
		// stay open inert.
		Bundle data = getIntent().getExtras();	
		// With no extras nothing is set up, so app, videoController and notificationManager stay
		// null; active is cleared so onResume and onDestroy skip them.
		if (data == null)
		{
			active = false;
			return;
		}

		app = (BaseApplicationImpl) getApplication();
		appInterface = (VideoAppInterface) app.runtime;
		senderUin = String.valueOf(data.getLong("senderUin"));
		videoController = appInterface.getVideoController();
		fromQc = data.getBoolean("fromQc");
		// Taken once so the controller record, the timeout arithmetic and the seconds passed to
		// addVideoRequest all share one instant.
		long requestTime = System.currentTimeMillis();

		if (fromQc)
		{
			// A missing "msgTime" extra stores 0.
			VideoController.requestTimeFromQC = data.getInt("msgTime",0);
			//判断是否已经在接收状态或者有其他视频活动
			SharedPreferences sharedPre = getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
			// Once the flag is set, a second flagged launch goes straight to SplashActivity;
			// onNewIntent sets the same flag, and nothing here clears it.
			boolean fromTaskBar = sharedPre.getBoolean("videoRequestFromTaskBar", false);
			SharedPreferences.Editor editor = sharedPre.edit();
			if (fromTaskBar)
			{
				Intent intent = new Intent(this,SplashActivity.class);
				startActivity(intent);
				active = false;
				finish();

				return;
			}else
			{
				editor.putBoolean("videoRequestFromTaskBar", true);
				editor.commit();
			}
			//判断是否需要打开日志
			String clientConfig = LoginHelper.getUserConfig();
			// The value between the tag pair turns upload logging on when it trims to "1" (" 1 "
			// counts) and off for any other text; a missing tag or an end tag before the start
			// leaves logging as it was.
			int startIndex = clientConfig.indexOf("<needUploadQQIni>");
			int endIndex = clientConfig.indexOf("</needUploadQQIni>");
			String value;
			if (startIndex >= 0 && endIndex > startIndex)
			{
				value = clientConfig.substring(startIndex + "<needUploadQQIni>".length(), endIndex);
				if(value.trim().equals("1"))
				{
					ReportLog.setLogOn(this,true);	
				}else
				{
					ReportLog.setLogOn(this,false);	
				}
			}
			// Kept so acceptance can pass the same service message on to SplashActivity.
			serviceMsg = (FromServiceMsg)data.get("fromServiceMsg");
			VideoController.fromQC = true;
			// Only fills selfUin when the controller has none, so an existing value wins over the
			// extra.
			if(videoController.selfUin == null){
				videoController.selfUin = getIntent().getStringExtra("selfUin");
			}	
			try{
				// The message is handed to the controller's action handler first; any exception is
				// printed and onCreate goes on to register the request.
				videoController.getActionHandler().onActionResult(serviceMsg);
				ReportLog.appendLog("Video", "VideoRequestNotifyActivity onCreate() from QC");
			}catch(Exception e){            	
				e.printStackTrace();
			}
			senderUserName = data.getString("senderUserName");
			// The controller gets the request time in whole seconds, e.g. 123 456 ms becomes 123.
			videoController.addVideoRequest(senderUin,(int)(requestTime / 1000));
		}
		//创建CancelReceiver， 用于当前人取消请求时的动作
		IntentFilter filter = new IntentFilter("tencent.notify.cancel.videorequest");
		// Registered before any early return below, so onDestroy's unregister under active always
		// has a matching registration.
		registerReceiver(cancelReceiver, filter);

		String uin = senderUin;
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout dialogLayout = (RelativeLayout)inflater.inflate(R.layout.video_request, null);

		ImageView imageView = (ImageView)dialogLayout.findViewById(R.id.video_friend_image);
		TextView displayName = (TextView)dialogLayout.findViewById(R.id.video_display_name);
		statusText = (TextView)dialogLayout.findViewById(R.id.video_status_text);
		acceptButton = (Button)dialogLayout.findViewById(R.id.video_accept_button);
		acceptButton.setOnClickListener(this);
		refuseButton = (Button)dialogLayout.findViewById(R.id.video_refuse_button);
		refuseButton.setOnClickListener(this);
		cancelButton = (Button)dialogLayout.findViewById(R.id.video_cancel_button);
		cancelButton.setOnClickListener(this);
		this.hiddenButton = (Button) dialogLayout.findViewById(R.id.video_hidden_button);
		this.hiddenButton.setOnClickListener(this);
		this.hiddenButton.setVisibility(View.GONE);

		// The friend list is not consulted on the flagged path, so that path always uses the
		// extras for the face and senderUserName for the name.
		Friends friend = null;
		if(!fromQc){
			friend = findFriend(uin);
		}
		// Without a friend entry a nonzero "faceId" extra picks the avatar, else the default head;
		// a friend whose name is blank is shown by uin.
		if (friend == null)
		{
			short faceId = getIntent().getShortExtra("faceId", (short)0);
			if (faceId != 0)
			{
				imageView.setImageDrawable(app.getFaceDrawable(faceId, uin, false));
			}else
			{
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_head));
			}
			if(fromQc){
				displayName.setText(senderUserName);
			}else{
				displayName.setText(uin);
			}
		}else
		{
			imageView.setImageDrawable(app.getFaceDrawable(friend.faceid, uin, false));
			String name = friend.name;
			if (name.trim().length() == 0)
			{
				name = uin;
			}
			displayName.setText(name);
		}

		// Built here but first shown in onResume, which always follows onCreate.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogLayout);
		dialog.setOnKeyListener(new KeyDismissListener(this));

		statusText.setText(requestText);
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		// Without a controller record there is no request to time or ring for, so the dialog is
		// left to show with no sound and no timeout.
		VideoController$VideoRequestPara para = videoController.getRequestPara(senderUin);
		if (para == null)
		{
			return;
		}


		// The record points back to this activity so code holding the record can reach the open
		// dialog; onDestroy clears the pointer.
		para.requestActivity = this;
		fromNotification = data.getBoolean("fromNotification", false);
		if (!fromNotification)
		{
			// 如果这个是新的视频请求， 更新这个时间戳
			para.requestTime = requestTime;
		}



		// A notification relaunch of a request already marked seen only stops sound and closes,
		// with no timer.
		if (fromNotification && para.wasSeen)
		{
			//this is an old request
			stopAndDismiss();
		}else
		{
			//create a new request

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

			// The timer's task runs on the Timer's own thread, so dialog work it causes must reach
			// the UI thread, as stopAndDismiss does.
			timeoutTimer = new Timer();
			RequestTimeoutTask timeoutTask = new RequestTimeoutTask(this);
			// A fresh launch has just set para.requestTime, so spend is 0 and left is 30 000. A
			// notification relaunch 12 000 ms after the request gets spend 12 000 and left 18 000.
			long spend = requestTime - para.requestTime;
			long left = VIDEO_TIME_OUT - spend;
			// With 200 ms or less remaining the request is closed at once rather than ringing
			// briefly.
			if (left <=  200L)
			{
				stopAndDismiss();
			}else
			{
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
				vibrator = (Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE);
				boolean playRing = true;
				// The unsuffixed keys only supply the default; when an account or "selfUin" is
				// known the per-account keys (resource string plus account) decide both settings.
				boolean vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message), true);

				//声音、震动
				if (appInterface.getAccount() != null)
				{
					String account = "";
					account = appInterface.getAccount();
					playRing = settings.getBoolean(app.getString(R.string.start_sound) + account,true);
					vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message) + account, true);
				}else
				{
					if(getIntent().getStringExtra("selfUin") != null) {
						playRing = settings.getBoolean(
								app.getString(R.string.start_sound)+getIntent().getStringExtra("selfUin"),true);
						vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message)+getIntent().getStringExtra("selfUin"), true);
					}
				}
				// A ringer mode of 0 skips both vibration and sound, whatever the settings say.
				if (app.getRingerMode() != 0)
				{
					if (vibrate)
					{
						// Repeat index 0 loops the pattern until vibrator.cancel() in
						// stopAndDismiss or onDestroy.
						vibrator.vibrate(VIBRATOR_PATTERN, 0);
					}
					if (playRing)
					{
						app.playSound(R.raw.notification_tone, true);
					}
				}
				long timeout = 0L;
				// left exceeds 30 000 only when the record's time lies after now, as when the
				// clock was set back; the delay is then capped at 30 000.
				if (left > VIDEO_TIME_OUT)
				{
					timeout = VIDEO_TIME_OUT;
				}else
				{
					timeout = left;
				}
				timeoutTimer.schedule(timeoutTask, timeout);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (active)
		{
			// Removes the notification posted by onUserLeaveHint once the request is back on
			// screen.
			notificationManager.cancel(notificationId);

			if (dialog != null && !dialog.isShowing())
			{
				dialog.show();
			}
			else if (dialog != null)
			{
				// An already showing dialog is dismissed and shown again rather than left as it
				// is.
				dialog.dismiss();
				dialog.show();
			}
		}
	}

	@Override
	protected void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		// Leaving the ringing request posts the notification that brings the screen back.
		if (active && dialog != null)
		{
			showNotification();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (dialog != null)
		{
			// The dialog is hidden whenever the activity pauses; onResume shows it again.
			dialog.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A new intent delivered to the running activity also marks the request as opened from the
		// task bar, so a later flagged onCreate forwards to SplashActivity.
		SharedPreferences sharedPre = getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putBoolean("videoRequestFromTaskBar", true);
		editor.commit();
	}

	private void showDialog()
	{
		if (dialog != null && !dialog.isShowing())
		{
			dialog.show();
		}
		else if (dialog != null)
		{
			dialog.dismiss();
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		if (active)
		{
			// Everything in this block was set up only when onCreate got past the extras and flag
			// checks; timer, vibrator and notification manager can still be null and are checked.
			app.stopSound();
			if (notificationManager != null)
			{
				notificationManager.cancel(notificationId);
			}
			if (vibrator != null)
			{
				vibrator.cancel();
			}
			if (timeoutTimer != null)
			{
				timeoutTimer.cancel();
			}
			// An answered request is no longer kept by the controller.
			VideoController$VideoRequestPara para = videoController.getRequestPara(senderUin);
			if (para != null)
				para.requestActivity = null;
			
			//注销CancelReceiver
			unregisterReceiver(cancelReceiver);
		}
		// Outside the active check because acceptance, which takes the lock, can only happen in an
		// active activity and the lock must not outlive it.
		if (wifiLock != null && wifiLock.isHeld())
		{
			wifiLock.release();
		}
		super.onDestroy();
	}

	/** The caller among the account's friends (its saved list), or null. */
	private Friends findFriend(String uin)
	{
		return (Friends) appInterface.getEntityManagerFactory(appInterface.getAccount()).createEntityManager()
				.find(Friends.class, uin);
	}

	private String getDisplayName(String uin)
	{
		Friends friend = findFriend(uin);
		if (friend == null)
		{
			return uin;
		}

		String disName = friend.name;
		if (disName.trim().length() == 0)
		{
			disName = uin;
		}
		return disName;
	}

	private void setupDialog(String from)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout dialogLayout = (RelativeLayout)inflater.inflate(R.layout.video_request, null);

		ImageView imageView = (ImageView)dialogLayout.findViewById(R.id.video_friend_image);
		TextView displayName = (TextView)dialogLayout.findViewById(R.id.video_display_name);
		statusText = (TextView)dialogLayout.findViewById(R.id.video_status_text);
		acceptButton = (Button)dialogLayout.findViewById(R.id.video_accept_button);
		acceptButton.setOnClickListener(this);
		refuseButton = (Button)dialogLayout.findViewById(R.id.video_refuse_button);
		refuseButton.setOnClickListener(this);
		cancelButton = (Button)dialogLayout.findViewById(R.id.video_cancel_button);
		cancelButton.setOnClickListener(this);
		this.hiddenButton = (Button) dialogLayout.findViewById(R.id.video_hidden_button);
		this.hiddenButton.setOnClickListener(this);
		this.hiddenButton.setVisibility(View.GONE);

		Friends friend = null;
		if(!fromQc){
			friend = findFriend(from);
		}
		if (friend == null)
		{
			short faceId = getIntent().getShortExtra("faceId", (short)0);
			if (faceId != 0)
			{
				imageView.setImageDrawable(app.getFaceDrawable(faceId, from, false));
			}else
			{
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_head));
			}
			if(fromQc){
				displayName.setText(senderUserName);
			}else{
				displayName.setText(from);
			}
		}else
		{
			imageView.setImageDrawable(app.getFaceDrawable(friend.faceid, from, false));
			String name = friend.name;
			if (name.trim().length() == 0)
			{
				name = from;
			}
			displayName.setText(name);
		}

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogLayout);
		dialog.setOnKeyListener(new KeyDismissListener(this));

		statusText.setText(requestText);
	}

	public final void stopAndDismiss()
	{
		// Vibration and sound stop on the calling thread; the dialog work goes through
		// runOnUiThread, which runs at once on the UI thread and is queued from any other, such as
		// a Timer thread.
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		app.stopSound();

		this.runOnUiThread(new DismissOnUiRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.video_accept_button:
			// A nonzero device check leaves the dialog open with a toast.
			if (VideoController.bDeviceSupport() != 0)
			{
				//手机不支持
				Toast.makeText(getBaseContext(), getString(R.string.video_device_not_support), Toast.LENGTH_SHORT).show();
				break;
			}
			//先判断接接收方是否安装了支持视频的QQ版本
			if (!ChatVideoActivity.checkVersion())				
			{
				//不支持视频通话
				new AlertDialog.Builder(this)
				.setTitle(R.string.video_version_not_supported_title)
				.setMessage(getString(R.string.video_version_not_supported_message))
				.setNegativeButton(R.string.cancel,null)
				.create()
				.show();
				break;
			}
			// The flagged path hands acceptance to SplashActivity with the sender, service message
			// and own uin, and does none of the network or call-state steps below.
			if(fromQc){
				Intent intent = new Intent(this, SplashActivity.class);
				intent.putExtra("fromQc", true);
				intent.putExtra("senderUin", this.senderUin);
				intent.putExtra("fromServiceMsg", serviceMsg);
				intent.putExtra("selfuin", getIntent().getStringExtra("selfUin"));
				startActivity(intent);
				finish();
				break;
			}

			//判断网络状态
			ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = conManager.getActiveNetworkInfo();		      		      
			// On Wi-Fi a full lock is held until this activity is destroyed.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			{
				WifiManager manager = (WifiManager)getSystemService(WIFI_SERVICE);
				if (manager != null)
				{
					wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "video wifi lock");
					wifiLock.acquire();
				}
			}

			//判断视频是否在使用中
			long requestFrom = Long.parseLong(senderUin); 
			int videoStatus = getVideoStatus(requestFrom);
			// Any nonzero state, including the -1 that getVideoStatus returns without a
			// controller, takes the busy branch.
			if (videoStatus != 0)
			{
				VideoController.addVideoMsg(requestFrom, getString(R.string.video_is_using));
			}else
			{	
				Intent intent = new Intent(this, ChatVideoActivity.class);
				intent.putExtra("UID", requestFrom);
				// Request code 20 marks the chat launch; this activity finishes right after, so it
				// never handles a result for it.
				startActivityForResult(intent, 20);
			}
			dialog.dismiss();
			dialog = null;
			finish();

			break;
		case R.id.video_refuse_button:
			// The only button that tells the controller the request was turned down.
			refuseRequest();
			break;

		case R.id.video_cancel_button:
			// Closes the dialog and activity without notifying the controller.
			cancelRequest();
			break;

		case R.id.video_hidden_button:
			// The hidden button is set GONE when the dialog is built, so this only runs if it is
			// made visible elsewhere.
			declineRequest();
			break;

		default:
			break;
		}
	}

	@Override
	protected boolean onBackEvent()
	{
		// Back closes like the cancel button, with no refusal sent to the controller.
		dialog.dismiss();
		dialog = null;
		finish();

		return super.onBackEvent();
	}

	private NetworkInfo getActiveNetwork()
	{
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = conManager.getActiveNetworkInfo();
		return info;
	}

	private boolean acquireWifiLock()
	{
		NetworkInfo info = getActiveNetwork();

		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			WifiManager manager = (WifiManager)getSystemService(WIFI_SERVICE);
			if (manager != null)
			{
				wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "video wifi lock");
				wifiLock.acquire();
			}
			return true;
		}else
		{
			return true;
		}
	}

	private void showNoNetworkDialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(R.string.video_no_network_title)
		.setMessage(getString(R.string.video_no_network_message))
		.setNegativeButton(R.string.cancel,null)
		.create()
		.show();
	}

	private int getVideoStatus(long fromUin)
	{
		// Returns the controller's call state for the sender; 0 means free, and -1 stands for no
		// controller.
		return videoController != null ? videoController.queryCallState(fromUin) : -1;
	}

	private void startVideoChat()
	{
		//判断网络状态
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = conManager.getActiveNetworkInfo();		      		      
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			WifiManager manager = (WifiManager)getSystemService(WIFI_SERVICE);
			if (manager != null)
			{
				wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "video wifi lock");
				wifiLock.acquire();
			}
		}
		//判断视频是否在使用中
		long requestFrom = Long.parseLong(senderUin); 
		int videoStatus = getVideoStatus(requestFrom);
		if (videoStatus != 0)
		{
			VideoController.addVideoMsg(requestFrom, getString(R.string.video_is_using));
		}else
		{	
			Intent intent = new Intent(this, ChatVideoActivity.class);
			intent.putExtra("UID", requestFrom);
			startActivityForResult(intent, 20);
		}
	}
	
	private void showVersionError()
	{
		//不支持视频通话
		new AlertDialog.Builder(this)
		.setTitle(R.string.video_version_not_supported_title)
		.setMessage(getString(R.string.video_version_not_supported_message))
		.setNegativeButton(R.string.cancel,null)
		.create()
		.show();
	}

	/* 用户取消视频请求 */
	private void cancelRequest()
	{
		// Nulling the dialog keeps onUserLeaveHint from posting a notification while the activity
		// finishes.
		dialog.dismiss();
		dialog = null;
		finish();
	}

	/* 用户主动挂断电话 */
	private void declineRequest()
	{
		dialog.dismiss();
		dialog = null;
		finish();
	}


	/* 用户拒绝视频请求 */
	private void refuseRequest()
	{
		// The sender id goes to the controller as a number before the dialog closes.
		long requests = Long.parseLong(senderUin); 
		videoController.refuseRequest(requests);
		dialog.dismiss();
		dialog = null;
		finish();
	}

	/* 用户接受视频请求 */
	private void acceptRequest()
	{
		//先判断接接收方是否安装了支持视频的QQ版本
		if (!ChatVideoActivity.checkVersion())				
		{
			showVersionError();
			return;
		}
		if(fromQc){
			Intent intent = new Intent(this, SplashActivity.class);
			intent.putExtra("fromQc", true);
			intent.putExtra("senderUin", this.senderUin);
			intent.putExtra("fromServiceMsg", serviceMsg);	
			intent.putExtra("selfuin", getIntent().getStringExtra("selfUin"));
			startActivity(intent);
			finish();
			return;
		}

			//判断网络状态
			if(!acquireWifiLock()){
				showNoNetworkDialog();
			}else{
				startVideoChat();
				dialog.dismiss();
				dialog = null;
				finish();
			}
	}

	/**
	 * Created with the activity, so it exists when onCreate registers it and when onDestroy
	 * unregisters it.
	 */
	BroadcastReceiver cancelReceiver = new CancelRequestReceiver(this);
	
	private void vibrateAndRing()
	{
		  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		  vibrator = (Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE);
		  boolean playRing = true;
		  boolean vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message), true);

	    //声音、震动
	    if (appInterface.getAccount() != null)
	    {
	      String account = "";
	      account = appInterface.getAccount();
	      playRing = settings.getBoolean(app.getString(R.string.start_sound) + account,true);
	      vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message) + account, true);
	    }else
	    {
	    	if(getIntent().getStringExtra("selfUin") != null) {
	        playRing = settings.getBoolean(
	        		app.getString(R.string.start_sound)+getIntent().getStringExtra("selfUin"),true);
	        vibrate = settings.getBoolean(app.getString(R.string.vibrate_new_message)+getIntent().getStringExtra("selfUin"), true);
	   	}
	    }
	    if (app.getRingerMode() != 0)
	    {
	      if (vibrate)
	      {
	        vibrator.vibrate(VIBRATOR_PATTERN, 0);
	      }
	      if (playRing)
	      {
	        app.playSound(R.raw.notification_tone, true);
	      }
	    }
	}
	
	public final void showNotification()
	{
		// cancelAll removes every notification this manager holds for the app, not just the
		// request's, before posting the new one.
		notificationManager.cancelAll();
	    String from = senderUin;
	    Friends friend = findFriend(senderUin);
	    if(friend != null)
	    {
	    	from = friend.name;
	        if (from.trim().length() == 0) 
	        {
	        	from = senderUin;
	        }
	    }

		// The ticker reads as the friend's name (or uin when there is no friend or the name is
		// blank) followed by the invite text.
		String str = from + " " + requestText;
		Notification notification = new Notification(R.drawable.qq_notify, str, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;

		// Reusing the launch intent keeps all original extras, so the relaunched onCreate rebuilds
		// the same request with only fromNotification added.
		Intent intent = getIntent();
		intent.putExtra("fromNotification", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT writes the new extras into any pending intent with request code 0
		// that already exists; CLEAR_TOP on the intent drops activities stacked above an existing
		// instance of this one.
		PendingIntent pIntent = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, from, requestText, pIntent);  

		notificationManager.notify(notificationId, notification);
	}
}
