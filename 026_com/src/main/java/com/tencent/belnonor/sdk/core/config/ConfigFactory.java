/*
 * Chooses between test and production server addresses and logging switches, and exposes them
 * through getters. initEnvironment must run before the getters are read. It branches on cloud
 * mode, and each branch applies a server set, written to static URL fields shared by every
 * instance, and possibly a switch set held in per-instance log fields. Cloud mode starts from
 * production settings and lets the cloud configuration override the log switches or move to test
 * servers. Local mode picks by build environment and the debug-as-release flag. Two helpers build
 * management and operation addresses by formatting.
 */
package com.tencent.belnonor.sdk.core.config;

/**
 * 配置类
 */
class ConfigFactory {
    private static final String TAG = "ConfigFactory";

    /**
     * 默认是否写日志到文件
     */
    private static final boolean LOG_TO_FILE_ENABLE_DEFAULT = false;

    private static final boolean LOGCAT_DISPLAY_ENABLE_DEFAULT = false;

    /**
     * 默认日志级别
     */
    private static final int LOG_WRITE_LEVEL_DEFAULT = 2;

    /**
     * 日志上传开关
     */
    private static final int LOG_UPLOAD_MODE_DEFAULT = 0;

    /**
     * 是否关闭软件市场的默认值
     */
    private static final boolean NEED_CLOSE_SOFT_MARKET_DEFAULT = false;

    /**
     * 调试版是否按发布版处理的默认值
     */
    private static final boolean DEBUG_AS_RELEASE_DEFAULT = true;

    /**
     * 上报地址是否按发布版使用
     */
    private static final boolean FEATURE_UPLOAD_ADDRESS_AS_RELEASE = true;

    public static final boolean GRAY_RELEASE = false;

    /**
     * The only mutable static flag here; it is set and read through the static accessors, so a
     * change is seen process-wide.
     */
    private static boolean NEED_CLOSE_SOFT_MARKET = NEED_CLOSE_SOFT_MARKET_DEFAULT;

    /**
     * 是否为测试版：true：内测版：false:公测版（正式渠道）
     */
    public static final boolean IS_TEST_VERSION = false;

    /**
     * 是否加密Plog，true是加密
     */
    public static final boolean IS_PLOG_ENCRYPTION = true;

    /**
     * 组联系人同步模式
     */
    public static final byte GROUP_SYNC_TYPE = 0;

    /**
     * 联系人照片是否随数据一起上报：true：数据和照片一起上报：false：只上报数据
     */
    public static final boolean SYNC_CONTACT_PHOTO_WITH_DATA = false;

    /**
     * 设置是否同步联系人头像。
     */
    private static final boolean SYNC_CONTACT_IMAGES = true;

    /**
     * 支持的服务风格
     */
    public static final int SUPPORT_QQSERVICE_STYLE = 0;
    /**
     * 是否允许共享同步映射
     */
    public static final boolean ENABLE_SHARING_SYNC_MAP = true;
    public static final boolean DATA_UPLOAD = true;
    private static boolean IS_AB_TEST_A = false;
    /**
     * 是否使用测试服务器
     */
    private boolean isDebugServer = false;
    /**
     * Read only inside initLocalModeEnvir, so switchToDebugMode must be called before
     * initEnvironment to take effect. true keeps production servers in a non-release local
     * environment.
     */
    private boolean DEBUG_AS_RELEASE = true;
    /**
     * 是否直接显示日志到Logcat
     */
    private boolean LOGCAT_DISPLAY_ENABLE = LOGCAT_DISPLAY_ENABLE_DEFAULT;
    /**
     * These log fields keep their initial values (no file, no logcat, level 2, upload mode 0)
     * whenever initialization applies only a server set, as on the debug-as-release path.
     */
    private boolean LOG_TO_FILE_ENABLE = LOG_TO_FILE_ENABLE_DEFAULT;
    private int LOG_WRITE_LEVEL = LOG_WRITE_LEVEL_DEFAULT;
    private int LOG_UPLOAD_MODE = LOG_UPLOAD_MODE_DEFAULT; // 发布的版本设置

    protected String LC_STRING = "YOUR_LC_STRING";

    /**
     * These fields are static, so initEnvironment on any instance overwrites the addresses every
     * instance returns. They stay null until one instance has run it.
     */
    protected static String m_URL_SOFT_BACKUP;
    protected static String m_URL_SOFT_UPLOAD;
    protected static String m_URL_OFT_MARKET;
    protected static String m_SYNC_URL;
    protected static String m_DynamicKey_SYNC_URL;
    protected static String m_URL_YUN_LOGIN;
    protected static String m_POST_URL_WUP_SERVER;
    protected static String m_HOST_TEST_INTERNAL;

    public static boolean isABTestA() {
        return IS_AB_TEST_A;
    }

    public static boolean isNEED_CLOSE_SOFT_MARKET() {
        return NEED_CLOSE_SOFT_MARKET;
    }

    public static void setNEED_CLOSE_SOFT_MARKET(boolean paramBoolean) {
        NEED_CLOSE_SOFT_MARKET = paramBoolean;
    }

