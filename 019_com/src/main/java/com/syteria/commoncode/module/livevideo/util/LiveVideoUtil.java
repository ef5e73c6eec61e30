/*
 * Static helpers for the live-video module. They classify the network, open the comment screen
 * with bubble and danmu extras, schedule a timer-driven kill of the process, cache the current
 * user's friend list, build image and page URLs from config templates, and decide whether native
 * HLS replay is allowed. Shared static state ties some calls together. killTimer and killTask hold
 * at most one pending kill, and every scheduling path cancels the old one first. The friend-list
 * checks compare against mCurrentUid, so setCurrentUid should run before getUserFriendList and
 * isFriendOfMine. Most settings are read from section "LiveSetting" through
 * LiveVideoEnvPolicy.g(), and all {placeholder} substitution goes through replaceForLevel.
 */
package com.syteria.commoncode.module.livevideo.util;

import NS_COMM_VIP_GROWTH.UserVipInfo;

import NS_MOBILE_MATERIAL.MaterialItem;

import EVBEBEX.Gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.BubbleService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.QzoneGuideBubbleHelper;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

public class LiveVideoUtil
{
  /**
   * Uid of the logged-in user, set by setCurrentUid; read by getUserFriendList to detect a user
   * change and by isFriendOfMine to exclude the user themself.
   */
  private static String mCurrentUid;
  /**
   * Uid the cached friend list was last fetched for; a mismatch with mCurrentUid forces a refetch.
   */
  private static volatile String mCurrentUinTmp;
  private static boolean mLiveMainPageFullScreen;
  /**
   * killTimer and killTask are created, cancelled and nulled together, so a null pair means no
   * kill is pending.
   */
  private static Timer killTimer = null;
  private static TimerTask killTask = null;
  /**
   * Replaced wholesale by the background fetch in getUserFriendList; volatile so readers on other
   * threads see the new list reference.
   */
  private static volatile List<String> sFriendList = new ArrayList();
  /**
   * Delay in milliseconds before the process is killed; 300000 ms is 5 minutes, overwritten by
   * each delayKillLiveVideoProcess call.
   */
  private static int mLifeTime = 300000;
  /**
   * Wall-clock time of the last friend-list reset, used for the 30-minute freshness window.
   */
  private static long sGetFriendLIstTime = 0L;

  /**
   * Pixel sizes are converted from dp once, when the class loads.
   */
  public static final int DEFULT_LEVEL_SINGLE_HEIGHT = ViewUtils.dpToPx(12.0F);
  public static final int DEFULT_LEVEL_SINGLE_WITH = ViewUtils.dpToPx(26.0F);
  public static final int DEFULT_LEVEL_NOBEL_HEIGHT = ViewUtils.dpToPx(27.0F);
  public static final int DEFULT_LEVEL_NOBEL_WITH = ViewUtils.dpToPx(60.0F);

  public static final int DEFULT_LEVEL_DOUBBLE_WITH = DEFULT_LEVEL_SINGLE_WITH;

  /**
   * Fallback for the "getFloatPayPage" config; 1 means the float pay page is shown.
   */
  public static int DEFUALT_SHOW_FLOAT_PAGE = 1;
  /**
   * Both icon caches map template URL plus level or tier name to the substituted URL.
   */
  public static HashMap<String,String> sGrowLevelIconUrlCacheMap = new HashMap();
  public static HashMap<String,String> sNobleLevelIconUrlCacheMap = new HashMap();
 
  /**
   * Returns 0 when there is no connected network, 2 for a connected WIFI network, and for a
   * connected MOBILE network 4, 3 or 5 depending on the subtype group below; anything unlisted
   * stays 0.
   */
  public static int getNetWorkType(Context context) {
    int nStatus = 0;
    ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService("connectivity");

    NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
    if (mobNetInfo != null)
    {
      if (mobNetInfo.isConnected()) {
        String name = mobNetInfo.getTypeName();
        if (name.equalsIgnoreCase("WIFI")) {
          nStatus = 2;
        }
        else if (name.equalsIgnoreCase("MOBILE"))
        {
          // The subtype is read from the network info for type 0, queried separately from the
          // active network info.
          NetworkInfo netInfo = connectMgr.getNetworkInfo(0);
          if (netInfo != null) {
            switch (netInfo.getType()) {
            case 0:
              switch (netInfo.getSubtype()) {
              case 1:
              case 2:
              case 4:
              case 7:
              case 11:
                nStatus = 4;
                break;
              case 3:
              case 5:
              case 6:
              case 8:
              case 9:
              case 10:
              case 12:
              case 14:
              case 15:
                nStatus = 3;
                break;
              case 13:
                // A mobile subtype outside the three groups falls through and leaves the result at
                // 0.
                nStatus = 5;
              }
            }
          }
        }
      }
    }
    return nStatus; }

