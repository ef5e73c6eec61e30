package com.tencent.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoController;
import com.tencent.av.VideoController$VideoRequestPara;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.Timer;

import unnamed.RingTimeoutTask;
import unnamed.KeyDismissListener;
import unnamed.UiThreadFinisher;
import unnamed.CancelNotifyReceiver;

public class VideoRequestNotifyActivity
    extends Activity
    implements View.OnClickListener
{
  public static final long VIDEO_TIME_OUT = 60000L;
  static final long[] VIBRATOR_PATTERN = { 100L, 200L, 200L, 100L };
  private float density;
  public Dialog dialog;
  short faceId;
  boolean fromNotification;
  String nickname;
  NotificationManager notificationManager;
  public View previewView;
  public View rootView;
  public String senderUin;
  public VideoAppInterface appInterface;
  public Button acceptButton;
  public Button ignoreButton;
  public Button rejectButton;
  public Button dismissButton;
  int notificationId = 19132439;
  boolean isActive = true;
  WifiManager.WifiLock wifiLock = null;
  String requestText;
  public VideoController videoController;
  public TextView statusText;
  BroadcastReceiver cancelReceiver = new CancelNotifyReceiver(this);
  Timer timer;
  Vibrator vibrator;

  // Rejects the request, closes the dialog and finishes the activity.
  public static void access$100(VideoRequestNotifyActivity paramActivity)
  {
    paramActivity.videoController.refuseRequest(Long.parseLong(paramActivity.senderUin));
    paramActivity.dialog.dismiss();
    paramActivity.dialog = null;
    paramActivity.finish();
  }

  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    VideoController$VideoRequestPara localVideoRequestPara = this.videoController.getRequestPara(this.senderUin);
    if (localVideoRequestPara != null)
      localVideoRequestPara.wasSeen = true;
    // Posted when the user leaves the screen, so the pending request can still be reached from the
    // status bar.
    Notification localNotification = new Notification(R.drawable.video_request_notify_icon, null, System.currentTimeMillis());
    // defaults = 4 is DEFAULT_LIGHTS: the notification only blinks the light, without sound or
    // vibration of its own.
    localNotification.defaults = 4;
    Intent localIntent = getIntent();
    localIntent.putExtra("fromNotification", true);
    // FLAG_ACTIVITY_SINGLE_TOP with FLAG_ACTIVITY_CLEAR_TOP brings back this instance through
    // onNewIntent instead of stacking a new one. The fromNotification extra marks the return path
    // for onCreate.
    localIntent.addFlags(536870912).addFlags(67108864);
    // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent with request code 0,
    // so the latest intent is the one delivered.
    PendingIntent localPendingIntent = PendingIntent.getActivity(this.appInterface.getAppContext(), 0, localIntent, 134217728);
    localNotification.setLatestEventInfo(this, this.nickname, this.requestText, localPendingIntent);
    this.notificationManager.notify(R.drawable.qb_photoedit_default_icon_small, localNotification);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.appInterface = ((VideoAppInterface)((BaseApplicationImpl)BaseApplication.getContext()).runtime);
    this.requestText = getString(R.string.video_request_tip);
    Bundle localBundle = getIntent().getExtras();
    if (localBundle == null)
    {
      finish();
      return;
    }
    this.density = getResources().getDisplayMetrics().density;
    this.senderUin = String.valueOf(localBundle.getLong("senderUin"));
    this.videoController = this.appInterface.getVideoController();
    long l = System.currentTimeMillis();
    IntentFilter localIntentFilter = new IntentFilter("tencent.notify.cancel.videorequest");
    registerReceiver(this.cancelReceiver, localIntentFilter);
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    VideoController$VideoRequestPara localVideoRequestPara = this.videoController.getRequestPara(this.senderUin);
    if (localVideoRequestPara == null)
    {
      finish();
      return;
    }
    RelativeLayout localView1 = (RelativeLayout)((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.video_request_dialog, null);
    ImageView localImageView = (ImageView)localView1.findViewById(R.id.video_request_dialog_face);
    TextView localTextView1 = (TextView)localView1.findViewById(R.id.video_request_dialog_name);
    this.statusText = ((TextView)localView1.findViewById(R.id.video_request_dialog_status));
    this.acceptButton = ((Button)localView1.findViewById(R.id.video_request_dialog_accept));
    this.acceptButton.setOnClickListener(this);
    this.ignoreButton = ((Button)localView1.findViewById(R.id.video_request_dialog_ignore));
    this.ignoreButton.setOnClickListener(this);
    this.rejectButton = ((Button)localView1.findViewById(R.id.video_request_dialog_reject));
    this.rejectButton.setOnClickListener(this);
    this.dismissButton = ((Button)localView1.findViewById(R.id.video_request_dialog_dismiss));
    this.dismissButton.setOnClickListener(this);
    this.dismissButton.setVisibility(View.GONE);
    this.previewView = localView1.findViewById(R.id.video_request_dialog_preview);
    this.rootView = localView1.findViewById(R.id.video_request_dialog_root);
    this.nickname = localVideoRequestPara.name;
    this.faceId = (short) localVideoRequestPara.faceId;
    localImageView.setImageDrawable(this.appInterface.getHeadDrawable(this.faceId, this.senderUin));
    localTextView1.setText(this.nickname);
    this.statusText.setText(this.requestText);
    this.dialog = new Dialog(this, R.style.VideoRequestDialogTheme);
    this.dialog.setContentView(localView1);
    this.dialog.setOnKeyListener(new KeyDismissListener(this));
    // The request record points back at this activity so other code can reach it. onDestroy clears
    // the link again.
    localVideoRequestPara.requestActivity = this;
    this.fromNotification = localBundle.getBoolean("fromNotification", false);
    // Only a fresh launch stamps the request time. A relaunch from the notification must keep the
    // original arrival time so the remaining time shrinks.
    if (!this.fromNotification)
      localVideoRequestPara.requestTime = l;
    SharedPreferences localSharedPreferences = getSharedPreferences("mobileQQ", 0);
    boolean bool1 = localSharedPreferences.getBoolean("videoRequestFromTaskBar", false);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    // If the flag is already set, the request was handled through an earlier instance or
    // onNewIntent, so this instance only stops ringing and finishes.
    if (bool1)
    {
      stopRinging();
      return;
    }
    // The flag is committed before ringing starts, so a second launch for the same request sees it
    // and does not ring again.
    localEditor.putBoolean("videoRequestFromTaskBar", true);
    localEditor.commit();
    // Coming back from the notification for a request already seen means the user has heard it, so
    // it does not ring a second time.
    if ((this.fromNotification) && (localVideoRequestPara.wasSeen))
    {
      stopRinging();
      return;
    }
    // FLAG_SHOW_WHEN_LOCKED and FLAG_TURN_SCREEN_ON let the incoming request show over the lock
    // screen and wake the display.
    getWindow().addFlags(524288);
    getWindow().addFlags(2097152);
    this.timer = new Timer();
    RingTimeoutTask localTimeoutTask = new RingTimeoutTask(this);
    // Time left until the request times out, counted from when it arrived
    long l2 = 60000L - (l - localVideoRequestPara.requestTime);
    // With 200 ms or less left, or an already expired request (negative l2), nothing rings and the
    // activity finishes at once rather than scheduling a near-zero timer.
    if (l2 <= 200L)
    {
      stopRinging();
      return;
    }
    playAlert();
    long l3;
    // l2 exceeds 60000 only if requestTime is later than now, so the delay is capped at
    // VIDEO_TIME_OUT.
    if (l2 > 60000L)
      l3 = 60000L;
    else
      l3 = l2;
    this.timer.schedule(localTimeoutTask, l3);
  }

  // Vibrates and plays the ringtone as set in the preferences, unless the ringer is silent.
  private void playAlert()
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
    this.vibrator = ((Vibrator)this.appInterface.getAppContext().getSystemService("vibrator"));
    boolean i = localSharedPreferences.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key), true);
    boolean j;
    // When selfUin is present, the per-account keys (base key plus uin) override the global
    // vibrate setting. Both default to true when unset.
    if (getIntent().getStringExtra("selfUin") != null)
    {
      j = localSharedPreferences.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_sound_key) + getIntent().getStringExtra("selfUin"), true);
      i = localSharedPreferences.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key) + getIntent().getStringExtra("selfUin"), true);
    }
    else
    {
      j = true;
    }
    AudioManager localAudioManager = (AudioManager)((BaseApplicationImpl)this.appInterface.getAppContext()).getSystemService("audio");
    // Ringer mode 0 is RINGER_MODE_SILENT. In silent mode neither vibration nor ringtone runs,
    // whatever the preferences say.
    if (localAudioManager.getRingerMode() != 0)
    {
      if (i)
        this.vibrator.vibrate(VIBRATOR_PATTERN, 0);
      if (j)
        ((BaseApplicationImpl)this.appInterface.getAppContext()).playRingtone(R.raw.phonering, true);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.isActive)
    {
      // cancelAll also removes the notification posted by onUserLeaveHint under a different id,
      // once the user is back on the screen.
      this.notificationManager.cancel(this.notificationId);
      this.notificationManager.cancelAll();
      if ((this.dialog != null) && (!this.dialog.isShowing()))
      {
        this.dialog.show();
        return;
      }
      // A dialog that is already showing is dismissed and shown again, which brings it back to the
      // front.
      if (this.dialog != null)
      {
        this.dialog.dismiss();
        this.dialog.show();
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The dialog is only dismissed, not cleared, so onResume can show the same dialog again.
    if (this.dialog != null)
      this.dialog.dismiss();
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // A new intent means the user came back to the running instance. Setting the flag keeps any
    // later onCreate for this request from ringing.
    SharedPreferences.Editor localEditor = getSharedPreferences("mobileQQ", 0).edit();
    localEditor.putBoolean("videoRequestFromTaskBar", true);
    localEditor.commit();
  }

  private void showRequestDialog()
  {
    if ((this.dialog != null) && (!this.dialog.isShowing()))
    {
      this.dialog.show();
      return;
    }
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      this.dialog.show();
    }
  }

  @Override
  protected void onDestroy()
  {
    // isActive is never cleared here, so this cleanup always runs. Stopping the ring, vibration
    // and timer first keeps the alert from outliving the screen.
    if (this.isActive)
    {
      BaseApplicationImpl localBaseApplicationImpl = (BaseApplicationImpl)this.appInterface.getAppContext();
      if ((localBaseApplicationImpl.ringPlayer != null) && (localBaseApplicationImpl.ringPlayer.isPlaying()))
        localBaseApplicationImpl.ringPlayer.stop();
      localBaseApplicationImpl.ringPlayer = null;
      if (this.notificationManager != null)
        this.notificationManager.cancel(this.notificationId);
      if (this.vibrator != null)
      {
        this.vibrator.cancel();
        this.vibrator = null;
      }
      if (this.timer != null)
      {
        this.timer.cancel();
        this.timer = null;
      }
      VideoController$VideoRequestPara localVideoRequestPara = this.videoController == null ? null : this.videoController.getRequestPara(this.senderUin);
      if (localVideoRequestPara != null)
        localVideoRequestPara.requestActivity = null;
      this.notificationManager = null;
      this.appInterface = null;
      this.dialog = null;
      // The receiver registered in onCreate is released here to avoid leaking it with the
      // activity.
      if (this.videoController != null)
        unregisterReceiver(this.cancelReceiver);
    }
    if ((this.wifiLock != null) && (this.wifiLock.isHeld()))
      this.wifiLock.release();
    super.onDestroy();
    // videoController is used after the cleanup block and only then cleared.
    if (this.videoController != null)
      this.videoController.exitVideoProcessLater();
    this.videoController = null;
  }

  private String getDisplayName(String paramString)
  {
    VideoController$VideoRequestPara localFriends = this.videoController.getRequestPara(paramString);
    if (localFriends != null)
    {
      String str = localFriends.name;
      // A friend name that is blank after trimming falls back to the uin string.
      if (str.trim().length() != 0)
        paramString = str;
    }
    return paramString;
  }

  private void createDialog(VideoController$VideoRequestPara paramVideoRequestPara)
  {
    RelativeLayout localView1 = (RelativeLayout)((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.video_request_dialog, null);
    ImageView localImageView = (ImageView)localView1.findViewById(R.id.video_request_dialog_face);
    TextView localTextView1 = (TextView)localView1.findViewById(R.id.video_request_dialog_name);
    this.statusText = ((TextView)localView1.findViewById(R.id.video_request_dialog_status));
    this.acceptButton = ((Button)localView1.findViewById(R.id.video_request_dialog_accept));
    this.acceptButton.setOnClickListener(this);
    this.ignoreButton = ((Button)localView1.findViewById(R.id.video_request_dialog_ignore));
    this.ignoreButton.setOnClickListener(this);
    this.rejectButton = ((Button)localView1.findViewById(R.id.video_request_dialog_reject));
    this.rejectButton.setOnClickListener(this);
    this.dismissButton = ((Button)localView1.findViewById(R.id.video_request_dialog_dismiss));
    this.dismissButton.setOnClickListener(this);
    this.dismissButton.setVisibility(View.GONE);
    this.previewView = localView1.findViewById(R.id.video_request_dialog_preview);
    this.rootView = localView1.findViewById(R.id.video_request_dialog_root);
    this.nickname = paramVideoRequestPara.name;
    this.faceId = (short) paramVideoRequestPara.faceId;
    localImageView.setImageDrawable(this.appInterface.getHeadDrawable(this.faceId, this.senderUin));
    localTextView1.setText(this.nickname);
    this.statusText.setText(this.requestText);
    this.dialog = new Dialog(this, R.style.VideoRequestDialogTheme);
    this.dialog.setContentView(localView1);
    this.dialog.setOnKeyListener(new KeyDismissListener(this));
  }

  public final void stopRinging()
  {
    if (this.vibrator != null)
      this.vibrator.cancel();
    // The ring player lives on the application object, so it is stopped and released there to let
    // the next request start a fresh one.
    BaseApplicationImpl localBaseApplicationImpl = (BaseApplicationImpl)this.appInterface.getAppContext();
    if ((localBaseApplicationImpl.ringPlayer != null) && (localBaseApplicationImpl.ringPlayer.isPlaying()))
      localBaseApplicationImpl.ringPlayer.stop();
    localBaseApplicationImpl.ringPlayer = null;
    // finish is posted to the UI thread because this method is also reached from the timer thread.
    runOnUiThread(new UiThreadFinisher(this));
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.video_request_dialog_accept:
    {
      // Without a supported version, only an alert is shown and the request stays open.
      if (!BaseApplicationImpl.checkVersion())
      {
        new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
        break;
      }
      ConnectivityManager localConnectivityManager = (ConnectivityManager)getSystemService("connectivity");
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      // Type 1 is TYPE_WIFI. Mode 1 is WIFI_MODE_FULL, which keeps Wi-Fi awake. The lock is stored
      // in wifiLock and released in onDestroy.
      if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
      {
        WifiManager localWifiManager = (WifiManager)getSystemService("wifi");
        if (localWifiManager != null)
        {
          this.wifiLock = localWifiManager.createWifiLock(1, "video wifi lock");
          this.wifiLock.acquire();
        }
      }
      long l = Long.parseLong(this.senderUin);
      int i = -1;
      if (this.videoController != null)
        i = this.videoController.queryCallState(l);
      // Any state other than 0, including -1 when there is no controller, is reported back as a
      // chat message instead of opening the call screen.
      if (i != 0)
      {
        Intent localIntent2 = new Intent("AddVideoMsg");
        localIntent2.putExtra("uin", l);
        localIntent2.putExtra("msg", getString(R.string.video_request_busy));
        sendBroadcast(localIntent2);
      }
      else
      {
        // ChatVideoActivity receives the peer uin, face id and name, and receive = true marks this
        // as the answering side.
        Intent localIntent1 = new Intent(this, ChatVideoActivity.class);
        localIntent1.putExtra("UID", l);
        localIntent1.putExtra("faceID", this.faceId);
        localIntent1.putExtra("name", this.nickname);
        localIntent1.putExtra("receive", true);
        startActivity(localIntent1);
      }
      this.dialog.dismiss();
      this.dialog = null;
      finish();
      break;
    }
    case R.id.video_request_dialog_reject:
      this.videoController.refuseRequest(Long.parseLong(this.senderUin));
      this.dialog.dismiss();
      this.dialog = null;
      finish();
      break;
    case R.id.video_request_dialog_ignore:
      this.videoController.ignoreRequest(Long.parseLong(this.senderUin));
      // Ignore tolerates a dialog that is already gone. The other buttons assume it is still
      // present.
      if (this.dialog != null)
      {
        this.dialog.dismiss();
        this.dialog = null;
      }
      finish();
      break;
    case R.id.video_request_dialog_dismiss:
      this.dialog.dismiss();
      this.dialog = null;
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. Back counts as rejecting the request, not just hiding it.
    if (paramInt == 4)
    {
      this.videoController.refuseRequest(Long.parseLong(this.senderUin));
      this.dialog.dismiss();
      this.dialog = null;
      finish();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  private void closeDialog()
  {
    this.dialog.dismiss();
    this.dialog = null;
    finish();
  }

  private void rejectRequest()
  {
    this.videoController.refuseRequest(Long.parseLong(this.senderUin));
    this.dialog.dismiss();
    this.dialog = null;
    finish();
  }

  private void ignoreRequest()
  {
    this.videoController.ignoreRequest(Long.parseLong(this.senderUin));
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      this.dialog = null;
    }
    finish();
  }

  private void acceptRequest()
  {
    if (!BaseApplicationImpl.checkVersion())
    {
      new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
      return;
    }
    NetworkInfo localNetworkInfo = getActiveNetwork();
    if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
    {
      WifiManager localWifiManager = (WifiManager)getSystemService("wifi");
      if (localWifiManager != null)
      {
        this.wifiLock = localWifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    long l = Long.parseLong(this.senderUin);
    int i = getCallStatus(l);
    if (i != 0)
    {
      Intent localIntent2 = new Intent("AddVideoMsg");
      localIntent2.putExtra("uin", l);
      localIntent2.putExtra("msg", getString(R.string.video_request_busy));
      sendBroadcast(localIntent2);
    }
    else
    {
      Intent localIntent1 = new Intent(this, ChatVideoActivity.class);
      localIntent1.putExtra("UID", l);
      localIntent1.putExtra("faceID", this.faceId);
      localIntent1.putExtra("name", this.nickname);
      localIntent1.putExtra("receive", true);
      startActivity(localIntent1);
    }
    this.dialog.dismiss();
    this.dialog = null;
    finish();
  }

  private void showVersionError()
  {
    new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
  }

  private void startVideoChat()
  {
    NetworkInfo localNetworkInfo = getActiveNetwork();
    if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
    {
      WifiManager localWifiManager = (WifiManager)getSystemService("wifi");
      if (localWifiManager != null)
      {
        this.wifiLock = localWifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    long l = Long.parseLong(this.senderUin);
    int i = getCallStatus(l);
    if (i != 0)
    {
      Intent localIntent2 = new Intent("AddVideoMsg");
      localIntent2.putExtra("uin", l);
      localIntent2.putExtra("msg", getString(R.string.video_request_busy));
      sendBroadcast(localIntent2);
    }
    else
    {
      Intent localIntent1 = new Intent(this, ChatVideoActivity.class);
      localIntent1.putExtra("UID", l);
      localIntent1.putExtra("faceID", this.faceId);
      localIntent1.putExtra("name", this.nickname);
      localIntent1.putExtra("receive", true);
      startActivity(localIntent1);
    }
  }

  private int getCallStatus(long paramLong)
  {
    // -1 stands in for "no controller" and is handled like any non-idle state.
    return this.videoController != null ? this.videoController.queryCallState(paramLong) : -1;
  }

  private void showNetworkError()
  {
    new AlertDialog.Builder(this).setTitle(R.string.video_request_no_network_title).setMessage(getString(R.string.video_request_no_network_message)).setNegativeButton(android.R.string.ok, null).create().show();
  }

  private boolean acquireWifiLock()
  {
    NetworkInfo localNetworkInfo = getActiveNetwork();
    if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
    {
      WifiManager localWifiManager = (WifiManager)getSystemService("wifi");
      if (localWifiManager != null)
      {
        this.wifiLock = localWifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    return true;
  }

  private NetworkInfo getActiveNetwork()
  {
    return ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
  }

  private void showCallNotification()
  {
    this.notificationManager.cancelAll();
    String str1 = this.senderUin;
    VideoController$VideoRequestPara localFriends = this.videoController.getRequestPara(str1);
    if (localFriends != null)
    {
      String str2 = localFriends.name;
      if (str2.trim().length() != 0)
        str1 = str2;
    }
    // The ticker text joins the display name and the request text with a single space.
    String str3 = str1 + " " + this.requestText;
    Notification localNotification = new Notification(R.drawable.video_request_notify_icon, str3, System.currentTimeMillis());
    localNotification.defaults = 4;
    Intent localIntent = getIntent();
    localIntent.putExtra("fromNotification", true);
    // Unlike onUserLeaveHint, this intent carries only FLAG_ACTIVITY_CLEAR_TOP.
    localIntent.addFlags(67108864);
    PendingIntent localPendingIntent = PendingIntent.getActivity(this.appInterface.getAppContext(), 0, localIntent, 134217728);
    localNotification.setLatestEventInfo(this, str1, this.requestText, localPendingIntent);
    this.notificationManager.notify(this.notificationId, localNotification);
  }
}
