/*
 * Acts as the entry screen of the phone-switch flow. onCreate parses the launch Intent's
 * "startParam" query string and then does one of two things: it forwards to a connection screen
 * and finishes, or it shows a choice between old and new phone. The choice screen reads the stored
 * "sp_phone_type" integer to preselect a checkbox and enable the footer. It also registers for UI
 * event 1002 and starts two report timer jobs plus a refresh task on a temporary thread. Static
 * accessors take an instance and expose its private checkboxes, footer and old-phone flag to code
 * outside the class. A group of static helpers reads and writes the private "sp_config" shared
 * preferences, falling back to false or -1 when the preferences cannot be obtained.
 */
package com.tencent.huanji.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.huanji.Global;
import com.tencent.huanji.Global.PhoneStatus;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.R;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.event.listener.UIEventListener;
import com.tencent.huanji.manager.NetworkMonitor$ConnectivityChangeListener;
import com.tencent.huanji.manager.SystemEventManager;
import com.tencent.huanji.module.timer.job.STInstallRepairReportTimerJob;
import com.tencent.huanji.module.timer.job.STReportTimerJob;
import com.tencent.huanji.net.APN;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.st.page.STPageInfo;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.FunctionUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.Utils;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.HashMap;

import mqq.app.MobileQQ;

import unnamed.SwitchPhoneClickListener;
import unnamed.SwitchPhoneFirstClick;
import unnamed.SwitchPhoneRefreshTask;
import unnamed.SwitchPhoneSecondClick;

/**
 * 换机入口：根据启动参数跳转到连接界面，或显示新旧手机选择界面
 */
public class SwitchPhoneActivity extends BaseActivity implements UIEventListener, NetworkMonitor$ConnectivityChangeListener {

    private View rootView;
    private LinearLayout oldPhoneLayout;
    private LinearLayout newPhoneLayout;
    private CheckBox oldPhoneCheckBox;
    private CheckBox newPhoneCheckBox;
    private FooterView footerView;

    // 标志旧手机还是新手机
    private boolean isOldPhone = readIntPreference("sp_phone_type") == 0;

    private ArrayList list = new ArrayList();

    // 标志是新手机类型还是旧手机类型
    private int phoneType = 0;
    /**
     * Raw query string from the launch Intent; onCreate replaces it with the "startParam" extra,
     * which is null when that extra is absent.
     */
    private String startParam = "";

    /**
     * Parsed launch parameters; the map stays empty when no Intent is present, so every lookup in
     * onCreate misses and the choice screen is shown.
     */
    HashMap params = new HashMap();

    /**
     * Assigned only on the choice-screen branch of onCreate; it stays null when the activity
     * forwards and finishes.
     */
    private Context context;
    // Get the CheckBox which belongs to the new phone
    public static CheckBox getNewPhoneCheckBox(SwitchPhoneActivity instance) {
        // These static accessors take the activity explicitly and return its private view fields.
        // The fields are assigned in initViews, so they are null for an instance that forwarded in
        // onCreate.
        return instance.newPhoneCheckBox;
    }

    // Get the footerView
    public static FooterView getFooterView(SwitchPhoneActivity instance) {
        return instance.footerView;
    }
    // 保存整型的sp值
    public static void saveIntValue(String key, int value) {
        // Public entry to the private int writer. The value is committed to "sp_config" and is
        // silently dropped if the preferences cannot be obtained.
        writeIntPreference(key, value);
    }

    // is the old phone or not
    public static boolean isOldPhone(SwitchPhoneActivity instance) {
        // Returns the flag set at construction: it is true only when the stored sp_phone_type is
        // 0, and an unset key reads as -1, giving false.
        return instance.isOldPhone;
    }
    // to set the type of the phone if it is the old phone
    public static boolean setOldPhone(SwitchPhoneActivity instance, boolean isOldPhone) {
        // Stores the flag and returns the argument unchanged.
        instance.isOldPhone = isOldPhone;
        return isOldPhone;
    }

    // to get the check boxes belongs to the old phone
    public static CheckBox getOldPhoneCheckBox(SwitchPhoneActivity instance) {
        return instance.oldPhoneCheckBox;
    }