  /**
   * Delegates with a null item, so no "bubbleDetail" extra is added.
   */
  public static void startCommentsActivity(Activity fragment, int requestCode, String extraCacheKeyName)
  {
    startCommentsActivity(fragment, requestCode, extraCacheKeyName, null);
  }
 
  /**
   * Only non-null bubble lists and item are placed in the bundle, and putExtras merges them into
   * the intent's existing extras.
   */
  private static void setBubbleData(Intent commentsIntent, MaterialItem item) {
    Bundle bundle = new Bundle();
    Serializable bubbles = BubbleService.getInstance().getLocalBubbleList();
    if (bubbles != null) {
      bundle.putSerializable("bubbles", bubbles);
    }
    Serializable myBubbles = BubbleService.getInstance().getMyBubbleList();
    if (myBubbles != null) {
      bundle.putSerializable("myBubbles", myBubbles);
    }
    if (item != null) {
      bundle.putSerializable("bubbleDetail", item);
    }
    commentsIntent.putExtras(bundle);
  }
  
  public static void startCommentsActivity(Activity fragment, int requestCode, String extraCacheKeyName, MaterialItem item)
  {
    Intent commentsIntent = new Intent();
    boolean inputShowAtBtnEnabled = false;
    boolean inputShowAtBtn = false;
    commentsIntent.putExtra("useAT", inputShowAtBtnEnabled);
    commentsIntent.putExtra("emoji_words_count", true);
    commentsIntent.putExtra("isShowAtIcon", inputShowAtBtn);
    commentsIntent.putExtra("is_live_mode", true);
    // Passed as "feedContentMaxKey" to the comment screen.
    int maxKey = 40;
    commentsIntent.putExtra("feedContentMaxKey", maxKey);
    commentsIntent.putExtra("action_panel_activity_request_code_extre_name", requestCode);
    commentsIntent.putExtra("extraCacheKey", extraCacheKeyName);
    setBubbleData(commentsIntent, item);
    setBubbleData(commentsIntent, item);
    setBubbleData(commentsIntent, item);
    Gift danmuGift = RewardGiftService.getInstance().getDanmuGift();
    int version = Build.VERSION.SDK_INT;
    // The danmu extras are added only when a danmu gift is configured and the SDK level is at
    // least 17; otherwise the screen opens without them.
    if ((danmuGift != null) && (version >= 17)) {
      RewardGiftService.getInstance().getBanlance();
      commentsIntent.putExtra("is_danmu_enabled", true);
      commentsIntent.putExtra("per_danmu_price", danmuGift.price);

      // User-facing hint that includes the per-message price taken from the gift.
      String exDanmuHit = "弹幕每条" + danmuGift.price + "星币";
      commentsIntent.putExtra("ex_danmu_hit", exDanmuHit);
    }
    // The environment policy launches the activity, so the result comes back to the given Activity
    // with requestCode.
    LiveVideoEnvPolicy.g().startCommentActivityForResult(fragment, commentsIntent, requestCode);
  }
 
 
  /**
   * Returns 0 for null, empty, non-numeric or out-of-range input: "42" gives 42, while "12a" and
   * "99999999999999999999" both throw NumberFormatException and give 0.
   */
  public static long str2long(String s) {
    long ret = 0L;
    try {
      if (!TextUtils.isEmpty(s)) {
        ret = Long.parseLong(s);
      }
    } catch (NumberFormatException e) {
      // not a number: fall back to 0
    }
    return ret;
  }