    public static String getMANAGEWEBSITE(String paramString1, String paramString2,
                                          String paramString3) {
        String str = null;
        // String.format writes "null" for null arguments, so str stays null only if formatting
        // throws.
        try {
            str = String.format("http://manage.example/?un=%s&lk=%s&hl=%s", paramString1, paramString2,
                    paramString3);
        } catch (Exception localException) {
            localException.printStackTrace();
            return str;
        }
        return str;
    }

    /**
     * 获取运营地址，地址中含占位符时用 uin、loginKey、advFlag 填充
     */
    public static String getOperationUrl(String url, String uin, String loginKey, String advFlag) {
        String result = null;

        if (url != null) {
            try {
                // Only the presence of "%s" is checked. Arguments fill placeholders in order and
                // extras are ignored, so "u=%s&k=%s" with uin "1" and loginKey "k" gives
                // "u=1&k=k". If the url also holds a specifier that cannot take a String, such as
                // %d, formatting throws and the result becomes null. A url without "%s" is
                // returned unchanged.
                if (url.contains("%s")) {
                    result = String.format(url, uin, loginKey, advFlag);
                } else {
                    result = url;
                }
            } catch (Throwable e) {
                result = null;
            }

        }

        return result;
    }

    public static String getDynamicKey_SYNC_URL() {
        return m_DynamicKey_SYNC_URL;
    }

    private static void setDynamicKey_SYNC_URL(String url) {
        m_DynamicKey_SYNC_URL = url;
    }

    public static String getHOST_TEST_INTERNAL() {
        return m_HOST_TEST_INTERNAL;
    }

    public static String getPOST_URL_WUP_SERVER() {
        return m_POST_URL_WUP_SERVER;
    }

    private static void setPOST_URL_WUP_SERVER(String uRL) {
        m_POST_URL_WUP_SERVER = uRL;
    }

    public static String getPOST_URL_YUN_LOGIN() {
        return m_URL_YUN_LOGIN;
    }

    private static void setPOST_URL_YUN_LOGIN(String uRL) {
        m_URL_YUN_LOGIN = uRL;
    }

    private static void setHOST_TEST_INTERNAL_URL(String iNTERNAL) {
        m_HOST_TEST_INTERNAL = iNTERNAL;
    }

    private static void setURL_SOFT_BACKUP(String paramString) {
        m_URL_SOFT_BACKUP = paramString;
    }

    private static void setURL_SOFT_UPLOAD(String paramString) {
        m_URL_SOFT_UPLOAD = paramString;
    }

    private static void setURL_OFT_MARKET(String paramString) {
        m_URL_OFT_MARKET = paramString;
    }

    public static String getSYNC_URL() {
        return m_SYNC_URL;
    }

    private static void setSYNC_URL(String sYNC_URL) {
        m_SYNC_URL = sYNC_URL;
    }

    /**
     * A fixed address, unaffected by the server set chosen in initEnvironment; getCloudCmd_URL
     * behaves the same way.
     */
    public static String getPOST_LOG_URL() {
        return "http://backup.example/postlogs/";
    }

    public static String getURL_SOFT_BACKUP() {
        return m_URL_SOFT_BACKUP;
    }

    public static String getURL_SOFT_MARKET() {
        return m_URL_OFT_MARKET;
    }

    public static String getURL_SOFT_UPLOAD() {
        return m_URL_SOFT_UPLOAD;
    }

    /**
     * 获取地址
     */
    public static String getCloudCmd_URL() {
        return "http://cloud.example";
    }

    /**
     * Also sets the per-instance debug-server flag, so isDebugServer reports which server set was
     * applied last.
     */
    private void initDebugServer() {
        setIsDebugServer(true);

        setSYNC_URL("synctest.example");
        setDynamicKey_SYNC_URL("securesynctest.example");
        setPOST_URL_WUP_SERVER("http://backuptest.example/android");

        setURL_SOFT_BACKUP("http://backuptest.example");
        setURL_SOFT_UPLOAD("http://uploadtest.example");
        setURL_OFT_MARKET("http://cloudtest.example");
        setHOST_TEST_INTERNAL_URL("http://cloudtest.example");
        setPOST_URL_YUN_LOGIN("http://logintest.example/web_login");

    }

    /**
     * Applies production servers only; the log switches keep their field values instead of getting
     * either switch set.
     */
    private void initDebugEnvironmentWithReleaseServer() {
        initReleaseServer();
    }

    private void initDebugEnvironment() {
        initDebugServer();
        initDebugSwitches();
    }

