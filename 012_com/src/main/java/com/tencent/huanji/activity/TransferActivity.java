/*
 * Runs one screen of a phone-to-phone transfer on the shared BussinessEngine singleton. onCreate
 * registers a UI listener with the engine, then takes one of two paths: with phoneType 2 it shows
 * the sending layout and starts a backup, otherwise it shows the receiving list and, when the
 * engine reports backup finished and restore ready, posts TransferStartRunnable. Wake and Wi-Fi
 * locks are held from onCreate to onDestroy, which also clears engine data and unregisters the
 * listener. Engine callbacks and helper tasks reach private state only through the static
 * accessors. Back and exit requests show a stop dialog until finishTransferTask marks the transfer
 * done.
 */
package com.tencent.huanji.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.Global.PhoneStatus;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.R;
import com.tencent.huanji.adapter.TransferAdapter;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.component.txscrollview.TXRefreshListView;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.Utils;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.Iterator;

import mqq.app.MobileQQ;

import unnamed.TransferStartRunnable;
import unnamed.ProgressTickRunnable;
import unnamed.EngineResetRunnable;
import unnamed.TransferUiListener;
import unnamed.SendModeClickListener;
import unnamed.ExitDialogInfo2;
import unnamed.RetryDialogInfo;
import unnamed.ShowDialogRunnable;
import unnamed.SetDefaultSmsRunnable;
import unnamed.TransferAbortDialogInfo;
import unnamed.TransferStopTask;

public class TransferActivity extends BaseActivity {
    /**
     * Process-wide engine from BussinessEngine.getInstance(); this activity only borrows it and
     * detaches its callback in onDestroy.
     */
    private BussinessEngine engine;
    /**
     * Footer, list and adapter are assigned only by initReceiveViews, so they stay null on the
     * sending path; the text views and icon are assigned only by initSendViews.
     */
    private FooterView footerView;
    private ImageView iconView;
    private TransferAdapter adapter;
    private TXRefreshListView listView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView hintView;
    /**
     * Wall-clock time of onCreate, used as the base for the elapsed times passed to BeaconReport.
     */
    private long startTime;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private int phoneType;
    /**
     * Delay in milliseconds before the first run of checkRunnable; listeners may change it through
     * setCheckDelay.
     */
    private long checkDelay = 1000;
    /**
     * Prefix of every statistics slot id, "01_" by default. It is switched to "02_" on an exit
     * request and to "05_" when the SMS error dialog appears, and it keeps its last value for
     * later reports.
     */
    private String statPrefix = "01_";
    /**
     * Once true, showInfoDialog shows nothing more until a listener resets it through
     * setDialogShown.
     */
    private boolean dialogShown;
    private int pendingCount;
    private int errorCount;
    /**
     * canShowDialog turns false once this reaches 8.
     */
    private int retryCount;
    /**
     * Compared against 1 in onActivityResult; changed here only through incrementSmsPromptCount.
     */
    private int smsPromptCount;
    /**
     * Set by finishTransferTask; decides whether an exit request asks for confirmation or finishes
     * at once.
     */
    private boolean transferDone;
    /**
     * Created at field initialisation, so it exists before onCreate hands it to the engine.
     */
    private BussinessEngine$IUiListener2 engineListener = new TransferUiListener(this);
    private Runnable checkRunnable = new ProgressTickRunnable(this);

    // Accessors used by the listeners and tasks of the unnamed package.
    public static int getPhoneType(TransferActivity activity) {
        return activity.phoneType;
    }

    /**
     * Like the other setters here, returns the value just stored so callers can use the assignment
     * as an expression.
     */
    public static int setErrorCount(TransferActivity activity, int errorCount) {
        activity.errorCount = errorCount;
        return errorCount;
    }

    public static long getStartTime(TransferActivity activity) {
        return activity.startTime;
    }

    public static long setCheckDelay(TransferActivity activity, long checkDelay) {
        activity.checkDelay = checkDelay;
        return checkDelay;
    }

    public static TransferAdapter getAdapter(TransferActivity activity) {
        return activity.adapter;
    }

    public static BussinessEngine getEngine(TransferActivity activity) {
        return activity.engine;
    }

    public static Runnable getCheckRunnable(TransferActivity activity) {
        return activity.checkRunnable;
    }

