package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkWifiAP_71AboveOS;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;

import mqq.app.QQPermissionCallback;

import unnamed.ContactSelection;
import unnamed.WifiApOpenDialogExitClickListener;
import unnamed.WifiApDialogKeyListener;
import unnamed.WifiApCloseClickListener;
import unnamed.SendDefaultRestartRunnable;
import unnamed.SendEngineListener;
import unnamed.ExitCancelClickListener;
import unnamed.ExitConfirmClickListener;
import unnamed.ExitDialogDismissListener;
import unnamed.SendDefaultLoyalObsCallback;
import unnamed.WifiApOpenDialogExitListener;
import unnamed.WifiApOpenDialogOpenListener;
import unnamed.WifiApDialogDismissListener;
import unnamed.WifiApOpenClickListener;
import unnamed.WifiApOpenDialogKeyListener;
import unnamed.FileLoadTask;
import unnamed.SendDefaultReceiveButtonListener;
import unnamed.ReleaseScreenOnTimerTask;
import unnamed.RetryButtonClickListener;
import unnamed.SendButtonClickListener;
import unnamed.TimeoutTimerTask;
import unnamed.TipsSsDisappearTimerTask;
import unnamed.TipsSsTimerTask;

public class QlinkSendDefaultActivity extends QlinkBaseActivity implements QQPermissionCallback {
    private static String logTag = "QlinkSendDefaultActivity";

    private ArrayList<String> filePaths = new ArrayList();

    private int fromType;

    private TextView fileCountText;
    private ImageView qrImageView;
    private RelativeLayout hintLayout;
    private RelativeLayout errorLayout;
    private TextView hintText;
    private RelativeLayout successLayout;
    private TextView errorText;
    private TextView retryButton;
    private TextView refreshText;
    private String qrContent;				//用来生成二维码的内容
    private int verifyCode;					//用来生成二维码的随机数
    private String sessionId;
    private Handler handler;
    private Runnable timeoutTimer;
    private Runnable keepScreenTimer;
    private Runnable tipsTimer;
    private Runnable tipsDisappearTimer;
    private String remark;
    private boolean stopped;

    private boolean fromQlinkStart;

    private LinearLayout qrContainer;
    private RelativeLayout qrPanel;
    private String deviceName;				//用来生成二维码的设备名
    private RelativeLayout sendButton;
    private TextView sendButtonText;
    private TextView sendButtonHint;	
    private RelativeLayout receiveButton;
    private TextView receiveButtonHint;
    private TextView receiveLabel;
    private TextView waitingText;
    private ProgressBar progressBar;
    private QQCustomDialog exitDialog;
    private QQCustomDialog wifiDialog;
    private int permissionRetries;

    private QlinkContactsRelativeLayout contactsLayout;

    private boolean focusHandled;

    private RelativeLayout fileCountLayout;

    private Dialog wifiApDialog;
    private AsyncTask<Void, Void, ArrayList<String>> prepareTask;

    private boolean needLocationPermission;

    private long peerUin;

    private boolean contactAdded;

    private HashMap<Long, ContactSelection> uinToContactView = new HashMap<>();

    private QlinkLogicEngineListenser engineObserver = new SendEngineListener(this);

