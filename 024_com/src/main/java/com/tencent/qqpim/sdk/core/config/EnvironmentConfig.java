/*
 * Holds the app's server addresses and logging switches, and chooses them when initEnvironment
 * runs. In cloud mode it loads the release servers and switches, then lets SyncModeSwitch override
 * the log settings and swap in the debug servers. In local mode a connected device gets the
 * release setup; an offline one gets either only the release servers or the full debug setup,
 * depending on DEBUG_AS_RELEASE. Server URLs are static and shared by every instance, while the
 * log switches and isDebugServer belong to the instance that ran the init, so the last
 * initEnvironment call on any instance decides what the static URL getters return.
 * switchToDebugMode only affects the choice if it is called before initEnvironment.
 */
package com.tencent.qqpim.sdk.core.config;

import com.tencent.qqpim.sdk.common.ConnectivityChecker;
import com.tencent.qqpim.sdk.object.SyncModeSwitch;

/**
 * 环境参数配置
 */
class EnvironmentConfig {

    public static final int SUPPORT_QQSERVICE_STYLE = 0;

    // ABTest开关
    private static boolean IS_AB_TEST_A = false;

    // 是否关闭软件市场
    private static boolean NEED_CLOSE_SOFT_MARKET = false;

    /**
     * Returns the market address stored by the last server init, or null if no instance has run
     * initEnvironment yet, because the static field has no initial value.
     */
    public static String getURL_SOFT_MARKET() {
        return m_URL_OFT_MARKET;
    }

    public static String getURL_SOFT_UPLOAD() {
        return m_URL_SOFT_UPLOAD;
    }

    public static String getURL_SOFT_BACKUP() {
        return m_URL_SOFT_BACKUP;
    }

    public static boolean isNEED_CLOSE_SOFT_MARKET() {
        return NEED_CLOSE_SOFT_MARKET;
    }

    /**
     * The flag is static, so setting it through any caller changes what every reader of
     * isNEED_CLOSE_SOFT_MARKET sees; no init path touches it.
     */
    public static void setNEED_CLOSE_SOFT_MARKET(boolean NEED_CLOSE_SOFT_MARKET) {
        EnvironmentConfig.NEED_CLOSE_SOFT_MARKET = NEED_CLOSE_SOFT_MARKET;
    }

    public static boolean isABTestA() {
        return IS_AB_TEST_A;
    }

    private static final String TAG = "ConfigFactory";

    /**
     * This level of 2 lasts until an init path writes the field. Release and debug switches both
     * set 4, but the offline local path with release servers sets no switches, so it keeps 2.
     */
    private static final int LOG_WRITE_LEVEL_DEFAULT = 2;

    private static final boolean LOGCAT_DISPLAY_ENABLE_DEFAULT = false;
    private static final boolean LOG_TO_FILE_ENABLE_DEFAULT = false;

    private static final boolean DEBUG_AS_RELEASE_DEFAULT = true;

    private static final boolean NEED_CLOSE_SOFT_MARKET_DEFAULT = false;
    /**
     * 是否支持PLOG加密
     */
    public static final boolean IS_PLOG_ENCRYPTION = true;
    /**
     * 是否允许数据上传
     */
    public static final boolean DATA_UPLOAD = true;

    // 是否是测试版
    public static final boolean IS_TEST_VERSION = false;

    /**
     * 是否支持上传服务器地址
     */
    private static final boolean FEATURE_UPLOAD_ADDRESS_AS_RELEASE = true;
    /**
     * 是否支持共享用户地图同步
     */
    public static final boolean ENABLE_SHARING_SYNC_MAP = true;

    /**
     * 是否需要同步联系人照片数据
     */
    public static final boolean SYNC_CONTACT_PHOTO_WITH_DATA = false;

    /**
     * 同步联系人是否需要头像，true: 需要头像；false: 不需要头像
     */
    private static final boolean SYNC_CONTACT_IMAGES = true;

    // 群组联系人的同步类型
    public static final byte GROUP_SYNC_TYPE = 0;

    private static final int LOG_UPLOAD_MODE_DEFAULT = 0;

    /**
     * 是否使用灰度版本
     */
    public static final boolean GRAY_RELEASE = false;


    protected String LC_STRING = "YOUR_LC_STRING";

