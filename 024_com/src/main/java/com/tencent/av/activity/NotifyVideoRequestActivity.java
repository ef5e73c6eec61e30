/*
 * Shows a dialog-sized, lock-screen-capable screen for an incoming video request from one sender.
 * onCreate registers the screen-off and cancel receivers, reads the sender from the intent extras
 * and fetches that sender's request record from VideoController. It links itself into that record,
 * builds the views and schedules both a timeout timer and a 600 ms ring-delay timer. Vibration and
 * sound come from alertIfAllowed, gated by preferences and phone state, and onPause, key presses
 * and timeouts silence them. Accepting starts VideoChatActivity, while rejecting or Back refuses
 * or hangs up. Leaving the screen undecided posts an ongoing notification that reopens it.
 */
package com.tencent.av.activity;

import com.tencent.mobileqq.R;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.tencent.qphone.base.util.QLog;

import java.util.Timer;

import mqq.app.BaseActivity;

import unnamed.ActionReceiver;
import unnamed.CancelRequestReceiver;
import unnamed.RingDelayTask;
import unnamed.TimeoutRunnable;
import unnamed.TimeoutTask;

public class NotifyVideoRequestActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "NotifyVideoRequestActivity";
    public static int STATUS_ONLINE = 0;
    public static int STATUS_OFFLINE = 1;
    public static int DIALOG_HEIGHT = 190;
    public static int DIALOG_WIDTH = 300;
    /**
     * Timeout in milliseconds, counted from the request's requestTime in onCreate.
     */
    public static int VIDEO_REQUEST_TIMEOUT = 60600;
    public static int DEFAULT_UI_MODE = 0;
    public static int CONFIRM_UI_MODE = 1;
    public static String VIDEO_WIFI_LOCK_TAG = "video wifi lock";
    /**
     * Passed to vibrate with repeat index 0, so the pattern waits 100 ms, vibrates 200, waits 200,
     * vibrates 100, and loops until stopVibrate cancels it.
     */
    static final long[] VIBRATOR_PATTERN = new long[]{100L, 200L, 200L, 100L};
    public String senderUinString;
    public VideoAppInterface appInterface = null;
    Vibrator vibrator = null;
    public VideoController videoController = null;
    float density = 1.0F;
    String senderName;
    ImageTextButton acceptButton;
    ImageTextButton rejectButton;
    Button cancelButton;
    ScrollLightBar scrollLightBar;
    ImageView avatarView;
    TextView nameView;
    public TextView tipText;
    ImageView backgroundImage;
    public long senderUin = 0L;
    public int userStatus = 0;
    boolean isPttBusy = false;
    boolean fromNotification = false;
    public RemoteViews remoteViews = null;
    public NotificationManager notificationManager = null;
    public Notification notification = null;
    int faceId;
    /**
     * Set before the activity finishes after a decision, so onStop skips posting the notification.
     */
    public boolean dismissed = false;
    /**
     * When true, onDestroy leaves the shared VideoController unreleased. It is public and never
     * set in this class.
     */
    public boolean sessionEnded = false;
    /**
     * The first undecided onStop builds the notification through showNotification; later stops
     * re-post the same Notification object.
     */
    boolean firstStop = true;
    Timer timeoutTimer;
    /**
     * Non-null while the delayed ring task is pending. onResume calls alertIfAllowed directly only
     * when it is null, and onPause, onClick and onDestroy cancel and clear it.
     */
    public Timer ringTimer = null;
    /**
     * Compared in onDestroy against the request record's linked activity so that only a link to an
     * instance with the same id is cleared.
     */
    int activityId = 0;
    public boolean alertAllowed = true;
    VideoWifiLock wifiLock;
    private final BroadcastReceiver screenOffReceiver = new ActionReceiver(this, 1);
    private final BroadcastReceiver cancelReceiver = new CancelRequestReceiver(this);
    NotificationStyleDiscover notificationStyle;

    public long getSenderUin() {
        return this.senderUin;
    }

    /**
     * Returns true whenever extras exist at all. Missing keys fall back to 0 or false, so an
     * absent senderUin becomes 0 and "0".
     */
    private boolean parseIntent() {
        boolean result = false;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.senderUin = bundle.getLong("senderUin");
            this.activityId = bundle.getInt("ActivityId");
            this.senderUinString = String.valueOf(this.senderUin);
            this.userStatus = bundle.getInt("curUserStatus");
            this.isPttBusy = bundle.getBoolean("isPttRecordingOrPlaying");
            this.fromNotification = bundle.getBoolean("fromNotification", false);
            result = true;
        }

        return result;
    }

    /**
     * Returns false unless both the app runtime and its VideoController exist, and prepareRequest
     * runs only on success. The wifi lock is created either way, so onDestroy can release it.
     */
    private boolean initInterfaces() {
        boolean result = false;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.density = dm.density;
        this.appInterface = (VideoAppInterface)this.getAppRuntime();
        if (this.appInterface != null) {
            this.vibrator = (Vibrator)this.appInterface.getAppContext().getSystemService("vibrator");
            this.videoController = this.appInterface.getVideoController();
            if (this.videoController != null) {
                this.videoController.prepareRequest();
                result = true;
            }
        }

        this.wifiLock = new VideoWifiLock(this, 1, VIDEO_WIFI_LOCK_TAG);
        return result;
    }

    private void registerCancelReceiver() {
        IntentFilter intentFilter = new IntentFilter("tencent.notify.cancel.videorequest");
        this.registerReceiver(this.cancelReceiver, intentFilter);
    }

    private Bitmap getAvatarBitmap(int faceId) {
        return BitmapTools.getRoundBorderBitmap(this, this.appInterface.getHeadBitmap(faceId, this.senderUinString));
    }

    /**
     * Rounds the notification avatar's corners by 3 dp; for example, density 2 gives a radius of 6
     * px.
     */
    private static Bitmap getRoundBitmap(Context context, Bitmap bitmap) {
        return BitmapTools.roundCorner(bitmap, (int)(3.0F * context.getResources().getDisplayMetrics().density));
    }

    /**
     * The theme must be set before setContentView inflates the layout. The root is sized to 300 ×
     * 190 dp, and its top margin is a third of the leftover screen height: 1280 px at density 2
     * gives (1280 - 380) / 3 = 300 px.
     */
    private void initViews() {
        this.setTheme(R.style.VideoRequestTheme);
        this.setContentView(R.layout.video_request_notify);
        RelativeLayout mainWrapper = (RelativeLayout)this.findViewById(R.id.video_request_root);
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams)mainWrapper.getLayoutParams();
        mainParams.width = (int)((float)DIALOG_WIDTH * this.density);
        mainParams.height = (int)((float)DIALOG_HEIGHT * this.density);
        mainParams.setMargins(0, (int)((float)this.getResources().getDisplayMetrics().heightPixels - 190.0F * this.density) / 3, 0, 0);
        mainWrapper.setLayoutParams(mainParams);
        this.backgroundImage = (ImageView)this.findViewById(R.id.video_request_background);
        this.avatarView = (ImageView)this.findViewById(R.id.video_request_avatar);
        this.nameView = (TextView)this.findViewById(R.id.video_request_name);
        this.tipText = (TextView)this.findViewById(R.id.video_request_tip_text);
        this.scrollLightBar = (ScrollLightBar)this.findViewById(R.id.video_request_light_bar);
        this.acceptButton = (ImageTextButton)this.findViewById(R.id.video_request_accept_button);
        this.rejectButton = (ImageTextButton)this.findViewById(R.id.video_request_reject_button);
        this.cancelButton = (Button)this.findViewById(R.id.video_request_cancel_button);
        this.acceptButton.setOnClickListener(this);
        this.rejectButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.scrollLightBar.start();
        this.cancelButton.setVisibility(View.GONE);
        // An offline user gets a different reject label, matching the Reject or Ignore report and
        // the refuse or hang-up choice made later.
        int resId = this.userStatus == STATUS_ONLINE ? R.string.video_request_reject_online : R.string.video_request_reject_offline;
        this.rejectButton.setText(resId);
        this.avatarView.setImageBitmap(this.getAvatarBitmap(this.faceId));
        this.nameView.setText(this.senderName);
        this.tipText.setText(R.string.video_request_tip);
        // The RemoteViews, manager and Notification created here are filled and posted later by
        // showNotification and onStop.
        this.remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(), R.layout.video_request_notification);
        this.notificationManager = (NotificationManager)this.getApplicationContext().getSystemService("notification");
        this.notification = new Notification();
    }

    /**
     * Reads a flag in the private "mobileQQ" preferences. onCreate only logs when it is already
     * set, and onNewIntent and onCreate set it.
     */
    private boolean isRequestProcessed() {
        SharedPreferences prefs = this.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        return prefs.getBoolean("videoRequestProcessed", false);
    }

    private void markRequestProcessed() {
        SharedPreferences prefs = this.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("videoRequestProcessed", true);
        editor.commit();
    }

    /**
     * Despite their names, rejectAlert and rejectRing enable sound and vibration when true, and
     * both default to true. The account comes from the app interface, or otherwise from the
     * "selfUin" intent extra. Without either, vibration follows the global key and sound stays
     * enabled.
     */
    public void alertIfAllowed() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.appInterface.getAppContext());
        boolean rejectAlert = true;
        boolean rejectRing = sp.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key), true);
        String selfUin = null;
        if (this.appInterface.getAccount() != null) {
            selfUin = this.appInterface.getAccount();
        } else if (this.getIntent().getStringExtra("selfUin") != null) {
            selfUin = this.getIntent().getStringExtra("selfUin");
        }

        // per-account settings override the global ones
        if (selfUin != null) {
            rejectAlert = sp.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_sound_key) + selfUin, true);
            rejectRing = sp.getBoolean(this.appInterface.getAppContext().getString(R.string.video_request_vibrate_key) + selfUin, true);
        }

        BaseApplicationImpl application = this.appInterface.getAppContext();
        // Nothing plays when the application's alert mode is 0. Vibration also needs an idle
        // phone, no PTT recording or playback and alertAllowed. Sound additionally needs the
        // ringer not in vibrate mode and a non-zero ring volume.
        boolean isInReading = application.getAlertMode() != 0;
        if (isInReading) {
            if (rejectRing && PhoneStatusTools.isCallIdle(this) && !this.isPttBusy && this.alertAllowed) {
                this.startVibrate();
            }

            if (rejectAlert && !PhoneStatusTools.isRingerVibrate(this) && !PhoneStatusTools.isRingEqualsZero(this) && PhoneStatusTools.isCallIdle(this) && !this.isPttBusy && this.alertAllowed) {
                this.applyAudioMode(R.raw.version, true);
            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.d(TAG, 2, "onCreate");
        // Both receivers are registered before any early finish(), which keeps onDestroy's
        // unconditional unregisterReceiver calls matched.
        VideoAppInterface.setVideoingFlag(this.getApplicationContext(), true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        this.registerReceiver(this.screenOffReceiver, filter);
        this.registerCancelReceiver();
        // The && short-circuits, so the intent is parsed only when the interfaces are ready.
        // Either failure finishes the activity.
        if (this.initInterfaces() && this.parseIntent()) {
            VideoController$VideoRequestPara videoRequest = null;
            if (this.videoController != null) {
                videoRequest = this.videoController.getVideoRequestParam(this.senderUinString);
            }

            long nowtime;
            if (videoRequest == null) {
                QLog.d(TAG, 2, "getVideoRequestParam failure: strBuddyUin = " + this.senderUinString);
                this.finish();
            } else {
                nowtime = System.currentTimeMillis();
                // A launch from the notification keeps the original requestTime so the timeout
                // reflects real elapsed time. A fresh launch restarts the full 60600 ms.
                if (!this.fromNotification) {
                    videoRequest.requestTime = nowtime;
                }

                // Links this activity into the shared request record. onDestroy removes the link
                // only when it still refers to an activity with this activityId.
                videoRequest.activity = this;
                this.senderName = videoRequest.name;
                this.faceId = videoRequest.faceId;
                this.initViews();
                if (this.isRequestProcessed()) {
                    QLog.d(TAG, 2, "checkVideoRequestProcessed");
                } else {
                    this.markRequestProcessed();
                }

                // A request that already timed out while the screen was in the background goes
                // straight to handleTimeout, with no window flags and no timers.
                if (this.fromNotification && videoRequest.timedOut) {
                    QLog.d(TAG, 2, "fromNotification && request.isTimeout");
                    this.handleTimeout();
                } else {
                    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    this.timeoutTimer = new Timer();
                    TimeoutTask timeoutTask = new TimeoutTask(this);
                    // remaining time of the request, capped at the full timeout
                    long delayTime = nowtime - videoRequest.requestTime;
                    // For example, reopening 20000 ms after the request schedules 40600 ms. With
                    // 200 ms or less left, the timeout is handled at once. A requestTime later
                    // than now would exceed 60600 and is capped.
                    long t = (long)VIDEO_REQUEST_TIMEOUT - delayTime;
                    if (t <= 200L) {
                        this.handleTimeout();
                    } else {
                        if (t > (long)VIDEO_REQUEST_TIMEOUT) {
                            t = (long)VIDEO_REQUEST_TIMEOUT;
                        }

                        this.timeoutTimer.schedule(timeoutTask, t);
                    }

                    this.ringTimer = new Timer();
                    RingDelayTask ringDelayTask = new RingDelayTask(this);
                    this.ringTimer.schedule(ringDelayTask, 600L);
                }

                QLog.d(TAG, 2, "onCreate OK");
            }
        } else {
            QLog.d(TAG, 2, "init param failure.");
            this.finish();
        }

    }

    protected void onResume() {
        super.onResume();
        QLog.d(TAG, 2, "onResume");
        if (this.ringTimer == null) {
            this.alertIfAllowed();
        }

        // Sends a different pop event depending on whether the controller still counts pending
        // requests.
        if (this.videoController.getRequestCount() > 0) {
            this.videoController.sendPopEvent(VideoConstants.POP_VIDEO_CHAT_PUSH, 2, this.senderUin);
        } else {
            this.videoController.sendPopEvent(VideoConstants.POP_VIDEO_CHAT_ONLINE, 2, this.senderUin);
        }

    }

    protected void onPause() {
        // The pending ring is cancelled first so a delayed alert cannot start after the screen is
        // left. Any vibration and sound already running are then stopped.
        if (this.ringTimer != null) {
            this.ringTimer.cancel();
            this.ringTimer = null;
        }

        super.onPause();
        QLog.d(TAG, 2, "onPause");
        this.releaseAudioFocus();
        this.stopVibrate();
    }

    protected void onNewIntent(Intent intent) {
        // A new intent to the running instance only sets the processed flag; it does not re-read
        // the extras.
        super.onNewIntent(intent);
        this.markRequestProcessed();
    }

    /**
     * Teardown order matters: sound is released while appInterface is still set, which
     * releaseAudioFocus needs, and timers are cancelled before the request link is cleared.
     */
    protected void onDestroy() {
        QLog.d(TAG, 2, "onDestroy" + this.activityId);
        if (this.ringTimer != null) {
            this.ringTimer.cancel();
            this.ringTimer = null;
        }

        this.cancelNotification();
        if (this.scrollLightBar != null) {
            this.scrollLightBar.stop();
        }

        this.stopVibrate();
        this.releaseAudioFocus();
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

        VideoController$VideoRequestPara videoRequest = this.videoController == null ? null : this.videoController.getVideoRequestParam(this.senderUinString);
        if (videoRequest != null && videoRequest.activity != null && this.activityId == videoRequest.activity.activityId) {
            videoRequest.activity = null;
        }

        this.appInterface = null;
        // Both receivers are always registered in onCreate before any early exit, so both are
        // always unregistered here.
        this.unregisterReceiver(this.cancelReceiver);
        this.unregisterReceiver(this.screenOffReceiver);
        super.onDestroy();
        QLog.d(TAG, 2, "onDestroy");
        if (!this.sessionEnded && this.videoController != null) {
            this.videoController.release();
        }

        this.videoController = null;
        this.notificationManager = null;
    }

    public void onClick(View v) {
        // Any click cancels the pending ring delay. Exceptions from the handlers are logged rather
        // than thrown.
        if (this.ringTimer != null) {
            this.ringTimer.cancel();
            this.ringTimer = null;
        }

        try {
            if (v != null && this.videoController != null) {
                int id = v.getId();
                if (id == R.id.video_request_accept_button) {
                    this.startVideoChat();
                    this.videoController.reportEvent("Video_Accept");
                } else if (id == R.id.video_request_reject_button) {
                    if (this.userStatus == STATUS_ONLINE) {
                        this.videoController.reportEvent("Video_Reject");
                    } else {
                        this.videoController.reportEvent("Video_Ignore");
                    }

                    this.setVideoingFlag(false);
                    this.endRequest();
                } else if (id == R.id.video_request_cancel_button) {
                    this.setVideoingFlag(false);
                    this.dismiss();
                }
            }
        } catch (Exception e) {
            QLog.d(TAG, 2, "onClick", e);
        }

    }

    public void setVideoingFlag(boolean flag) {
        VideoAppInterface.setVideoingFlag(this.getApplicationContext(), flag);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the request. Power and volume down only silence the alert. Every key returns false,
        // so default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.endRequest();
        } else {
            if (keyCode != KeyEvent.KEYCODE_POWER && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return false;
            }

            this.stopVibrate();
            this.releaseAudioFocus();
        }

        return false;
    }

    /**
     * Always returns true. The lock is acquired only on a Wi-Fi connection, so the caller's check
     * never blocks the call.
     */
    private boolean acquireWifiLock() {
        if (this.wifiLock == null) {
            this.wifiLock = new VideoWifiLock(this, 1, VIDEO_WIFI_LOCK_TAG);
        }

        if (PhoneStatusTools.isWifiEnv(this) && this.wifiLock != null) {
            this.wifiLock.acquire();
        }

        return true;
    }

    /**
     * dismissed is set first so the onStop that finish() triggers does not post the notification.
     * Offline users refuse with code 0; online users hang up. The video is closed in both cases.
     */
    private void endRequest() {
        this.dismissed = true;
        if (this.userStatus != STATUS_ONLINE) {
            this.videoController.refuseRequest(this.senderUin, 0);
        } else {
            this.videoController.hangUp(this.senderUin);
        }

        this.videoController.closeVideo();
        this.finish();
    }

    /**
     * Becoming visible again removes the ongoing notification. It reports Video_BecomeActive only
     * when onStop had marked the call as running in the background.
     */
    protected void onStart() {
        QLog.d(TAG, 2, "onStart");
        this.cancelNotification();
        if (true == VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND) {
            this.videoController.reportEvent("Video_BecomeActive");
            VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
        }

        super.onStart();
    }

    protected void onStop() {
        QLog.d(TAG, 2, "onStop");
        // Only an undecided request goes to the background state. It then reports
        // Video_ResignActive and shows the notification under the id that cancelNotification
        // removes.
        if (!this.dismissed) {
            VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
            this.videoController.reportEvent("Video_ResignActive");
            if (this.firstStop) {
                this.firstStop = false;
                this.showNotification();
            } else {
                this.notificationManager.notify(R.drawable.video_request_notify_icon, this.notification);
            }
        }

        super.onStop();
    }

    private void showUpgradeDialog() {
        (new AlertDialog.Builder(this)).setTitle(R.string.video_request_upgrade_title).setMessage(this.getString(R.string.video_request_upgrade_message)).setNegativeButton(R.string.chat_bubble_setting_ok, null).create().show();
    }

    /**
     * When checkVersion fails, only the upgrade dialog appears and the request stays open. On
     * success the sender's id, face and name go to VideoChatActivity, and dismissed is set before
     * finish.
     */
    private void startVideoChat() {
        if (!BaseApplicationImpl.checkVersion()) {
            this.showUpgradeDialog();
        } else if (this.acquireWifiLock()) {
            Intent vcIntent = new Intent(this, VideoChatActivity.class);
            vcIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            vcIntent.putExtra("UID", this.senderUin);
            vcIntent.putExtra("faceID", this.faceId);
            vcIntent.putExtra("name", this.senderName);
            vcIntent.putExtra("receive", true);
            this.startActivity(vcIntent);
            this.dismissed = true;
            this.finish();
        }

    }

    private void dismiss() {
        this.finish();
    }

    /**
     * Stops vibration and sound on the calling thread and posts the UI work with runOnUiThread, so
     * any thread may call it; on the main thread the runnable runs at once.
     */
    public void handleTimeout() {
        this.stopVibrate();
        this.releaseAudioFocus();
        this.runOnUiThread(new TimeoutRunnable(this));
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. The second cancel-button call overrides the first, so
     * the cancel button ends up shown exactly when the other views are hidden. The light bar is
     * stopped only when hiding.
     */
    public void setButtonsVisible(boolean bVisible) {
        if (this.acceptButton != null) {
            this.acceptButton.setVisibility(bVisible ? 0 : 8);
        }

        if (this.rejectButton != null) {
            this.rejectButton.setVisibility(bVisible ? 0 : 8);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(bVisible ? 0 : 8);
        }

        if (this.backgroundImage != null) {
            this.backgroundImage.setVisibility(bVisible ? 0 : 8);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(bVisible ? 8 : 0);
        }

        if (this.scrollLightBar != null && !bVisible) {
            this.scrollLightBar.stop();
        }

    }

    public void releaseAudioFocus() {
        if (this.appInterface != null) {
            this.appInterface.getAppContext().releaseAudioFocus();
        }

    }

    private void applyAudioMode(int mode, boolean bForce) {
        if (this.appInterface != null) {
            this.appInterface.getAppContext().applyAudioMode(mode, bForce);
        }

    }

    public void stopVibrate() {
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }

    }

    private void startVibrate() {
        if (this.vibrator != null) {
            this.vibrator.vibrate(VIBRATOR_PATTERN, 0);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Names of 7 or more characters are cut; for example, "ABCDEFGH" becomes "ABCD...", while a
     * 6-character name is kept whole. The text size from NotificationStyleDiscover is applied only
     * when positive, and its colour is only logged. The PendingIntent reopens this activity with
     * FLAG_UPDATE_CURRENT.
     */
    public void showNotification() {
        this.notification.icon = R.drawable.video_request_notify_icon;
        String temp = this.senderName;
        // long names are shortened to their first four characters
        if (temp.length() >= 7) {
            char[] t = this.senderName.toCharArray();
            temp = String.valueOf(t[0]);

            for(int i = 1; i < 4; ++i) {
                temp = temp + String.valueOf(t[i]);
            }

            temp = temp + "...";
        }

        String left = this.getApplicationContext().getString(R.string.video_request_notification_left);
        String right = this.getApplicationContext().getString(R.string.video_request_notification_right);
        this.notification.tickerText = left + temp + right;
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notification.flags = Notification.FLAG_NO_CLEAR;
        Intent notificationIntent = new Intent(this.getApplicationContext(), NotifyVideoRequestActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(), R.string.file_source_title, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (this.senderName == null) {
            this.senderName = Long.toString(this.senderUin);
        }

        String contentText = left + temp + right;
        if (this.notificationStyle == null) {
            this.notificationStyle = new NotificationStyleDiscover(this.getApplicationContext());
        }

        if (this.notificationStyle.getTextColor() != null) {
            QLog.d(TAG, 2, "notificationStyleDiscover.getTextColor() = " + this.notificationStyle.getTextColor());
        }

        if (this.notificationStyle.getTextSize() > 0.0F) {
            QLog.d(TAG, 2, "notificationStyleDiscover.getTextSize() = " + this.notificationStyle.getTextSize());
            this.remoteViews.setFloat(R.id.video_request_notification_text, "setTextSize", this.notificationStyle.getTextSize());
        }

        this.remoteViews.setTextViewText(R.id.video_request_notification_text, contentText);
        Bitmap icon = this.appInterface.getHeadBitmap(this.faceId, String.valueOf(this.senderUin));
        Bitmap bmp = getRoundBitmap(this.getApplicationContext(), icon);
        this.remoteViews.setImageViewBitmap(R.id.video_request_notification_face, bmp);
        this.remoteViews.setImageViewResource(R.id.video_request_notification_state, R.drawable.video_request_notify_state);
        this.notification.contentView = this.remoteViews;
        this.notification.contentIntent = contentIntent;
        // The drawable id doubles as the notification id, so onStop's re-post and
        // cancelNotification address the same notification.
        this.notificationManager.notify(R.drawable.video_request_notify_icon, this.notification);
    }

    public void cancelNotification() {
        // The null check covers an instance that finished in onCreate before initViews created the
        // manager, and calls after onDestroy has cleared it.
        if (this.notificationManager != null) {
            QLog.d(TAG, 2, "cancelNotification");
            this.notificationManager.cancel(R.drawable.video_request_notify_icon);
        }

    }
}