    public static String getStatPrefix(TransferActivity activity) {
        return activity.statPrefix;
    }

    public static String setStatPrefix(TransferActivity activity, String statPrefix) {
        activity.statPrefix = statPrefix;
        return statPrefix;
    }

    public static void callShowErrorDialog(TransferActivity activity) {
        activity.showErrorDialog();
    }

    public static void callShowInfoDialog(TransferActivity activity, String message) {
        activity.showInfoDialog(message);
    }

    public static boolean callCanShowDialog(TransferActivity activity) {
        return activity.canShowDialog();
    }

    public static boolean setDialogShown(TransferActivity activity, boolean dialogShown) {
        activity.dialogShown = dialogShown;
        return dialogShown;
    }

    /**
     * Post-increment: returns the count before adding one, so the first call returns 0 and leaves
     * the field at 1.
     */
    public static int incrementSmsPromptCount(TransferActivity activity) {
        return activity.smsPromptCount++;
    }

    public static int setRetryCount(TransferActivity activity, int retryCount) {
        activity.retryCount = retryCount;
        return retryCount;
    }

    public static long getCheckDelay(TransferActivity activity) {
        return activity.checkDelay;
    }

    public static void callShowStopDialog(TransferActivity activity) {
        activity.showStopDialog();
    }

    public static int getRetryCount(TransferActivity activity) {
        return activity.retryCount;
    }

    public static void callFinishTransferTask(TransferActivity activity) {
        activity.finishTransferTask();
    }

    public static void callPostRecheckTask(TransferActivity activity) {
        activity.postRecheckTask();
    }

    public static void callDisableReceivingUi(TransferActivity activity) {
        activity.disableReceivingUi();
    }