  /**
   * True only for a non-null owner with isBrand == 1 that LiveVideoAccountUtil also reports as
   * identity type 4.
   */
  public static boolean getYellowDiamondOrFamousSpaceIcon(User owner)
  {
    boolean bIsYellowDiamondOrFamousSpace = false;
    if (owner != null) {
      if ((owner.isBrand == 1) && (LiveVideoAccountUtil.isIdentityType(owner, 4)))
      {
        bIsYellowDiamondOrFamousSpace = true;
      }
    }

    return bIsYellowDiamondOrFamousSpace;
  }
 
  /**
   * Tries the telephony device id first, then the android_id setting. Any exception skips to the
   * last fallback, the current time in milliseconds as a string, which changes on every call.
   */
  public static String getImei(Context context) {
    try {
      TelephonyManager localTelephonyManager = (TelephonyManager)context.getSystemService("phone");
      String str2 = localTelephonyManager.getDeviceId();
      if (!TextUtils.isEmpty(str2)) {
        return str2;
      }
      String str = Settings.System.getString(LiveVideoEnvPolicy.g().getApplicationContext().getContentResolver(), "android_id");
      if (!TextUtils.isEmpty(str)) {
        return str;
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    String uid = "" + System.currentTimeMillis();
    return uid;
  }
 
  /**
   * Ends the current process immediately; code after this call does not run.
   */
  public static void killProgress() {
    FLog.e("LiveVideoUtil#LiveSDK", "killProgress now");
    android.os.Process.killProcess(android.os.Process.myPid());
  }
  /**
   * Gives a 500 ms grace period before the kill; earlier pending kills are cancelled so only this
   * one fires.
   */
  public static void killProgressAfterToast() {
    cancelKillLiveVideoProcess();
    if (killTimer != null) {
      killTimer.cancel();
      killTimer = null;
    }

    if (killTask != null) {
      killTask.cancel();
      killTask = null;
    }
    killTimer = new Timer();
    killTask = new Task();
    killTimer.schedule(killTask, 500L);
    FLog.w("LiveVideoUtil#LiveSDK", "killProgressAfterToast delay " + 500);
  }
 
  /**
   * Cancelling the Timer drops its scheduled task, and nulling both fields marks that no kill is
   * pending. The warning is logged only when a task was actually pending.
   */
  public static void cancelKillLiveVideoProcess()
  {
    if (killTimer != null) {
      killTimer.cancel();
      killTimer = null;
    }

    if (killTask != null) {
      FLog.w("LiveVideoUtil#LiveSDK", "cancel kill livevideo process! ");

      killTask.cancel();
      killTask = null;
    }
  }
 
  /**
   * Any pending kill is replaced. A negative lifeTime only cancels, with nothing rescheduled,
   * while 0 schedules an immediate kill.
   */
  public static void delayKillLiveVideoProcess(int lifeTime) {
    cancelKillLiveVideoProcess();
    mLifeTime = lifeTime;
    if (mLifeTime >= 0) {
      killTimer = new Timer();
      killTask = new Task();

      killTimer.schedule(killTask, mLifeTime);
      FLog.w("LiveVideoUtil#LiveSDK", "delay kill livevideo process! mLifeTime = " + mLifeTime);
    }
  }
 
  /**
   * Starts a background refresh of the friend list unless the cache is still usable, as decided
   * below.
   */
  public static void getUserFriendList() {
    long curTime = System.currentTimeMillis();
    long timeSpace = curTime - sGetFriendLIstTime;

    // The cache is reused when the uid matches the last fetch, fewer than 1800000 ms (30 minutes)
    // have passed, and the list is non-empty. Example: fetched for uid A at minute 0, a call at
    // minute 10 returns early, and a call at minute 31 resets and refetches.
    if ((!TextUtils.isEmpty(mCurrentUinTmp)) && (mCurrentUinTmp.equals(mCurrentUid)) && (timeSpace < 1800000L))
    {
      if ((sFriendList != null) && (sFriendList.size() > 0))
        return;
    }
    else {
      // On a user change or expiry the uid and time are recorded and the old list is cleared, so
      // friend checks return false until the background fetch finishes.
      mCurrentUinTmp = mCurrentUid;
      sGetFriendLIstTime = System.currentTimeMillis(); if (sFriendList != null) {
        sFriendList.clear();
      }
    }
    // A matching uid within 30 minutes but with an empty list also reaches here and refetches,
    // without resetting the timestamp.
    SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
      @Override
      public void run() {
        LiveVideoUtil.sFriendList = LiveVideoEnvPolicy.g().getFriendListFromCache();
      }
    });
  }

