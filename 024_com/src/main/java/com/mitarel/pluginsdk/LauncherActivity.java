/*
 * Receives integer action codes in its intent and runs plugin work for them: initialising MitaRel,
 * unloading a plugin, starting a plugin service, or launching a plugin. Launch requests start a
 * LaunchRunnable on a new thread. launchPlugin, which takes that same request bundle, picks an
 * install source by comparing stored versions, checks and verifies the plugin files, loads the APK
 * through the shared ApkManager.instance and builds an intent for a container activity. Outcomes
 * go to the handler as messages 291, 292 and 293, and status codes go to PluginStatusReporter and
 * MitaRelReporter, whose static maps keyed by package name hold loader configs and launch works
 * between calls.
 */
package com.mitarel.pluginsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mitarel.pluginsdk.apkmanager.ApkManager;
import com.mitarel.pluginsdk.apkmanager.LoadedPlugin;
import com.mitarel.pluginsdk.common.Constants;
import com.mitarel.pluginsdk.common.LaunchWork;
import com.mitarel.pluginsdk.common.PluginLoaderConfig;
import com.mitarel.pluginsdk.exception.MitaRelException;
import com.mitarel.pluginsdk.log.MitaRelReporter;
import com.mitarel.pluginsdk.pluginmanager.PluginDownloadManager;
import com.mitarel.pluginsdk.pluginmanager.PluginPaths;
import com.mitarel.pluginsdk.utils.FileUtils2;
import com.mitarel.pluginsdk.utils.LogUtils;
import com.mitarel.pluginsdk.utils.PluginStatusReporter;
import com.mitarel.pluginsdk.utils.SignVerifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;

public class LauncherActivity extends Activity {
    /**
     * Opened only in onCreate; launchPlugin reads each plugin's zip version from it, keyed by bid,
     * with -1 when no entry exists.
     */
    SharedPreferences prefs;
    /**
     * Set to the process-wide ApkManager.instance by dispatchAction or initMitaRel; launchPlugin
     * dereferences it without a check, so one of those must run first.
     */
    ApkManager apkManager;

    Handler handler;
    /**
     * Filled from the launch bundle's "uin" extra, defaulting to empty, and passed to every
     * MitaRelReporter.reportInfo call in launchPlugin.
     */
    String uin = "";

    /**
     * The handler exists before onCreate and is given the main looper; launchPlugin sends it
     * messages from whatever thread runs it.
     */
    public LauncherActivity() {
        handler = new LaunchHandler(this, Looper.getMainLooper());
    }