    //================================================================================================
    // 服务器地址
    //================================================================================================
    // 同步服务器
    protected static String m_SYNC_URL;

    // 动态密钥同步服务器
    protected static String m_DynamicKey_SYNC_URL;

    // WUP服务器地址
    protected static String m_POST_URL_WUP_SERVER;

    // 软件备份服务器地址
    protected static String m_URL_SOFT_BACKUP;

    // 软件上传服务器地址
    protected static String m_URL_SOFT_UPLOAD;

    // 软件市场服务器地址
    protected static String m_URL_OFT_MARKET;

    // 内部测试服务器地址
    protected static String m_HOST_TEST_INTERNAL;

    // 云登录地址
    protected static String m_URL_YUN_LOGIN;

    /**
     * Becomes true only inside initDebugServer and false inside initReleaseServer, so it reports
     * which server set was written last by this instance.
     */
    private boolean isDebugServer = false;

    /**
     * Read only in local mode when the device is offline: true keeps the release servers there,
     * false selects the debug servers and switches. It starts true, so the debug setup needs
     * switchToDebugMode(true) first.
     */
    private boolean DEBUG_AS_RELEASE = true;

    /**
     * These four log fields start from the class defaults and keep them on any path that never
     * calls a switches init or the SyncModeSwitch override.
     */
    private boolean LOGCAT_DISPLAY_ENABLE = LOGCAT_DISPLAY_ENABLE_DEFAULT;

    private boolean LOG_TO_FILE_ENABLE = LOG_TO_FILE_ENABLE_DEFAULT;

    private int LOG_WRITE_LEVEL = LOG_WRITE_LEVEL_DEFAULT;

    private int LOG_UPLOAD_MODE = LOG_UPLOAD_MODE_DEFAULT;


    /**
     * 初始化环境
     */
    public void initEnvironment() {
        // The mode is read once per call, and each branch rewrites the static URLs, so calling
        // initEnvironment again after the mode changes replaces the earlier addresses.
        if (SyncModeSwitch.isCloudMode()) {
            // 已经是云同步模式
            initCloudModeEnvir();
        } else {
            // 设置环境为本地模式
            initLocalModeEnvir();
        }
    }


    /**
     * 初始化云同步模式环境
     */
    private void initCloudModeEnvir() {
        // 先初始化为release环境。
        initReleaseEnvironment();

        // 日志设置有效时读取设定的值
        if (SyncModeSwitch.isLogSettingValid()) {
            // All four values are read before any is applied, and only when isLogSettingValid is
            // true; otherwise the release switches set just above remain.
            boolean isLog2FileEnable = SyncModeSwitch.isLogToFileEnable();
            boolean isLogcatEnable = SyncModeSwitch.isLogcatDisplayEnable();
            short logLevel = SyncModeSwitch.getLogWriteLevel();
            int uploadmode = SyncModeSwitch.getLogUploadMode();

            setLOG_TO_FILE_ENABLE(isLog2FileEnable);
            setLOGCAT_DISPLAY_ENABLE(isLogcatEnable);
            setLOG_WRITE_LEVEL(logLevel);
            setLOG_UPLOAD_MODE(uploadmode);
        }

        // Both checks must pass. The debug servers then overwrite the release URLs, but the log
        // switches chosen above stay as they are.
        if (SyncModeSwitch.isServerSettingValid() && SyncModeSwitch.isDebugServerEnabled()) {
            initDebugServer();
        }

    }

    /**
     * 初始化为Debug环境
     */
    private void initDebugEnvironment() {
        // Servers first, then switches; the two steps touch separate fields, so neither overwrites
        // the other.
        initDebugServer();
        initDebugSwitches();
    }

    /**
     * 初始化为Debug环境，服务器配置与Release一致
     */
    private void initDebugEnvironmentWithReleaseServer() {
        // Only addresses are written here, so the log fields keep whatever values this instance
        // already had.
        initReleaseServer();
    }