  /**
   * Linear scan for an exact match; an empty uin or an empty list gives false, and blank entries
   * in the list are skipped.
   */
  public static boolean checkFriendUin(String uin)
  {
    if ((!TextUtils.isEmpty(uin)) && (sFriendList != null) && (sFriendList.size() > 0)) {
      for (String friendUin : sFriendList) {
        if ((TextUtils.isEmpty(friendUin)) || 
          (!uin.equals(friendUin))) continue;

        return true;
      }

    }

    return false;
  }
 
  /**
   * Parses "k=v" pairs separated by "##". Example: "a=1##b=2##c" gives {a=1, b=2}. An entry
   * splitting into other than two parts, such as "c", "d=1=2" or "e=", is dropped, and a later
   * duplicate key overwrites an earlier one.
   */
  public static HashMap<String, String> backInfoStr2Map(String strBackinfo) {
    HashMap backInfoHashMap = new HashMap();
    if (!TextUtils.isEmpty(strBackinfo)) {
      String[] arrayBack = strBackinfo.split("##");
      for (int i = 0; i < arrayBack.length; i++) {
        if (TextUtils.isEmpty(arrayBack[i])) continue;
        String[] arraySubBack = arrayBack[i].split("=");
        if (arraySubBack.length == 2)
          backInfoHashMap.put(arraySubBack[0], arraySubBack[1]);
      }
    }
    return backInfoHashMap;
  }
 
  /**
   * Returns the second "_"-separated token, lowercased; for example "A_Bc_D" gives "bc". Input
   * with fewer than two tokens gives "".
   */
  public static String getPlatformFromQUA(String qua) {
    String subString = "";
    if (!TextUtils.isEmpty(qua))
    {
      qua = qua.toLowerCase();
      String[] arrayVector = qua.split("_");
      if (arrayVector.length >= 2) {
        subString = arrayVector[1];
      }
    }
    return subString;
  }
 
	/**
	 * Replaces each URL match with "{url:X,text:X}"; for example "see a.com now" becomes "see
	 * {url:a.com,text:a.com} now". Text without a "." is returned unchanged without running the
	 * matcher.
	 */
	public static String getLinkStringForCellTextView(String content) {
		if (TextUtils.isEmpty(content)) {
			String ret = "";
			return ret;
		}

		if (content.contains(".")) {
			Matcher matcher = Patterns.WEB_URL.matcher(content);
			StringBuffer buffer = new StringBuffer();
			try {
				while (matcher.find()) {
					String url = matcher.group(0);
					// appendReplacement treats "$" and "\" in the replacement specially, so a URL
					// containing them throws; the catch then returns the original text
					// unconverted.
					matcher.appendReplacement(buffer,
							String.format("{url:%s,text:%s}", new Object[]{url, url}));
				}
			} catch (Exception e) {
				return content;
			}
			matcher.appendTail(buffer);
			content = buffer.toString();
		}
		return content;
	}
 
  public static void setCurrentUid(String uid)
  {
    mCurrentUid = uid;
  }

  /**
   * The current user is never counted as their own friend, even when listed; TextUtils.equals also
   * treats two nulls as equal, which returns false.
   */
  public static boolean isFriendOfMine(String uin) {
    if (TextUtils.equals(uin, mCurrentUid)) {
      return false;
    }
    return checkFriendUin(uin);
  }
 
  public static boolean isGooglePlay()
  {
    // Lowercasing both the QUA and the marker makes this a case-insensitive substring test for
    // "gm_a".
    String qua = LiveVideoEnvPolicy.g().getQUA();
    if (!TextUtils.isEmpty(qua))
    {
      qua = qua.toLowerCase();
      int index = qua.indexOf("GM_A".toLowerCase());
      if (index != -1) {
        return true;
      }
    }
    return false;
  }

  public static void setLiveMainPageFullScreen(boolean bFullScreen)
  {
    mLiveMainPageFullScreen = bFullScreen;
  }

  public static boolean getLiveMainPageFullScreen() {
    return mLiveMainPageFullScreen;
  }