    /**
     * A missing intent or an action of -1 finishes the activity at once; otherwise prefs is opened
     * before dispatch because launchPlugin reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.log("LauncherActivity onCreate!");
        long t1 = System.currentTimeMillis();
        LogUtils.log("ODPerf", "LauncherActivity.onCreate time = " + t1);
        super.onCreate(savedInstanceState);
        Intent intent = super.getIntent();
        if (intent == null) {
            super.finish();
            return;
        }
        int action = intent.getIntExtra("action",
                -1);
        LogUtils.log("action = " + action);
        if (action == -1) {
            super.finish();
        } else {
            prefs = super.getSharedPreferences(
                    "sp_plugin_zip_version",
                    MODE_PRIVATE);
            // Any exception from dispatch first sends message 293 and is then rethrown inside a
            // MitaRelException, so the failure still leaves onCreate.
            try {
                dispatchAction(action);
            } catch (Exception e) {
                handler.sendEmptyMessage(293);
                throw new MitaRelException(
                        "exception happened", e);
            }
            LogUtils.log("ODPerf", "LauncherActivity.onCreate dTime = " + (System.currentTimeMillis() - t1));
        }
    }

    /**
     * Handles a request that reaches an existing instance; setIntent must come before dispatch
     * because dispatchAction reads its extras through getIntent. Unlike onCreate it does not open
     * prefs, and it catches Throwable rather than Exception.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.log("LaunchActivity onNewIntent");
        super.onNewIntent(intent);
        super.setIntent(intent);
        if (intent == null) {
            super.finish();
            return;
        }
        int action = intent.getIntExtra("action",
                -1);
        LogUtils.log("action = " + action);
        if (action == -1) {
            super.finish();
        } else {
            try {
                dispatchAction(action);
            } catch (Throwable th) {
                handler.sendEmptyMessage(293);
                throw new MitaRelException(
                        "exception happened", th);
            }
        }
    }

    /**
     * Maps the action to work: 5 initialises, 2 launches on a new thread, 3 unloads a plugin, 4
     * starts a plugin service. Only case 3 after an unload, and any unknown code, reach the finish
     * call at the end; every other path returns and leaves the activity open.
     */
    private void dispatchAction(int action) {
        Bundle bundle = super.getIntent().getExtras();
        LogUtils.log("bundle == null? "
                + (bundle == null));
        switch (action) {
            case 5:
                if (bundle != null) {
                    initMitaRel(bundle);
                }
                return;
            case 2:
                LogUtils.log("client msg launchPlugin!");
                if (bundle != null) {
                    // Initialisation is repeated here so a launch can arrive without an earlier
                    // action 5, and apkManager is set before launchPlugin needs it.
                    if (!MitaRel.isInit()) {
                        initMitaRel(bundle);
                    }
                    if (ApkManager.instance == null) {
                        ApkManager.instance = new ApkManager();
                    }
                    apkManager = ApkManager.instance;
                    apkManager.init();
                    // Returns right after starting the thread, without waiting for it, and does
                    // not finish the activity.
                    new Thread(new LaunchRunnable(this, bundle)).start();
                }
                return;
            case 3:
                // The unload is skipped, and the activity left open, when MitaRel is not
                // initialised yet or the bundle is missing.
                if (MitaRel.isInit() && bundle != null) {
                    String pkg = bundle.getString("pkg");
                    if (ApkManager.instance == null) {
                        ApkManager.instance = new ApkManager();
                    }
                    if (ApkManager.instance != null) {
                        if (ApkManager.instance == null) {
                            ApkManager.instance = new ApkManager();
                        }
                        ApkManager.instance.unloadPlugin(
                                pkg);
                    }
                    // Reports status 129 with the caller's callback_code, then breaks so the
                    // activity finishes.
                    PluginStatusReporter.report(
                            bundle.getString("processName"),
                            129,
                            null, bundle.getInt("callback_code"), 0);
                    break;
                }
                return;
            case 4:
                LogUtils.log("client msg startService!");
                if (bundle != null) {
                    if (!MitaRel.isInit()) {
                        initMitaRel(bundle);
                    }
                    // launch_params must be a LaunchServiceParams; another type makes the cast
                    // throw, which the callers turn into message 293 and a MitaRelException.
                    LaunchServiceParams lsp = (LaunchServiceParams) bundle.get("launch_params");
                    int code = bundle.getInt("code");
                    String processName = bundle.getString("processName");
                    if (lsp != null) {
                        // The service intent names the plugin by packageName and className and
                        // carries the whole request bundle inside a nested plugin_intent extra.
                        Intent intent = new Intent();
                        intent.setClass(this, lsp.containerClass);
                        intent.putExtra("packageName",
                                lsp.packageName);
                        intent.putExtra("className", lsp.className);
                        Intent pluginIntent = new Intent();
                        pluginIntent.putExtras(bundle);
                        intent.putExtra("plugin_intent",
                                pluginIntent);
                        startService(intent);
                        PluginStatusReporter.report(
                                processName,
                                130,
                                null, code, 0);
                        return;
                    }
                }
                return;
            default:
                break;
        }
        super.finish();
    }