    // 是否已跳转到其他界面并结束本界面
    private boolean navigatedAway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEmnWx7k+3SJfHnfWePyt65d");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            startParam = intent.getStringExtra("startParam");

            // 解析启动参数
            params = Utils.parseQueryParams(startParam);
        }
        // phoneType stays 0 when the key is missing or its value is empty; a non-empty value is
        // parsed as a decimal integer, e.g. "phoneType=2" gives 2.
        if (params.containsKey("phoneType")) {
            String phoneTypeStr = (String) params.get("phoneType");

            if (phoneTypeStr != null && phoneTypeStr.length() > 0) {
                phoneType = Integer.valueOf((String) params.get("phoneType"));
            }
        }
        String ssid = (String) params.get("ssid");

        // A non-empty ssid takes precedence over phoneType: for "phoneType=2&ssid=abc" this branch
        // still runs and opens ConnectActivity as the old phone. The launch value 1 is passed on
        // as phone_type_key 2, while launch value 2 becomes phone_type_key 1 below.
        if (phoneType == 1
                || (ssid != null && ssid.length() > 0)) {// 旧手机显示链接界面
            Intent intent1 = new Intent();
            intent1.putExtra("phone_type_key", 2);
            intent1.putExtra("ssid",ssid);
            intent1.putExtra("netStatus",(String)params.get("netStatus"));
            // 跳入连接wifi界面
            intent1.setClass(SwitchPhoneActivity.this, ConnectActivity.class);
            startActivity(intent1);
            // 设置手机的状态为旧手机
            Global.setPhoneStatus(PhoneStatus.OLD_PHONE);
            // Marks the hand-off so onDestroy skips unregisterListener and engine teardown;
            // registerListener is never called on this path.
            navigatedAway = true;
            finish();
        } else if (phoneType == 2){ // 新手机显示连接界面
            Intent intent1 = new Intent(SwitchPhoneActivity.this, NewPhoneConnectActivity.class);
            intent1.putExtra("phone_type_key", 1);
            startActivity(intent1);
            // 设置手机的状态为新手机
            Global.setPhoneStatus(PhoneStatus.NEW_PHONE);
            navigatedAway = true;
            finish();
        } else { // 直接显示手机角色类型视图
            // Any other phoneType, including the default 0, shows the choice screen.
            // setContentView must run before initViews, whose findViewById calls need the inflated
            // layout.
            context = SwitchPhoneActivity.this;
            setContentView(R.layout.activity_switch_phone);
            //初始化成员
            initViews();
            // The global loading flags are set only when Wi-Fi is connected at this moment;
            // otherwise they keep whatever value they already held.
            if (NetworkUtil.isWifiConnected()) {
                Global.loadingDone = true;
                Global.channelLoaded = true;
            }

            STReportTimerJob.getInstance().start();
            STInstallRepairReportTimerJob.getInstance().start();
            // Registers for event 1002 so handleUIEvent runs. onDestroy removes the registration
            // only while navigatedAway is false, which it becomes on the next line.
            registerListener();
            navigatedAway = false;
            // The refresh task is given this activity and runs on a temporary worker thread rather
            // than the UI thread.
            TemporaryThreadManager.get().start(new SwitchPhoneRefreshTask(this));
        }
    }

    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEk0tGanWj0qLC7CGq1gjpVH");
        super.onResume();
        // Reads has_home_prompt from sp_config, which is false when missing or when the
        // preferences are unavailable, and passes it as the connected argument.
        boolean hasHomePrompt = readBooleanPreference("has_home_prompt");
        onNetworkStatus(hasHomePrompt);
        refreshState();
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEkt4YRE6d8MAw==");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9");
        super.onDestroy();
        XLog.log("NewSwitchPhoneActivity", "onDestroy");
        // SystemEventManager unregistration happens on every path, while the block below runs only
        // when this activity stayed as the choice screen.
        SystemEventManager.getInstance().unregister(this);
        if (!navigatedAway){
            unregisterListener();
            // Clears the shared monitoring flag, then stops the Wi-Fi service before the engine
            // itself is destroyed.
            NetworkUtil.monitoring = false;
            BussinessEngine.getInstance().stopWifiService();
            releaseEngine();
        }
    }

    private void releaseEngine() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEkV/kWrBhlxAi7CGq1gjpVH");
        BussinessEngine engine = BussinessEngine.getInstance();
        if (engine != null) {
            engine.destroy();
        }
    }

    private void initViews() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsk7jeq4wjoiL1XG5AUpng5p4rwPz+MVS9");

        rootView = findViewById(R.id.switch_view);
        setLeftText(R.string.huanji_back);
        setTitle(getString(R.string.huanji_app_name));

        oldPhoneLayout = (LinearLayout)findViewById(R.id.old_layout);
        newPhoneLayout = (LinearLayout)findViewById(R.id.new_layout);
        oldPhoneCheckBox = (CheckBox)findViewById(R.id.old_phone_checkBox);
        newPhoneCheckBox = (CheckBox)findViewById(R.id.new_phone_checkBox);
        // 初始化选中的手机类型
        oldPhoneCheckBox.setSelected(readIntPreference("sp_phone_type") == 0);
        newPhoneCheckBox.setSelected(readIntPreference("sp_phone_type") == 1);
        // 成员设置按钮点击事件
        SwitchPhoneFirstClick firstClickListener = new SwitchPhoneFirstClick(this);
        SwitchPhoneSecondClick secondClickListener = new SwitchPhoneSecondClick(this);
        newPhoneLayout.setOnClickListener(secondClickListener);
        oldPhoneLayout.setOnClickListener(firstClickListener);
        footerView = (FooterView) findViewById(R.id.footerView);
        footerView.setFooterText("下一步");
        footerView.setDividerShow(false);
        footerView.setFootViewBgColor(getResources().getColor(R.color.switch_phone_bg));
        footerView.setOnClickListener(new SwitchPhoneClickListener(this));

        // 判断下一步能否被选中
        if (!oldPhoneCheckBox.isSelected() && !newPhoneCheckBox.isSelected()) {
            footerView.setFooterViewEnable(false);
            footerView.setClickable(false);
        } else {
            footerView.setFooterViewEnable(true);
            footerView.setClickable(true);
        }
    }

    private void refreshState() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsRN37hP1XF2BTtVEFAbUaWkYjTjrkl8uUybzHc2wf3VQ=");
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsiRV2/Sz/6pZ5UW0y7iSyBk0Yx+IjbDIFnivA/P4xVL0=");
        return 2001;
    }

    @Override
    public STPageInfo getPageInfo() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsiRV2/Sz/6pYavMz4icv/BDtoKbltcEj1");
        // pageInfo is inherited, not declared here; its pageId is overwritten with 2001 on every
        // call before it is returned.
        pageInfo.pageId = getPageId();
        return pageInfo;
    }

    /**
     * 统计上报
     */
    public static void reportST(Context context, String slotId, int stType, String extra) {
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2ns7iPnc2eiUDmElAqJGEwjVlCCyfuKcPv3yZNzLnavvcWVX3W2n3SMTZ4rwPz+MVS9");
        // The builder fills common fields for the given action type. slotId and extraData are then
        // overwritten from the arguments, logged, and handed to STLogV2.report.
        STInfoV2 st = STInfoBuilder.build(context, stType);
        st.slotId = slotId;
        st.extraData = extra;
        XLog.logMessage("stReport:: slotId = " + st.slotId + " actionId = " + stType + " extraS = " + extra);
        STLogV2.report(st);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEnscvAMh06mOA5IcHbohoYFZWxaMe5RtzQ=");
        boolean res = false;
        // Only the back key is consumed: it runs exitFlow and returns true. Any other key returns
        // false without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            res = true;
            exitFlow();
        }
        return res;
    }

    @Override
    protected boolean exitActivity() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEkjw0xh4uDrpxwsG/YWV10k");
        // Sends the base class's exit request through the same exitFlow as the back key and
        // reports it as handled.
        exitFlow();
        return true;
    }

    public void exitFlow() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2ns86N1NnSezWLMLfjdoEVlSYAopm/IBSXJnivA/P4xVL0=");
        try {
            // Any Exception from the exit helper is printed and swallowed, so it does not
            // propagate to onKeyDown or exitActivity.
            FunctionUtils.exit(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  void onNetworkStatus(boolean isConnected) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsae8mEs7ehttwIqUndRml219l91eJDbgjnivA/P4xVL0=");
    }

    @Override
    public void onConnected(APN apn) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oElMdpxGWWDcaGPtHNv+JAur");
    }

    @Override
    public void onDisconnected(APN apn) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oElo9R6+EcCNO0jV/Ux2kle0nivA/P4xVL0=");
    }

    @Override
    public void onConnectivityChanged(APN preApn, APN curApn) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oElZg0YSEkQXdqmYCpGBRNSVmDL+eIMhk6cpKWLlnrDwxA==");
    }

    /**
     * 获取preference实例
     */
    public static SharedPreferences getConfigPreferences(){
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsiRV2/Sz/6pbSfPi6MZb1WJ0Y37xT19eD");
        SharedPreferences sp = null;
        try {
            // Called only for its effect; the returned value is discarded before the static
            // application context is read.
            QHuanjiAppInterface.getMobileQQ();
            // The private "sp_config" file is the single store behind every read and write helper
            // below.
            sp = MobileQQ.getContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        } catch (OutOfMemoryError e) {
            SystemEventManager.getInstance().handleOutOfMemory();
        }
        return sp;
    }

    /**
     * 保存布尔型的sp值
     */
    public static void writeBooleanPreference(String key, boolean value){
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsBhMOOj6r1Z7SfPi6MZb1WBJuUC7ARbo4DiF9425iEvq3uJSfpr1mvQ==");
        // commit writes synchronously on the calling thread, and its success result is ignored. A
        // null preferences object skips the write entirely.
        SharedPreferences sp = getConfigPreferences();
        if (null != sp){
            SharedPreferences.Editor editor = sp.edit();
            if (null != editor){
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }

    public static boolean readBooleanPreference(String key){
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsiRV2/Sz/6pbSfPi6MZb1WBJuUC7ARbo4RrxQxTYHc+s=");
        SharedPreferences sp = getConfigPreferences();
        // Unavailable preferences and a missing key both read as false.
        if (null == sp){
            return false;
        }
        return sp.getBoolean(key, false);
    }

    private static void writeIntPreference(String key, int value){
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsBhMOOj6r1Z6550C9GKw+GYIuI4iYaqkb/xayiuSbZ2nggQwrp0RKcy7CGq1gjpVH");
        SharedPreferences sp = getConfigPreferences();
        if (null != sp){
            SharedPreferences.Editor editor = sp.edit();
            if (null != editor){
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }

    private static int readIntPreference(String key){
        PreciseLogCat_raven.getInstance()
                .logStaticMethod("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsiRV2/Sz/6pa550C9GKw+GYIuI4iYaqkb/xayiuSbZ2lGvFDFNgdz6w==");
        SharedPreferences sp = getConfigPreferences();
        // -1 stands for both unavailable preferences and an unset key, which is why initViews then
        // selects no checkbox and isOldPhone starts false.
        if (null == sp){
            return -1;
        }
        return sp.getInt(key, -1);
    }

    @Override
    public void handleUIEvent(Message message) {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsNk1QZq7aG5FTZ1h2n/SkK+qHbQz+eezgOtbHzEKZdb8=");
        // Only what == 1002, the id registered in registerListener, is handled; any other message
        // is ignored.
        switch (message.what){
            case 1002:
            {
                refreshState();
            }
            break;
        }
    }

    public void registerListener() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsvYCNToZt2Gpl2ycLmtzaaPhuoS71dLOozFGxyq7KRQ0=");
        // Listens for id 1002 with this instance; unregisterListener must pass the same pair for
        // the removal to match.
        QHuanjiAppInterface.getInstance().getEventController().addUIEventListener(
                1002,this);
    }

    public void unregisterListener() {
        PreciseLogCat_raven.getInstance()
                .logMethod(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsXZUhixQmbrCuceURKSv47S6q7eZ94FgDPoWrSWuEdxM=");
        // Mirrors registerListener with the same id and instance. onDestroy calls it only when
        // navigatedAway is false, the only case in which registration happened.
        QHuanjiAppInterface.getInstance().getEventController().removeUIEventListener(
                1002,this);
    }
}