    /**
     * Differs from initReleaseSwitches only in turning on file and logcat output; level 4 and
     * upload mode 0 are shared.
     */
    private void initDebugSwitches() {
        setLOG_TO_FILE_ENABLE(true);
        setLOGCAT_DISPLAY_ENABLE(true);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0);
    }

    private void initReleaseServer() {
        setIsDebugServer(false);

        setSYNC_URL("sync.example");
        setDynamicKey_SYNC_URL("securesync.example");
        setPOST_URL_WUP_SERVER("http://backup.example/android");

        setURL_SOFT_BACKUP("http://backup.example");
        setURL_SOFT_UPLOAD("http://upload.example");
        setURL_OFT_MARKET("http://cloud.example");
        setHOST_TEST_INTERNAL_URL("http://cloud.example");
        setPOST_URL_YUN_LOGIN("http://login.example/qrlogin");
    }

    private void initReleaseSwitches() {
        setLOG_TO_FILE_ENABLE(false);
        setLOGCAT_DISPLAY_ENABLE(false);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0); // 发布的版本设置
    }

    private void initReleaseEnvironment() {
        initReleaseServer();
        initReleaseSwitches();
    }

    /**
     * Order matters here. Production settings are applied first, so each cloud override replaces
     * only what it covers, and a debug-server request then rewrites all eight address fields
     * together.
     */
    private void initCloudModeEnvir() {
        initReleaseEnvironment();

        if (com.tencent.belnonor.sdk.object.CloudEnvConfig.hasLogConfig()) {
            boolean enabled = com.tencent.belnonor.sdk.object.CloudEnvConfig.isLogToFileEnabled();
            boolean displayed = com.tencent.belnonor.sdk.object.CloudEnvConfig.isLogcatDisplayEnabled();
            short lvl = com.tencent.belnonor.sdk.object.CloudEnvConfig.getLogWriteLevel();
            int mode = com.tencent.belnonor.sdk.object.CloudEnvConfig.getLogUploadMode();

            setLOG_TO_FILE_ENABLE(enabled);
            setLOGCAT_DISPLAY_ENABLE(displayed);
            // The short level widens to int here.
            setLOG_WRITE_LEVEL(lvl);
            setLOG_UPLOAD_MODE(mode);
        }

        // The debug-server flag is consulted only when the cloud configuration carries server
        // settings; otherwise the production servers stay.
        if (com.tencent.belnonor.sdk.object.CloudEnvConfig.hasServerConfig()) {
            if (com.tencent.belnonor.sdk.object.CloudEnvConfig.isDebugServer()) {
                initDebugServer();
            }
        }
    }


    /**
     * A release environment gets production servers and switches. Otherwise DEBUG_AS_RELEASE (true
     * by default) chooses between production servers with untouched log fields and the full test
     * setup with debug switches.
     */
    private void initLocalModeEnvir() {
        com.tencent.belnonor.sdk.common.EnvironmentInfo envirEmunObject = new com.tencent.belnonor.sdk.common.EnvironmentInfo();

        if (envirEmunObject != null && envirEmunObject.isReleaseEnvironment()) {
            initReleaseEnvironment();
        } else {
            if (DEBUG_AS_RELEASE) {
                initDebugEnvironmentWithReleaseServer();
            } else {
                initDebugEnvironment();
            }
        }
    }

    /**
     * Fills in addresses and switches. Call it before reading any getter, and again after
     * switchToDebugMode so that choice is applied.
     */
    public void initEnvironment() {
        if (com.tencent.belnonor.sdk.object.CloudEnvConfig.isCloudMode()) {
            initCloudModeEnvir();
        } else {
            initLocalModeEnvir();
        }

    }

    public int getLOG_UPLOAD_MODE() {
        return LOG_UPLOAD_MODE;
    }

    private void setLOG_UPLOAD_MODE(int mODE) {
        LOG_UPLOAD_MODE = mODE;
    }

    public int getLOG_WRITE_LEVEL() {
        return LOG_WRITE_LEVEL;
    }

    private void setLOG_WRITE_LEVEL(int level) {
        LOG_WRITE_LEVEL = level;
    }

    public boolean isLOGCAT_DISPLAY_ENABLE() {
        return LOGCAT_DISPLAY_ENABLE;
    }

    /**
     * The public log setters override whatever initEnvironment set, until initEnvironment runs
     * again.
     */
    public void setLOG_TO_FILE_ENABLE(boolean enDisble) {
        LOG_TO_FILE_ENABLE = enDisble;
    }

    public boolean isLOG_TO_FILE_ENABLE() {
        return LOG_TO_FILE_ENABLE;
    }

    /**
     * 描述：是否同步联系人头像。
     */
    public static final boolean getSYNC_CONTACT_IMAGES() {
        return SYNC_CONTACT_IMAGES;
    }

    public boolean isDebugServer() {
        return isDebugServer;
    }


    private void setIsDebugServer(boolean isDebug) {
        this.isDebugServer = isDebug;
    }

    /**
     * 描述：切换到调试模式。
     *
     * @param isDebug
     *            true为正常调试版，false为Release模拟环境
     */
    public void switchToDebugMode(boolean isDebug) {
        // Inverts the argument. switchToDebugMode(true) clears DEBUG_AS_RELEASE, so a later
        // local-mode initEnvironment applies test servers and debug switches; false restores
        // production servers only.
        this.DEBUG_AS_RELEASE = !isDebug;
    }

    public void setLOGCAT_DISPLAY_ENABLE(boolean enDisble) {
        LOGCAT_DISPLAY_ENABLE = enDisble;
    }
}
