/*
 * Chooses and holds the server addresses and logging switches the SDK runs with. initEnvironment
 * is the entry point. In cloud mode it applies release settings, then lets ModeSwitches override
 * the log settings and swap in the test servers. Otherwise a release build gets release settings,
 * and other builds get either release servers or full debug settings, depending on
 * DEBUG_AS_RELEASE. Server addresses live in static fields that every instance shares, and they
 * stay null until some instance runs initEnvironment; the log switches and the debug-server flag
 * belong to each instance.
 */
package com.tencent.qqpim.sdk.core.config;

import com.tencent.qqpim.sdk.common.EnvironmentChecker;
import com.tencent.qqpim.sdk.object.ModeSwitches;

class ConfigFactory
{
  public static final boolean DATA_UPLOAD = true;
  private static final boolean DEBUG_AS_RELEASE_DEFAULT = true;
  public static final boolean ENABLE_SHARING_SYNC_MAP = true;
  private static final boolean FEATURE_UPLOAD_ADDRESS_AS_RELEASE = true;
  public static final boolean GRAY_RELEASE = false;
  public static final byte GROUP_SYNC_TYPE = 0;
  private static boolean IS_AB_TEST_A = false;
  public static final boolean IS_PLOG_ENCRYPTION = true;
  public static final boolean IS_TEST_VERSION = false;
  private static final boolean LOGCAT_DISPLAY_ENABLE_DEFAULT = false;
  private static final boolean LOG_TO_FILE_ENABLE_DEFAULT = false;
  private static final int LOG_UPLOAD_MODE_DEFAULT = 0;
  private static final int LOG_WRITE_LEVEL_DEFAULT = 2;
  private static final boolean NEED_CLOSE_SOFT_MARKET_DEFAULT = false;
  private static boolean NEED_CLOSE_SOFT_MARKET = false;
  public static final int SUPPORT_QQSERVICE_STYLE = 0;
  private static final String TAG = "ConfigFactory";
  private static final boolean SYNC_CONTACT_IMAGES = true;
  public static final boolean SYNC_CONTACT_PHOTO_WITH_DATA = false;
  protected static String m_DynamicKey_SYNC_URL;
  protected static String m_HOST_TEST_INTERNAL;
  protected static String m_POST_URL_WUP_SERVER;
  protected static String m_SYNC_URL;
  protected static String m_URL_OFT_MARKET;
  protected static String m_URL_SOFT_BACKUP;
  protected static String m_URL_SOFT_UPLOAD;
  protected static String m_URL_YUN_LOGIN;
  /**
   * Read only by the local-mode path on non-release builds: true keeps release servers and leaves
   * the log switches at their current values. switchToDebugMode sets it.
   */
  private boolean DEBUG_AS_RELEASE = true;
  protected String LC_STRING = "YOUR_LC_STRING";
  /**
   * These defaults stay in effect whenever the chosen init path does not set the log switches, as
   * on the debug-as-release path of a fresh instance.
   */
  private int LOG_UPLOAD_MODE = 0;
  private int LOG_WRITE_LEVEL = 2;
  /**
   * Per instance, unlike the static URLs: initDebugServer sets it true and initReleaseServer sets
   * it false.
   */
  private boolean isDebugServer = false;
  private boolean LOGCAT_DISPLAY_ENABLE = false;
  private boolean LOG_TO_FILE_ENABLE = false;
  
  public static String getCloudCmd_URL()
  {
    return "http://pmir.pim.example";
  }
  
  public static String getDynamicKey_SYNC_URL()
  {
    return m_DynamicKey_SYNC_URL;
  }
  
  public static String getHOST_TEST_INTERNAL()
  {
    return m_HOST_TEST_INTERNAL;
  }
  