    /**
     * Runs MitaRel.init once per process; later calls only make sure ApkManager.instance exists
     * and call init on it again.
     */
    private void initMitaRel(Bundle bundle) {
        LogUtils.log("initMitaRel");
        if (MitaRel.isInit()) {
            if (ApkManager.instance == null) {
                ApkManager.instance = new ApkManager();
            }
            apkManager = ApkManager.instance;
            apkManager.init();
            return;
        }
        boolean useBootClassLoader = bundle.getBoolean("useBootClassLoader");
        // The "libs" list becomes the loader's black list and is null when the extra is absent.
        ArrayList<String> blackList = bundle.getStringArrayList("libs");
        PluginLoaderConfig config;
        // A loader config is stored under the plugin's package name only when launcher_params is
        // present; launchPlugin later sends it as the init_work extra.
        if (bundle.containsKey("launcher_params")) {
            LauncherParams lp = (LauncherParams) bundle.getSerializable("launcher_params");
            config = new PluginLoaderConfig(blackList, useBootClassLoader);
            PluginStatusReporter.loaderConfigs.put(lp.mPkgName, config);
        }
        MitaRel.init(super.getApplicationContext(), blackList, useBootClassLoader);
        if (ApkManager.instance == null) {
            ApkManager.instance = new ApkManager();
        }
        apkManager = ApkManager.instance;
        apkManager.init();
        LogUtils.log("init mitarel success");
    }