    @Override
    public void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaYF1KllaJdJVznFw1+j7KA1y+DQVAZx6q");
        super.onCreate(bundle);
        // Keeps the screen on while this window is visible; the wake lock taken below covers the
        // CPU separately.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.startTime = System.currentTimeMillis();
        this.engine = BussinessEngine.getInstance();
        // Registered before startBackup or cancelRestore so any callback those calls trigger
        // reaches this activity.
        this.engine.setUiCallback2(this.engineListener);
        // Defaults to 2, so an intent without the extra takes the sending path.
        this.phoneType = getIntent().getIntExtra("phone_type_key", 2);
        this.transferDone = false;
        if (this.phoneType == 2) {
            setContentView(R.layout.huanji_new_phone_connect);
            initSendViews();
            this.engine.startBackup();
        } else {
            setContentView(R.layout.huanji_transfer_receive);
            initReceiveViews();
            // cancelRestore runs before the readiness check, on every receiving launch.
            this.engine.cancelRestore();
            if (this.engine.isBackupFinished() && this.engine.isRestoreReady()) {
                // Starting the transfer is posted 1000 ms later on the main handler instead of
                // running inline in onCreate.
                HandlerUtils.getMainHandler().postDelayed(new TransferStartRunnable(this), 1000);
                ArrayList<SwitchItem> switchItems = BussinessEngine.getInstance().getSwitchItemList();
                // Sum of totalSize over all switch items; a null list leaves it at 0.
                long totalSize = 0;
                if (switchItems != null) {
                    Iterator<SwitchItem> iterator = switchItems.iterator();
                    while (iterator.hasNext()) {
                        totalSize += iterator.next().totalSize;
                    }
                }
                BeaconReport.report("NewPhone_ReceiveFinish", true, System.currentTimeMillis() - this.startTime, new String[]{"ok"});
                // Size is reported as totalSize integer-divided by 1024 twice, so 3,145,728 gives
                // "3" and 1,048,575 gives "0"; both reports send the time elapsed since onCreate.
                BeaconReport.report("NewPhone_SwitchPhoneFinish", true, System.currentTimeMillis() - this.startTime, new String[]{"ok", String.valueOf((totalSize / 1024) / 1024)});
            }
        }
        // Both locks are taken on every path and released in onDestroy.
        acquireWakeLock();
        acquireWifiLock();
    }

    private void initSendViews() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBagXlIWupBjbDqbHJSJenho6/W7Ie2ZSzNm43pUVg/CTQ=");
        setLeftText(R.string.huanji_back);
        setTitle(getString(R.string.huanji_app_name));
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(R.id.sub_title);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.hintView = (TextView) findViewById(R.id.hint);
        this.titleView.setText(getResources().getString(R.string.hj_sending));
        this.subtitleView.setText(getResources().getString(R.string.hj_sending_hint));
        this.iconView.setBackgroundResource(R.drawable.huanji_qr_placeholder);
        this.hintView.setText(getResources().getString(R.string.hj_keep_open));
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaCuDBx47LbeeZxzQhCYq0Tg==");
        super.onDestroy();
        releaseWakeLock();
        releaseWifiLock();
        // The test here is phoneType 1, which detaches the adapter and clears restore data; every
        // other value clears switch data.
        if (this.phoneType == 1) {
            // The adapter exists only if initReceiveViews ran.
            if (this.adapter != null) {
                this.adapter.detach();
            }
            this.engine.clearRestoreData();
        } else {
            this.engine.clearSwitchData();
        }
        // Removes a pending checkRunnable so no tick reaches this activity after it is destroyed.
        HandlerUtils.getMainHandler().removeCallbacks(this.checkRunnable);
        // Unregistered last so the engine singleton keeps no reference to the destroyed activity.
        this.engine.setUiCallback2(null);
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaHlK453n1s0Wn+K2ecUY9Ish/6mtraoXc");
        // The page id depends on the global phone status, not on phoneType.
        return Global.getPhoneStatus() == PhoneStatus.NEW_PHONE ? 2003 : 2012;
    }

    @Override
    public void onResume() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa0VIrhMcHq4UVevAOYxxaFw==");
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBayGAirKESo1VtrbW2NjX8IYbKqY0cv88GehoDXaA2194=");
        // Only the back key is intercepted; it is consumed by returning true and routed to the
        // same exit logic as exitActivity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        onExitRequested();
        return true;
    }

    private void acquireWakeLock() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaHASOB/X9+G/C+nN6+s6WL8XCyhP2W+k7LsIarWCOlUc=");
        this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(1, "switchphone");
        // Not reference-counted, so the single release in releaseWakeLock frees it however many
        // times acquire ran.
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();
    }

    private void releaseWakeLock() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaFj/ko5Jvz42WgAzeFEhTjoKN2LsKjVZV");
        // The isHeld check turns release into a no-op if acquire never ran or the lock is already
        // free.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    private void acquireWifiLock() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaHASOB/X9+G9IRoBOS85DWJc7OvJuUJILLsIarWCOlUc=");
        QHuanjiAppInterface.getMobileQQ();
        // The Wi-Fi manager comes from the application context, not from this activity.
        WifiManager wifiManager = (WifiManager) MobileQQ.getContext().getApplicationContext().getSystemService("wifi");
        String lockTag = "com.tencent.assistant.wifi.connection";
        wifiLock = wifiManager.createWifiLock(lockTag);
        // Same non-counted setup as the wake lock, so one release is enough.
        wifiLock.setReferenceCounted(false);
        wifiLock.acquire();
    }

    private void releaseWifiLock() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaFj/ko5Jvz42vQJ1wUPK3VoKN2LsKjVZV");
        if (this.wifiLock != null && this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
    }

    private void initReceiveViews() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaRfn/Z9TDsrmiwQ5su4cV/q/W7Ie2ZSzNm43pUVg/CTQ=");
        setLeftText(R.string.huanji_back);
        setTitle(getString(R.string.huanji_app_name));
        this.listView = (TXRefreshListView) findViewById(R.id.listview);
        // No dividers, a transparent selector and a cache color hint of 0, so the list draws over
        // the page background.
        this.listView.setDivider(null);
        this.listView.setSelector(R.color.hj_transparent);
        this.listView.setCacheColorHint(0);
        this.footerView = (FooterView) findViewById(R.id.footer_layout);
        this.footerView.setNormalBackgroundResource(R.drawable.huanji_footer_normal_bg);
        this.footerView.setFootViewBgColor(getResources().getColor(R.color.hj_page_bg));
        this.adapter = new TransferAdapter(this, this.phoneType);
        this.listView.setAdapter(this.adapter);
        this.footerView.setFooterText("终止接收");
        // The footer starts hidden, but its click listener is attached right away.
        this.footerView.setVisibility(View.GONE);
        this.footerView.setOnClickListener(new SendModeClickListener(this));
        // The first checkRunnable run is scheduled checkDelay ms (1000 by default) after the
        // receiving views are built; onDestroy cancels it if it is still pending.
        HandlerUtils.getMainHandler().postDelayed(this.checkRunnable, this.checkDelay);
    }

    private void showInfoDialog(String message) {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa376+36K5RHZ7PIEFcnQmAuonfCvb9OPLL3pfoDAyXo0=");
        // On the receiving side the list and footer are locked before the dialog appears.
        if (this.phoneType == 1) {
            disableReceivingUi();
        }
        ExitDialogInfo2 exitDialogInfo2 = new ExitDialogInfo2(this);
        exitDialogInfo2.message = message;
        exitDialogInfo2.buttonText = getString(R.string.enter);
        exitDialogInfo2.cancelable = true;
        exitDialogInfo2.dismissOnTouchOutside = false;
        // Only a call made while dialogShown is false shows the dialog and reports. Later calls
        // still disable the receiving UI and build the dialog info, but show nothing.
        if (!this.dialogShown) {
            this.dialogShown = true;
            DialogUtils.showOneButtonDialog(this, exitDialogInfo2);
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, 100);
            // With the default prefix the slot id is "01_000".
            stInfo.slotId = this.statPrefix + "000";
            STLogV2.report(stInfo);
        }
    }

    private void showErrorDialog() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF2AGFKwPfZ6GF/a9XtBcp6hma5M0+sVH8s=");
        RetryDialogInfo retryDialogInfo = new RetryDialogInfo(this);
        retryDialogInfo.title = getString(R.string.hj_sms_default_title);
        retryDialogInfo.message = getString(R.string.hj_sms_default_message);
        retryDialogInfo.buttonText = getString(R.string.enter);
        retryDialogInfo.cancelable = true;
        retryDialogInfo.dismissOnTouchOutside = false;
        // The dialog is shown through runOnUiThread, so this method can be called from a worker
        // thread; the report below does not wait for it.
        runOnUiThread(new ShowDialogRunnable(this, retryDialogInfo));
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, 100);
        // The prefix is changed before the slot id is built, giving "05_000", and it stays "05_"
        // for later reports.
        this.statPrefix = "05_";
        stInfo.slotId = this.statPrefix + "000";
        STLogV2.report(stInfo);
    }

    private void postRecheckTask() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa7reuIk6LHP9//WoX7j6vGcDXRvwCgKxg");
        // SetDefaultSmsRunnable runs on TemporaryThreadManager after 100 ms, not on the main
        // thread.
        TemporaryThreadManager.getInstance().startDelayed(new SetDefaultSmsRunnable(this), 100);
    }

    private void showStopDialog() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF0Kc5AlTnNfF5EK3NWJJyAtCPCbUnVSF+A=");
        TransferAbortDialogInfo stopDialogInfo = new TransferAbortDialogInfo(this);
        String stopText = "停止";
        stopDialogInfo.leftButtonText = stopText;
        String continueText = "继续";
        stopDialogInfo.rightButtonText = continueText;
        // The message is chosen by phoneType 2 versus any other value; the two button labels are
        // the same on both sides.
        if (this.phoneType == 2) {
            stopDialogInfo.message = "停止发送后，将断开连接并不再发送资料，确定停止发送？";
        } else {
            stopDialogInfo.message = "停止接收后，将断开连接并不再接收资料，确定停止接收？";
        }
        stopDialogInfo.cancelable = true;
        // Shown without checking dialogShown, unlike showInfoDialog.
        DialogUtils.showTwoButtonDialog(this, stopDialogInfo);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, 100);
        // When reached through onExitRequested this reports "02_000".
        stInfo.slotId = this.statPrefix + "000";
        STLogV2.report(stInfo);
    }

    private void disableReceivingUi() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaOJpu1GRePO1j55tKIL+ANg==");
        if (this.adapter != null) {
            // setRestoring(true) is followed by notifyDataSetChanged so the list redraws its rows
            // in that state.
            this.adapter.setRestoring(true);
            this.adapter.notifyDataSetChanged();
        }
        // footerView is assigned only in initReceiveViews.
        this.footerView.setEnabled(false);
    }

    public void finishWithResult(int result) {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaMbW8NCt/ZGu60G7pHgTDJjMZgvcVW8Dlw/6wXnhkTCA=");
        if (this.phoneType == 1) {
            this.adapter.getItemsCopy();
        }
        QHuanjiAppInterface.getMobileQQ();
        // Both settings default to true when absent, so with no stored preference the phone
        // vibrates and plays the sound.
        SharedPreferences sharedPreferences = MobileQQ.getContext().getSharedPreferences("usersettings", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("bibrator", true)) {
            // Pattern in milliseconds: wait 100, vibrate 400, wait 100, vibrate 400.
            Utils.vibrate2(this, new long[]{100, 400, 100, 400});
        }
        if (sharedPreferences.getBoolean("ringtone", true)) {
            Utils.playSound();
        }
        Intent intent = new Intent(this.mContext, RMDPhoneFinishActivityV2.class);
        String pageFromKey = "com.tencent.huanji.key.PAGE_FROM";
        intent.putExtra(pageFromKey, this.mContext.getClass().getSimpleName());
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing RMDPhoneFinishActivityV2
        // instance in the task instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // commit() writes synchronously, so the result is stored before this activity finishes.
        getSharedPreferences("switch_phone_result", Context.MODE_PRIVATE).edit().putInt("receiveResult", result).commit();
        this.engine.postBackupTask();
        // Marks the transfer done before finish(), so a back press in between finishes instead of
        // asking to stop.
        finishTransferTask();
        finish();
    }

    private void finishTransferTask() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaWAa7FxQDQRZxUbtxeIpmeIqIg0f9WlgP");
        // The flag is set on the calling thread before the stop task starts.
        this.transferDone = true;
        // TransferStopTask runs on TemporaryThreadManager, so the caller does not block on it.
        TemporaryThreadManager.getInstance().start(new TransferStopTask(this));
    }

    @Override
    protected boolean exitActivity() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXr7wfgTXVr/3KSh9XdZRPi7CGq1gjpVH");
        onExitRequested();
        // Returns true to signal that the exit was handled here, whatever onExitRequested decided.
        return true;
    }

    private void onExitRequested() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaEazyf4G2wlyl+PutlPmNRg==");
        // While the transfer is running, an exit asks for confirmation through the stop dialog,
        // reported under "02_".
        if (!this.transferDone) {
            this.statPrefix = "02_";
            showStopDialog();
        } else {
            finish();
        }
    }

    private boolean canShowDialog() {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBabObwlezm+k24wtHPJsYDCojDhwS44Te4lm6VzccGiLc=");
        // Example: pendingCount 0, errorCount 0 and retryCount 7 give true; retryCount 8, or any
        // nonzero count in the other two fields, gives false.
        return this.pendingCount == 0 && this.errorCount == 0 && this.retryCount < 8;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaLTno2vYflLKIkE74rUpmJnI9n9OXBMghdP5WVCYGGak3pPQlANlvQw==");
        super.onActivityResult(requestCode, resultCode, intent);
        // getDefaultSmsPackage exists from KITKAT on; on older releases this request code is
        // ignored.
        if (requestCode == 10325 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(QHuanjiAppInterface.getMobileQQ());
            // Prompting stops when no default SMS app is reported, when this app is the default,
            // or after at least one earlier prompt; otherwise the error dialog asks again.
            if (defaultSmsPackage == null || defaultSmsPackage.equals(getPackageName()) || this.smsPromptCount >= 1) {
                // The engine reset is deferred 1000 ms on a worker thread.
                TemporaryThreadManager.getInstance().startDelayed(new EngineResetRunnable(this), 1000);
                boolean isDefault = false;
                if (defaultSmsPackage != null && defaultSmsPackage.equals(getPackageName())) {
                    isDefault = true;
                }
                // Reports whether this app became the default and how many prompts were counted.
                BeaconReport.report("NewPhone_SetDefaultSmsResult", isDefault, new String[]{String.valueOf(this.smsPromptCount)});
                return;
            }
            // Reached only when another app is the default and smsPromptCount is still 0.
            showErrorDialog();
        }
    }
}