  public static String getMANAGEWEBSITE(String userName, String loginKey, String language)
  {
    String url = null;
    try
    {
      // Arguments are placed as given, and String.format writes a null argument as the text null.
      url = String.format("http://manage.pim.example/?un=%s&lk=%s&hl=%s", new Object[] { userName, loginKey, language });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return url;
  }
  
  // Fills the format placeholders of the url, if it has any; null when formatting fails
  public static String getOperationUrl(String urlFormat, String firstArg, String secondArg, String thirdArg)
  {
    String result = null;
    // A null format gives a null result.
    if (urlFormat != null)
    {
      try
      {
        if (urlFormat.contains("%s")) {
          urlFormat = String.format(urlFormat, new Object[] { firstArg, secondArg, thirdArg });
        }
      }
      catch (Throwable e)
      {
        // A specifier that does not fit a String argument, such as %d next to %s, makes
        // String.format throw, so the result becomes null.
        urlFormat = null;
      }
      result = urlFormat;
    }
    return result;
  }
  
  public static String getPOST_LOG_URL()
  {
    return "http://jsync.pim.example/postpimlogs/";
  }
  
  public static String getPOST_URL_WUP_SERVER()
  {
    return m_POST_URL_WUP_SERVER;
  }
  
  public static String getPOST_URL_YUN_LOGIN()
  {
    return m_URL_YUN_LOGIN;
  }
  
  public static final boolean getSYNC_CONTACT_IMAGES()
  {
    // Returns true whatever the fields hold.
    return true;
  }
  
  public static String getSYNC_URL()
  {
    return m_SYNC_URL;
  }
  
  public static String getURL_SOFT_BACKUP()
  {
    return m_URL_SOFT_BACKUP;
  }
  
  public static String getURL_SOFT_MARKET()
  {
    return m_URL_OFT_MARKET;
  }
  
  public static String getURL_SOFT_UPLOAD()
  {
    return m_URL_SOFT_UPLOAD;
  }
  
  private void initCloudModeEnvir()
  {
    // Release settings go first so that the ModeSwitches overrides below replace them; any value
    // ModeSwitches does not cover keeps its release setting.
    initReleaseEnvironment();
    if (ModeSwitches.hasLogConfig())
    {
      boolean logToFile = ModeSwitches.isLogToFileEnabled();
      boolean logcatDisplay = ModeSwitches.isLogcatDisplayEnabled();
      short writeLevel = ModeSwitches.getLogWriteLevel();
      int uploadMode = ModeSwitches.getLogUploadMode();
      setLOG_TO_FILE_ENABLE(logToFile);
      setLOGCAT_DISPLAY_ENABLE(logcatDisplay);
      // The short level from ModeSwitches is widened to int here.
      setLOG_WRITE_LEVEL(writeLevel);
      setLOG_UPLOAD_MODE(uploadMode);
    }
    // Both checks must hold. The test servers then replace the release ones set above, and
    // isDebugServer becomes true.
    if ((ModeSwitches.hasServerConfig()) && (ModeSwitches.useDebugServer())) {
      initDebugServer();
    }
  }
  
  private void initDebugEnvironment()
  {
    initDebugServer();
    initDebugSwitches();
  }
  
  private void initDebugEnvironmentWithReleaseServer()
  {
    // Only the servers change here; the log switches keep whatever values the instance already
    // held.
    initReleaseServer();
  }
  
  private void initDebugServer()
  {
    // The addresses below overwrite static fields, so the getters of every instance return them
    // from now on.
    setIsDebugServer(true);
    setSYNC_URL("newsynctest.test.pim.example");
    setDynamicKey_SYNC_URL("mpscrypto.test.pim.example");
    setPOST_URL_WUP_SERVER("http://jsync.test.pim.example/android");
    setURL_SOFT_BACKUP("http://jsync.test.pim.example");
    setURL_SOFT_UPLOAD("http://upload.test.pim.example");
    setURL_OFT_MARKET("http://wuptest.test.pim.example");
    setHOST_TEST_INTERNAL_URL("http://wuptest.test.pim.example");
    setPOST_URL_YUN_LOGIN("http://yunlogin.test.pim.example/web_pim");
  }
  
  private void initDebugSwitches()
  {
    // Debug and release switches differ only in file and logcat output; both use write level 4 and
    // upload mode 0.
    setLOG_TO_FILE_ENABLE(true);
    setLOGCAT_DISPLAY_ENABLE(true);
    setLOG_WRITE_LEVEL(4);
    setLOG_UPLOAD_MODE(0);
  }
  
  private void initLocalModeEnvir()
  {
    EnvironmentChecker checker = new EnvironmentChecker();
    // A release build takes release settings whatever DEBUG_AS_RELEASE holds.
    if ((checker != null) && (checker.isReleaseBuild())) {
      initReleaseEnvironment();
    } else if (this.DEBUG_AS_RELEASE) {
      initDebugEnvironmentWithReleaseServer();
    } else {
      initDebugEnvironment();
    }
  }
  
  private void initReleaseEnvironment()
  {
    initReleaseServer();
    initReleaseSwitches();
  }
  
  private void initReleaseServer()
  {
    setIsDebugServer(false);
    setSYNC_URL("sync.pim.example");
    setDynamicKey_SYNC_URL("syncsec.pim.example");
    setPOST_URL_WUP_SERVER("http://jsync.pim.example/android");
    setURL_SOFT_BACKUP("http://jsync.pim.example");
    setURL_SOFT_UPLOAD("http://uploadserver.pim.example");
    setURL_OFT_MARKET("http://pmir.pim.example");
    setHOST_TEST_INTERNAL_URL("http://pmir.pim.example");
    setPOST_URL_YUN_LOGIN("http://login.pim.example/qrlogin");
  }
  
  private void initReleaseSwitches()
  {
    setLOG_TO_FILE_ENABLE(false);
    setLOGCAT_DISPLAY_ENABLE(false);
    setLOG_WRITE_LEVEL(4);
    setLOG_UPLOAD_MODE(0);
  }
  
  public static boolean isABTestA()
  {
    return IS_AB_TEST_A;
  }
  
  public static boolean isNEED_CLOSE_SOFT_MARKET()
  {
    return NEED_CLOSE_SOFT_MARKET;
  }
  
  private static void setDynamicKey_SYNC_URL(String url)
  {
    m_DynamicKey_SYNC_URL = url;
  }
  
  private static void setHOST_TEST_INTERNAL_URL(String url)
  {
    m_HOST_TEST_INTERNAL = url;
  }
  
  private void setIsDebugServer(boolean debugServer)
  {
    this.isDebugServer = debugServer;
  }
  
  private void setLOG_UPLOAD_MODE(int mode)
  {
    this.LOG_UPLOAD_MODE = mode;
  }
  
  private void setLOG_WRITE_LEVEL(int level)
  {
    this.LOG_WRITE_LEVEL = level;
  }
  
  public static void setNEED_CLOSE_SOFT_MARKET(boolean needClose)
  {
    // Static and publicly settable, so a change here is seen by every caller of
    // isNEED_CLOSE_SOFT_MARKET in the process.
    NEED_CLOSE_SOFT_MARKET = needClose;
  }
  
  private static void setPOST_URL_WUP_SERVER(String url)
  {
    m_POST_URL_WUP_SERVER = url;
  }
  
  private static void setPOST_URL_YUN_LOGIN(String url)
  {
    m_URL_YUN_LOGIN = url;
  }
  
  private static void setSYNC_URL(String url)
  {
    m_SYNC_URL = url;
  }
  
  private static void setURL_OFT_MARKET(String url)
  {
    m_URL_OFT_MARKET = url;
  }
  
  private static void setURL_SOFT_BACKUP(String url)
  {
    m_URL_SOFT_BACKUP = url;
  }
  
  private static void setURL_SOFT_UPLOAD(String url)
  {
    m_URL_SOFT_UPLOAD = url;
  }
  
  public int getLOG_UPLOAD_MODE()
  {
    return this.LOG_UPLOAD_MODE;
  }
  
  public int getLOG_WRITE_LEVEL()
  {
    return this.LOG_WRITE_LEVEL;
  }
  
  public void initEnvironment()
  {
    // Cloud mode takes precedence; the local path runs only when isCloudMode is false. Calling
    // this again re-runs the chosen path and rewrites the shared URLs.
    if (ModeSwitches.isCloudMode())
    {
      initCloudModeEnvir();
      return;
    }
    initLocalModeEnvir();
  }
  
  public boolean isDebugServer()
  {
    return this.isDebugServer;
  }
  
  public boolean isLOGCAT_DISPLAY_ENABLE()
  {
    return this.LOGCAT_DISPLAY_ENABLE;
  }
  
  public boolean isLOG_TO_FILE_ENABLE()
  {
    return this.LOG_TO_FILE_ENABLE;
  }
  
  public void setLOGCAT_DISPLAY_ENABLE(boolean enabled)
  {
    this.LOGCAT_DISPLAY_ENABLE = enabled;
  }
  
  public void setLOG_TO_FILE_ENABLE(boolean enabled)
  {
    this.LOG_TO_FILE_ENABLE = enabled;
  }
  
  public void switchToDebugMode(boolean debugMode)
  {
    // debugMode true stores false, so a later local-mode initEnvironment on a non-release build
    // loads the debug servers and switches. Settings already applied are not changed by this call.
    this.DEBUG_AS_RELEASE = (debugMode ^ true);
  }
}