    private QlinkLoyalObs.Cb loyalObserver = new SendDefaultLoyalObsCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.qlink_send_default_activity);
        if (hideTitle)
            titleText.setText("  ");
        else {
            titleText.setText(R.string.qlink_send_default_title);
        }

        initTitleBar();
        rightTextView.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        filePaths = intent.getStringArrayListExtra("string_filepaths");
        fromType = intent.getIntExtra("string_from", -1);

        sessionId = appInterface.getQlinkLoyalObs().getNickOf(appInterface.getAccount());

        fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);

        // Observers are added only after initViews, so callbacks always find the views already
        // bound.
        appInterface.getQlinkLoyalObs().setInReadySendPage(true);
        initViews();

        appInterface.getQlinkLogicEngine().addObserver(engineObserver);
        appInterface.getQlinkLoyalObs().addObserver(loyalObserver);

        handler = new Handler();

        appInterface.getQlinkLoyalObs().onEnterSend();

        // Copies the current work state with the flag set to true and the field after the peer
        // nick set to 1. All other fields are kept unchanged.
        QlAndQQInterface.WorkState st = new QlAndQQInterface.WorkState(true, appInterface.getQlinkLoyalObs().getWorkState().mState, appInterface.getQlinkLoyalObs().getWorkState().mPeerUin, appInterface.getQlinkLoyalObs().getWorkState().mPeerNick, 1, appInterface.getQlinkLoyalObs().getWorkState().mTransferingCount, appInterface.getQlinkLoyalObs().getWorkState().mForIphone);
        appInterface.getQlinkLoyalObs().updateWorkState(st);

        if (intent.getBooleanExtra("_FIRST_ENTER_", false)) {
            appInterface.getQlinkLogicEngine().storeCurNetworkInfo();
        }

        // The send is started later by a runnable after 600 ms, while the prepare task runs at
        // once.
        handler.postDelayed(new SendDefaultRestartRunnable(this), 600L);

        startPrepareTask();
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004763", 1);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005660", 1);
    }

    /**
     * Checks in order: GPS (only above API 25), then location permission, then write-settings
     * access. Each missing item starts its own prompt and returns false; the grant/result
     * callbacks call this again. It returns true only when nothing is missing.
     */
    private boolean checkPermissionsReady() {
        boolean ret = false;
        if ((!QlinkAppUtil.isAboveApi25()) || (QlinkUtil.isGpsEnabled(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // -1 is PERMISSION_DENIED. If either location permission is missing, both are
                // requested together under code 1001.
                if ((checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == -1) || (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == -1)) {
                    needLocationPermission = true;
                    QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "checkAllPermissionAllReady: no loc permission");
                    requestPermissions(this, 1001, new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" });
                } else if ((!Settings.System.canWrite(this)) && (this.permissionRetries < 2)) {
                    permissionRetries += 1;
                    QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "checkAllPermissionAllReady: can not write");
                    openWriteSettings();
                } else {
                    ret = true;
                }
            } else {
                ret = true;
            }
        } else {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "checkAllPermissionAllReady: gps not open");
            showGpsDialog();
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_DEV, "onActivityResult:" + requestCode);
        if (1002 == requestCode) {
            if ((QlinkUtil.isGpsEnabled(this)) && (this.wifiApDialog != null) && (this.wifiApDialog.isShowing())) {
                this.wifiApDialog.dismiss();
            }
            if (checkPermissionsReady())
                startSend(true);
        } else if (1003 == requestCode) {
            // The send restarts after write settings whatever the user picked. The canWrite result
            // is only logged.
            startSend(true);
            boolean filter = false;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && Settings.System.canWrite(this))
            {
                filter=true;
            }
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_DEV, "onActivityResult can write setting " + filter);
        } else if (1005 == requestCode) {
            // This logs whether requestCode is 1004 inside the 1005 branch, so it always prints
            // false.
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_DEV, "onActivityResult close ap: " + (1004 == requestCode));
            startSend(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void openWriteSettings() {
        // The write-settings screen exists only from API 23. On older versions this does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.System.canWrite(this)){
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + getOutActivity().getPackageName()));
                    // NEW_TASK is added, so the result may not reach onActivityResult on every
                    // device. The retry limit in checkPermissionsReady covers that case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getOutActivity().startActivityForResult(intent, 1003);
                }
            } catch (Exception e) {
                e.printStackTrace();
                QlinkAppUtil.Log.error(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: checkPermissions exception:" + e);
            }
        }
    }

    /**
     * The dialog is built once and reused. If GPS is already on, an open dialog is dismissed
     * instead.
     */
    private void showGpsDialog() {
        if ((QlinkAppUtil.isAboveApi25()) && (!QlinkUtil.isGpsEnabled(this))) {
            if (this.wifiApDialog == null) {
                this.wifiApDialog = DialogUtil.createGpsSettingDialog(this, new LocationSettingsClickListener(this), new WifiApCloseClickListener(this));
            }

            this.wifiApDialog.show();
        }

        if ((QlinkUtil.isGpsEnabled(this)) && (this.wifiApDialog != null) && (this.wifiApDialog.isShowing()))
            this.wifiApDialog.dismiss();
    }

    public void grant(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1001) {
                if (QLog.isColorLevel()) {
                    QLog.i(logTag, 2, "grant " + requestCode);
                }
                if (needLocationPermission)
                    if ((checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) || (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0)) {
                        needLocationPermission = false;
                        if (checkPermissionsReady()) {
                            startSend(true);
                        }
                    }
            }
        }
    }

    public void deny(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Shows the denied dialog once, at the first denied result, then stops.
            if (requestCode == 1001)
                for (int i = 0; i < grantResults.length; i++)
                    if (grantResults[i] != 0) {
                        DialogUtil.showPermissionDeniedDialog(getOutActivity(),permissions, grantResults);
                        return;
                    }
        }
    }

    @Override
    public void setContentLayout(int resId) {
        // In immersive mode the title bar is made taller by the status bar height, so its content
        // sits below the status bar. requestWindowFeature(1) removes the window title and must run
        // before the content is set.
        if ((immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1)){
            density = getResources().getDisplayMetrics().density;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mContentView = LayoutInflater.from(this).inflate(resId, null, false);
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);
            RelativeLayout head = (RelativeLayout)mContentView.findViewById(R.id.layout_title);
            if (head != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)head.getLayoutParams();
                params.height += statusBarHeight;
                head.setLayoutParams(params);
                head.setBackgroundResource(R.drawable.qlink_title_bar_bg);
                head.invalidate();
            }
            setTitleBarLayoutView(mContentView, false);
            applyTitleStyle(getIntent());
        } else
            super.setContentLayout(resId);
    }

    /**
     * The prepare task is created once and run here. An AsyncTask can run only once, so a second
     * call would throw unless the field has been replaced through setPrepareTask.
     */
    private void startPrepareTask() {
        if (this.prepareTask == null) {
            this.prepareTask = new FileLoadTask(this);
        }
        this.prepareTask.execute(new Void[0]);
    }

    private void initViews() {
        fileCountText = ((TextView)findViewById(R.id.fileCountText));
        // filePaths comes straight from the intent extra. If the extra is missing it is null and
        // size() throws here.
        fileCountText.setText("已选" + filePaths.size() + "个文件");
        qrImageView = ((ImageView)findViewById(R.id.qrcodeImageView));
        successLayout = ((RelativeLayout)findViewById(R.id.successLayout));
        hintText = ((TextView)findViewById(R.id.hintText));
        refreshText = ((TextView)findViewById(R.id.refreshText));
        hintLayout = ((RelativeLayout)findViewById(R.id.hintLayout));
        errorLayout = ((RelativeLayout)findViewById(R.id.errorLayout));
        refreshText.setOnClickListener(new RetryButtonClickListener(this));

        fileCountLayout = ((RelativeLayout)findViewById(R.id.fileCountLayout));
        contactsLayout = ((QlinkContactsRelativeLayout)findViewById(R.id.contactsLayout));
        contactsLayout.setContactViewClickListener(new ContactClickListener(this));

        errorText = ((TextView)findViewById(R.id.errorText));
        retryButton = ((TextView)findViewById(R.id.retryButton));
        retryButton.setOnClickListener(new RetryButtonClickListener(this));

        hideHint();
        hideError();

        qrContainer = ((LinearLayout)findViewById(R.id.qrContainer));
        qrPanel = ((RelativeLayout)findViewById(R.id.qrPanel));

        sendButton = ((RelativeLayout)findViewById(R.id.sendButton));
        sendButtonText = ((TextView)findViewById(R.id.sendButtonText));
        sendButtonHint = ((TextView)findViewById(R.id.sendButtonHint));
        receiveButton = ((RelativeLayout)findViewById(R.id.receiveButton));
        receiveButtonHint = ((TextView)findViewById(R.id.receiveButtonHint));
        receiveLabel = ((TextView)findViewById(R.id.receiveLabel));

        sendButton.setOnClickListener(new SendButtonClickListener(this));
        receiveButton.setOnClickListener(new SendDefaultReceiveButtonListener(this));

        // The send button starts disabled; it is enabled later through the static accessors.
        sendButton.setClickable(false);
        sendButtonText.setVisibility(View.VISIBLE);
        sendButtonHint.setVisibility(View.GONE);
        sendButton.setBackgroundResource(R.drawable.qlink_tab_selected_bg);
        receiveButton.setClickable(true);
        receiveButtonHint.setVisibility(View.GONE);
        receiveLabel.setVisibility(View.VISIBLE);
        receiveButton.setBackgroundResource(R.drawable.qlink_tab_bg);

        waitingText = ((TextView)findViewById(R.id.waitingText));
        progressBar = ((ProgressBar)findViewById(R.id.progressBar));

        // Above API 25 the hint/file block is hidden and the QR panel stays hidden until
        // showQrCode has succeeded.
        if (QlinkAppUtil.isAboveApi25()) {
            ((LinearLayout)findViewById(R.id.hintAndFileLayout)).setVisibility(View.GONE);

            qrContainer.setVisibility(View.VISIBLE);
            fileCountLayout.setVisibility(View.GONE);

            qrPanel.setVisibility(View.GONE);
        }
    }

    private void showWaitingTips() {
        progressBar.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.VISIBLE);

        waitingText.setText("请对方打开快传，选择接收...");
    }

    private void hideWaitingTips() {
        progressBar.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);

        waitingText.setText("");
    }

    private void buildDeviceName() {
        String model = Build.MODEL;
        // Uses at most the first two characters of Build.MODEL. A one-character or empty model is
        // used whole, so substring never goes out of range. Example: a model "Pixel" gives
        // "QQ_Pi_" plus the encoded uin.
        deviceName = ("QQ_" + model.substring(0, model.length() < 2 ? model.length() : 2) + "_" + QlinkUtil.encodeId(appInterface.getLongAccountUin()));
        showQrCode(deviceName, null);
    }

    /**
     * Builds the qqf2f QR URL from the encoded account, the URL-encoded nick, verifyCode and
     * deviceInfo. transId is appended as d only when it is not empty.
     */
    private void showQrCode(String deviceInfo, String transId) {
        String sessionIdForQrcode = null;
        try {
            // If encoding the nick fails, or sessionId is null, the raw account is used in its
            // place.
            sessionIdForQrcode = URLEncoder.encode(sessionId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sessionIdForQrcode == null) {
            sessionIdForQrcode = appInterface.getAccount();
        }

        String s = "qqf2f://qf/?i=请用QQ5.7及以上版本扫码接收&u=" + QlinkHelper.encodeUin(appInterface.getAccount()) + "&n=" + QlinkHelper.encodeNick(sessionIdForQrcode) + "&o="  + "2" + "&k=" + verifyCode + "&p=" + deviceInfo;
        if ((transId != null) && (transId.length() > 0))
            s = s + "&d=" + transId;
        qrContent = s;

        // A null bitmap stops the send and shows the refresh error. Only a valid code makes the
        // image visible.
        Bitmap qrImage = createQrBitmap(qrContent, false);
        if (qrImage == null) {
            QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: createQR failed.");
            stopSend(false);
            showHint("生成文件二维码失败，请刷新重试。");
            hideWaitingTips();
            showError("连接创建失败，请刷新重试。", "刷新");
            contactsLayout.setTips("");
        } else {
            qrImageView.setVisibility(View.VISIBLE);
            qrImageView.setImageBitmap(qrImage);
            // Above API 25 the QR code is shown in qrPanel, and qrContainer is hidden.
            if (QlinkAppUtil.isAboveApi25()) {
                ((LinearLayout)findViewById(R.id.qrHintLayout)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.qrcodeSubTitleLayout)).setVisibility(View.VISIBLE);
                TextView qrcodeTitle = (TextView)findViewById(R.id.qrcodeTitle);
                qrcodeTitle.setText("请对方用QQ/TIM最新版\n扫码接收文件");
                qrcodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                ((TextView)findViewById(R.id.fileCountInfo)).setText(transId);
                ((TextView)findViewById(R.id.versionText)).setText(deviceInfo);
                qrContainer.setVisibility(View.GONE);
                qrPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startSend(boolean onlyStart) {
        // Default timeout is 180000 ms (3 minutes). The API 25 branch below raises it to 300000 ms
        // (5 minutes), because on that path the user must also switch on the hotspot by hand.
        long timeout = 180000L;
        int r = QlinkUtil.randomNonNegativeInt();
        // A zero draw is re-rolled once only; nothing loops until it gets a nonzero value.
        if (r == 0) {
            r = QlinkUtil.randomNonNegativeInt();
        }
        // verifyCode is r % 9999, so it is always in 0..9998; r is non-negative, so it never goes
        // below zero. A second draw only happens when the first is exactly 0, and that draw may
        // also be 0, which gives code 0.
        verifyCode = (r % 9999);

        // Above API 25 neither a device name nor a QR code is built here, so deviceName stays as
        // it was (null on first use) when it is passed to startSend on the observer.
        if (!QlinkAppUtil.isAboveApi25()) {
            buildDeviceName();
            if (QlinkAppUtil.isApi25()) {
                timeout = 300000L;
                String devicesInfo = AppSetting.deviceInfo;
                QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: is71AboveOS. showUserOpenWifiApDlg. machine:" + Build.MODEL + " devicesInfo:" + devicesInfo);
                if (QlinkAppUtil.isXiaomiMi6()) {
                    QlinkWifiSupplicant.disableWifi();
                }

                // The hotspot name has to be set before the open-hotspot dialog is shown. If it
                // fails, the send is torn down and the screen shows the refresh error instead of
                // the dialog.
                if (!QlinkWifiAP_71AboveOS.setWifiApName(this, deviceName)) {
                    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: startSend setWifiAPName Failed. return");
                    dismissWifiDialogNow();
                    stopSend(false);
                    showHint("连接创建失败，请刷新重试。");
                    hideWaitingTips();
                    showError("连接创建失败，请刷新重试。", "刷新");
                    contactsLayout.setTips("");
                    return;
                }
                showWifiApOpenDialog(onlyStart);
            }
        }

        // The engine is started before the timers, so the timeout and tip timers count from the
        // moment the send was requested.
        appInterface.getQlinkLoyalObs().prepareSend(verifyCode, deviceName, remark, onlyStart);

        hideHint();
        hideError();

        keepScreenOnTimer();

        // The timeout is cancelled before it is restarted because startTimeoutTimer ignores the
        // request while a timer is already pending. Without the cancel, a retry would keep the old
        // deadline.
        cancelTimeoutTimer();
        startTimeoutTimer(timeout);

        cancelTipsTimer();
        startTipsTimer();

        cancelTipsDisappearTimer();

        // stopped is cleared last. removeContact and clearContacts read it to decide whether to
        // show the waiting tips again.
        this.stopped = false;
    }

    private void stopSend(boolean exit) {
        QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: stopSend exit:" + exit);
        // stopped is set before clearContacts runs below, so clearing the contacts cancels the tip
        // timers instead of restarting the waiting tips.
        this.stopped = true;

        // exit=true asks the loyal observer to exit; otherwise only the logic engine is stopped,
        // so the activity can start a new send later.
        if (exit)
            appInterface.getQlinkLoyalObs().stopWork();
        else {
            appInterface.getQlinkLogicEngine().stop();
        }
        cancelKeepScreenOn();
        cancelTimeoutTimer();
        clearContacts();
    }

    /**
     * Maps a length to a QR version: lengths below 21 give 1, lengths above 177 give 39, and
     * anything else gives (length-21)/4+1. For example, 25 gives 2 and 177 gives 40.
     */
    protected static int qrVersionForLength(int length) {
        int version;
        if (length < 21) {
            version = 1;
        } else if (length > 177) {
            version = 39;
        } else {
            version = (length - 21) / 4 + 1;
        }

        return version;
    }

    private BitMatrix createBitMatrix(String pathContent, int version) {
        EnumMap hints = new EnumMap(EncodeHintType.class);
        // Error correction level L gives the densest code for a given length, which matters
        // because the URL below is long.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        String charset = detectQrCharset(pathContent);
        if (charset != null) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }

        // createQrBitmap passes -1, so with that caller no version hint is set and the writer
        // picks the version.
        if (version != -1) {
            // The argument is sent through qrVersionForLength again, so callers pass a length
            // here, not a version.
            hints.put(EncodeHintType.QR_VERSION, Integer.valueOf(qrVersionForLength(version)));
        }

        // MARGIN 0 means the matrix has no quiet zone, so any white border has to come from the
        // surrounding layout.
        hints.put(EncodeHintType.MARGIN, 0);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix b;
        try {
            // Width and height of 0 ask for the smallest matrix, one cell per module.
            // createQrBitmap scales it up afterwards.
            b = qrCodeWriter.encode(pathContent, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (Exception e) {
            // On any encoding failure this returns null, and createQrBitmap then returns null too.
            b = null;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns "UTF-8" as soon as any character is above U+00FF, the top of ISO-8859-1. Otherwise
     * it returns null and no charset hint is set. An empty input gives null.
     */
    protected static String detectQrCharset(CharSequence pathContent) {
        String result = null;
        for (int i = 0; i < pathContent.length(); i++) {
            if (pathContent.charAt(i) > 'ÿ') {
                result = "UTF-8";
                break;
            }
        }
        return result;
    }

    private void showError(String errStr, String errBtnStr) {
        errorText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorText.setText(errStr);
        retryButton.setText(errBtnStr);
    }

    private void hideError() {
        errorText.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        setHintFade(false);
    }

    private void showHint(String hint) {
        qrPanel.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        hintText.setText(hint);

        if (QlinkAppUtil.isAboveApi25())
            qrContainer.setVisibility(View.GONE);
    }

    private void hideHint() {
        hintLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Builds an unscaled module bitmap, then stretches it onto a fixed 600x600 canvas. Returns
     * null if encoding fails, or if the 600x600 allocation fails twice. addText is not read.
     */
    public Bitmap createQrBitmap(String content, boolean addText) {
        BitMatrix plainMatrix = createBitMatrix(content, -1);
        Bitmap result = null;
        if (plainMatrix != null) {
            int width = plainMatrix.getWidth();
            // The matrix is treated as square, and its width is used for both axes.
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (plainMatrix.get(x, y))
                        pixels[(y * width + x)] = -16777216;
                    else {
                        pixels[(y * width + x)] = -657931;
                    }
                }
            }
            Bitmap temp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            temp.setPixels(pixels, 0, width, 0, 0, width, width);
            try {
                result = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    result = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError retryFailed) {
                    return result;
                }
            }
            Canvas bitmapCanvas = new Canvas(result);
            Rect target = new Rect(0, 0, 600, 600);
            // Passing a null source rect draws the whole small bitmap scaled to the 600x600
            // target. No filtering Paint is used, so module edges stay sharp.
            bitmapCanvas.drawBitmap(temp, null, target, null);
        }
        return result;
    }

    /**
     * Duplicate uins are ignored. The first contact switches the screen from waiting to "tap
     * avatar" mode and stops both tip timers.
     */
    private void addContact(long uin, String nickName) {
        if (!uinToContactView.containsKey(uin)) {
            String uinStr = String.valueOf(uin);
            contactsLayout.setTips("点击头像发送文件");
            setHintFade(false);

            cancelTipsTimer();
            cancelTipsDisappearTimer();

            hideWaitingTips();

            QlinkContactsRelativeLayout.ContactData cd = new QlinkContactsRelativeLayout.ContactData();
            cd.setUin(uin);
            // A nick equal to the uin, ignoring case, or a null nick, is not saved and is shown as
            // the uin string.
            if ((nickName != null) && (!nickName.equalsIgnoreCase(uinStr))) {
                cd.setNick(nickName);
                appInterface.getQlinkLoyalObs().setNickOf(uinStr, nickName);
            } else {
                cd.setNick(uinStr);
            }

            // The head image is requested only when no cached path exists; the result arrives
            // through handleContactHead.
            boolean shouldRequestHead = true;
            String headPath = appInterface.getQlinkLoyalObs().getHeadOf(uinStr);
            if (headPath != null) {
                shouldRequestHead = false;
                cd.setHeadPath(headPath);
            }

            contactsLayout.showContact(cd);

            ContactSelection vf = new ContactSelection(this, 0, cd);
            uinToContactView.put(uin, vf);

            QlinkProxyForQQ.getInstance().requestUserInfo(uinStr);

            if (shouldRequestHead) {
                appInterface.getQlinkLoyalObs().fetchAvatarAsync(uinStr);
            }

            contactAdded = true;
        }
    }

    private void removeContact(long uin) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: delContact " + uin);
        // The map is cleared first; the view is removed only if an entry existed. An unknown uin
        // is logged, and the emptiness check below still runs.
        ContactSelection viewInfo = (ContactSelection)uinToContactView.remove(Long.valueOf(uin));
        if (viewInfo != null) {
            contactsLayout.removeContact(uin);
        } else {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: no viewinfo of " + uin);
        }
        // When the last contact is gone, the waiting tips and tip timer come back only while the
        // send is still running.
        if (uinToContactView.size() == 0) {
            contactsLayout.setTips("");
            if (!this.stopped) {
                showWaitingTips();
                cancelTipsTimer();
                startTipsTimer();
                cancelTipsDisappearTimer();
            } else {
                cancelTipsTimer();
                cancelTipsDisappearTimer();
            }
        }
    }

    private void clearContacts() {
        // The views are removed before the map is cleared, because the keys are needed to find
        // them.
        Iterator iter = uinToContactView.keySet().iterator();
        while (iter.hasNext()) {
            long key = ((Long)iter.next()).longValue();
            contactsLayout.removeContact(key);
        }
        uinToContactView.clear();
        contactsLayout.setTips("");
        if (!this.stopped) {
            showWaitingTips();
            cancelTipsTimer();
            startTipsTimer();
            cancelTipsDisappearTimer();
        } else {
            cancelTipsTimer();
            cancelTipsDisappearTimer();
        }
    }

    /**
     * Hands the file list, peer and origin to the prepare screen and finishes this one, with no
     * transition.
     */
    private void jumpToPrepare(int fromDev) {
        Intent it = new Intent(this, QlinkSendPrepareActivity.class);
        it.putExtra("string_from", fromType);
        it.putExtra("string_filepaths", filePaths);
        it.putExtra("_PEER_UIN_", String.valueOf(peerUin));
        it.putExtra("_FROM_QLINK_START_", fromQlinkStart);
        it.putExtra("_DEVICE_", fromDev);
        it.putExtra("_PEER_NICK_", appInterface.getQlinkLoyalObs().getNickOf(String.valueOf(peerUin)));
        startActivity(it);
        overridePendingTransition(0, 0);
        finish();
    }

    private void handleUserInfo(String uin, String nick) {
        // Ignores a null uin, a null nick, or a nick equal to the uin. Long.valueOf throws on a
        // uin that is not numeric.
        if ((uin != null) && (nick != null) && (!uin.equalsIgnoreCase(nick))) {
            long uinLong = Long.valueOf(uin).longValue();
            QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: onGetUserInfo uin:" + uinLong + " nick:" + nick);
            if (uinToContactView.containsKey(uinLong)) {
                ContactSelection vf = (ContactSelection)uinToContactView.get(uinLong);
                int key = vf.position;
                QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: onGetUserInfo refresh ui. key:" + key + " uin:" + uinLong);
                if (nick != null) {
                    vf.contactData.setNick(nick);
                    contactsLayout.refreshContacts();
                } else {
                    QlinkAppUtil.Log.error(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: onGetUserInfo uin:" + uinLong + " nick=nlll");
                }
            } else {
                QlinkAppUtil.Log.warn(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: onGetUserInfo no find in mSearchedUin2Key. uin:" + uinLong);
            }
        }
    }

    private void handleContactHead(String uin, String path) {
        QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: refreshContactHead " + QlinkAppUtil.passThrough(uin) + " path:" + path);
        // Only a path to an existing file updates the avatar. Long.valueOf throws on a uin that is
        // not numeric.
        if (FileUtil.fileExists(path)) {
            long uinLong = Long.valueOf(uin).longValue();
            if (uinToContactView.containsKey(uinLong)) {
                ContactSelection vf = (ContactSelection)uinToContactView.get(uinLong);
                int key = vf.position;
                QlinkAppUtil.Log.info(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: refreshContactHead. key:" + key + " uin:" + uinLong);
                vf.contactData.setHeadPath(path);
                contactsLayout.refreshContacts();
            } else {
                QlinkAppUtil.Log.warn(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + uinLong);
            }
        } else {
            QlinkAppUtil.Log.error(QlinkSendDefaultActivity.logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: refreshContactHead path is err ");
        }
    }
	
	@Override 
	public void IOnWindowFocusChanged(boolean hasFocus) {
		super.IOnWindowFocusChanged(hasFocus);
		// Recolouring runs once, on the first gain of focus, and is not repeated on later focus
		// changes.
		if(!this.focusHandled && hasFocus){
			this.focusHandled = true;
			QlinkWaveBgRelativeLayout waveRealtiveLayout = (QlinkWaveBgRelativeLayout)findViewById(R.id.sendWaveHeader);
			waveRealtiveLayout.setBackgroundColor(getResources().getColor(R.color.qlink_wave_bg));
			waveRealtiveLayout.invalidate();
	
			RelativeLayout backView = (RelativeLayout) findViewById(R.id.layout_left_top);
			backView.setBackgroundColor(getResources().getColor(R.color.qlink_wave_bg));
			backView.invalidate();
			
			LinearLayout hintAndFileLayout = (LinearLayout)findViewById(R.id.hintAndFileLayout);
			hintAndFileLayout.setBackgroundColor(getResources().getColor(R.color.qlink_wave_bg));
			hintAndFileLayout.invalidate();
	
			RelativeLayout sendBtnsLayout = (RelativeLayout)findViewById(R.id.sendBtnsLayout);
			sendBtnsLayout.setBackgroundColor(getResources().getColor(R.color.qlink_wave_bg));
			sendBtnsLayout.invalidate();
		}
	}

  	@Override
  	public boolean onBackEvent() {
        // While a send is active, back asks for confirmation. Once it is stopped, it exits the
        // engine and leaves at once.
        if (!stopped) {
            showExitDialog();
        } else {
            stopSend(true);
            if (fromQlinkStart)
                gotoDefault();
            else
                finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // 4 is KEYCODE_BACK; all other keys fall through as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Observers are removed first, so no engine callback reaches views that are being torn
        // down.
        appInterface.getQlinkLogicEngine().deleteObserver(engineObserver);
        appInterface.getQlinkLoyalObs().deleteObserver(loyalObserver);

        appInterface.getQlinkLoyalObs().setInReadySendPage(false);

        cancelTimeoutTimer();
        cancelTipsDisappearTimer();
        cancelTipsTimer();

        cancelKeepScreenOn();
        // The task is cancelled with interrupt, and the field is cleared.
        if (this.prepareTask != null) {
            this.prepareTask.cancel(true);
            this.prepareTask = null;
        }

        hideWaitingTips();
        super.onDestroy();
    }

    /**
     * A pending timer is never replaced; callers must cancel it first to change the delay.
     */
    protected void startTimeoutTimer(long timeout) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: set TimeoutTimer");
        if (this.timeoutTimer != null) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: TimeoutTimer had be setted");
        } else {
            this.timeoutTimer = new TimeoutTimerTask(this);
            this.handler.postDelayed(this.timeoutTimer, timeout);
        }
    }

    protected void cancelTimeoutTimer() {
        if (this.timeoutTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: cancel setted TimeoutTimer");
            this.handler.removeCallbacks(this.timeoutTimer);
            this.timeoutTimer = null;
        }
    }

    private void startTipsTimer() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: set TipsSSTimer");
        if (this.tipsTimer != null) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: TipsSSTimer had be setted");
        } else {
            this.tipsTimer = new TipsSsTimerTask(this);
            // The tips runnable fires 22000 ms after it is set, as long as no contact appears
            // first.
            this.handler.postDelayed(this.tipsTimer, 22000L);
        }
    }

    private void cancelTipsTimer() {
        if (this.tipsTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: cancel setted TipsSSTimer");
            this.handler.removeCallbacks(this.tipsTimer);
            this.tipsTimer = null;
        }
    }

    private void startTipsDisappearTimer() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: set TipsSSDisappearTimer");
        if (this.tipsDisappearTimer != null) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: TipsSSDisappearTimer had be setted");
        } else {
            this.tipsDisappearTimer = new TipsSsDisappearTimerTask(this);
            // The success tip is removed 20000 ms after it is shown.
            this.handler.postDelayed(this.tipsDisappearTimer, 20000L);
        }
    }

    private void cancelTipsDisappearTimer() {
        if (this.tipsDisappearTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: cancel setted TipsSSDisappearTimer");
            this.handler.removeCallbacks(this.tipsDisappearTimer);
            this.tipsDisappearTimer = null;
        }
    }

    private void showExitDialog() {
        // The dialog is built and shown only while the field is null. A second back press during
        // the dialog does nothing, until dismiss clears the field through setExitDialog.
        if (this.exitDialog == null) {
            this.exitDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), getString(R.string.qlink_send_exit_message), R.string.qlink_send_exit_cancel, R.string.qlink_send_exit_ok, new ExitConfirmClickListener(this), new ExitCancelClickListener(this));

            this.exitDialog.setOnDismissListener(new ExitDialogDismissListener(this));
            this.exitDialog.show();
        }
    }

    private void dismissExitDialogNow() {
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
    }

    private void keepScreenOnTimer() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: keepScreen");
        if (!appInterface.getQlinkLoyalObs().isScreenOn()) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: keepScreenOn. but screen is off");
        }
        // 128 is FLAG_KEEP_SCREEN_ON. Any earlier release runnable is replaced, so the screen
        // stays on for 60000 ms after the latest call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (this.keepScreenTimer != null) {
            this.handler.removeCallbacks(this.keepScreenTimer);
        }
        this.keepScreenTimer = new ReleaseScreenOnTimerTask(this);
        this.handler.postDelayed(this.keepScreenTimer, 60000L);
    }

    private void cancelKeepScreenOn() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: cancelkeepScreen");
        // Clears the flag even when no timer is pending.
        getWindow().clearFlags(128);
        if (this.keepScreenTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: cancelReleaseScreenOnTimer");
            this.handler.removeCallbacks(this.keepScreenTimer);
            this.keepScreenTimer = null;
        }
    }

    private void showSuccessTipView() {
        // The animation is cleared first, because a previous fade with fillAfter would otherwise
        // keep the layout invisible.
        successLayout.clearAnimation();
        successLayout.setVisibility(View.VISIBLE);

        startTipsDisappearTimer();

        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCF", 1);
    }

    /**
     * Fading keeps the layout visible but fully transparent through fillAfter. Not fading hides it
     * immediately.
     */
    private void setHintFade(boolean isFade) {
        if (isFade) {
            AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
            anim.setDuration(2000L);
            anim.setFillAfter(true);
            successLayout.startAnimation(anim);
        } else {
            successLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void gotoDefault() {
        startActivity(new Intent(this, QlinkDefaultActivity.class));
        finish();
        overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
    }

    private void showWifiApOpenDialog(boolean onlyStart) {
        if (this.wifiDialog == null) {
            // The dialog is not shown on a closing activity, because showing a dialog on a
            // finished window fails.
            if ((isFinishing()) || (isDestroyed())) {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: showUserOpenWifiApDlg but activity be closed");
            } else {
                this.wifiDialog = DialogUtil.createCustomDialog(this, 230, null, getString(R.string.qlink_open_ap_message), R.string.qlink_ap_exit, R.string.qlink_ap_open, new WifiApOpenDialogOpenListener(this), new WifiApOpenDialogExitListener(this));

                this.wifiDialog.setOnKeyListener(new WifiApOpenDialogKeyListener(this));
                this.wifiDialog.getBtnight().setOnClickListener(new WifiApOpenClickListener(this, onlyStart));
                this.wifiDialog.setOnDismissListener(new WifiApDialogDismissListener(this));
                this.wifiDialog.setCanceledOnTouchOutside(false);
                this.wifiDialog.show();
            }
        }
    }

    private void showCloseWifiApDialog(boolean onlyStart) {
        // The open dialog is replaced by the close dialog, which has its own listeners, and both
        // use the same field.
        if ((this.wifiDialog != null) && (this.wifiDialog.isShowing())) {
            this.wifiDialog.dismiss();
        }

        if ((isFinishing()) || (isDestroyed())) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: showUserCloseWifiApDlg but activity be closed");
        } else {
            this.wifiDialog = DialogUtil.createCustomDialog(this, 230, null, getString(R.string.qlink_close_ap_message), R.string.qlink_ap_exit, R.string.qlink_ap_close, new WifiApOpenDialogOpenListener(this), new WifiApOpenDialogExitClickListener(this));

            this.wifiDialog.setOnKeyListener(new WifiApDialogKeyListener(this));
            this.wifiDialog.setCanceledOnTouchOutside(false);
            this.wifiDialog.show();
        }
    }

    private void dismissWifiDialogNow() {
        if (this.wifiDialog != null) {
            this.wifiDialog.dismiss();
            this.wifiDialog = null;
        }
    }

    private void userOpenWifiApFlow(boolean onlyStart) {
        if (!QlinkWifiAP_71AboveOS.setWifiApName(this, deviceName)) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL_USER, "UI_LOG: userOpenWifiAp setWifiAPName Failed.");
            dismissWifiDialogNow();
            stopSend(false);
            showHint("连接创建失败，请刷新重试。");
            hideWaitingTips();
            showError("连接创建失败，请刷新重试。", "刷新");
            contactsLayout.setTips("");
        }
        else {
            // Always passes true, so the tether screen result uses 1004 whatever the onlyStart
            // argument was.
            openTetherSettings(true);
        }
    }

    private void openTetherSettings(boolean onlyStart) {
        int requestCode = 1004;
        if (QlinkAppUtil.isGionee()) {
            // The "/" action is replaced right away by VIEW. Only the explicit component picks the
            // activity.
            Intent intent = new Intent("/");
            ComponentName cn = new ComponentName("com.gionee.setting.adapter.wifi", "com.gionee.setting.adapter.tethering.TetherSettingActivity");

            intent.setComponent(cn);
            intent.setAction("android.intent.action.VIEW");
            // onlyStart=true gives request code 1004, which onActivityResult ignores; false gives
            // 1005, which restarts the send.
            startActivityForResult(intent, !onlyStart ? 1005 : requestCode);
        } else {
            Intent intent = new Intent("/");
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");

            intent.setComponent(cn);
            intent.setAction("android.intent.action.VIEW");
            startActivityForResult(intent, !onlyStart ? 1005 : requestCode);
        }
    }

    public static long getPeerUin(QlinkSendDefaultActivity activity) {
        return activity.peerUin;
    }

    public static long setPeerUin(QlinkSendDefaultActivity activity, long peerUin) {
        activity.peerUin = peerUin;
        return peerUin;
    }

    public static Dialog getWifiApDialog(QlinkSendDefaultActivity activity) {
        return activity.wifiApDialog;
    }

    public static AsyncTask setPrepareTask(QlinkSendDefaultActivity activity, AsyncTask prepareTask) {
        activity.prepareTask = prepareTask;
        return prepareTask;
    }

    public static RelativeLayout getFileCountLayout(QlinkSendDefaultActivity activity) {
        return activity.fileCountLayout;
    }

    public static TextView getFileCountText(QlinkSendDefaultActivity activity) {
        return activity.fileCountText;
    }

    public static QQCustomDialog setExitDialog(QlinkSendDefaultActivity activity, QQCustomDialog exitDialog) {
        activity.exitDialog = exitDialog;
        return exitDialog;
    }

    public static QlinkAppInterface getApp(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkContactsRelativeLayout getContactsLayout(QlinkSendDefaultActivity activity) {
        return activity.contactsLayout;
    }

    public static Runnable setTimeoutTimer(QlinkSendDefaultActivity activity, Runnable timeoutTimer) {
        activity.timeoutTimer = timeoutTimer;
        return timeoutTimer;
    }

    public static String getQrContent(QlinkSendDefaultActivity activity) {
        return activity.qrContent;
    }

    public static String setRemark(QlinkSendDefaultActivity activity, String remark) {
        activity.remark = remark;
        return remark;
    }

    public static ArrayList getFilePaths(QlinkSendDefaultActivity activity) {
        return activity.filePaths;
    }

    public static ArrayList setFilePaths(QlinkSendDefaultActivity activity, ArrayList filePaths) {
        activity.filePaths = filePaths;
        return filePaths;
    }

    public static HashMap getUinToContactView(QlinkSendDefaultActivity activity) {
        return activity.uinToContactView;
    }

    public static void callShowWaitingTips(QlinkSendDefaultActivity activity) {
        activity.showWaitingTips();
    }

    public static void callJumpToPrepare(QlinkSendDefaultActivity activity, int fromDev) {
        activity.jumpToPrepare(fromDev);
    }

    public static void callRemoveContact(QlinkSendDefaultActivity activity, long uin) {
        activity.removeContact(uin);
    }

    public static void callAddContact(QlinkSendDefaultActivity activity, long uin, String nickName) {
        activity.addContact(uin, nickName);
    }

    public static void callShowHint(QlinkSendDefaultActivity activity, String hint) {
        activity.showHint(hint);
    }

    public static void callShowError(QlinkSendDefaultActivity activity, String errStr, String errBtnStr) {
        activity.showError(errStr, errBtnStr);
    }

    public static void callStartSend(QlinkSendDefaultActivity activity, boolean onlyStart) {
        activity.startSend(onlyStart);
    }

    public static boolean isFromQlinkStart(QlinkSendDefaultActivity activity) {
        return activity.fromQlinkStart;
    }

    public static RelativeLayout getSendButton(QlinkSendDefaultActivity activity) {
        return activity.sendButton;
    }

    public static TextView getSendButtonText(QlinkSendDefaultActivity activity) {
        return activity.sendButtonText;
    }

    public static QlinkAppInterface getAppInterface(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setTipsTimer(QlinkSendDefaultActivity activity, Runnable tipsTimer) {
        activity.tipsTimer = tipsTimer;
        return tipsTimer;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void callHideHint(QlinkSendDefaultActivity activity) {
        activity.hideHint();
    }

    public static void callShowQrCode(QlinkSendDefaultActivity activity, String deviceInfo, String transId) {
        activity.showQrCode(deviceInfo, transId);
    }

    public static void callSetHintFade(QlinkSendDefaultActivity activity, boolean isFade) {
        activity.setHintFade(isFade);
    }

    public static boolean isStopped(QlinkSendDefaultActivity activity) {
        return activity.stopped;
    }

    public static RelativeLayout getQrPanel(QlinkSendDefaultActivity activity) {
        return activity.qrPanel;
    }

    public static TextView getSendButtonHint(QlinkSendDefaultActivity activity) {
        return activity.sendButtonHint;
    }

    public static QlinkAppInterface appOf(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setTipsDisappearTimer(QlinkSendDefaultActivity activity, Runnable tipsDisappearTimer) {
        activity.tipsDisappearTimer = tipsDisappearTimer;
        return tipsDisappearTimer;
    }

    public static void callHideError(QlinkSendDefaultActivity activity) {
        activity.hideError();
    }

    public static void callHandleContactHead(QlinkSendDefaultActivity activity, String uin, String path) {
        activity.handleContactHead(uin, path);
    }

    public static void callStopSend(QlinkSendDefaultActivity activity, boolean exit) {
        activity.stopSend(exit);
    }

    public static boolean callCheckPermissionsReady(QlinkSendDefaultActivity activity) {
        return activity.checkPermissionsReady();
    }

    public static RelativeLayout getReceiveButton(QlinkSendDefaultActivity activity) {
        return activity.receiveButton;
    }

    public static TextView getReceiveButtonHint(QlinkSendDefaultActivity activity) {
        return activity.receiveButtonHint;
    }

    public static QlinkAppInterface appInterfaceOf(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setKeepScreenTimer(QlinkSendDefaultActivity activity, Runnable keepScreenTimer) {
        activity.keepScreenTimer = keepScreenTimer;
        return keepScreenTimer;
    }

    public static void callHideWaitingTips(QlinkSendDefaultActivity activity) {
        activity.hideWaitingTips();
    }

    public static void callHandleUserInfo(QlinkSendDefaultActivity activity, String uin, String nick) {
        activity.handleUserInfo(uin, nick);
    }

    public static void callShowCloseWifiApDialog(QlinkSendDefaultActivity activity, boolean onlyStart) {
        activity.showCloseWifiApDialog(onlyStart);
    }

    public static TextView getReceiveLabel(QlinkSendDefaultActivity activity) {
        return activity.receiveLabel;
    }

    public static QlinkAppInterface obtainApp(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void callDismissWifiDialogNow(QlinkSendDefaultActivity activity) {
        activity.dismissWifiDialogNow();
    }

    public static void callUserOpenWifiApFlow(QlinkSendDefaultActivity activity, boolean onlyStart) {
        activity.userOpenWifiApFlow(onlyStart);
    }

    public static QlinkAppInterface obtainAppInterface(QlinkSendDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void callKeepScreenOnTimer(QlinkSendDefaultActivity activity) {
        activity.keepScreenOnTimer();
    }

    public static void callOpenTetherSettings(QlinkSendDefaultActivity activity, boolean onlyStart) {
        activity.openTetherSettings(onlyStart);
    }

    public static void callShowSuccessTipView(QlinkSendDefaultActivity activity) {
        activity.showSuccessTipView();
    }

    public static void callDismissExitDialogNow(QlinkSendDefaultActivity activity) {
        activity.dismissExitDialogNow();
    }

    public static void callGotoDefault(QlinkSendDefaultActivity activity) {
        activity.gotoDefault();
    }
}