  /**
   * Unknown modes keep the value for logging; for example 7 gives "mode_default,7".
   */
  public static String getStateNameByMode(int stateValue) {
    String strState = "mode_default";
    switch (stateValue)
    {
    case 0:
      strState = "mode_base";
      break;
    case 2:
      strState = "mode_launch";
      break;
    case 1:
      strState = "mode_create";
      break;
    case 3:
      strState = "mode_watch_live";
      break;
    case 4:
      strState = "mode_watch_tap";
      break;
    case 5:
      strState = "mode_quit";
      break;
    default:
      strState = "mode_default";
      strState = strState + "," + stateValue;
    }

    return strState;
  }

  /**
   * Runs on the Timer's thread when the delay expires and kills the process.
   */
  private static class Task extends TimerTask
  {
    public void run()
    {
      FLog.i("LiveVideoUtil#LiveSDK", "delay Kill liveVideoProcess task run!");
      LiveVideoUtil.killProgress();
    }
  }
  
  /**
   * Logs only when the environment reports a debug build.
   */
  public static void debugLog(String msg) {
    if (LiveVideoEnvPolicy.g().isDebug()) {
      FLog.i("liveDebug", "---| " + msg);
    }
  }

  /**
   * The model is trimmed and lowercased, and so is the "|"-separated config list, whose entries
   * parseList also trims. Example: Build.MODEL "MI 4S" becomes "mi 4s" and matches the default
   * list. A null model becomes "", which never matches because parseList drops empty items.
   */
  public static boolean isModelInHLSBlackList()
  {
    boolean isModelInHLSBlackList = false;
    String curmodel = null;
    if (Build.MODEL == null) {
      curmodel = "";
    }
    else {
      curmodel = Build.MODEL.trim();
      curmodel = curmodel.toLowerCase();
    }
    String blackList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoReplayHLSBlackList", "vivo X6a|VIVO xplay5A|MI 4S|LG-H968");
    FLog.i("LiveVideoUtil#LiveSDK", "nativeHls modelBlacklist config=" + blackList);
    if (TextUtils.isEmpty(blackList)) {
      blackList = "";
    }
    ArrayList<String> except = parseList(blackList.toLowerCase(), "\\|");
    if ((except != null) && (except.size() > 0)) {
      for (String item : except) {
        if (TextUtils.equals(item, curmodel)) {
          isModelInHLSBlackList = true;
          FLog.i("LiveVideoUtil#LiveSDK", "current machine model:" + curmodel + " in hls black list");
          break;
        }
      }
    }
    return isModelInHLSBlackList;
  }

  /**
   * Checks run in order and the first failure returns false: the feature switch set to 0, the SDK
   * level below the configured minimum (default 16), the SDK level listed in the "|"-separated
   * blacklist, and then the device model blacklist.
   */
  public static boolean isSupportNativeHls() {
    int supportNativeHls = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoReplaySupportNativeHls", 1);
    FLog.i("LiveVideoUtil#LiveSDK", "nativeHls supportNativeHls config=" + supportNativeHls);
    if (supportNativeHls == 0) {
      return false;
    }

    int minSdkLevel = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoReplaySupportNativeHlsMinSdk", 16);
    FLog.i("LiveVideoUtil#LiveSDK", "nativeHls minSdkLevel config=" + minSdkLevel);
    if (Build.VERSION.SDK_INT < minSdkLevel) {
      return false;
    }

    String sdkBlackList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoReplaySupportNativeHlsMinSdk", "");
    FLog.i("LiveVideoUtil#LiveSDK", "nativeHls sdkBlacklist config=" + sdkBlackList);
    if (!TextUtils.isEmpty(sdkBlackList)) {
      try {
        // Example: a blacklist "21|23" on SDK 23 returns false. A non-numeric entry throws, ends
        // the scan and is only logged, so entries after it are not checked.
        String[] versionList = sdkBlackList.split("\\|");
        if ((versionList != null) && (versionList.length > 0)) {
          String[] ver = versionList;
          int count = ver.length; for (int i = 0; i < count; ++i) { String version = ver[i];
            if ((!TextUtils.isEmpty(version)) && 
              (Integer.parseInt(version) == Build.VERSION.SDK_INT)) {
              return false;
            }
          }
        }
      } catch (Exception e) {
        FLog.i("LiveVideoUtil#LiveSDK", "nativeHls SdkBlacklist parse failed " + sdkBlackList);
      }

    }

    if (isModelInHLSBlackList()) {
      return false;
    }

    return true;
  }