    /**
     * Synchronized on the activity, so launches through one instance run one at a time. Every
     * failure path sends message 293, and most also report status 126 with a reason code.
     */
    protected final synchronized void launchPlugin(Bundle bundle) {
        LaunchWork launchWork;
        LogUtils.log("start launch plugin");
        String processName = bundle.getString("processName");
        LauncherParams params = (LauncherParams) bundle.getSerializable("launcher_params");
        try {
            // The default of "" keeps uin non-null for the reports when the extra is missing.
            uin = bundle.getString("uin", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("LauncherActiivty launcherParams = " + params);
        // Without launcher_params nothing is known about the plugin, so only a generic report is
        // possible.
        if (params == null) {
            handler.sendEmptyMessage(293);
            MitaRelReporter.reportInfo("LaunchPlugin", 0, 1, uin,
                    "",
                    MitaRelReporter.sDevInfo,
                    "launcherParams == null");
            return;
        } else if (params.mApkPath == null && params.mBid == null) {
            PluginStatusReporter.report(processName,
                    126, params.mPluginName,
                    0, 4);
            handler.sendEmptyMessage(293);
            MitaRelReporter.reportInfo("LaunchPlugin", 0, 1, uin,
                    "",
                    MitaRelReporter.sDevInfo,
                    "apkPath == null && bid == null");
            return;
        } else {
            launchWork = new LaunchWork(params, null);
            // The LaunchWork is stored under the package name before the checks below, so the
            // later launch intent can carry it as launch_work.
            PluginStatusReporter.pluginLaunchWorks.put(params.mPkgName, launchWork);

            // 0 for a preload and 1 for a real launch; the value only feeds the reports.
            int isPreLaunch = params.isPreLoad ? 0 : 1;
            if (TextUtils.isEmpty(params.mPkgName)) {
                Log.e("MitaRel_PluginSdk", "Plugin's package name must be needed!");
                handler.sendEmptyMessage(293);
                MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 1, uin,
                        "",
                        MitaRelReporter.sDevInfo,
                        "launcherParams.mPkgName is empty");
                return;
            }
            LogUtils.log("mPluginCallback = null ? "
                    + (params.mPluginCallback == null));
            // A callback is registered only when both it and the plugin name are present, since
            // the name is the key.
            if (!(params.mPluginCallback == null || params.mPluginName == null)) {
                MitaRel.setPluginCallback(params.mPluginName, params.mPluginCallback);
            }
            String download_url = params.mApkPath;
            String bid = params.mBid;
            String plugin_name = params.mPluginName;
            int icon = params.mPluginResourceFlag;
            boolean isNeedJni = params.mUseJni;
            boolean verifyed = false;
            String baseDir = PluginPaths.getBaseDir(bid);
            // The debug flag replaces any given path with a fixed APK on external storage.
            if (Constants.DEBUG_LOCAL) {
                download_url = Environment.getExternalStorageDirectory().getPath() + "/plugin/Plugin.apk";
            }
            String apkPath;
            boolean isDownloadApk = false;
            // Without a direct path the APK is expected at baseDir plus the plugin name and goes
            // through the bid checks below; with a direct path, baseDir becomes that file's
            // absolute path and the signature step is not applied.
            if (TextUtils.isEmpty(download_url)) {
                apkPath = baseDir + plugin_name;
                isDownloadApk = true;
            } else {
                apkPath = download_url;
                baseDir = new File(download_url).getAbsolutePath();
            }
            // An already loaded package skips install and loading, reports 125 and goes straight
            // to the preload or activity step.
            LoadedPlugin loadedPlugin = apkManager.loadedPlugins.get(params.mPkgName);
            if (loadedPlugin != null) {
                if (Constants.DEBUG_LOG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("apk:");
                    sb.append(apkPath);
                    sb.append(" had loaded!");
                    Log.d("MitaRel_PluginSdk", sb.toString());
                }
                PluginStatusReporter.report(processName, 125, plugin_name, 0, 0);
            } else if (apkManager.isLoading(params.mPkgName)) {
                PluginStatusReporter.report(processName,
                        126, plugin_name, 0, 3);
                handler.sendEmptyMessage(293);
                return;
            } else {
                // Every exit from here on calls unmarkLoading; without it later launches of this
                // package would be rejected as still loading.
                apkManager.markLoading(params.mPkgName);
                // Four versions are compared, each -1 when unknown: zipver from prefs and the
                // unzip, local and asset versions from PluginPaths.
                int zipver = prefs.getInt(bid, -1);
                int unZipVer = PluginPaths.getUnzipVersion(bid);
                int localVer = PluginPaths.getLocalVersion(bid);
                int assetVer = PluginPaths.getAssetVersion(bid);
                if (Constants.DEBUG_LOG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("zipver = ");
                    sb.append(zipver);
                    sb.append(" localVer = ");
                    sb.append(localVer);
                    sb.append(" assetVer = ");
                    sb.append(assetVer);
                    sb.append(" unZipVer = ");
                    sb.append(unZipVer);
                    Log.d("MitaRel_PluginSdk", sb.toString());
                }
                // Install from whichever source holds the newest version
                boolean isInstallSuccess = false;
                // prepareZip runs when zipver beats local and unzip and ties or beats asset;
                // loadAssetZip when asset beats local and zip and ties or beats unzip;
                // installFromTemp when unzip beats local and ties or beats both others. Example:
                // zip -1, local 2, asset 4, unzip 4 gives loadAssetZip. If local is newest,
                // nothing is installed and isInstallSuccess stays false.
                if (zipver <= localVer || zipver < assetVer || zipver <= unZipVer) {
                    if (assetVer <= localVer || assetVer <= zipver || assetVer < unZipVer) {
                        if (!(unZipVer <= localVer || unZipVer < zipver || unZipVer < assetVer)) {
                            PluginDownloadManager.getInstance();
                            isInstallSuccess = PluginDownloadManager.installFromTemp(bid);
                        }
                    } else {
                        PluginDownloadManager.getInstance();
                        isInstallSuccess = PluginDownloadManager.loadAssetZip(bid);
                    }
                } else {
                    isInstallSuccess = PluginDownloadManager.getInstance().prepareZip(bid);
                }

                // Only when all four versions are -1 and a bid was given is the plugin treated as
                // absent; in that case the selection above chose no source.
                if (zipver == -1 && localVer == -1 && assetVer == -1 && unZipVer == -1 && !TextUtils.isEmpty(bid)) {
                    if (Constants.DEBUG_LOG) {
                        Log.d("MitaRel_PluginSdk", "no local version");
                    }
                    PluginStatusReporter.report(processName,
                            126, plugin_name, 0,
                            0);
                    handler.sendEmptyMessage(293);
                    MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 1, uin,
                            "",
                            MitaRelReporter.sDevInfo,
                            "plugin file not find");
                    apkManager.unmarkLoading(params.mPkgName);
                    return;
                } else {

                    // For the bid path the base directory must exist and pass SignVerifier.verify
                    // against the bid before loading.
                    if (isDownloadApk) {
                        File file = new File(baseDir);
                        if (!file.exists()) {
                            PluginStatusReporter.report(processName,
                                    126, plugin_name,
                                    0, 0);
                            handler.sendEmptyMessage(293);
                            MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 1, uin,
                                    "",
                                    MitaRelReporter.sDevInfo,
                                    "plugin file not find2");
                            apkManager.unmarkLoading(params.mPkgName);
                            return;
                        }
                        verifyed = SignVerifier.verify(baseDir, bid);
                        LogUtils.log("verify = "
                                + verifyed);
                    }
                    // Fails with reason 1 only when the bid path's signature check returned false;
                    // a direct APK path always passes this test.
                    if (!(verifyed || !isDownloadApk)) {
                        PluginStatusReporter.report(processName,
                                126, plugin_name, 0,
                                1);
                        handler.sendEmptyMessage(293);
                        MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 1, uin,
                                "",
                                MitaRelReporter.sDevInfo,
                                "plugin verify failed");
                        apkManager.unmarkLoading(params.mPkgName);
                        return;
                    }
                    LogUtils.log("isInstallSuccess = "
                            + isInstallSuccess);
                    if (isInstallSuccess) {
                        boolean copySo = false;
                        String tempDir = PluginPaths.getUnzipDir(bid);
                        File file = new File(tempDir);
                        boolean hasSo = false;
                        // A non-empty unzip directory is passed to FileUtils2.copySoFiles with the
                        // private "lib" directory as target; the directory is deleted afterwards
                        // whether or not it held files.
                        if (file.exists()) {
                            if (file.list() != null
                                    && file.list().length > 0) {
                                copySo = FileUtils2.copySoFiles(tempDir, super.getDir("lib",0).getAbsolutePath(),
                                        true);
                                LogUtils.log("rename so success! success = "
                                        + copySo);
                                hasSo = true;
                            }
                            FileUtils2.deleteDir(tempDir);
                        }
                        // When nothing was copied from the unzip directory, MitaRel.moveSoFile is
                        // tried on the APK itself.
                        if (!copySo) {
                            LogUtils.log("moveSoFile");
                            copySo = MitaRel.moveSoFile(this, apkPath, params.libName);
                        }
                        // The MoveSoFile report is sent only when the unzip directory had files,
                        // with 0 for success and 1 for failure.
                        if (hasSo) {
                            MitaRelReporter.reportInfo("MoveSoFile", isPreLaunch, copySo?0:1, uin,
                                    "",
                                    MitaRelReporter.sDevInfo,
                                    "");
                        }
                    }
                    // Gives the calling thread a looper for the loading work; Android throws if
                    // the thread already has one, so this path must run on a thread without a
                    // looper.
                    Looper.prepare();
                    long t3 = System.currentTimeMillis();
                    LogUtils.log("ODPerf", "loadedApk time = " + t3);
                    // A missing APK file is caught here and turned into a null result with status
                    // 126 and reason 0.
                    try {
                        loadedPlugin = apkManager.loadPlugin(
                                apkPath,
                                icon,
                                isNeedJni,
                                params.defaultUseActionBar,
                                params.mManagerClassName, params.libName);
                    } catch (FileNotFoundException e) {
                        loadedPlugin = null;
                        PluginStatusReporter.report(processName,
                                126, plugin_name, 0,
                                0);

                    }
                    if (loadedPlugin != null) {
                        // The package parsed from the APK must match the requested one; otherwise
                        // the load is discarded as a failure.
                        if (!loadedPlugin.packageName.equals(params.mPkgName)) {
                            Log.e("MitaRel_PluginSdk", new StringBuilder().append("pkg name not the same! params pkg = ").append(params.mPkgName).append(" parsed pkg = ").append(loadedPlugin.packageName).toString());
                            loadedPlugin = null;
                            PluginStatusReporter.report(processName,
                                    126, plugin_name, 0,
                                    0);
                        }
                    }
                    LogUtils.log("ODPerf", "loadedApk dTime = " + (System.currentTimeMillis() - t3));
                    if (loadedPlugin == null) {
                        handler.sendEmptyMessage(293);
                        apkManager.unmarkLoading(params.mPkgName);
                        return;
                    }
                    // Message 292 carries the process name and launcher_params in its data and the
                    // loaded and requested plugin names as a two-element array.
                    Message msg = new Message();
                    msg.what = 292;
                    Bundle b = new Bundle();
                    b.putString("processName",
                            bundle.getString("processName"));
                    b.putSerializable("launcher_params", bundle.getSerializable("launcher_params"));
                    msg.setData(b);
                    msg.obj = new String[]{loadedPlugin.packageName, plugin_name};
                    handler.sendMessage(msg);
                    apkManager.unmarkLoading(params.mPkgName);
                }
            }
            // A preload stops once the plugin is loaded, reporting 128 and sending message 293
            // along with a success report.
            if (params.isPreLoad) {
                LogUtils.log("pre launch return!");
                PluginStatusReporter.report(processName,
                        128, plugin_name, 0, 0);
                handler.sendEmptyMessage(293);
                MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 0, uin,
                        "",
                        MitaRelReporter.sDevInfo,
                        "");
            } else {
                String pkgName = params.mPkgName;
                String className = params.mClassName;
                LogUtils.log(new StringBuilder().append("start Activity pkg = ").append(pkgName).append(" mClassName = ").append(className).toString());
                // With no class given, the plugin's launchComponent supplies both package and
                // class; if it is absent both stay as they were.
                if (TextUtils.isEmpty(className)) {
                    LoadedPlugin loadedPlugin1 = this.apkManager.loadedPlugins.get(params.mPkgName);
                    ComponentName cn = loadedPlugin1 == null ? null : loadedPlugin1.launchComponent;
                    if (cn != null) {
                        pkgName = cn.getPackageName();
                        className = cn.getClassName();
                    }
                }
                Message msg = new Message();
                Intent intent = new Intent();
                // launcher_params is removed before the bundle is copied into the plugin intent;
                // message 292 above already took its own reference to it when loading happened on
                // this call.
                bundle.remove("launcher_params");
                intent.putExtras(bundle);
                Intent launchIntent = new Intent();
                // The container activity is started with NEW_TASK and receives the plugin's
                // package, class, intent and plugin name as extras.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setClass(this, params.mContainerActivity);
                launchIntent.putExtra("packageName", pkgName);
                launchIntent.putExtra("className", className);
                launchIntent.putExtra("plugin_intent", intent);
                launchIntent.putExtra("plugin_id", plugin_name);
                // Both lookups use pkgName, which may have been replaced by the launch component's
                // package above; they give null when nothing was stored under that name.
                Serializable config = (Serializable) PluginStatusReporter.loaderConfigs.get(pkgName);
                launchIntent.putExtra("init_work", config);
                LaunchWork work = PluginStatusReporter.pluginLaunchWorks.get(pkgName);
                launchIntent.putExtra("launch_work", work);
                PluginStatusReporter.report(processName,
                        127, plugin_name, 0, 0);
                // The launch intent is not started here; it is handed to the handler as message
                // 291.
                msg.what = 291;
                msg.obj = launchIntent;
                this.handler.sendMessage(msg);
                MitaRelReporter.reportInfo("LaunchPlugin", isPreLaunch, 0, uin,
                        "",
                        MitaRelReporter.sDevInfo,
                        "");

            }
        }
    }
}
