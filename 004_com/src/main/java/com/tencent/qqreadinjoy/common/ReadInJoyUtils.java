/*
 * Static helpers for the feed screens. They read the signed-in account from the application
 * runtime and sort channel ids by fixed values or by the channel type the logic engine stores.
 * They read remote config values through ReadInJoyAppInterface and pull video and picture fields
 * out of article JSON strings. Most of the get/set pairs read and write flags in the account's
 * type-2 preferences file. The class also lazily builds a handler on a dedicated thread and one on
 * the main looper, and reports refresh timing to StatisticCollector.
 */
package com.tencent.qqreadinjoy.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.biz.pubaccount.util.PubAccountHttpDownloader;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import cooperation.readinjoy.ReadInJoyHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import mqq.app.AppRuntime;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReadInJoyUtils {

  public static final String SHOW_ARTICLE_SHARE_GUIDE = "show_article_Share_guide";
  public static final String SHOW_SUBSCRIBE_GUIDE = "show_subscribe_guide";
  public static final String SHOW_GUIDE_FEED = "show_guide_feed";

  /**
   * A single process-wide Bundle: every caller of getSharedBundle gets this same instance, so
   * whatever one caller puts in it, the others see.
   */
  private static Bundle sharedBundle = new Bundle();

  private static Handler ssoThreadHandler;
  private static ReadInJoySSOHandlerThread ssoHandlerThread;
  private static Handler mainHandler;

  public static Bundle getSharedBundle() {
    return sharedBundle;
  }

  public static Handler getSsoHandler() {
    // The thread is started on the first call only, and the handler is bound to that thread's
    // looper. Every later call returns the same handler, so posted work runs in order on that one
    // thread.
    if (ssoHandlerThread == null) {
      ssoHandlerThread = new ReadInJoySSOHandlerThread("ReadInJoySSOHandlerThread");
      ssoHandlerThread.start();
      ssoThreadHandler = new Handler(ssoHandlerThread.getLooper());
    }
    return ssoThreadHandler;
  }

  public static Handler getMainHandler() {
    if (mainHandler == null) {
      // The null check is repeated inside the lock so that two threads racing past the first check
      // still create only one handler on the main looper.
      synchronized (ReadInJoyUtils.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return mainHandler;
  }

  public static boolean canHandleIntent(Intent intent) {
    return true;
  }

  public static boolean isLegacyIntent(Intent intent) {
    return false;
  }

  public static long getAccountUin() {
    BaseApplicationImpl localApp = BaseApplicationImpl.getInstance();
    AppRuntime appRuntime = null;
    if (localApp != null) {
      appRuntime = localApp.getRuntime();
    }
    // Returns 0 when there is no application instance or no runtime yet.
    return ((appRuntime == null) ? 0L : appRuntime.getLongAccountUin());
  }

  public static String getAccount2() {
    BaseApplicationImpl localApp = BaseApplicationImpl.getInstance();
    AppRuntime appRuntime = null;
    if (localApp != null) {
      appRuntime = localApp.getRuntime();
    }
    // The string "0" is returned when the runtime or its account is missing, so callers never get
    // null from this method.
    String uin = "0";

    if (appRuntime == null) {
      return uin;
    }
    if (appRuntime.getAccount() == null) {
      return uin;
    }
    return appRuntime.getAccount();
  }

  public static AppRuntime getAppRuntime() {
    BaseApplicationImpl localApp = BaseApplicationImpl.getInstance();
    AppRuntime appRuntime = null;
    if (localApp != null) {
      appRuntime = localApp.getRuntime();
    }
    return appRuntime;
  }

  public static boolean isSpecialChannel(int channelId) {
    return (channelId == 9999);
  }

  public static boolean isLocalChannelRange(int channelId) {
    // Both ends are inclusive: 20000 and 30000 are in range, 19999 and 30001 are not.
    return (channelId >= 20000 && channelId <= 30000);
  }

  public static boolean isTopChannel(int channelId) {
    return channelId == 0;
  }

  public static boolean isSpecialTabChannel(int channelId) {
    return channelId == 40003 || channelId == 40004;
  }

  public static boolean isSpecialFeedChannel(int channelId) {
    return channelId == 30002;
  }

  public static boolean isChannelTypeThree(int channelId) {
    // An id the logic engine has no ChannelInfo for yields false, as in the three type checks
    // below.
    ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
    return channelInfo != null && channelInfo.mChannelType == 3;
  }

  public static boolean isChannelTypeOne(int channelId) {
    ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
    return channelInfo != null ? channelInfo.mChannelType == 1 : false;
  }

  public static boolean isChannelTypeTwo(int channelId) {
    ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
    return channelInfo != null && channelInfo.mChannelType == 2;
  }

  public static boolean isChannelTypeFour(int channelId) {
    ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
    return channelInfo != null && channelInfo.mChannelType == 4;
  }

  public static boolean isLaunchStyleFlagSet(Intent intent) {
    // Tests bit 0x02 of the launch-style extra: a value of 3 gives true and 1 gives false. A
    // missing key reads as 0 and gives false. The intent must carry extras, because getExtras() is
    // dereferenced directly.
    return (intent.getExtras().getInt("readinjoy_launch_style") & 0x02) != 0;
  }

  public static SharedPreferences getPreferences(int type) {
    // Type 1 yields null. Any other type opens "readinjoy_<account>_<type>", so account "123" with
    // type 2 opens "readinjoy_123_2". Mode 4 is passed only for type 0 on Honeycomb or later, and
    // mode 0 otherwise. A runtime must exist, since its account is read without a check.
    return type == 1 ? null : BaseApplicationImpl.getInstance().getSharedPreferences("readinjoy_" + getAppRuntime().getAccount() + "_" + type, ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (type == 0)) ? 4 : 0);
  }

  public static String getStringConfig(String key, String defValue) {
    AppRuntime appRuntime = getAppRuntime();
    // Only a ReadInJoyAppInterface runtime can supply remote values. Any other runtime, or a null
    // or empty value, falls back to defValue.
    if (appRuntime instanceof ReadInJoyAppInterface) {
      String val = ((ReadInJoyAppInterface) appRuntime).getRemoteValueWithDefault(key, "String");
      return !TextUtils.isEmpty(val) ? val : defValue;
    }
    return defValue;
  }

  public static int getIntConfig(String key, int defValue) {
    AppRuntime appRuntime = getAppRuntime();
    if (appRuntime instanceof ReadInJoyAppInterface) {
      String val = ((ReadInJoyAppInterface) appRuntime).getRemoteValueWithDefault(key, "int");
      // A value such as "15" gives 15. A non-numeric value such as "abc" makes parseInt throw
      // NumberFormatException to the caller. The same holds for parseLong below.
      return !TextUtils.isEmpty(val) ? Integer.parseInt(val) : defValue;
    }
    return defValue;
  }

  public static long getLongConfig(String key, long defValue) {
    AppRuntime appRuntime = getAppRuntime();
    if (appRuntime instanceof ReadInJoyAppInterface) {
      String val = ((ReadInJoyAppInterface) appRuntime).getRemoteValueWithDefault(key, "long");
      return !TextUtils.isEmpty(val) ? Long.parseLong(val) : defValue;
    }
    return defValue;
  }

  public static boolean getBooleanConfig(String key, boolean defValue) {
    AppRuntime appRuntime = getAppRuntime();
    if (appRuntime instanceof ReadInJoyAppInterface) {
      String val = ((ReadInJoyAppInterface) appRuntime).getRemoteValueWithDefault(key, "boolean");
      // Boolean.parseBoolean treats only "true", ignoring case, as true, so a remote value of "1"
      // reads as false.
      return !TextUtils.isEmpty(val) ? Boolean.parseBoolean(val) : defValue;
    }
    return defValue;
  }

  public static boolean isFeatureEnabled(String busiKey) {
    // An empty or null key returns false without consulting the runtime. Otherwise the answer
    // comes from isFriend on the ReadInJoyAppInterface runtime.
    if (!TextUtils.isEmpty(busiKey)) {
      AppRuntime appRuntime = getAppRuntime();
      if (appRuntime instanceof ReadInJoyAppInterface) {
        return ((ReadInJoyAppInterface) appRuntime).isFriend(busiKey);
      }
    }
    return false;
  }

  public static URL getFirstPictureUrl(String jsonStr) {
    URL firstPictureUrl = null;
    JSONArray videos = parseVideoArray(jsonStr);
    // Only the first element of the videos array is used. Its "picture" string goes through
    // makeURL, and any exception is printed and leaves the result null.
    if (videos != null && videos.length() > 0) {
      JSONObject picture = videos.optJSONObject(0);
      if (picture != null) {
        try {
          firstPictureUrl = PubAccountHttpDownloader.makeURL(picture.optString("picture"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return firstPictureUrl;
  }

  public static String getVideoInfo(String jsonStr) {
    JSONArray videos = parseVideoArray(jsonStr);
    if (videos != null && videos.length() > 0) {
      JSONObject video = videos.optJSONObject(0);
      if (video != null) {
        String vid = video.optString("vid");
        int duration = video.optInt("duration");
        String thirdIcon = video.optString("thirdIcon");
        String thirdName = video.optString("thirdName");
        String thirdAction = video.optString("thirdAction");
        String innerUniqueID = video.optString("innerUniqueID");
        int busiType = video.optInt("busiType");
        // A missing or zero busiType is reported as 1.
        if (busiType == 0) {
          busiType = 1;
        }
        // Fields are joined with ';' in a fixed order, so vid "v1", duration 30, empty third*
        // fields, innerUniqueID "u" and busiType 0 give "v1;30;;;;u;1". Missing string fields
        // become empty strings and a missing duration becomes 0.
        return vid + ";" + duration + ";" + thirdIcon + ";" + thirdName + ";" + thirdAction + ";"
            + innerUniqueID + ";" + busiType;
      }
    }
    return null;
  }

  private static JSONArray parseVideoArray(String jsonStr) {
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    try {
      Object json = new JSONTokener(jsonStr).nextValue();
      if (json == null) {
        return null;
      }
      // A top-level array such as "[1]" fails this cast with a ClassCastException, which the catch
      // below turns into a null result.
      JSONObject jsonObject = (JSONObject) json;
      if (TextUtils.isEmpty(jsonObject.toString())) {
        return null;
      }

      JSONArray videos = jsonObject.optJSONArray("videos");
      // An absent or empty "videos" array is reported as null, so callers only need to check for
      // null.
      if (videos == null || videos.length() < 1) {
        return null;
      }
      return videos;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 新闻中是否有视频
   */
  public static boolean hasVideo(ArticleInfo article) {
    // Both a non-null cover URL and a non-empty vid are required.
    return (article != null && article.mVideoCoverUrl != null && !TextUtils.isEmpty(
        article.mVideoVid));
  }

  /**
   * 解析新闻中的图片地址列表
   */
  public static URL[] parsePictureUrls(String jsonStr) {
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    URL[] pictureUrls = null;
    
    try {
      Object json = new JSONTokener(jsonStr).nextValue();
      if (json == null) {
        return null;
      }
      JSONObject jsonObject = (JSONObject) json;
      if (jsonObject.length() <= 0) {
        return null;
      }

      JSONArray pictures = jsonObject.optJSONArray("pictures");
      if (pictures == null || pictures.length() <= 0) {
        return null;
      }

      int pictureCount = pictures.length();
      pictureUrls = new URL[pictureCount];
      // The result keeps one slot per array entry. With three pictures where the second "picture"
      // is empty, index 1 stays null. An entry that is not an object throws inside the loop, and
      // the catch turns the whole result into null.
      for (int i = 0; i < pictures.length(); i++) {
        JSONObject picture = pictures.optJSONObject(i);
        String url = picture.optString("picture");
        if (!TextUtils.isEmpty(url)) {
          pictureUrls[i] =
              PubAccountHttpDownloader
                  .makeURL(url);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Partial results are dropped: any failure part-way returns null rather than a half-filled
      // array.
      pictureUrls = null;
    }
    return pictureUrls;
  }

  public static URL toUrl(String urlStr) {
    URL url = null;
    try {
      // A malformed string is printed and null is returned.
      url = new URL(urlStr);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    
    return url;
  }

  public static Boolean getSubscribeGuideShown() {
    // Reads false until the setter below has run once. The setters for these guide flags only ever
    // write true, so a flag, once set, stays set.
    return getPreferences(2).getBoolean("show_subscribe_guide", false);
  }

  public static void setSubscribeGuideShown() {
    // Each of these setters calls edit(), puts the flag and commits it, so the value is persisted.
    getPreferences(2)
        .edit()
        .putBoolean("show_subscribe_guide", true).commit();
  }

  public static Boolean getArticleShareGuideShown() {
    return getPreferences(2).getBoolean("show_article_Share_guide", false);
  }

  public static void setArticleShareGuideShown() {
    getPreferences(2)
        .edit()
        .putBoolean("show_article_Share_guide", true).commit();
  }

  public static Boolean getFeedGuideShown() {
    return getPreferences(2).getBoolean("show_guide_feed", false);
  }

  public static void setFeedGuideShown() {
    getPreferences(2)
        .edit()
        .putBoolean("show_guide_feed", true).commit();
  }

  public static String getFeedCommentContentCache() {
    // Defaults to an empty string, not null, when nothing has been cached.
    return getPreferences(2).getString("feed_comment_content_cache", "");
  }

  /**
   * These setters pass the editor to ReadInJoyHelper.commitEditor, so the value is saved.
   */
  public static void setFeedCommentContentCache(String text) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putString("feed_comment_content_cache", text);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static boolean isNewChannelNotifyFlag() {
    return getPreferences(2).getBoolean("config_new_channel_notify_flag_for_plugin", false);
  }

  public static void setNewChannelNotifyFlag(boolean flag) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putBoolean("config_new_channel_notify_flag_for_plugin", flag);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static String getNewChannelIdList() {
    // Null means no list has been saved yet.
    return getPreferences(2).getString("config_new_channel_id_list", null);
  }

  public static void setNewChannelIdList(String list) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putString("config_new_channel_id_list", list);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static boolean isLocalChannelShown(int cid) {
    // One shared flag covers every id in the local range, defaulting to true. An id outside the
    // range, such as 19999, returns false without reading preferences.
    return isLocalChannelRange(cid) ? getPreferences(2).getBoolean("show_feed_local_channel", true) : false;
  }

  public static void setLocalChannelShown(int cid, boolean flag) {
    // Ids outside the local range are ignored, so the shared flag is only changed through a local
    // channel id.
    if (isLocalChannelRange(cid)) {
      SharedPreferences.Editor editor = getPreferences(2).edit();
      editor.putBoolean("show_feed_local_channel", flag);
      ReadInJoyHelper.commitEditor(editor, true);
    }
  }

  /** The channels the channel manager keeps marked in its more grid (a serialized id list). */
  public static String getSavedChannelsString() {
    // Null until a value has been saved.
    return getPreferences(2).getString("channel_manager_saved_channels", null);
  }

  public static void setSavedChannelsString(String value) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putString("channel_manager_saved_channels", value);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  /** Whether the screen is shown: not closing and its window visible. */
  public static boolean isActivityVisible(android.app.Activity activity) {
    // Activity and window are tested in order, so a null or finishing activity returns false
    // before its window is touched.
    return activity != null && !activity.isFinishing()
        && activity.getWindow().getDecorView().getWindowVisibility() == android.view.View.VISIBLE;
  }

  public static boolean isReportLocalChannel() {
    // Defaults to true until the setter writes a value.
    return getPreferences(2).getBoolean("report_local_channel", true);
  }

  public static void setReportLocalChannel(boolean value) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putBoolean("report_local_channel", value);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static int getLastReqTime() {
    return getPreferences(2).getInt("last_req_time", 0);
  }

  public static void setLastReqTime(int value) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putInt("last_req_time", value);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static long getLastReqArticleTime(int cid) {
    // Each channel has its own key, so cid 5 uses "last_req_article_time_5". A channel never
    // requested reads 0.
    return getPreferences(2).getLong("last_req_article_time_" + cid, 0L);
  }

  public static void setLastReqArticleTime(int cid, long value) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putLong("last_req_article_time_" + cid, value);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  public static long getPluginSwitchGuideTime() {
    return getPreferences(2).getLong("show_plugin_switch_guide", 0);
  }

  public static void setPluginSwitchGuideTime(long value) {
    SharedPreferences.Editor editor = getPreferences(2).edit();
    editor.putLong("show_plugin_switch_guide", value);
    ReadInJoyHelper.commitEditor(editor, true);
  }

  /**
   * reportRefreshResult - 上报正常刷新成功&耗时
   */
  public static void reportRefreshResult(AppRuntime app, boolean bSuccess, long duration,
      int retCode) {
    // Only durations from 0 to 50000 inclusive are reported. A duration of 60000 or a negative
    // duration is dropped, and so is any call with a null app.
    if (app != null && duration >= 0 && duration <= 50000) {
      HashMap map = new HashMap();
      // The return code travels as a string in the event's parameter map.
      map.put("retCode", String.valueOf(retCode));
      StatisticCollector.getInstance(app.getApplication()).reportEvent(null,
          "actKandianRefreshSuccAndCost", bSuccess, duration, 0, map, null);
    }
  }
}