  /**
   * split is a regular expression, so callers escape it, as in "\\|". Pieces are trimmed after the
   * emptiness check: "a| b ||c" gives [a, b, c], but "a| |b" gives [a, , b]. The result is never
   * null.
   */
  public static ArrayList<String> parseList(String source, String split)
  {
    ArrayList resultArray = new ArrayList();
    if (!TextUtils.isEmpty(source)) {
      String[] itemArray = source.split(split);
      for (String item : itemArray) {
        if (!TextUtils.isEmpty(item)) {
          resultArray.add(item.trim());
        }
      }
    }
    return resultArray;
  }

  /**
   * A null room counts as a common-people host.
   */
  public static boolean isHostCommonPeople(LiveShowRoomInfo roomInfo)
  {
    if (roomInfo == null) {
      return true;
    }
    return LiveVideoAccountUtil.isUgc(roomInfo.owner);
  }

  /**
   * Level 0 returns "" without reading config. Example: template ".../{level}.png" with level 5
   * uses cache key ".../{level}.png5" and returns ".../5.png". Keying on the template means a
   * config change produces new entries instead of stale hits.
   */
  public static String getGrowLevelIconUrl(int level, boolean isSmallIcon)
  {
    String returnUrl = "";
    String iconUrlKey = "";
    String url = "";
    if (level == 0)
    {
      return "";
    }

    if (isSmallIcon)
    {
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserGrowLevelIconUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_level_icons/extra_right_space_v3/{level}.png");
    }
    else
    {
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserGrowLevelIconUrlBig", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_level_icons/extra_right_space_v3/{level}.png");
    }

    iconUrlKey = url + level;
    if (!TextUtils.isEmpty(iconUrlKey))
    {
      returnUrl = (String)sGrowLevelIconUrlCacheMap.get(iconUrlKey);
      if (TextUtils.isEmpty(returnUrl))
      {
        returnUrl = replaceForLevel("{level}", "" + level, url);
        sGrowLevelIconUrlCacheMap.put(iconUrlKey, returnUrl);
      }
    }
    else {
      returnUrl = replaceForLevel("{level}", "" + level, url);
      sGrowLevelIconUrlCacheMap.put(iconUrlKey, returnUrl);
    }

