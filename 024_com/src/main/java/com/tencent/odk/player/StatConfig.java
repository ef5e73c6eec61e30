/*
 * Holds process-wide reporting settings as static fields, and hands the other settings on to the
 * repository, logger, report-config and id-manager classes. Each setter checks its input first. On
 * bad input it logs an error through StatLogger and returns, so the earlier value stays in place
 * and the caller gets no exception or flag. Each report address can be set as a full URL or as a
 * host, which buildUrl turns into a URL with a fixed path. Both forms must pass the java.net.URL
 * constructor before they are stored.
 */
package com.tencent.odk.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mid.core.api.MidManager;
import com.tencent.odk.player.client.log.StatLogger;
import com.tencent.odk.player.client.mta.MtaReportConfig;
import com.tencent.odk.player.client.repository.AppInfoRepository;
import com.tencent.odk.player.client.repository.ReportStrategyRepository;
import com.tencent.odk.player.client.repository.vo.ReportStrategy;

import java.net.MalformedURLException;
import java.net.URL;

public class StatConfig
{
  private static String statReportUrl = "http://stat-report.example/mkvcollect";
  /**
   * Volatile, so a write by a setter on one thread is seen by other threads that call
   * getBossReportUrl.
   */
  private static volatile String bossReportUrl = "http://boss-report.example/kvcollect";
  private static boolean debugEnable = false;
  /**
   * The default is the top of the range that setMaxStoreEventCount accepts, [5000, 100000].
   */
  private static int maxStoreEventCount = 100000;
  /**
   * Default batch size; the setter accepts only [2, 100].
   */
  private static int maxBatchReportCount = 30;
  /**
   * Default retry count; the setter accepts only [1, 1000].
   */
  private static int maxSendRetryCount = 10;

  public static String getStatReportUrl()
  {
    return statReportUrl;
  }

  public static void setStatReportUrl(String statReportUrl)
  {
    if (TextUtils.isEmpty(statReportUrl))
    {
      StatLogger.error("statReportUrl cannot be null or empty.");
      return;
    }
    try
    {
      // The URL object is built only to validate the string: a bad string throws, and the catch
      // keeps the old address. Any Exception is caught here, not only MalformedURLException.
      new URL(statReportUrl);
    }
    catch (Exception localException)
    {
      StatLogger.error("setStatReportUrl " + statReportUrl + " " + localException.toString());
      return;
    }
    StatConfig.statReportUrl = statReportUrl;
    StatLogger.info("setStatReportUrl:" + StatConfig.statReportUrl);
  }