    /**
     * 初始化服务器地址，设置为Debug服务器
     */
    private void initDebugServer() {
        // The flag is set together with the URLs so isDebugServer matches the addresses the static
        // getters now return.
        setIsDebugServer(true);
        setSYNC_URL("sync.test.example");
        setDynamicKey_SYNC_URL("crypto.test.example");
        setPOST_URL_WUP_SERVER("http://backup.test.example/android");
        setURL_SOFT_BACKUP("http://backup.test.example");
        setURL_SOFT_UPLOAD("http://softupload.test.example");
        setURL_OFT_MARKET("http://market.test.example");
        setHOST_TEST_INTERNAL_URL("http://market.test.example");
        setPOST_URL_YUN_LOGIN("http://web.test.example/web_pim");
    }

    /**
     * 初始化开关，设置为Debug开关
     */
    private void initDebugSwitches() {
        // Debug setup enables both log outputs at level 4 with upload mode 0.
        setLOG_TO_FILE_ENABLE(true);
        setLOGCAT_DISPLAY_ENABLE(true);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0);
    }

    /**
     * 初始化本地模式环境
     */
    private void initLocalModeEnvir() {
        // A connected device always gets the release environment, whatever DEBUG_AS_RELEASE holds.
        ConnectivityChecker checker = new ConnectivityChecker();
        // 若是已经连接上网络
        if (checker != null && checker.isConnected()) {
            // 初始化环境为正式环境
            initReleaseEnvironment();
        } else {
            // 若是支持配置为Debug环境
            if (DEBUG_AS_RELEASE) {
                // 初始化为Debug环境，服务器配置与Release一致
                initDebugEnvironmentWithReleaseServer();
            } else {
                // 初始化为Debug环境
                initDebugEnvironment();
            }
        }
    }


    /**
     * 初始化为Release环境
     */
    private void initReleaseEnvironment() {
        // Servers are written before switches, and the cloud path depends on this method setting
        // both before its overrides run.
        initReleaseServer();
        initReleaseSwitches();
    }

    /**
     * 初始化服务器地址
     */
    private void initReleaseServer() {
        // The test-internal host is given the same address as the market here, as in the debug
        // server set.
        setIsDebugServer(false);
        setSYNC_URL("sync.example");
        setDynamicKey_SYNC_URL("crypto.example");
        setPOST_URL_WUP_SERVER("http://backup.example/android");
        setURL_SOFT_BACKUP("http://backup.example");
        setURL_SOFT_UPLOAD("http://softupload.example");
        setURL_OFT_MARKET("http://market.example");
        setHOST_TEST_INTERNAL_URL("http://market.example");

        setPOST_URL_YUN_LOGIN("http://web.example/qrlogin");
    }

    /**
     * 初始化开关，设置为Release开关
     */
    private void initReleaseSwitches() {
        // Release turns off both log outputs but keeps level 4 and upload mode 0, so only the
        // output flags differ from the debug switches.
        setLOG_TO_FILE_ENABLE(false);
        setLOGCAT_DISPLAY_ENABLE(false);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0);
    }

    /**
     * 接受外部的切换DEBUG模式请求
     *
     * @param isSwitchToDebug true切换至DEBUG模式，false切换至RELEASE模式
     */
    public void switchToDebugMode(boolean isSwitchToDebug) {
        // The value is inverted: passing true stores DEBUG_AS_RELEASE = false, so the next offline
        // local init picks the debug setup. Nothing is re-initialised here.
        DEBUG_AS_RELEASE = !isSwitchToDebug;
    }

    /**
     * 是否日志显示打开
     */
    public boolean isLOGCAT_DISPLAY_ENABLE() {
        return LOGCAT_DISPLAY_ENABLE;
    }

    /**
     * 设置日志显示与否
     */
    public void setLOGCAT_DISPLAY_ENABLE(boolean logcat_Display_Enable) {
        // This public setter lets callers change the value after init, but the next
        // initEnvironment may overwrite it.
        LOGCAT_DISPLAY_ENABLE = logcat_Display_Enable;
    }

    /**
     * 是否日志保存至文件打开
     */
    public boolean isLOG_TO_FILE_ENABLE() {
        return LOG_TO_FILE_ENABLE;
    }

    /**
     * 设置日志是否保存至文件
     */
    public void setLOG_TO_FILE_ENABLE(boolean log_To_File_Enable) {
        // Like the logcat setter, this change lasts only until an init path writes the field
        // again.
        LOG_TO_FILE_ENABLE = log_To_File_Enable;
    }

    /**
     * 获取日志写入级别
     */
    public int getLOG_WRITE_LEVEL() {
        return LOG_WRITE_LEVEL;
    }

    /**
     * 设置日志写入级别
     */
    private void setLOG_WRITE_LEVEL(int log_Write_Level) {
        // Private, so the level changes only through the init paths; the cloud path widens a short
        // from SyncModeSwitch to int.
        LOG_WRITE_LEVEL = log_Write_Level;
    }

    public int getLOG_UPLOAD_MODE() {
        return LOG_UPLOAD_MODE;
    }

    private void setLOG_UPLOAD_MODE(int log_upload_mode) {
        LOG_UPLOAD_MODE = log_upload_mode;
    }

    /**
     * 是否是使用Debug服务器
     */
    public boolean isDebugServer() {
        return isDebugServer;
    }

    private void setIsDebugServer(boolean isDebugServer) {
        this.isDebugServer = isDebugServer;
    }

    // 获取相关接口url地址

    public static String getSYNC_URL() {
        return m_SYNC_URL;
    }

    /**
     * A fixed address that ignores the debug or release choice.
     */
    public static String getPOST_LOG_URL() {
        return "http://backup.example/postpimlogs/";
    }

    /**
     * Returns the constant true; unlike the URL getters, it does not depend on initEnvironment.
     */
    public static final boolean getSYNC_CONTACT_IMAGES() {
        return EnvironmentConfig.SYNC_CONTACT_IMAGES;
    }

    public static String getHOST_TEST_INTERNAL() {
        return m_HOST_TEST_INTERNAL;
    }

    /**
     * A fixed address that no init path changes.
     */
    public static String getCloudCmd_URL() {
        return "http://market.example";
    }

    public static String getPOST_URL_WUP_SERVER() {
        return m_POST_URL_WUP_SERVER;
    }

    public static String getDynamicKey_SYNC_URL() {
        return m_DynamicKey_SYNC_URL;
    }

    public static String getPOST_URL_YUN_LOGIN() {
        return m_URL_YUN_LOGIN;
    }

    /**
     * The three values go into the query string as given; String.format writes a null argument as
     * the text "null". ret stays null only if formatting throws.
     */
    public static String getMANAGEWEBSITE(String un, String lk, String hl) {
        String ret = null;
        try {
            ret = String.format("http://manage.example/?un=%s&lk=%s&hl=%s", un, lk, hl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A null homeurl returns null. For example "a=%s&b=%s&c=%s" with imei "1", imsi "2" and phone
     * "3" gives "a=1&b=2&c=3". Surplus arguments are ignored when there are fewer "%s" slots.
     */
    public static String getOperationUrl(String homeurl, String imei, String imsi, String phone) {
        String url = null;

        if (homeurl != null) {
            try {
                // Formats only when the text contains the "%s" form String.format fills;
                // a template without "%s" is returned unformatted.
                if (homeurl.contains("%s")) {
                    homeurl = String.format(homeurl, imei, imsi, phone);
                }
            } catch (Throwable e) {
                // A template whose format specifiers don't match the string arguments, such as a
                // "%d", throws inside format, and then the method returns null instead of the raw
                // text.
                homeurl = null;
            }
            url = homeurl;
        }

        return url;
    }

    /**
     * The static setters are private, so the URLs change only through the init paths in this
     * class.
     */
    private static void setSYNC_URL(String URL) {
        m_SYNC_URL = URL;
    }

    private static void setPOST_URL_WUP_SERVER(String URL) {
        m_POST_URL_WUP_SERVER = URL;
    }

    private static void setPOST_URL_YUN_LOGIN(String URL) {
        m_URL_YUN_LOGIN = URL;
    }

    private static void setURL_SOFT_BACKUP(String URL) {
        m_URL_SOFT_BACKUP = URL;
    }

    private static void setURL_SOFT_UPLOAD(String URL) {
        m_URL_SOFT_UPLOAD = URL;
    }

    private static void setHOST_TEST_INTERNAL_URL(String URL) {
        m_HOST_TEST_INTERNAL = URL;
    }

    private static void setURL_OFT_MARKET(String URL) {
        m_URL_OFT_MARKET = URL;
    }

    private static void setDynamicKey_SYNC_URL(String URL) {
        m_DynamicKey_SYNC_URL = URL;
    }

}
