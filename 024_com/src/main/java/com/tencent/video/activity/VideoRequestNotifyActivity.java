/*
 * Shows an incoming video-call request from one sender as a dialog, rings and vibrates while it
 * waits, and passes the user's choice to VideoController. onCreate reads the sender from the
 * launching intent, looks up the request parameters, builds the dialog, registers a cancel
 * receiver and decides whether to ring from a shared-preference flag, the notification origin and
 * the time left. A Timer then runs a RingTimeoutTask when the 60-second window ends. onResume
 * shows the dialog, onPause hides it, and onUserLeaveHint posts a notification that reopens this
 * activity. Accept, reject, ignore or Back end the activity, and onDestroy stops sound, vibration
 * and timer and releases the Wi-Fi lock.
 */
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
  /**
   * Length in milliseconds of the window in which a request can be answered; onCreate uses the
   * same 60000 as a literal.
   */
  public static final long VIDEO_TIME_OUT = 60000L;
  /**
   * Vibrator pattern of alternating off and on durations in milliseconds, starting with off;
   * playAlert repeats it from index 0 until the vibrator is cancelled.
   */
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
  /**
   * Id of the notification posted by showCallNotification and cancelled in onResume and onDestroy.
   */
  int notificationId = 19132439;
  /**
   * Gates the cleanup in onResume and onDestroy; no shown code sets it to false.
   */
  boolean isActive = true;
  /**
   * Held only after Accept on a Wi-Fi network; onDestroy releases it if still held.
   */
  WifiManager.WifiLock wifiLock = null;
  String requestText;
  public VideoController videoController;
  public TextView statusText;
  /**
   * Registered in onCreate for the cancel-request broadcast and unregistered in onDestroy.
   */
  BroadcastReceiver cancelReceiver = new CancelNotifyReceiver(this);
  /**
   * Created only on the ringing path of onCreate; a null timer means no timeout was scheduled.
   */
  Timer timer;
  Vibrator vibrator;

  // Rejects the request, closes the dialog and finishes the activity.
  public static void access$100(VideoRequestNotifyActivity activity)
  {
    // senderUin was built from a long in onCreate, so parsing it back cannot fail once onCreate
    // has set it.
    activity.videoController.refuseRequest(Long.parseLong(activity.senderUin));
    activity.dialog.dismiss();
    activity.dialog = null;
    activity.finish();
  }

  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    // Marking the request as seen makes a later launch from the notification skip ringing;
    // onCreate checks wasSeen together with fromNotification.
    VideoController$VideoRequestPara requestPara = this.videoController.getRequestPara(this.senderUin);
    if (requestPara != null)
      requestPara.wasSeen = true;
    Notification notification = new Notification(R.drawable.video_request_notify_icon, null, System.currentTimeMillis());
    // Value 4 is Notification.DEFAULT_LIGHTS, so the notification flashes the light but adds no
    // default sound or vibration.
    notification.defaults = 4;
    Intent intent = getIntent();
    // Reuses this activity's own intent, so the sender and self extras come back unchanged and
    // only fromNotification is added.
    intent.putExtra("fromNotification", true);
    // The flags are FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP, so tapping the
    // notification returns to a running instance through onNewIntent rather than stacking a new
    // one.
    intent.addFlags(536870912).addFlags(67108864);
    // Flag 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing pending intent with
    // request code 0 gets the new extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this.appInterface.getAppContext(), 0, intent, 134217728);
    notification.setLatestEventInfo(this, this.nickname, this.requestText, pendingIntent);
    // This notification uses a drawable resource as its id rather than notificationId, so onResume
    // removes it through cancelAll, not through cancel(notificationId).
    this.notificationManager.notify(R.drawable.qb_photoedit_default_icon_small, notification);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.appInterface = ((VideoAppInterface)((BaseApplicationImpl)BaseApplication.getContext()).runtime);
    this.requestText = getString(R.string.video_request_tip);
    Bundle extras = getIntent().getExtras();
    // Without extras there is no sender, so the activity closes before registering the receiver or
    // reading the controller.
    if (extras == null)
    {
      finish();
      return;
    }
    this.density = getResources().getDisplayMetrics().density;
    // A missing senderUin extra gives 0, which is then looked up as the sender "0".
    this.senderUin = String.valueOf(extras.getLong("senderUin"));
    this.videoController = this.appInterface.getVideoController();
    // Taken once here so that requestTime and the remaining-time calculation below use the same
    // instant.
    long now = System.currentTimeMillis();
    IntentFilter filter = new IntentFilter("tencent.notify.cancel.videorequest");
    registerReceiver(this.cancelReceiver, filter);
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    VideoController$VideoRequestPara requestPara = this.videoController.getRequestPara(this.senderUin);
    // No pending request for this sender means it was already handled or withdrawn; the receiver
    // stays registered and onDestroy unregisters it.
    if (requestPara == null)
    {
      finish();
      return;
    }
    RelativeLayout dialogView = (RelativeLayout)((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.video_request_dialog, null);
    ImageView faceView = (ImageView)dialogView.findViewById(R.id.video_request_dialog_face);
    TextView nameView = (TextView)dialogView.findViewById(R.id.video_request_dialog_name);
    this.statusText = ((TextView)dialogView.findViewById(R.id.video_request_dialog_status));
    this.acceptButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_accept));
    this.acceptButton.setOnClickListener(this);
    this.ignoreButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_ignore));
    this.ignoreButton.setOnClickListener(this);
    this.rejectButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_reject));
    this.rejectButton.setOnClickListener(this);
    this.dismissButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_dismiss));
    this.dismissButton.setOnClickListener(this);
    this.dismissButton.setVisibility(View.GONE);
    this.previewView = dialogView.findViewById(R.id.video_request_dialog_preview);
    this.rootView = dialogView.findViewById(R.id.video_request_dialog_root);
    this.nickname = requestPara.name;
    this.faceId = (short) requestPara.faceId;
    faceView.setImageDrawable(this.appInterface.getHeadDrawable(this.faceId, this.senderUin));
    nameView.setText(this.nickname);
    this.statusText.setText(this.requestText);
    this.dialog = new Dialog(this, R.style.VideoRequestDialogTheme);
    this.dialog.setContentView(dialogView);
    this.dialog.setOnKeyListener(new KeyDismissListener(this));
    // Links the request to this activity; onDestroy clears the link.
    requestPara.requestActivity = this;
    this.fromNotification = extras.getBoolean("fromNotification", false);
    // A fresh launch restarts the 60-second window, while a launch from the notification keeps the
    // original arrival time so the window is not extended.
    if (!this.fromNotification)
      requestPara.requestTime = now;
    SharedPreferences prefs = getSharedPreferences("mobileQQ", 0);
    // When the flag is already set, onCreate stops all ringing and returns after the dialog is
    // built, so no timer is scheduled.
    boolean alreadyHandled = prefs.getBoolean("videoRequestFromTaskBar", false);
    SharedPreferences.Editor editor = prefs.edit();
    if (alreadyHandled)
    {
      stopRinging();
      return;
    }
    // commit writes synchronously, so the flag is stored before the ringing decision below.
    editor.putBoolean("videoRequestFromTaskBar", true);
    editor.commit();
    if ((this.fromNotification) && (requestPara.wasSeen))
    {
      stopRinging();
      return;
    }
    // Window flags FLAG_SHOW_WHEN_LOCKED and FLAG_TURN_SCREEN_ON let the request show over the
    // lock screen and wake the display.
    getWindow().addFlags(524288);
    getWindow().addFlags(2097152);
    this.timer = new Timer();
    RingTimeoutTask timeoutTask = new RingTimeoutTask(this);
    // Time left until the request times out, counted from when it arrived
    long remaining = 60000L - (now - requestPara.requestTime);
    // With 200 ms or less left, or an already expired request (negative remaining), nothing rings and the
    // activity finishes at once rather than scheduling a near-zero timer.
    if (remaining <= 200L)
    {
      stopRinging();
      return;
    }
    // Ringing starts only after every early exit above has been passed, so the exits never have an
    // alert to stop except any left from an earlier instance.
    playAlert();
    long delay;
    // remaining exceeds 60000 only if requestTime is later than now, so the delay is capped at
    // VIDEO_TIME_OUT.
    if (remaining > 60000L)
      delay = 60000L;
    else
      delay = remaining;
    // A fresh launch sets requestTime to now, so remaining is 60000 and the task runs after the
    // full window.
    this.timer.schedule(timeoutTask, delay);
  }

  // Vibrates and plays the ringtone as set in the preferences, unless the ringer is silent.
  private void playAlert()
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
    this.vibrator = ((Vibrator)this.appInterface.getAppContext().getSystemService("vibrator"));
    // The global vibrate setting, defaulting to on, is used only when no selfUin extra is present.
    boolean vibrate = prefs.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key), true);
    boolean ring;
    // With a selfUin extra, both settings are read from keys suffixed with that account's uin,
    // each defaulting to on.
    if (getIntent().getStringExtra("selfUin") != null)
    {
      ring = prefs.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_sound_key) + getIntent().getStringExtra("selfUin"), true);
      vibrate = prefs.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key) + getIntent().getStringExtra("selfUin"), true);
    }
    else
    {
      ring = true;
    }
    AudioManager audioManager = (AudioManager)((BaseApplicationImpl)this.appInterface.getAppContext()).getSystemService("audio");
    // Ringer mode 0 is AudioManager.RINGER_MODE_SILENT, so in silent mode neither vibration nor
    // ringtone starts; vibrate mode still allows both.
    if (audioManager.getRingerMode() != 0)
    {
      if (vibrate)
        this.vibrator.vibrate(VIBRATOR_PATTERN, 0);
      if (ring)
        ((BaseApplicationImpl)this.appInterface.getAppContext()).playRingtone(R.raw.phonering, true);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.isActive)
    {
      this.notificationManager.cancel(this.notificationId);
      // cancelAll also removes the notification posted by onUserLeaveHint under a different id.
      this.notificationManager.cancelAll();
      if ((this.dialog != null) && (!this.dialog.isShowing()))
      {
        this.dialog.show();
        return;
      }
      // A dialog that is already showing is dismissed and shown again so that it is brought up
      // once more after resume.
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
    // The dialog is hidden but kept, so onResume can show the same dialog again.
    if (this.dialog != null)
      this.dialog.dismiss();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Marks the request as handled, so an onCreate run while the flag stays set will not ring
    // again.
    SharedPreferences.Editor editor = getSharedPreferences("mobileQQ", 0).edit();
    editor.putBoolean("videoRequestFromTaskBar", true);
    editor.commit();
  }

  /**
   * Shows the dialog with the same logic onResume uses, including dismissing and re-showing a
   * dialog that is already visible.
   */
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
    // The cleanup tolerates an onCreate that finished early: each resource is checked for null
    // before it is released.
    if (this.isActive)
    {
      BaseApplicationImpl application = (BaseApplicationImpl)this.appInterface.getAppContext();
      if ((application.ringPlayer != null) && (application.ringPlayer.isPlaying()))
        application.ringPlayer.stop();
      // The shared player is cleared even when it was not playing, so the next alert creates a
      // fresh one.
      application.ringPlayer = null;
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
      VideoController$VideoRequestPara requestPara = this.videoController == null ? null : this.videoController.getRequestPara(this.senderUin);
      if (requestPara != null)
        requestPara.requestActivity = null;
      this.notificationManager = null;
      this.appInterface = null;
      this.dialog = null;
      // videoController is set only after extras were found, just before registerReceiver, so this
      // check skips unregistering when onCreate returned before registering.
      if (this.videoController != null)
        unregisterReceiver(this.cancelReceiver);
    }
    if ((this.wifiLock != null) && (this.wifiLock.isHeld()))
      this.wifiLock.release();
    super.onDestroy();
    // Runs after super.onDestroy and before the controller reference is dropped, so the exit is
    // requested on the live controller.
    if (this.videoController != null)
      this.videoController.exitVideoProcessLater();
    this.videoController = null;
  }

  /**
   * Returns the sender's nickname from the request parameters, or the uin itself when there is no
   * request or the name is blank; the name is expected to be non-null.
   */
  private String getDisplayName(String uin)
  {
    VideoController$VideoRequestPara requestPara = this.videoController.getRequestPara(uin);
    if (requestPara != null)
    {
      String name = requestPara.name;
      if (name.trim().length() != 0)
        uin = name;
    }
    return uin;
  }

  /**
   * Builds the same dialog as onCreate: it inflates the layout, wires all four buttons to onClick,
   * hides Dismiss, fills in face, name and status, and attaches the key listener.
   */
  private void createDialog(VideoController$VideoRequestPara requestPara)
  {
    RelativeLayout dialogView = (RelativeLayout)((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.video_request_dialog, null);
    ImageView faceView = (ImageView)dialogView.findViewById(R.id.video_request_dialog_face);
    TextView nameView = (TextView)dialogView.findViewById(R.id.video_request_dialog_name);
    this.statusText = ((TextView)dialogView.findViewById(R.id.video_request_dialog_status));
    this.acceptButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_accept));
    this.acceptButton.setOnClickListener(this);
    this.ignoreButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_ignore));
    this.ignoreButton.setOnClickListener(this);
    this.rejectButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_reject));
    this.rejectButton.setOnClickListener(this);
    this.dismissButton = ((Button)dialogView.findViewById(R.id.video_request_dialog_dismiss));
    this.dismissButton.setOnClickListener(this);
    this.dismissButton.setVisibility(View.GONE);
    this.previewView = dialogView.findViewById(R.id.video_request_dialog_preview);
    this.rootView = dialogView.findViewById(R.id.video_request_dialog_root);
    this.nickname = requestPara.name;
    this.faceId = (short) requestPara.faceId;
    faceView.setImageDrawable(this.appInterface.getHeadDrawable(this.faceId, this.senderUin));
    nameView.setText(this.nickname);
    this.statusText.setText(this.requestText);
    this.dialog = new Dialog(this, R.style.VideoRequestDialogTheme);
    this.dialog.setContentView(dialogView);
    this.dialog.setOnKeyListener(new KeyDismissListener(this));
  }

  /**
   * Stops vibration and the shared ringtone without clearing the vibrator field, then posts a
   * UiThreadFinisher; runOnUiThread runs it on the main thread whichever thread calls this method.
   */
  public final void stopRinging()
  {
    if (this.vibrator != null)
      this.vibrator.cancel();
    BaseApplicationImpl application = (BaseApplicationImpl)this.appInterface.getAppContext();
    if ((application.ringPlayer != null) && (application.ringPlayer.isPlaying()))
      application.ringPlayer.stop();
    application.ringPlayer = null;
    runOnUiThread(new UiThreadFinisher(this));
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.video_request_dialog_accept:
    {
      // An out-of-date client gets an upgrade alert and the request stays open, with dialog and
      // ringing left as they are.
      if (!BaseApplicationImpl.checkVersion())
      {
        new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
        break;
      }
      ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // Type 1 is TYPE_WIFI. Mode 1 is WIFI_MODE_FULL, which keeps Wi-Fi awake. The lock is stored
      // in wifiLock and released in onDestroy.
      if ((networkInfo != null) && (networkInfo.getType() == 1))
      {
        WifiManager wifiManager = (WifiManager)getSystemService("wifi");
        if (wifiManager != null)
        {
          this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
          this.wifiLock.acquire();
        }
      }
      long peerUin = Long.parseLong(this.senderUin);
      // Stays -1 without a controller, which sends the flow down the busy branch below.
      int callState = -1;
      if (this.videoController != null)
        callState = this.videoController.queryCallState(peerUin);
      // Any state other than 0 is treated as busy: a broadcast asks for a busy message in the
      // sender's chat instead of opening the video screen.
      if (callState != 0)
      {
        Intent busyIntent = new Intent("AddVideoMsg");
        busyIntent.putExtra("uin", peerUin);
        busyIntent.putExtra("msg", getString(R.string.video_request_busy));
        sendBroadcast(busyIntent);
      }
      else
      {
        // ChatVideoActivity receives the peer uin, face id, nickname and a receive flag marking
        // this side as the one answering.
        Intent chatIntent = new Intent(this, ChatVideoActivity.class);
        chatIntent.putExtra("UID", peerUin);
        chatIntent.putExtra("faceID", this.faceId);
        chatIntent.putExtra("name", this.nickname);
        chatIntent.putExtra("receive", true);
        startActivity(chatIntent);
      }
      // The activity closes on both the busy and the connect path.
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
      // Ignore is the one shown choice that checks dialog for null before dismissing it.
      this.videoController.ignoreRequest(Long.parseLong(this.senderUin));
      if (this.dialog != null)
      {
        this.dialog.dismiss();
        this.dialog = null;
      }
      finish();
      break;
    case R.id.video_request_dialog_dismiss:
      // The Dismiss button is hidden in onCreate, so this case runs only if other code makes it
      // visible.
      this.dialog.dismiss();
      this.dialog = null;
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK: Back rejects the request, then the event still goes to super,
    // which also handles Back.
    if (keyCode == 4)
    {
      this.videoController.refuseRequest(Long.parseLong(this.senderUin));
      this.dialog.dismiss();
      this.dialog = null;
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Dismisses the dialog and finishes without telling the controller anything about the request.
   */
  private void closeDialog()
  {
    this.dialog.dismiss();
    this.dialog = null;
    finish();
  }

  /**
   * Refuses the request through the controller, then closes dialog and activity in the same order
   * as the reject button.
   */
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

  /**
   * Runs the same steps as the accept button: version check, optional Wi-Fi lock, busy or connect,
   * then close.
   */
  private void acceptRequest()
  {
    if (!BaseApplicationImpl.checkVersion())
    {
      new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
      return;
    }
    // A null network info skips the Wi-Fi lock but does not stop the call attempt.
    NetworkInfo networkInfo = getActiveNetwork();
    if ((networkInfo != null) && (networkInfo.getType() == 1))
    {
      WifiManager wifiManager = (WifiManager)getSystemService("wifi");
      if (wifiManager != null)
      {
        this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    long peerUin = Long.parseLong(this.senderUin);
    int callState = getCallStatus(peerUin);
    if (callState != 0)
    {
      Intent busyIntent = new Intent("AddVideoMsg");
      busyIntent.putExtra("uin", peerUin);
      busyIntent.putExtra("msg", getString(R.string.video_request_busy));
      sendBroadcast(busyIntent);
    }
    else
    {
      Intent chatIntent = new Intent(this, ChatVideoActivity.class);
      chatIntent.putExtra("UID", peerUin);
      chatIntent.putExtra("faceID", this.faceId);
      chatIntent.putExtra("name", this.nickname);
      chatIntent.putExtra("receive", true);
      startActivity(chatIntent);
    }
    this.dialog.dismiss();
    this.dialog = null;
    finish();
  }

  private void showVersionError()
  {
    new AlertDialog.Builder(this).setTitle(R.string.video_request_upgrade_title).setMessage(getString(R.string.video_request_upgrade_message)).setNegativeButton(android.R.string.ok, null).create().show();
  }

  /**
   * Does the accept steps without the version check and leaves dialog and activity open
   * afterwards.
   */
  private void startVideoChat()
  {
    NetworkInfo networkInfo = getActiveNetwork();
    if ((networkInfo != null) && (networkInfo.getType() == 1))
    {
      WifiManager wifiManager = (WifiManager)getSystemService("wifi");
      if (wifiManager != null)
      {
        this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    long peerUin = Long.parseLong(this.senderUin);
    int callState = getCallStatus(peerUin);
    if (callState != 0)
    {
      Intent busyIntent = new Intent("AddVideoMsg");
      busyIntent.putExtra("uin", peerUin);
      busyIntent.putExtra("msg", getString(R.string.video_request_busy));
      sendBroadcast(busyIntent);
    }
    else
    {
      Intent chatIntent = new Intent(this, ChatVideoActivity.class);
      chatIntent.putExtra("UID", peerUin);
      chatIntent.putExtra("faceID", this.faceId);
      chatIntent.putExtra("name", this.nickname);
      chatIntent.putExtra("receive", true);
      startActivity(chatIntent);
    }
  }

  /**
   * Returns -1 when no controller is present, which callers treat as busy.
   */
  private int getCallStatus(long uin)
  {
    return this.videoController != null ? this.videoController.queryCallState(uin) : -1;
  }

  private void showNetworkError()
  {
    new AlertDialog.Builder(this).setTitle(R.string.video_request_no_network_title).setMessage(getString(R.string.video_request_no_network_message)).setNegativeButton(android.R.string.ok, null).create().show();
  }

  /**
   * The result is true whether or not a lock was taken.
   */
  private boolean acquireWifiLock()
  {
    NetworkInfo networkInfo = getActiveNetwork();
    if ((networkInfo != null) && (networkInfo.getType() == 1))
    {
      WifiManager wifiManager = (WifiManager)getSystemService("wifi");
      if (wifiManager != null)
      {
        this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    return true;
  }

  /**
   * Returns null when no network is active; callers check for null before reading the type.
   */
  private NetworkInfo getActiveNetwork()
  {
    return ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
  }

  private void showCallNotification()
  {
    // Clears every notification of the app first, so only this request's notification is shown.
    this.notificationManager.cancelAll();
    String displayName = this.senderUin;
    VideoController$VideoRequestPara requestPara = this.videoController.getRequestPara(displayName);
    if (requestPara != null)
    {
      String name = requestPara.name;
      if (name.trim().length() != 0)
        displayName = name;
    }
    // Example: for nickname "Ann" the ticker reads "Ann" followed by a space and the request tip
    // string.
    String tickerText = displayName + " " + this.requestText;
    Notification notification = new Notification(R.drawable.video_request_notify_icon, tickerText, System.currentTimeMillis());
    notification.defaults = 4;
    Intent intent = getIntent();
    intent.putExtra("fromNotification", true);
    // Only FLAG_ACTIVITY_CLEAR_TOP is added here, unlike onUserLeaveHint, which also adds
    // SINGLE_TOP.
    intent.addFlags(67108864);
    PendingIntent pendingIntent = PendingIntent.getActivity(this.appInterface.getAppContext(), 0, intent, 134217728);
    notification.setLatestEventInfo(this, displayName, this.requestText, pendingIntent);
    this.notificationManager.notify(this.notificationId, notification);
  }
}