    return returnUrl;
  }

  /**
   * Tier precedence: iSSuperVip gives diamond, then iSuperVip gold, then iYearVip silver, then
   * iVip bronze. A null vipInfo or no flag set returns "" without reading config. The tier name
   * replaces "{level}" in the template and is cached under template plus tier name.
   */
  public static String getNobleLevelIconUrl(UserVipInfo vipInfo) {
    StringBuilder vipName = new StringBuilder();
    String returnUrl = "";
    String url = "";
    String iconUrlKey = "";
    if (vipInfo != null)
    {
      if (vipInfo.iSSuperVip == 1) {
        vipName.append("diamond");
      } else if (vipInfo.iSuperVip == 1) {
        vipName.append("gold");
      }
      else if (vipInfo.iYearVip == 1) {
        vipName.append("silver");
      }
      else if (vipInfo.iVip == 1) {
        vipName.append("bronze");
      }
    }
    if (!TextUtils.isEmpty(vipName))
    {
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserNobleLevelIconUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo/qz_livevideo_barrage_{level}.png");

      iconUrlKey = url + vipName;
      if (!TextUtils.isEmpty(iconUrlKey)) {
        returnUrl = (String)sNobleLevelIconUrlCacheMap.get(iconUrlKey);
        if (TextUtils.isEmpty(returnUrl))
        {
          returnUrl = replaceForLevel("{level}", vipName.toString(), url);
          sNobleLevelIconUrlCacheMap.put(iconUrlKey, returnUrl);
        }
      }
      else {
        returnUrl = replaceForLevel("{level}", vipName.toString(), url);
        sNobleLevelIconUrlCacheMap.put(iconUrlKey, returnUrl);
      }
    }

    return returnUrl;
  }

  /**
   * Fills the four placeholders in turn; a null or empty value leaves its placeholder literally in
   * the URL, because replaceForLevel then returns the text unchanged.
   */
  public static String getGrowLevelStoreUrl(String uid, String clickUin, String roomid, String anchoruin)
  {
    String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserGrowLevelUrl", "https://h5.qzone.qq.com/live/level?_wv=1&_proxy=1&uin={loginUin}&tuin={clickUin}&rid={roomid}&anchor={anchorUin}");
    url = replaceForLevel("{loginUin}", uid, url);
    url = replaceForLevel("{clickUin}", clickUin, url);
    url = replaceForLevel("{roomid}", roomid, url);
    url = replaceForLevel("{anchorUin}", anchoruin, url);
    FLog.i("getGrowLevelStoreUrl", "url = " + url);
    return url;
  }

  /**
   * Same substitution on a caller-supplied URL plus the three medal placeholders. The logged URL
   * is taken before "tuin=" and clickUin are appended.
   */
  public static String getGrowLevelUrlForMedal(String websiteUrl, String uid, String clickUin, String roomid, String anchoruin, String medalLevel, String liveLevel, String medalType)
  {
    String url = websiteUrl;
    url = replaceForLevel("{loginUin}", uid, url);
    url = replaceForLevel("{clickUin}", clickUin, url);
    url = replaceForLevel("{roomid}", roomid, url);
    url = replaceForLevel("{anchorUin}", anchoruin, url);
    url = replaceForLevel("{medal_level}", medalLevel, url);
    url = replaceForLevel("{live_level}", liveLevel, url);
    url = replaceForLevel("{medal_type}", medalType, url);
    FLog.i("getGrowLevelUrlForMedal", "url = " + url);
    url = url + "tuin=" + clickUin;
    return url;
  }

  public static String getPersonCardHomeUrl(String uin)
  {
    String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "livevVideoPersonCardHomeUrl", "https://h5.qzone.qq.com/live/myLive/{uin}?_wv=16777219&_proxy=1");
    url = replaceForLevel("{uin}", uin, url);
    FLog.i("getPersonCardHomeUrl", "url = " + url);
    return url;
  }

  /**
   * Argument order is placeholder, value, template. If any of the three is null or empty the
   * template comes back unchanged. Otherwise every literal (non-regex) occurrence is replaced:
   * ("{uin}", "123", "x/{uin}/{uin}") gives "x/123/123".
   */
  public static String replaceForLevel(String oldstr, String newstr, String exstr) {
    if ((exstr == null) || (exstr.length() == 0) || (oldstr == null) || (oldstr.length() == 0) || (newstr == null) || (newstr.length() == 0))
    {
      return exstr;
    }
    return exstr.replace(oldstr, newstr);
  }

  /**
   * Only a config value of exactly 1 shows the page; any other value hides it.
   */
  public static boolean getShowFloatPayPage()
  {
    int show = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "getFloatPayPage", DEFUALT_SHOW_FLOAT_PAGE);
    if (show == 1)
      return true;
    return false;
  }

  public static void reportFirsPAY(String subactiontype)
  {
    LiveReporter.getInstance().reportToDC00321(2, "8", subactiontype, "", null, false, false);
  }
  /**
   * A null proValue throws inside the try and counts as rank 0. Big icons return a fixed image per
   * category with no rank substitution, and an unknown category gives "" for both sizes.
   */
  public static String getRankIconUrl(Integer proValue, int catagarory, boolean isBighIcon) {
    String returnUrl = "";
    int rankValue = 0;
    try {
      rankValue = proValue.intValue();
    } catch (Exception e) {
      // a missing rank counts as 0
    }
    String exstr = "";

    if (isBighIcon)
    {
      switch (catagarory) {
      case 0:
        exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserSuperRankUrlBig", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/super_rank_big.png");
        break;
      case 1:
        exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserCityRankUrlBig", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/city_rank_big.png");
        break;
      case 2:
        exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserFriendRankUrlBig", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/friend_rank_big.png");
      }

      return exstr;
    }

    switch (catagarory) {
    case 0:
      exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserSuperRankUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/super_rank/{rank}.png");
      break;
    case 1:
      exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserCityRankUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/city_rank/{rank}.png");
      break;
    case 2:
      exstr = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "UserFriendRankUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_livevideo_rank/v1/friend_rank/{rank}.png");
    }

    // Ranks above 99 share one image: 250 yields ".../100.png". Negative ranks pass through
    // unchanged.
    if (rankValue > 99) {
      rankValue = 100;
    }
    returnUrl = replaceForLevel("{rank}", "" + rankValue, exstr);
    return returnUrl;
  }

  /**
   * Only ids 0, 1 and 2 map to a page; any other id returns "".
   */
  public static String getShowRankUrl(int rankId)
  {
    String url = "";
    switch (rankId) {
    case 0:
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "GetJumpDarenRankUrl", "https://h5.qzone.qq.com/live/rank/daren?_wv=16777219&_wwv=4&_proxy=1&qzUseTransparentNavBar=1");
      break;
    case 1:
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "GetJumpLbsRankUrl", "https://h5.qzone.qq.com/live/rank/lbs?_wv=16777219&_wwv=4&_proxy=1&qzUseTransparentNavBar=1");
      break;
    case 2:
      url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "GetJumpFriendcareRankUrl", "https://h5.qzone.qq.com/live/rank/friendstar?_wv=16777219&_wwv=4&_proxy=1&qzUseTransparentNavBar=1");
    }

    return url;
  }

  /**
   * A config value equal to the literal "_WNS_MAGIC" is returned as ""; all other values,
   * including the default, pass through.
   */
  public static String getStringConfig(String key, String defaultConf) {
    String result = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", key, defaultConf);
    if ("_WNS_MAGIC".equals(result)) {
      result = "";
    }
    return result;
  }

  public static int getIntConfig(String key, int defaultConf) {
    return LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", key, defaultConf);
  }

  public static void showGuideBubble(Activity activity, View anchor, String text, int dir, float radius, double distanceRatio, double maxTranslation, long animationTime, boolean isRightTriangleCenter)
  {
    // Fixed colors: an almost opaque white background (alpha f2) and dark gray text.
    int bgcolor = Color.parseColor("#f2ffffff");
    int textColor = Color.parseColor("#3d3d3d");
    QzoneGuideBubbleHelper.getInstance().showGuideBubble(activity, anchor, text, dir, radius, distanceRatio, maxTranslation, animationTime, bgcolor, textColor, isRightTriangleCenter, false, 0, 0);
  }

  public static void showGuideBubble(Activity activity, View anchor, String text, int dir, float radius, double distanceRatio, double maxTranslation, long animationTime)
  {
    // Delegates with isRightTriangleCenter set to false.
    showGuideBubble(activity, anchor, text, dir, radius, distanceRatio, maxTranslation, animationTime, false);
  }

  /**
   * Null gives "". For an InvocationTargetException, the wrapped exception's own trace is appended
   * after an "InvocationTargetException:" header line.
   */
  public static String getPrintableStackTrace(Throwable e) {
    if (e == null)
      return "";
    StringWriter traceWriter = new StringWriter();
    PrintWriter stringWriter = new PrintWriter(traceWriter);
    e.printStackTrace(stringWriter);

    StringWriter targetException = null;
    if ((e instanceof InvocationTargetException)) {
      Throwable targetThrowable = ((InvocationTargetException)e).getTargetException();
      targetException = new StringWriter();
      PrintWriter targetWriter = new PrintWriter(targetException);
      targetThrowable.printStackTrace(targetWriter);
    }
    return traceWriter.toString() + (targetException != null ? "InvocationTargetException:\r\n" + targetException.toString() : "");
  }

  /**
   * True when every bit set in the mask is also set in host: host 0b1101 with bit 0b0101 gives
   * true. A mask of 0 always gives true.
   */
  public static boolean isBitEquals(int host, int bit)
  {
    return (host & bit) == bit;
  }

  public static int setBit(int host, int bit, boolean value)
  {
    if (value) {
      host |= bit;
    }
    else {
      // bit ^ 0xFFFFFFFF equals ~bit, so this clears the mask bits: host 0b1111 with bit 0b0100
      // gives 0b1011.
      host &= bit ^ 0xFFFFFFFF;
    }
    return host;
  }
}