  public static void setStatReportHost(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      StatLogger.error("setStatReportHost host cannot be null or empty.");
      return;
    }
    String str = buildUrl(paramString, "mkvcollect");
    try
    {
      new URL(str);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      StatLogger.error("setStatReportHost " + paramString + " " + localMalformedURLException.toString());
      return;
    }
    statReportUrl = str;
    StatLogger.info("setStatReportHost url:" + statReportUrl + ", host:" + paramString);
  }

  public static void setMtaReportUrl(String paramString)
  {
    MtaReportConfig.setReportUrl(paramString);
  }

  public static void setMtaReportHost(String paramString)
  {
    MtaReportConfig.setReportHost(paramString);
  }

  public static void setBossReportUrl(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      StatLogger.error("setBossReportUrl host cannot be null or empty.");
      return;
    }
    if (paramString.endsWith("/"))
      paramString = paramString.substring(0, -1 + paramString.length());
    try
    {
      new URL(paramString);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      StatLogger.error("setBossReportUrl " + paramString + localMalformedURLException);
      return;
    }
    bossReportUrl = paramString;
    StatLogger.info("setBossReportHost url:" + bossReportUrl);
  }

  public static void setBossReportHost(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      StatLogger.error("setBossReportUrl host cannot be null or empty.");
      return;
    }
    String str = buildUrl(paramString, "kvcollect");
    try
    {
      new URL(str);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      StatLogger.error("setBossReportUrl setBossReportHost " + localMalformedURLException);
      return;
    }
    bossReportUrl = str;
    StatLogger.info("setBossReportUrl url:" + bossReportUrl + ", host:" + paramString);
  }

  public static String getBossReportUrl()
  {
    return bossReportUrl;
  }

  private static String buildUrl(String paramString1, String paramString2)
  {
    StringBuilder localStringBuilder = new StringBuilder(10 + paramString1.length() + paramString2.length());
    if (!paramString1.startsWith("http"))
      localStringBuilder.append("http://");
    localStringBuilder.append(paramString1);
    if ((!paramString1.endsWith("/")) && (!paramString2.startsWith("/")))
      localStringBuilder.append("/");
    return localStringBuilder.append(paramString2).toString();
  }

  public static void setAppKey(String paramString)
  {
    // Rejects empty keys and keys longer than 256 chars, as String.length counts them. Accepted
    // keys go to AppInfoRepository.
    if ((TextUtils.isEmpty(paramString)) || (paramString.length() > 256))
      StatLogger.error("appkey in StatConfig.setAppKey() is null or exceed 256 bytes");
    else
      AppInfoRepository.setAppKey(paramString);
  }

  public static String getAppKey(Context paramContext)
  {
    return AppInfoRepository.getAppKey(paramContext);
  }

  public static boolean isDebugEnable()
  {
    return debugEnable;
  }

  public static void setDebugEnable(boolean paramBoolean)
  {
    debugEnable = paramBoolean;
  }

  public static int getMaxStoreEventCount()
  {
    return maxStoreEventCount;
  }

  public static void setMaxStoreEventCount(int paramInt)
  {
    if ((paramInt < 5000) || (paramInt > 100000))
      StatLogger.error("setMaxStoreEventCount can not exceed the range of [5000, 100000].");
    else
      maxStoreEventCount = paramInt;
  }

  public static int getMaxBatchReportCount()
  {
    return maxBatchReportCount;
  }

  public static void setMaxBatchReportCount(int paramInt)
  {
    if ((paramInt < 2) || (paramInt > 100))
      StatLogger.error("setMaxBatchReportCount can not exceed the range of [2,100].");
    else
      maxBatchReportCount = paramInt;
  }

  public static void setMaxSendRetryCount(int paramInt)
  {
    if ((paramInt < 1) || (paramInt > 1000))
      StatLogger.error("setMaxSendRetryCount can not exceed the range of [1,1000].");
    else
      maxSendRetryCount = paramInt;
  }

  public static int getMaxSendRetryCount()
  {
    return maxSendRetryCount;
  }

  public static void setInstallChannel(String paramString)
  {
    // Unlike setAppKey, an empty channel is dropped without logging.
    if (TextUtils.isEmpty(paramString))
      return;
    if (paramString.length() > 128)
      StatLogger.error("the length of installChannel can not exceed the range of 128 bytes.");
    else
      AppInfoRepository.setInstallChannel(paramString);
  }

  public static String getCustomUserId(Context paramContext)
  {
    return AppInfoRepository.getCustomUserId(paramContext);
  }

  public static void setCustomUserId(Context paramContext, String paramString)
  {
    // The context argument is not used; only the id is passed on.
    AppInfoRepository.setCustomUserId(paramString);
  }

  public static ReportStrategy getReportStrategy(Context paramContext)
  {
    return ReportStrategyRepository.getReportStrategy(paramContext);
  }

  public static void setReportStrategy(Context paramContext, int paramInt)
  {
    // The int is mapped to a ReportStrategy by fromValue before it is stored for this context.
    ReportStrategyRepository.setReportStrategy(paramContext, ReportStrategy.fromValue(paramInt));
  }

  public static void setVersion(String paramString)
  {
    AppInfoRepository.setVersion(paramString);
  }

  public static String getVersion(Context paramContext)
  {
    return AppInfoRepository.getVersion(paramContext);
  }

  public static void setLogCallback(LogCallback paramLogCallback)
  {
    StatLogger.setLogCallback(paramLogCallback);
  }

  public static String getMid(Context paramContext)
  {
    return MidManager.getInstance(paramContext).getMid();
  }
}
