/*
 * Loads the player's native libraries, either through a module loader that can pick up downloaded
 * module versions or through plain native loading, and asks that loader to check for newer module
 * versions. Whether to check and whether to load updated modules are two flags, kept in
 * SharedPreferences and replaced by server config in setServerConfig. initUpdateLib must succeed
 * first: it picks a context, reloads the flags, builds the module-to-library map, starts the
 * system loader and runs the first version checks. Later LoadLibrary calls may start further
 * checks, but only when both flags are on and the network type at init time was 1.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.common.ConfigProvider;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.PlayerConfigNotifier;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.DeviceInfo;
import com.tencent.qqlive.mediaplayer.logic.BizInfo;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLibHelper {
    public static final String DEX_AUTO_UPDATE_ENBALE = "dex_update_enalbe";

    private static final String FILENAME = "UpdateLibHelper.java";



    /**
     * Native library file names; initModuleMap groups some of them under module names, and
     * updateIfModuleDelegate matches exact module and library pairs against them.
     */
    public static final String LIB_C_KEY_GENERATATOR = "libckeygenerator.so";

    public static final String LIB_C_KEY_GENERATATOR_MIPS = "libckeygenerator_mips.so";

    public static final String LIB_C_KEY_GENERATATOR_X86 = "libckeygenerator_x86.so";

    // 库文件
    public static final String LIB_NON_P2P_PROXY = "libnonp2pproxy.so";

    public static final String LIB_NON_P2P_PROXY_MIPS = "libnonp2pproxy_mips.so";

    public static final String LIB_NON_P2P_PROXY_X86 = "libnonp2pproxy_x86.so";

    public static final String LIB_P2P_LIVE = "libp2plive.so";

    public static final String LIB_P2P_PROXY = "libp2pproxy.so";

    public static final String LIB_P2P_PROXY_MIPS = "libp2pproxy_mips.so";

    public static final String LIB_P2P_PROXY_X86 = "libp2pproxy_x86.so";

    public static final String LIB_PI_LOG = "libpilog.so";

    public static final String LIB_PLAYER_CORE_64 = "libPlayerCore_64.so";

    public static final String LIB_PLAYER_CORE_MIPS = "libPlayerCore_mips.so";

    public static final String LIB_PLAYER_CORE_NEON = "libPlayerCore_neon.so";

    public static final String LIB_PLAYER_CORE_X86 = "libPlayerCore_x86.so";

    public static final String LIB_PLAYER_HW_DEC_14 = "libHWDec14.so";

    public static final String LIB_PLAYER_HW_DEC_16 = "libHWDec16.so";

    public static final String LIB_PLAYER_HW_DEC_17 = "libHWDec17.so";

    public static final String LIB_PLAYER_HW_DEC_9 = "libHWDec9.so";

    public static final String LIB_PlAYER_CORE = "libPlayerCore.so";

    // 库文件
    public static final String LIB_STA_JNI = "libsta_jni.so";

    public static final String LIB_STA_JNI_MIPS = "libsta_jni_mips.so";

    public static final String LIB_STA_JNI_X86 = "libsta_jni_x86.so";

    public static final String LIB_TX_CODEC = "libTxCodec.so";

    public static final String LIB_TX_CODEC_MIPS = "libTxCodec_mips.so";

    public static final String LIB_TX_CODEC_NEON = "libTxCodec_neon.so";

    public static final String LIB_TX_CODEC_X86 = "libTxCodec_x86.so";

    public static final String LIB_WASABI_JNI = "libWasabiJni.so";

    public static final String LIB_AUTO_UPDATE_ENABLE = "lib_update_enalbe";

    private static final String MODULEUPDATE_CONFIG = "moduleupdate_config";

    /**
     * Module names, used as keys of mModuleMap and passed to the system loader when checking or
     * loading.
     */
    public static final String MODULE_CKEY = "ckey";

    public static final String MODULE_CKEY_MIPS = "ckey_mips";

    public static final String MODULE_CKEY_X86 = "ckey_x86";

    /**
     * Versions reported in place of an unknown one; the x86 and mips player core modules each have
     * their own, the rest use the plain default.
     */
    public static final String MODULE_DEFAULT_VERSION = "V0.0.0.0";

    public static final String MODULE_DEFAULT_VERSION_MIPS = "V_MIPS0.0.0.0";

    public static final String MODULE_DEFAULT_VERSION_X86 = "V_X860.0.0.0";

    public static final String MODULE_LOG = "log";

    public static final String MODULE_NON_P2P = "nonp2p";

    public static final String MODULE_NON_P2P_MIPS = "nonp2p_mips";

    public static final String MODULE_NON_P2P_X86 = "nonp2p_x86";

    public static final String MODULE_OMX_HW_DEC_14 = "omx_hw_dec_14";

    public static final String MODULE_OMX_HW_DEC_16 = "omx_hw_dec_16";

    public static final String MODULE_OMX_HW_DEC_17 = "omx_hw_dec_17";

    public static final String MODULE_OMX_HW_DEC_9 = "omx_hw_dec_9";

    public static final String MODULE_P2P = "p2p";

    public static final String MODULE_P2P_MIPS = "p2p_mips";

    public static final String MODULE_P2P_X86 = "p2p_x86";

    public static final String MODULE_PLAYER_CORE_64 = "player_core_64";

    public static final String MODULE_PLAYER_CORE_C = "player_core_c";

    public static final String MODULE_PLAYER_CORE_MIPS = "player_core_mips";

    public static final String MODULE_PLAYER_CORE_NENO = "player_core_neon";

    public static final String MODULE_PLAYER_CORE_X86 = "player_core_x86";

    public static final String MODULE_STATISTICS = "statistics";

    public static final String MODULE_STATISTICS_MIPS = "statistics_mips";

    public static final String MODULE_STATISTICS_X86 = "statistics_x86";

    public static final String MODULE_WASABI = "wasabi";

    public static final String SO_LOADLIBERARY_ENABLE = "so_loadLibrary_enable";

    /**
     * SharedPreferences file holding the two flags, under the keys declared below.
     */
    private static final String UpdateLibConfigName = "TencentVideo_Android_UpdateLibConfig";

    /**
     * 检查模块更新特性
     */
    private static final String UpdateLibConfigName_checkUpdate = "TencentVideo_Android_UpdateLibConfig_checkUpdate";

    /**
     * 模块加载特性
     */
    private static final String UpdateLibConfigName_soLoad = "TencentVideo_Android_UpdateLibConfig_soLoad";

    /**
     * Both flags start true, are replaced from SharedPreferences on each initUpdateLib attempt
     * that has a context, and are replaced by setServerConfig when its config holds the module
     * update object.
     */
    private static boolean checkUpdate = true;

    private static boolean soLoad = true;

    /**
     * Set only by setServerConfig and passed to the reporter only inside initUpdateLib, so it
     * takes effect only if the server config arrives before initialisation succeeds.
     */
    private static int randomMTAReport = 0;

    /**
     * Set true only in initUpdateLib when the network type is 1. LoadLibrary and
     * CheckModuleIsUpdate read this value, while the moduleUpdateIf methods query the network type
     * again themselves.
     */
    private static boolean isWifi = false;

    /**
     * The first non-null context offered to initUpdateLib is kept for good; later arguments are
     * ignored.
     */
    private static Context mContext = null;

    private static Context mApplicationContext = null;

    /**
     * Result of the last InitTSystemLoad call; while false, every library load skips the module
     * loader and uses plain native loading.
     */
    private static boolean loadSuccess = false;

    /**
     * Set only after InitTSystemLoad succeeds, so a failed or context-less attempt can be retried
     * by calling initUpdateLib again.
     */
    private static boolean isInit = false;

    /**
     * Module name mapped to the library file names that belong to it; modules missing from this
     * map are never checked for updates.
     */
    private static HashMap<String, List<String>> mModuleMap = new HashMap<String, List<String>>();

    /**
     * Context.MODE_MULTI_PROCESS is requested from API 11 on so that preferences written in one
     * process are read fresh in another; older platforms get mode 0.
     */
    private static final int MODE_SPEC = (Build.VERSION.SDK_INT > 10) ? Context.MODE_MULTI_PROCESS : 0;

    /**
     * Fallback context for initUpdateLib; it must be set before an initialisation that receives no
     * context, such as the one run from the constructor.
     */
    public static void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    private static volatile UpdateLibHelper mInstance;

    /**
     * 构造方法
     */
    private UpdateLibHelper() {
        // Initialising with null works only if a context was stored earlier, either by a previous
        // initUpdateLib call or by setApplicationContext.
        UpdateLibHelper.initUpdateLib(null);
    }

    /**
     * Creation is guarded by the class lock, so the constructor, and with it the initialisation
     * attempt, runs at most once.
     */
    public static synchronized UpdateLibHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateLibHelper();
        }

        return mInstance;
    }

    /**
     * 设置下发参数
     * @param playerConfig
     * @param context
     */
    public static void setServerConfig(String playerConfig, Context context) {
        // Reads the module update object, which is nested as a JSON string inside the player
        // config, sets both flags from it and saves them. Any parse or runtime error is logged and
        // leaves the flags as they were.
        JSONObject object;
        JSONObject jsonObject;
        try {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "json:"
                    + playerConfig);
            object = new JSONObject(playerConfig);
            if (object.has(MODULEUPDATE_CONFIG)) {
                String moduleUpdate = object.optString(MODULEUPDATE_CONFIG);
                jsonObject = new JSONObject(moduleUpdate);
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "json:"
                        + moduleUpdate);

                // Only the value 1 turns a flag on; a missing key reads as 0 through optInt and
                // turns it off.
                if (1 == jsonObject.optInt("autoUpdateLib")) {
                    checkUpdate = true;
                } else {
                    checkUpdate = false;
                }

                if (1 == jsonObject.optInt("autoLoadUpdateLib")) {
                    soLoad = true;
                } else {
                    soLoad = false;
                }
                // A missing key gives 0.
                randomMTAReport = jsonObject.optInt("randomMTAReport");

                // Saving does nothing when context is null, in which case the next initUpdateLib
                // reloads the stored values over the ones just set.
                setUpdateLibConfig(context, checkUpdate, soLoad);
            }
        } catch (JSONException e) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "设置下发配置错误：" + e.toString());
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "设置下发配置错误：" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * getSharedPreferences
     * @param context
     * @param settingName
     * @param key
     * @return
     */
    private static SharedPreferences getSharedPreferences(Context context, String settingName, int key) {
        // The third argument is a mode, not a key; it is OR-ed with MODE_SPEC, so callers passing
        // 0 get exactly MODE_SPEC.
        return context.getSharedPreferences(settingName, key | UpdateLibHelper.MODE_SPEC);
    }

    /**
     * 从SharedPreferences读取自动更新配置
     *
     * @param context
     */
    private static void getUpdateLibConfig(Context context) {
        if (context != null) {
            // Both flags default to true when they were never saved.
            checkUpdate = getSharedPreferences(context, UpdateLibConfigName, 0).getBoolean(
                    UpdateLibConfigName_checkUpdate, true);
            soLoad = getSharedPreferences(context, UpdateLibConfigName, 0).getBoolean(UpdateLibConfigName_soLoad,
                    true);
        }
    }

    /**
     * 保存自动更新配置到SharedPreferences
     *
     * @param checkUpdate
     * @param soLoad
     */
    private static void setUpdateLibConfig(Context context, boolean checkUpdate, boolean soLoad) {
        if (context != null) {
            // Each flag is written in its own editor and committed synchronously, so the second
            // write happens only after the first has been stored.
            getSharedPreferences(context, UpdateLibConfigName, 0).edit()
                    .putBoolean(UpdateLibConfigName_checkUpdate, checkUpdate).commit();
            getSharedPreferences(context, UpdateLibConfigName, 0).edit()
                    .putBoolean(UpdateLibConfigName_soLoad, soLoad).commit();
        }
    }

    /**
     * 初始化模块升级
     */
    public static synchronized void initUpdateLib(Context context) {
        // Repeated calls after a success do nothing; the whole method holds the class lock, so
        // concurrent callers wait rather than initialising twice.
        if (isInit) {
            return;
        }

        // Context order: the one already kept, then the argument, then the application context.
        if (mContext == null) {
            mContext = context;
        }

        if (mContext == null) {
            mContext = mApplicationContext;
        }

        // With no context at all, isInit stays false and the flags keep their current values until
        // a later call supplies one.
        if (mContext == null) {
            Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                    "[initUpdateLib] context is null");
            return;
        }

        // 模块更新 和 模块加载 是 分开控制
        getUpdateLibConfig(mContext);

        // After the flags are reloaded from storage, the reporter gets the context and sampling
        // value; any error here is ignored so that loading still goes ahead.
        long beginTime = System.currentTimeMillis();
        try {
            ReportInfoFactory.getReportInfo().setContext(mContext);
            ReportInfoFactory.getReportInfo().setRandomMTAReport(randomMTAReport);
        } catch (Throwable e) {
        }

        // The map is rebuilt on every attempt; put replaces the same keys, so a retry leaves the
        // same contents.
        initModuleMap();

        // The cache directory is passed to InitTSystemLoad as its working path, or null if there
        // is none.
        File file = mContext.getCacheDir();
        long cost = System.currentTimeMillis() - beginTime;
        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "升级模块 initModuleMap():耗时  :" + cost
                + "，filePath=" + file);

        beginTime = System.currentTimeMillis();

        // 2. 判断网络，只有在wifi下检测版本升级；网络切换。
        int netType = DeviceInfo.getNetworkType(mContext);
        // Network type 1 is the only value that sets isWifi; other values leave it as it was.
        if (1 == netType) {
            isWifi = true;
        }

        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "soUpdate = " + checkUpdate
                + "; isWifi = " + isWifi + "; soLoad = " + soLoad + "; app_id = " + ConfigProvider.getAppId());

        // The loader is given both flags before it is initialised.
        SystemLoadFactory.getSystemLoad().SetUpdateable(checkUpdate, soLoad);

        // 初始化AppId 和 libpath
        boolean initResult = SystemLoadFactory.getSystemLoad().InitTSystemLoad(
                file == null ? null : file.getAbsolutePath(), PlayerConfigNotifier.soDir,
                PlayerConfigNotifier.soName, PlayerConfigNotifier.soDir, PlayerConfigNotifier.soExtra, mContext);
        // Library directory, name and extra values come from PlayerConfigNotifier and are passed
        // without checks.
        if (!initResult) {
            loadSuccess = false;
        } else {
            loadSuccess = true;
        }

        // Timing, the first version checks and marking initialisation done happen only when the
        // loader started; on failure loadSuccess stays false and a later call retries.
        if (loadSuccess) {
            cost = System.currentTimeMillis() - beginTime;

            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "升级模块 InitTSystemLoad():耗时  :" + cost);

            // 3. 检测各模块版本是否需要升级
            CheckModuleIsUpdate();
            isInit = true;
        }
    }

    /**
     * 检测各模块版本是否需要升级
     */
    private static synchronized void CheckModuleIsUpdate() {
        // All three conditions are needed, so turning off module loading also stops the first
        // checks even when update checking is on.
        if (checkUpdate && isWifi && soLoad) {
            long beginTime = System.currentTimeMillis();

            // Picks one player core module from the CPU code: 1 gives x86, 2 gives mips, 7 gives
            // neon or 64 depending on the config flag, 6 and above otherwise gives neon, and
            // anything else gives the plain core module.
            int cpu = DeviceInfo.getCpuArch();
            if (cpu == 1) {
                moduleUpdateIfInExistence(MODULE_PLAYER_CORE_X86, MODULE_DEFAULT_VERSION_X86);
            } else if (cpu == 2) {
                moduleUpdateIfInExistence(MODULE_PLAYER_CORE_MIPS, MODULE_DEFAULT_VERSION_MIPS);
            } else if (cpu >= 6) {
                if (cpu == 7) {
                    if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) {
                        moduleUpdateIfInExistence(UpdateLibHelper.MODULE_PLAYER_CORE_NENO, MODULE_DEFAULT_VERSION);
                    } else {
                        moduleUpdateIfInExistence(UpdateLibHelper.MODULE_PLAYER_CORE_64, MODULE_DEFAULT_VERSION);
                    }

                } else {
                    moduleUpdateIfInExistence(UpdateLibHelper.MODULE_PLAYER_CORE_NENO, MODULE_DEFAULT_VERSION);
                }
            } else {
                moduleUpdateIfInExistence(MODULE_PLAYER_CORE_C, MODULE_DEFAULT_VERSION);
            }

            // The p2p module is checked on every architecture, with the plain default version.
            moduleUpdateIfInExistence(MODULE_P2P, MODULE_DEFAULT_VERSION);

            // 构建号小于211时仍需检测非p2p模块升级
            int buildCode = Integer.parseInt(BizInfo.getVersion().substring(
                    BizInfo.getVersion().lastIndexOf(".") + 1, BizInfo.getVersion().length()));

            if (buildCode < 211) {
                moduleUpdateIfInExistence(MODULE_NON_P2P, MODULE_DEFAULT_VERSION);
            }

            long useCost = System.currentTimeMillis() - beginTime;

            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "升级模块 moduleUpdateIfInExistence():耗时  :"
                    + useCost);

        }
    }

    /**
     * 加载so库
     * @param moduleName
     * @param libName
     * @return
     */
    public static boolean LoadLibrary(String moduleName, String libName) {
        // Result is false for empty arguments, otherwise whatever the chosen loading path reports.
        boolean bResult = false;

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(libName)) {
            return bResult;
        }

        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[LoadLibrary] module = "
                + moduleName + " fileName = " + libName + " loadSuccess = " + loadSuccess + " soLoad = " + soLoad
                + " asan =" + TVK_SDKMgr.isASanEnable());

        // The module loader is used only after a successful init, with module loading on and ASan
        // off; otherwise the library is loaded by its plain name.
        if (loadSuccess && soLoad && !TVK_SDKMgr.isASanEnable()) {
            bResult = SystemLoadFactory.getSystemLoad().LoadLibrary(moduleName, libName);

            // Passes this load's result on, so a failed load makes the delegate check report the
            // default version.
            if (checkUpdate && isWifi) {
                updateIfModuleDelegate(moduleName, libName, bResult);
            } else {

                Logger.log(
                        FILENAME,
                        0,
                        40,
                        "MediaPlayerMgr.ModuleUpdate",
                        libName + "不需要做检测升级 。检测升级开关：" + checkUpdate + ", wifi:" + isWifi);
            }

        } else {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "[LoadLibrary] 模块升级未初始化,或者不load升级的模块 moduleName =" + moduleName + ", fileName =" + libName + ", soload:"
                            + soLoad);
            String err = "";
            // A failed plain load is reported with event 294 and the module name, and false is
            // returned.
            if (!SystemLoadFactory.getSystemLoad().NativeLoadLibrary(libName)) {
                ReportInfoFactory.getReportInfo().Report(294, 2, 3, 0, err, "",
                        moduleName, 0);
            } else {
                bResult = true;
            }
        }

        return bResult;
    }
    
    /**
     * Does the same as LoadLibrary but never starts an update check after loading through the
     * module loader.
     */
    public static boolean LoadLibrary_Ex(String moduleName, String libName) {
        boolean bResult = false;

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(libName)) {
            return bResult;
        }

        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[LoadLibrary_Ex] module = "
                + moduleName + " fileName = " + libName + " loadSuccess = " + loadSuccess + " soLoad = " + soLoad
                + " asan =" + TVK_SDKMgr.isASanEnable());

        // Same conditions as in LoadLibrary, so both methods choose the same loading path for the
        // same state.
        if (loadSuccess && soLoad && !TVK_SDKMgr.isASanEnable()) {
            bResult = SystemLoadFactory.getSystemLoad().LoadLibrary(moduleName, libName);

        } else {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "[LoadLibrary_Ex] 模块升级未初始化,或者不load升级的模块 moduleName =" + moduleName + ", fileName =" + libName + ", soload:"
                            + soLoad);
            String err = "";
            if (!SystemLoadFactory.getSystemLoad().NativeLoadLibrary(libName)) {
                ReportInfoFactory.getReportInfo().Report(294, 2, 3, 0, err, "",
                        moduleName, 0);
            } else {
                bResult = true;
            }
        }

        return bResult;
    }

    /**
     * 获取加载库的版本号
     * @param moduleName
     * @return
     */
    public static String GetLocalModuleVersion(String moduleName) {
        // Passed straight to the loader, with no check on initialisation or on the module name.
        return SystemLoadFactory.getSystemLoad().GetLocalModuleVersion(moduleName);
    }

    /**
     * 获取本地库文件路径
     * @param moduleName
     * @param fileName
     * @return
     */
    public static String GetLocalFilePath(String moduleName, String fileName) {
        // Returns an empty string when there is no context, the arguments are empty, or the
        // fallback file is missing.
        String filePath = "";
        if (mContext == null || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName)) {
            return filePath;
        }

        // Only when init succeeded and module loading is on does the loader decide the path, which
        // may point to a downloaded module.
        if (loadSuccess && soLoad) {
            filePath = SystemLoadFactory.getSystemLoad().GetLocalFilePath(moduleName, fileName);
        } else {
            File nomalFile = mContext.getCacheDir();
            if (nomalFile == null) {
                filePath = "";
            } else {
                // Replaces the last part of the cache path with lib, so "/data/data/app/cache" and
                // "libPlayerCore.so" give "/data/data/app/lib/libPlayerCore.so".
                filePath = nomalFile.getPath().substring(0, nomalFile.getPath().lastIndexOf("/")) + "/lib";
                filePath = filePath + "/" + fileName;
                File file = new File(filePath);
                if (!file.exists()) {
                    filePath = "";
                }
            }
        }

        return filePath;
    }

    /**
     * 对普通模块进行模块升级检测
     */
    public static void checkModuleUpdate(String moduleName, String version) {

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "[checkModuleUpdate] param error, moduleName: " + moduleName + "version: " + version);
            return;
        }

        // Modules missing from mModuleMap, or with an empty list, are skipped without logging.
        List<String> moduleList = getModuleList(moduleName);
        if (moduleList == null || moduleList.isEmpty()) {
            return;
        }

        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[checkModuleUpdate] moduleName = "
                + moduleName);
        // The loader gets the module name, the caller's version and every library file of that
        // module.
        SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(moduleName, version,
                moduleList.toArray(new String[0]));

    }

    /**
     * 对委托模块进行更新检测
     *
     * @param moduleName
     * @param libName
     */
    private static void updateIfModuleDelegate(String moduleName, String libName, boolean loadSuccess) {

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(libName)) {
            return;
        }

        // Stays empty for any pair not matched below, and an empty version ends the method without
        // reporting or checking.
        String version = "";

        try {
            // Each branch needs both the module and the exact library; for p2p only the p2p proxy
            // library counts, not the non-p2p one.
            if (UpdateLibHelper.MODULE_P2P.equals(moduleName) && UpdateLibHelper.LIB_P2P_PROXY.equals(libName)) {
                if (FactoryManager.getPlayManager() != null) {
                    version = FactoryManager.getPlayManager().getCurrentVersion();
                }
                // The same fallback is used in every branch: an empty version or a failed load
                // reports the default version, so the loader treats the module as needing an
                // update.
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_OMX_HW_DEC_9.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_HW_DEC_9.equals(libName)) {
                version = PlayerNative.getPlayerHWDecVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_OMX_HW_DEC_14.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_HW_DEC_14.equals(libName)) {
                version = PlayerNative.getPlayerHWDecVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_OMX_HW_DEC_16.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_HW_DEC_16.equals(libName)) {
                version = PlayerNative.getPlayerHWDecVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_OMX_HW_DEC_17.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_HW_DEC_17.equals(libName)) {
                version = PlayerNative.getPlayerHWDecVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_PLAYER_CORE_C.equals(moduleName)
                    && UpdateLibHelper.LIB_PlAYER_CORE.equals(libName)) {
                version = PlayerNative.getPlayerVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_PLAYER_CORE_NENO.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_CORE_NEON.equals(libName)) {
                version = PlayerNative.getPlayerVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_PLAYER_CORE_64.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_CORE_64.equals(libName)) {
                version = PlayerNative.getPlayerVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION;
                }
            } else if (UpdateLibHelper.MODULE_PLAYER_CORE_X86.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_CORE_X86.equals(libName)) {
                // x86 and mips core modules fall back to their own default versions so the loader
                // compares against the matching architecture.
                version = PlayerNative.getPlayerVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION_X86;
                }
            } else if (UpdateLibHelper.MODULE_PLAYER_CORE_MIPS.equals(moduleName)
                    && UpdateLibHelper.LIB_PLAYER_CORE_MIPS.equals(libName)) {
                version = PlayerNative.getPlayerVersion();
                if (TextUtils.isEmpty(version) || !loadSuccess) {
                    version = UpdateLibHelper.MODULE_DEFAULT_VERSION_MIPS;
                }
            }
        } catch (Throwable e) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[updateIfModuleDelegate] moduleName ="
                    + moduleName + ", 错误：" + e.toString());
            return;
        }

        if (!TextUtils.isEmpty(version)) {
            String err = "";
            // The version is reported with event 20480 before the check, for every matched pair
            // that reaches this point.
            ReportInfoFactory.getReportInfo().Report(20480, 2, 3, 0, version, err,
                    moduleName, 0);
            moduleUpdateIfExistence(moduleName, version);
        }
    }

    /**
     * 普通模块在本地不存在时才进行模块升级检测
     */
    private static void moduleUpdateIfInExistence(String moduleName, String version) {
        // Runs only after a successful init with update checking on, and only while the network
        // type is still 1.
        if (!loadSuccess || !checkUpdate) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[initUpdateLib] loadSuccess is false");
            return;
        }

        if (mContext == null || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
            return;
        }

        int netType = DeviceInfo.getNetworkType(mContext);
        if (1 != netType) {
            return;
        }

        // Modules without a library list are skipped.
        List<String> moduleList = getModuleList(moduleName);
        if (moduleList == null || moduleList.isEmpty()) {
            return;
        }

        // The loader looks for an existing local copy of the module's libraries; when it finds
        // one, the method returns without checking.
        String modulePath = SystemLoadFactory.getSystemLoad().GetLocalModulePath(mContext, moduleName, moduleList);

        try {

            if (!TextUtils.isEmpty(modulePath)) {
                return;
            }

            if (moduleList != null) {

                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "[moduleUpdateIfInExistence] 检测升级 module = " + moduleName + "version = " + version);

                SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(moduleName, version,
                        moduleList.toArray(new String[0]));

            }
        } catch (Exception e) {
        }

    }

    /**
     * 按给定版本对模块进行升级检测
     */
    private static void moduleUpdateIfExistence(String moduleName, String version) {
        // Same guards as moduleUpdateIfInExistence, but the check runs whether or not a local copy
        // exists, using the version supplied by the caller.
        if (!loadSuccess || !checkUpdate) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[initUpdateLib] loadSuccess is false");
            return;
        }

        if (mContext == null || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
            return;
        }

        int netType = DeviceInfo.getNetworkType(mContext);
        if (1 != netType) {
            return;
        }

        List<String> moduleList = getModuleList(moduleName);
        // Only a missing list stops the check; an empty list is passed on as an empty array.
        if (moduleList == null) {
            return;
        }

        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[moduleUpdateIfExistence] 检测升级 module = "
                + moduleName + " version = " + version);
        SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(moduleName, version,
                moduleList.toArray(new String[0]));

    }

    /**
     * Each module key gets the library files it is made of; the player core lists pair the core
     * library with the codec library for the same architecture.
     */
    private static void initModuleMap() {
        List<String> p2pList = new ArrayList<String>();
        p2pList.add(LIB_NON_P2P_PROXY);
        p2pList.add(LIB_P2P_PROXY);

        List<String> omxhwdec9List = new ArrayList<String>();
        omxhwdec9List.add(LIB_PLAYER_HW_DEC_9);

        List<String> omxhwdec14List = new ArrayList<String>();
        omxhwdec14List.add(LIB_PLAYER_HW_DEC_14);

        List<String> omxhwdec16List = new ArrayList<String>();
        omxhwdec16List.add(LIB_PLAYER_HW_DEC_16);

        List<String> omxhwdec17List = new ArrayList<String>();
        omxhwdec17List.add(LIB_PLAYER_HW_DEC_17);

        List<String> playerCoreNeonList = new ArrayList<String>();
        playerCoreNeonList.add(LIB_PLAYER_CORE_NEON);
        playerCoreNeonList.add(LIB_TX_CODEC_NEON);

        List<String> playerCore64List = new ArrayList<String>();
        playerCore64List.add(LIB_PLAYER_CORE_64);
        // This file name has no constant and appears only here.
        playerCore64List.add("libTxCodec_64.so");

        List<String> playerCoreCList = new ArrayList<String>();
        playerCoreCList.add(LIB_TX_CODEC);
        playerCoreCList.add(LIB_PlAYER_CORE);

        List<String> wasabiList = new ArrayList<String>();
        wasabiList.add(LIB_WASABI_JNI);

        List<String> playerCoreX86List = new ArrayList<String>();
        playerCoreX86List.add(LIB_PLAYER_CORE_X86);
        playerCoreX86List.add(LIB_TX_CODEC_X86);

        List<String> playerCoreMipsList = new ArrayList<String>();
        playerCoreMipsList.add(LIB_PLAYER_CORE_MIPS);
        playerCoreMipsList.add(LIB_TX_CODEC_MIPS);

        // Eleven modules are mapped; the mips and x86 variants of the p2p, non-p2p, statistics and
        // ckey modules, and the plain non-p2p, log and statistics modules, have no entry.
        mModuleMap.put(MODULE_P2P, p2pList);
        mModuleMap.put(MODULE_OMX_HW_DEC_9, omxhwdec9List);
        mModuleMap.put(MODULE_OMX_HW_DEC_14, omxhwdec14List);
        mModuleMap.put(MODULE_OMX_HW_DEC_16, omxhwdec16List);
        mModuleMap.put(MODULE_OMX_HW_DEC_17, omxhwdec17List);

        mModuleMap.put(MODULE_PLAYER_CORE_NENO, playerCoreNeonList);
        mModuleMap.put(MODULE_PLAYER_CORE_64, playerCore64List);
        mModuleMap.put(MODULE_PLAYER_CORE_C, playerCoreCList);
        mModuleMap.put(MODULE_WASABI, wasabiList);

        mModuleMap.put(MODULE_PLAYER_CORE_X86, playerCoreX86List);
        mModuleMap.put(MODULE_PLAYER_CORE_MIPS, playerCoreMipsList);
    }

    /**
     * 根据模块名获取对应的库文件列表
     */
    private static List<String> getModuleList(String moduleName) {
        // Returns null for an empty name or an unmapped module; callers treat both the same as no
        // libraries.
        return TextUtils.isEmpty(moduleName) ? null : mModuleMap.get(moduleName);
    }
}
