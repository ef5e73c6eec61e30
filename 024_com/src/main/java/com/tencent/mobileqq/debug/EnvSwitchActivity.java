/*
 * Debug screen that shows a column of on/off switches for environment and test options, and
 * restores each switch's state when it opens. Most states come from the multi-process preferences
 * file named by PREF_NAME. Some come from marker files on external storage or in the native
 * library directory, and a few from live values held by other helpers. doOnCreate binds every
 * switch, hands each one a listener built around this activity, and sets its checked state. An
 * Olympic observer is registered on create and removed on destroy, so those two calls must stay
 * paired.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.ar.ArNativeSoLoader;
import com.tencent.mobileqq.olympic.OlympicObserver;
import com.tencent.mobileqq.widget.FormSwitchItem;

import cooperation.readinjoy.ReadInJoyHelper;

import java.io.File;

import unnamed.ArmapDebugCheckListener;
import unnamed.ArmapRoadtestCheckListener;
import unnamed.Check665CheckListener;
import unnamed.ClearCacheCheckListener;
import unnamed.CostStatisticsCheckListener;
import unnamed.DingdongCheckListener;
import unnamed.EnvOlympicObserver;
import unnamed.ImmerseArCheckListener;
import unnamed.Inner665CheckListener;
import unnamed.JiPingCheckListener;
import unnamed.JsapiTraceCheckListener;
import unnamed.OlympicLocalTimeCheckListener;
import unnamed.PublicAccountCheckListener;
import unnamed.ReadInJoyCheckListener;
import unnamed.ScanfuDebugCheckListener;
import unnamed.SwitchClickListener2;
import unnamed.TenPayCheckListener;
import unnamed.TestServerCheckListener;
import unnamed.WebTraceCheckListener;
import unnamed.WebsoCheckListener;
import unnamed.WebviewHttpCheckListener;
import unnamed.X5DebugCheckListener;

public class EnvSwitchActivity extends IphoneTitleBarActivity {
    /**
     * These fields are public static and not final, so any code can read or reassign them; a
     * reassignment changes which preference entry every later reader uses.
     */
    public static String PREF_NAME = "envSwitch";
    public static String OLYMPIC_LOCAL_TIME_KEY = "envOlympicLocalTimeSwitch";
    public static String WEBVIEW_HTTP_MODE_KEY = "webview_http_mode";
    public static String WEBVIEW_SSO_MODE_KEY = "webview_sso_mode";
    public static String X5_DEBUG_MODE_KEY = "key_web_x5_debug_mode";
    public static String WEBSO_MODE_KEY = "webso_mode";
    public static String DINGDONG_TESTCASE_KEY = "dingdong_testcase_switch";
    public static String JSAPI_TRACE_KEY = "webview_jsapi_trace_switch";
    public static String COST_STATISTICS_KEY = "webview_cost_statistics_switch";
    public static String ARMAP_ROADTEST_KEY = "armap_roadtest_switch";
    public static String ARMAP_DEBUG_KEY = "armap_debug_switch";
    public static String SCANFU_DEBUG_KEY = "scanfu_debug_switch";
    public static String PROXY_AUTO_TEST_FILE = "proxy_auto_test.conf";


    public FormSwitchItem clearCacheSwitch;
    public FormSwitchItem webviewHttpSwitch, x5DebugSwitch;
    FormSwitchItem tenPaySwitch, jiPingSwitch, testServerSwitch,  olympicLocalTimeSwitch ,webTraceSwitch ,webSoSwitch,dingdongSwitch,readInJoySwitch,publicAccountSwitch,immerseArSwitch;
    /**
     * Keys for further preference-backed switches. jiPingKey, tenPayKey and webTraceKey are
     * reachable from outside only through the static getters below.
     */
    private String jiPingKey = "envJiPingSwitch";
    private String tenPayKey = "envTenPaySwitch";
    private String bubbleCheckKey = "envBubbleCheck";
    private String webTraceKey = "envWebTraceSwitch";
    /**
     * Holds the test-server marker file. The path ends with a separator, so appending
     * testServerName directly gives a file inside this directory.
     */
    private String proxyDirPath = AppConstants.SDCARD_ROOT+ "/Tencent/com/tencent/mobileqq/";
    /**
     * Name of the marker file whose presence turns the test-server switch on at startup.
     */
    private String testServerName = "testserver";
    /**
     * A server= line naming a socket endpoint, exposed through getTestServerUrl.
     */
    private String testServerUrl = "server=socket://203.0.113.10:60000";

    /**
     * Stays null until doOnCreate assigns it, so nothing may read it before the activity is
     * created.
     */
    public SharedPreferences prefs = null;

    FormSwitchItem jsapiTraceSwitch,costStatisticsSwitch, armapRoadtestSwitch, armapDebugSwitch,scanfuDebugSwitch, check665Switch,inner665Switch;

    /**
     * Created with this activity at construction, before doOnCreate runs; it is registered with
     * app in doOnCreate and removed in doOnDestroy.
     */
    OlympicObserver olympicObserver = new EnvOlympicObserver(this);

    /**
     * These static accessors take the activity as an argument and return the matching private
     * field of that instance. They give code outside the class read access without making the
     * fields public.
     */
    public static String getWebTraceKey(EnvSwitchActivity activity)
    {
        return activity.webTraceKey;
    }

    public static String getTenPayKey(EnvSwitchActivity activity)
    {
        return activity.tenPayKey;
    }

    public static String getJiPingKey(EnvSwitchActivity activity)
    {
        return activity.jiPingKey;
    }

    public static String getProxyDirPath(EnvSwitchActivity activity)
    {
        return activity.proxyDirPath;
    }

    public static String getTestServerName(EnvSwitchActivity activity)
    {
        return activity.testServerName;
    }

    public static String getTestServerUrl(EnvSwitchActivity activity)
    {
        return activity.testServerUrl;
    }

    @Override
    protected void doOnDestroy()
    {
        super.doOnDestroy();
        // Undoes the addObserver call made in doOnCreate; the two calls must stay paired.
        app.removeObserver(olympicObserver);
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.env_switch);
        setContentBackgroundResource(R.drawable.debug_content_bg);
        app.addObserver(olympicObserver);
        findViewById(R.id.goto_icon_card).setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.goto_picture_browse).setOnClickListener(new SwitchClickListener2(this));
        // MODE_MULTI_PROCESS makes Android reload the file from disk when it is opened, so values
        // written by another process of the app are seen. This one instance feeds every
        // prefs-backed switch below.
        prefs = app.getApp().getSharedPreferences(PREF_NAME, MODE_MULTI_PROCESS);
        olympicLocalTimeSwitch = (FormSwitchItem) findViewById(R.id.env_olympic_localtime);
        tenPaySwitch = (FormSwitchItem) findViewById(R.id.env_10pay);
        jiPingSwitch = (FormSwitchItem) findViewById(R.id.env_jiping);
        testServerSwitch = (FormSwitchItem) findViewById(R.id.env_testserver);
        clearCacheSwitch = (FormSwitchItem) findViewById(R.id.clear_magic_cache);
        webTraceSwitch = (FormSwitchItem) findViewById(R.id.web_trace);
        x5DebugSwitch = (FormSwitchItem) findViewById(R.id.x5webview_debug);
        webviewHttpSwitch = (FormSwitchItem) findViewById(R.id.webview_http_mode);
        webSoSwitch = (FormSwitchItem) findViewById(R.id.webview_webso_mode);
        dingdongSwitch = (FormSwitchItem) findViewById(R.id.dingdong_testcase_switch);
        readInJoySwitch = (FormSwitchItem) findViewById(R.id.readinjoy_switch);
        publicAccountSwitch = (FormSwitchItem) this.findViewById(R.id.public_account_searchbox_switch);
        immerseArSwitch = (FormSwitchItem) findViewById(R.id.immerse_ar_switch);
        jsapiTraceSwitch = (FormSwitchItem) this.findViewById(R.id.jsapi_trace_switch);
        costStatisticsSwitch = (FormSwitchItem) this.findViewById(R.id.cost_statistics_switch);
        armapRoadtestSwitch = (FormSwitchItem) findViewById(R.id.armap_roadtest_switch);
        armapDebugSwitch = (FormSwitchItem) findViewById(R.id.armap_debug_switch);
        scanfuDebugSwitch = (FormSwitchItem) findViewById(R.id.scanfu_debug_switch);
        check665Switch = (FormSwitchItem) findViewById(R.id.isInterestActionRun);
        inner665Switch = (FormSwitchItem) findViewById(R.id.webAddJsInterface);

        // These listeners are attached before the initial setChecked calls at the end of this
        // method, so each of these switches already has its listener when its starting state is
        // applied. immerseAr, jsapiTrace, costStatistics, inner665 and check665 get their state
        // before their listener instead.
        clearCacheSwitch.setOnCheckedChangeListener(new ClearCacheCheckListener(this));
        webTraceSwitch.setOnCheckedChangeListener(new WebTraceCheckListener(this));
        tenPaySwitch.setOnCheckedChangeListener(new TenPayCheckListener(this));
        olympicLocalTimeSwitch.setOnCheckedChangeListener(new OlympicLocalTimeCheckListener(this));
        jiPingSwitch.setOnCheckedChangeListener(new JiPingCheckListener(this));
        testServerSwitch.setOnCheckedChangeListener(new TestServerCheckListener(this));
        x5DebugSwitch.setOnCheckedChangeListener(new X5DebugCheckListener(this));
        webviewHttpSwitch.setOnCheckedChangeListener(new WebviewHttpCheckListener(this));
        webSoSwitch.setOnCheckedChangeListener(new WebsoCheckListener(this));
        dingdongSwitch.setOnCheckedChangeListener(new DingdongCheckListener(this));
        readInJoySwitch.setOnCheckedChangeListener(new ReadInJoyCheckListener(this));
        publicAccountSwitch.setOnCheckedChangeListener(new PublicAccountCheckListener(this));
        // Immersive AR state comes from a separate private preferences file, not from prefs; a
        // missing entry reads as off.
        immerseArSwitch.setChecked((getSharedPreferences("immerse_ar", Context.MODE_PRIVATE).getBoolean("software", false)));
        immerseArSwitch.setOnCheckedChangeListener(new ImmerseArCheckListener(this));
        jsapiTraceSwitch.setChecked(prefs.getBoolean(JSAPI_TRACE_KEY, false));
        jsapiTraceSwitch.setOnCheckedChangeListener(new JsapiTraceCheckListener(this));
        costStatisticsSwitch.setChecked(prefs.getBoolean(COST_STATISTICS_KEY, false));
        costStatisticsSwitch.setOnCheckedChangeListener(new CostStatisticsCheckListener(this));
        armapRoadtestSwitch.setOnCheckedChangeListener(new ArmapRoadtestCheckListener(this));
        armapDebugSwitch.setOnCheckedChangeListener(new ArmapDebugCheckListener(this));
        scanfuDebugSwitch.setOnCheckedChangeListener(new ScanfuDebugCheckListener(this));
        // Marker files live in the directory returned by ArNativeSoLoader.getSoDir; if
        // inner665.ini is present, the inner switch is on.
        File inner665File = new File((new StringBuilder()).append(ArNativeSoLoader.getSoDir()).append(File.separator).append("inner665.ini").toString());
        inner665Switch.setChecked(inner665File.exists());
        inner665Switch.setOnCheckedChangeListener(new Inner665CheckListener(this));
        File check665File = new File((new StringBuilder()).append(ArNativeSoLoader.getSoDir()).append(File.separator).append("check665.ini").toString());
        // This check is inverted: the switch is on when check665.ini is absent. A directory with
        // neither file shows check on and inner off.
        check665Switch.setChecked(!check665File.exists());
        check665Switch.setOnCheckedChangeListener(new Check665CheckListener(this));


        // Restores saved states. Every key defaults to off except WEBSO_MODE_KEY, which defaults
        // to on when it has never been written.
        jiPingSwitch.setChecked(prefs.getBoolean(jiPingKey, false));
        tenPaySwitch.setChecked(prefs.getBoolean(tenPayKey, false));
        olympicLocalTimeSwitch.setChecked(prefs.getBoolean(OLYMPIC_LOCAL_TIME_KEY, false));
        // On only when the testServerName file exists in proxyDirPath; no preference entry is
        // involved.
        testServerSwitch.setChecked((new File((new StringBuilder()).append(proxyDirPath).append(testServerName).toString())).exists());
        // Always starts off, whatever was chosen last time, because its state is never read from
        // storage.
        clearCacheSwitch.setChecked(false);
        webTraceSwitch.setChecked(prefs.getBoolean(webTraceKey, false));
        x5DebugSwitch.setChecked(prefs.getBoolean(X5_DEBUG_MODE_KEY, false));
        webviewHttpSwitch.setChecked(prefs.getBoolean(WEBVIEW_HTTP_MODE_KEY, false));
        webSoSwitch.setChecked(prefs.getBoolean(WEBSO_MODE_KEY, true));
        dingdongSwitch.setChecked(prefs.getBoolean(DINGDONG_TESTCASE_KEY, false));
        // These two switches mirror current values held by ReadInJoyHelper and
        // PublicAccountConfigUtil, not anything in prefs.
        readInJoySwitch.setChecked(ReadInJoyHelper.isReadInJoyEnabled());
        publicAccountSwitch.setChecked(PublicAccountConfigUtil.debugEnabled);
        armapRoadtestSwitch.setChecked(prefs.getBoolean(ARMAP_ROADTEST_KEY, false));
        armapDebugSwitch.setChecked(prefs.getBoolean(ARMAP_DEBUG_KEY, false));
        scanfuDebugSwitch.setChecked(prefs.getBoolean(SCANFU_DEBUG_KEY, false));
        return true;
    }

}
