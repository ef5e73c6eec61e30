/*
 * Implements ILiveVideoEnv, the bridge that the live video component calls for login data,
 * configuration, navigation, reporting, image helpers, downloads and sharing, mostly by forwarding
 * to QzoneLiveVideoInterface, LoginData, ImageUtil, ShareUtil and the report managers. Many
 * navigation methods cast the given Context to Activity, so callers must pass an Activity there.
 * Two pieces of state live here: the last accepted click time, held statically and shared by every
 * instance, and a per-account record of shown live rooms in shared preferences, stored as an
 * encoded string whose entries expire after 24 hours. Resource downloads look in a cache directory
 * first and only fetch and unzip a zip when that directory is missing or empty, then report the
 * outcome through a listener.
 */
package com.syteria.adapter.livevideo;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.oblarel.qzone.R;
import com.syteria.BaseActivity;
import com.syteria.commoncode.module.livevideo.model.RoomRightItemInfo;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.syteria.common.account.LoginData;
import com.syteria.live.network.downloader.FileDownloaderManager;
import com.syteria.commoncode.module.livevideo.service.BeautifyResourceDownloadService;
import com.syteria.component.util.QZLog;
import com.syteria.live.util.QzoneVipIconUtils;
import com.syteria.live.util.ShareUtil;
import com.syteria.live.videosdk.FeedVideoExternalFuncImpl;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.livevideocomponent.adapter.LBSInfoResultCallback;
import com.syteria.proxy.livevideocomponent.env.DownloadListener;
import com.syteria.proxy.livevideocomponent.env.ILiveVideoEnv;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.VideoEncodeListener;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.jalnovik.app.internal.LocalImageInfo;
import com.jalnovik.app.internal.PoiInfo;
import com.jalnovik.module.global.FeedActionPanelActivity;
import com.jalnovik.proxy.lbs.model.LbsData;
import com.syteria.util.ImageUtil;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.network.common.NetworkState;
import com.tencent.component.network.downloader.Downloader$DownloadListener;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.report.lp.LpReportInfo_dc01245;
import cooperation.qzone.report.lp.LpReportManager;
import cooperation.qzone.video.QzoneLiveVideoInterface;
import cooperation.qzone.webviewwrapper.IWebviewWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveVideoEnvImpl implements ILiveVideoEnv
{
  /**
   * Log tag; the methods below mostly repeat the literal "LiveVideoEnvImpl" instead of reading
   * this constant.
   */
  private static final String TAG = "LiveVideoEnvImpl";
  public static final String AUTHORITY = "qq.friendlist";
  public static final String PATH_FRIEND_LIST = "friendlist";
  /**
   * AUTHORITY and PATH_FRIEND_LIST joined as a content URI; getFriendListFromCache appends the
   * login uin to this same base as its own literal.
   */
  public static final String FRIEND_LIST_CONTENT_STRING = "content://qq.friendlist/friendlist";
  /**
   * Bounds for the member picker; startSelectMemberForResult writes the same values 0 and 50 as
   * literals.
   */
  private static final int MIN_SELECT_FRIEND = 0;
  private static final int MAX_SELECT_FRIEND = 50;
  private static final int MAX_RECENT_FRIEND = 10;
  private static final int MAX_VIP_SELECT_FRIEND = 50;
  /**
   * Time of the last click that isFastClick accepted, in milliseconds since the epoch; it is
   * static, so every instance shares one throttle, and 0 means no click has been accepted yet.
   */
  private static long lastClickTime = 0L;

  @Override
  public Context getApplicationContext()
  {
    // Unlike getContext, this comes from the interface layer rather than the logged-in app
    // interface; checkNetwork relies on this one.
    return QzoneLiveVideoInterface.getContext();
  }

  @Override
  public Context getContext()
  {
    // The plugin context of the current login; getFamousSpaceIcon loads its drawable through this
    // context's resources.
    Context ctx = LoginData.getInstance().getAppInterface().getPluginContext();
    return ctx;
  }

  @Override
  public Application getApplication()
  {
    return QzoneLiveVideoInterface.getApplication();
  }

  @Override
  public ILiveVideoManager.IEnvironment getEnv(String subBusiness)
  {
    // Picks the singleton service for a sub-business name by exact, case-sensitive match; an
    // unknown name or null gives null, so callers must check the result.
    return "RewardGift".equals(subBusiness) ? RewardGiftService.getInstance() : 
      "LiveVideo".equals(subBusiness) ? 
      LiveVideoService.getInstance() : "LiveReport".equals(subBusiness) ? 
      ReportService.getInstance() : 
      "WNSChannel".equals(subBusiness) ? 
      WNSService.getInstance() : "LiveMusic".equals(subBusiness) ? 
      LiveMusicService.getInstance() : null;
  }

  @Override
  public long getLoginUin()
  {
    return LoginData.getInstance().getUin();
  }

  @Override
  public String getNickname()
  {
    return LoginData.getInstance().getNickName("");
  }

  @Override
  public int getVipType()
  {
    return LoginData.getInstance().getVipLevel();
  }

  @Override
  public void jumpToBrowser(Context ctx, String url)
  {
    // ctx must be an Activity or the cast throws ClassCastException; a request code of 0 and no
    // bundle are passed on.
    QzoneLiveVideoInterface.forwardToBrowser((Activity)ctx, url, 0, null, null);
  }

  @Override
  public void jumpToBrowser(Context ctx, String url, Bundle bundle, int requestCode)
  {
    QzoneLiveVideoInterface.forwardToBrowser((Activity)ctx, url, requestCode, bundle, null);
  }

  @Override
  public void jumpToBrowser(Context ctx, String url, boolean showShare, Bundle bundle)
  {
    QzoneLiveVideoInterface.forwardToBrowser((Activity)ctx, url, 0, bundle, null);
  }

  @Override
  public void jumpToBrowser(Context ctx, String url, boolean showShare, Bundle bundle, int requestCode)
  {
    QzoneLiveVideoInterface.forwardToBrowser((Activity)ctx, url, requestCode, bundle, null);
  }

  @Override
  public void jumpToOpenVip(Context ctx, int vipType, Intent intent)
  {
    // intent must not be null; when it has no "aid" extra, a null aid is forwarded.
    String aid = intent.getStringExtra("aid");
    QzoneLiveVideoInterface.forwardOpenQzoneVip((Activity)ctx, aid, LoginData.getInstance().getUin(), "", -1);
  }

  @Override
  public int getIntConfig(String business, String subConfig, int defValue)
  {
    return QzoneLiveVideoInterface.getIntConfig(business, subConfig, defValue);
  }

  @Override
  public void giftClickReport(int apiCode, String actionType, String subActionType, boolean realtime, boolean is_imme_report, Bundle ext)
  {
    // Fills the report from ext, which must not be null; a key missing from the Bundle yields the
    // Bundle default of 0 or null for that field.
    LpReportInfo_dc00321 info = new LpReportInfo_dc00321();
    info.actiontype = SafeUtil.toInt(actionType);
    info.subactiontype = SafeUtil.toInt(subActionType);
    info.uin = LoginData.getInstance().getUin();
    info.to_uin = ext.getLong("to_uin");
    info.gift_id = ext.getString("gift_id");
    info.gift_num = ext.getInt("gift_num");
    info.gift_to_type = ext.getInt("gift_to_type");
    info.reserves = ext.getInt("reserves");
    LpReportManager.getInstance().reportToDC00321(info, realtime, is_imme_report);
  }

  @Override
  public void liveClickReport(int apiCode, String actionType, String subActionType, Map<String, String> exint, boolean realtime, boolean is_imme_report, String reservesStr)
  {
    if (QZLog.isColorLevel())
      QZLog.d("LiveVideoEnvImpl", 2, "[QZ_Video]report video event to dc00321. actiontype:" + actionType + " subActionType:" + subActionType + " reserves:" + reservesStr + " extra info = " + exint.values().toArray());

    // The reserves string becomes an int through SafeUtil in the same way as the action types, and
    // the extra map is handed to the report as given.
    LpReportInfo_dc00321 info = new LpReportInfo_dc00321(SafeUtil.toInt(actionType), SafeUtil.toInt(subActionType), SafeUtil.toInt(reservesStr), exint);
    LpReportManager.getInstance().reportToDC00321(info, realtime, is_imme_report);
  }

  @Override
  public int getAppId()
  {
    return QzoneLiveVideoInterface.getAppId();
  }

  @Override
  public int getNetworkType()
  {
    return NetworkState.g().getNetworkType();
  }

  @Override
  public String getQUA()
  {
    return QzoneLiveVideoInterface.getQUA3();
  }

  @Override
  public String getStringConfig(String key, String category, String deftValue)
  {
    return QzoneLiveVideoInterface.getStringConfig(key, category, deftValue);
  }

  @Override
  public boolean isFastClick()
  {
    // Throttle with a one-second window measured from the last accepted click; a rejected click
    // does not move the window. Example: accepted at 0 ms, a click at 600 ms returns true, one at
    // 1100 ms returns false and becomes the new reference.
    long time = System.currentTimeMillis();
    if (time - lastClickTime < 1000L)
      return true;
    lastClickTime = time;
    return false;
  }

  @Override
  public void startAlbumListActivityForResult(Context ctx, Intent intent, int requestCode)
  {
    // The crop width extra is read as dp, default 240, and scaled by screen density into pixels;
    // with density 2.0 the default becomes 480, and the same value is used for width and height.
    String rootPath = intent.getStringExtra("target_path");
    int size = intent.getIntExtra("CROP_IMAGE_WIDTH", 240);
    size = (int)(size * ctx.getResources().getDisplayMetrics().density);
    QzoneLiveVideoInterface.startAlbumListActivity(ctx, rootPath, size, size);
  }

  @Override
  public void startPhotoCropActivityForResult(Context ctx, Intent intent, int requestCode)
  {
    // The content URI in intent data is resolved to a file path before the crop screen is opened.
    Uri uri = intent.getData();
    String path = ImageUtil.getRealPathFromContentURI(ctx, uri);
    int size = intent.getIntExtra("CROP_IMAGE_WIDTH", 240);
    String targetPath = intent.getStringExtra("target_path");
    size = (int)(size * ctx.getResources().getDisplayMetrics().density);
    QzoneLiveVideoInterface.startPhotoCropActivity(ctx, size, size, path, targetPath);
  }

  @Override
  public void startCameraActivityForResult(Context ctx, Intent intent, int requestCode)
  {
    Uri uploadPhotoUri = intent.getData();
    // The caller's data URI becomes the capture output, so the camera app writes the photo there;
    // ctx must be an Activity to start it for a result.
    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
    intent2.putExtra("output", uploadPhotoUri);
    intent2.putExtra("android.intent.extra.videoQuality", 10);
    ((Activity)ctx).startActivityForResult(intent2, requestCode);
  }

  @Override
  public void startRewardGiftActivityForResult(Context ctx, Intent intent, int requestCode)
  {
    // All extras of the caller's intent are copied onto an explicit intent for RewardGiftActivity.
    Intent intent2 = new Intent(ctx, RewardGiftActivity.class);
    intent2.putExtras(intent.getExtras());
    ((Activity)ctx).startActivityForResult(intent2, requestCode);
  }

  @Override
  public void startSelectMemberForResult(Context ctx, Intent intent, int requestCode)
  {
    // Picker settings are written into the caller's intent: the done-button label, 0 to 50
    // selected members and friends only; a null intent is forwarded unchanged.
    if (intent != null) {
      intent.putExtra("param_done_button_wording", "邀请");
      intent.putExtra("param_min", 0);
      intent.putExtra("param_max", 50);
      intent.putExtra("param_only_friends", true);
    }
    QzoneLiveVideoInterface.startSelectMemberForResult(ctx, intent, requestCode);
  }

  @Override
  public void disableCloseGesture(Activity ctx)
  {
  }

  @Override
  public long getMaxCpuFreq()
  {
    return QzoneLiveVideoInterface.getCpuFrequency();
  }

  @Override
  public long getMaxRam()
  {
    return QzoneLiveVideoInterface.getSystemAvaialbeMemory();
  }

  @Override
  public Drawable getFamousSpaceIcon()
  {
    // Drawable is loaded through getContext, so it resolves from the plugin context's resources.
    return getContext().getResources().getDrawable(R.drawable.qzone_famous_icon);
  }

  @Override
  public Drawable getHuangzuanVipIcon(int vipLevel, int vip, boolean isAnnualVip, int location)
  {
    return QzoneVipIconUtils.getHuangzuanVipIcon(vipLevel, vip, isAnnualVip, location);
  }

  @Override
  public void startCommentActivityForResult(Context ctx, Intent intent, int requestCode)
  {
    // With a null intent nothing is started; otherwise its extras go to FeedActionPanelActivity,
    // and ctx must be an Activity.
    if (intent != null) {
      Intent intent2 = new Intent(ctx, FeedActionPanelActivity.class);
      intent2.putExtras(intent.getExtras());
      FLog.i("FeedActionPanelChange", "((Activity)context).startActivityForResult(intent, requestCode);");
      ((Activity)ctx).startActivityForResult(intent2, requestCode);
    }
  }

  @Override
  public void saveShowedLiveInfo(String roomId)
  {
    // Loads the account's shown-room string, parses it (which also drops entries older than 24
    // hours), records roomId with the current time and writes the result back, so seeing the same
    // room twice only updates its time.
    Long currentTime = System.currentTimeMillis();
    // Mode 4 is Context.MODE_MULTI_PROCESS, letting other processes of the app see these values.
    SharedPreferences preferences = QzoneLiveVideoInterface.getSharedPreferences("QZONE_LIVE_BANNER", 4);
    String uin = LoginData.getInstance().getUinString();
    // The key is per account, e.g. uin 12345 gives "12345&room_info"; a missing key reads as an
    // empty string, which parses to an empty map.
    String roomInfoStr = preferences.getString(uin + "&" + "room_info", "");
    ConcurrentHashMap roomInfoMap = stringConvertToInfoMap(roomInfoStr);
    roomInfoMap.put(roomId, currentTime);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(uin + "&" + "room_info", infoMapConvertToString(roomInfoMap));
    // apply is only available from Gingerbread on, so older systems fall back to the synchronous
    // commit.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
      editor.commit();
    else
      editor.apply();
  }

  /**
   * Parses the "id=time&id=time" form written by infoMapConvertToString, URL-decoding both sides.
   * Pairs that do not split into exactly two parts are skipped: an empty input gives [""], which
   * yields nothing, and "a=" splits to one part and is skipped too.
   */
  private static ConcurrentHashMap<String, Long> stringConvertToInfoMap(String inputString)
  {
    ConcurrentHashMap map = new ConcurrentHashMap();

    String[] nameValuePairs = inputString.split("&");
    for (String nameValuePair : nameValuePairs)
    {
      String[] nameValue = nameValuePair.split("=");
      if (nameValue.length == 2)
        try {
          String roomId = URLDecoder.decode(nameValue[0], "UTF-8");
          // A time that is not a number makes Long.valueOf throw NumberFormatException, which is
          // not caught here and reaches the caller.
          Long showTime = Long.valueOf(URLDecoder.decode(nameValue[1], "UTF-8"));
          Long currentTime = Long.valueOf(System.currentTimeMillis());
          // Keeps only entries shown within the last 86,400,000 ms, i.e. 24 hours, so the stored
          // string is pruned each time it is read and rewritten.
          if (currentTime.longValue() - showTime.longValue() < 86400000L)
            map.put(roomId, showTime);
        }
        catch (UnsupportedEncodingException e) {
          throw new RuntimeException("This method requires UTF-8 encoding support", e);
        }
    }
    return map;
  }

  /**
   * Serialises the map as "key=value" pairs joined by "&", URL-encoding both sides so an id
   * containing "&" or "=" cannot break parsing. Example: {"r1" -> 1000} gives "r1=1000"; key order
   * follows the map's iteration order.
   */
  private static String infoMapConvertToString(Map<String, Long> map)
  {
    StringBuilder sb = new StringBuilder();
    for (String key : map.keySet()) {
      if (sb.length() > 0) {
        sb.append("&");
      }

      Long value = (Long)map.get(key);
      try
      {
        // A null key or value is written as an empty string, giving e.g. "=1000"; such a pair
        // still parses back as two parts.
        sb.append(key != null ? URLEncoder.encode(key, "UTF-8") : "");
        sb.append("=");
        sb.append(value != null ? URLEncoder.encode("" + value, "UTF-8") : "");
      }
      catch (UnsupportedEncodingException e) {
        throw new RuntimeException("This method requires UTF-8 encoding support", e);
      }
    }
    return sb.toString();
  }

  @Override
  public void showForceQuitToast(String msg)
  {
    try
    {
      // Any exception from showing the toast is only logged, so a failure never reaches the
      // caller.
      QzoneLiveVideoInterface.showToastInQZone(msg);
    }
    catch (Exception e) {
      QZLog.w(e);
    }
  }

  @Override
  public Notification generationNotification(PendingIntent intent, Context context, Bitmap largeIcon, String title, String text)
  {
    Notification.Builder builder;
    // From Android O a notification needs a channel; the "live_video" channel is created here on
    // every call with low importance and the title as its channel name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(new NotificationChannel("live_video", title, NotificationManager.IMPORTANCE_LOW));
      builder = new Notification.Builder(context, "live_video");
    } else {
      builder = new Notification.Builder(context);
    }
    // The app's launcher icon is used as the small icon, and setOngoing keeps the user from
    // swiping the notification away.
    builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text)
        .setContentIntent(intent).setOngoing(true);
    if (largeIcon != null) {
      builder.setLargeIcon(largeIcon);
    }
    return builder.build();
  }

  @Override
  public void enterScreenRecordPage(Activity activity)
  {
    // The live page is the activity that started the recording: bring it back to the front.
    Intent intent = new Intent(activity, activity.getClass());
    // REORDER_TO_FRONT moves an existing instance of that activity to the top of its task instead
    // of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  @Override
  public String getPskeyByTicket(String url)
  {
    return LoginData.getInstance().getPSkey(url);
  }

  @Override
  public String compressImage(Context context, String fileurl, int destW)
  {
    return ImageUtil.compressImage(context, fileurl, destW);
  }

  @Override
  public String getPicPathFromContentURI(Context context, Uri uri)
  {
    return ImageUtil.getPicPathFromContentURI(context, uri);
  }

  @Override
  public String getRealPathFromContentURI(Context context, Uri uri)
  {
    return ImageUtil.getRealPathFromContentURI(context, uri);
  }

  @Override
  public String getVersion()
  {
    return QzoneLiveVideoInterface.getVersion();
  }

  @Override
  public void startLocationActivityForResult(Context context, Intent intent, int requestCode)
  {
    // Without an intent or a current POI the bundle stays empty and the picker opens with no
    // preset place; with one, its id and a location state of 1 are passed.
    String poiId = "";
    // The uin is turned into a string by concatenating it with an empty string.
    String uin = getLoginUin() + "";
    Bundle bundle = new Bundle();
    if (intent != null)
    {
      LbsData.PoiInfo currentPoiInfo = (LbsData.PoiInfo)intent.getParcelableExtra("key_current_poi_info");
      if (currentPoiInfo != null)
      {
        poiId = currentPoiInfo.poiId;
        bundle.putString("key_current_poi_id", poiId);
        bundle.putInt("key_lbs_state", 1);
      }
    }
    QzoneLiveVideoInterface.forwardToMoodSelectLocation((Activity)context, uin, requestCode, bundle);
  }

  @Override
  public void startSetMoodPrivActivityForResult(Context context, Intent intent, int requestCode)
  {
    String uin = "" + getLoginUin();
    String qua = getQUA();
    // The page URL comes from config with a default template; its {uin} and {qua} placeholders are
    // filled in the next line.
    String url = QzoneLiveVideoInterface.getStringConfig("LiveSetting", "liveUgcPermissionPage", "http://h5.qzone.qq.com/ugc/setting?_wv=3&type=mood&uin={uin}&_proxy=1&qua={qua}&source=livingugc&_proxy=1");
    url = url.replace("{uin}", uin).replace("{qua}", qua);
    // intent must not be null; when it has no extras, the browser is opened with the plain URL and
    // a null bundle.
    Bundle moodParam = intent.getExtras();
    Bundle extras = null;

    if (moodParam != null) {
      // A policy value of exactly 2 appends "&policy=2"; a missing key reads as 0 and adds
      // nothing.
      if (moodParam.getInt("permission_policy_from_livevideo") == 2)
        url = url + "&policy=2";
      extras = new Bundle();
      int priv = moodParam.getInt("permission_code");
      ArrayList roomsArr = ParcelableWrapper.getArrayListFromBundle(moodParam, "permission_room_item_list");
      if ((roomsArr != null) && (!roomsArr.isEmpty())) {
        // Builds a JSON array by hand from each room's toJson output; two rooms A and B give
        // "[A,B]", which is URL-encoded into the extra parameter. An empty or missing list adds no
        // parameter.
        String rooms = "[";
        String tmp = "";
        for (int i = 0; i < roomsArr.size(); i++) {
          if (i == 0) {
            tmp = ((RoomRightItemInfo)roomsArr.get(i)).toJson();
            rooms = rooms + tmp;
          } else {
            tmp = ((RoomRightItemInfo)roomsArr.get(i)).toJson();
            rooms = rooms + "," + tmp;
          }
        }
        rooms = rooms + "]";

        url = url + "&extra=" + Uri.encode(rooms);
      }
      // The permission code is always set in extras; a missing key gives 0.
      extras.putInt("permission_flag", priv);
      ArrayList<User> privUserList = ParcelableWrapper.getArrayListFromBundle(moodParam, "uin_list");
      if ((privUserList != null) && (!privUserList.isEmpty()))
      {
        ArrayList<String> uinList = new ArrayList<>();
        ArrayList<String> nickNameList = new ArrayList<>();
        // uin_list and key_nicknames are filled in step, so index i of both lists refers to the
        // same user; each nickname is looked up relative to the login uin.
        for (User u : privUserList) {
          uinList.add("" + u.uin);
          nickNameList.add(QzoneLiveVideoInterface.getNickname(getLoginUin() + "", u.uin + ""));
        }
        extras.putStringArrayList("uin_list", uinList);
        extras.putStringArrayList("key_nicknames", nickNameList);
      }
    }
    QzoneLiveVideoInterface.forwardToBrowser((Activity)context, url, requestCode, extras, null);
  }

  @Override
  public void startPublishMoodActivityForResult(Context context, Intent intent, int requestCode)
  {
    // The share title, content and thumbnail extras, and the subject extra used as the target
    // link, are forwarded unchanged, so each may be null.
    String title = intent.getStringExtra("SHARE_TITLE");
    String summary = intent.getStringExtra("SHARE_CONTENT");
    String imageUrl = intent.getStringExtra("SHARE_THUMB");
    String targetUrl = intent.getStringExtra("android.intent.extra.SUBJECT");
    String shareUin = LoginData.getInstance().getUinString();
    // context must be a BaseActivity, otherwise the cast throws; the share runs on its
    // getOutActivity.
    QzoneLiveVideoInterface.shareToQzone(((BaseActivity)context).getOutActivity(), title, summary, imageUrl, targetUrl, shareUin, requestCode);
  }

  @Override
  public void startSelectPhotoTaskForResult(Context context, Intent intent, int requestCode)
  {
  }

  @Override
  public void startUserHomeActivityForRusultByAnimation(Context context, Intent intent, int requestCode, int animationId)
  {
    // A missing "qqid" extra gives 0 as the uin of the home page to open.
    long vistior = intent.getLongExtra("qqid", 0L);
    QzoneLiveVideoInterface.forwardToUserHome((Activity)context, LoginData.getInstance().getUin(), vistior, requestCode);
  }

  @Override
  public String getPrivNameFromShuoShuo(int priv)
  {
    String privStr = "";
    // Each visibility code is a single value (1, 4, 16, 64, 128 or 512) mapped to a fixed display
    // label; any other value, including a combination such as 5, gives an empty string.
    switch (priv)
    {
    case 1:
      privStr = "所有人可见";
      break;
    case 4:
      privStr = "QQ好友可见";
      break;
    case 128:
      privStr = "部分好友不可见";
      break;
    case 16:
      privStr = "部分好友可见";
      break;
    case 64:
      privStr = "仅自己可见";
      break;
    case 512:
      privStr = "好友圈可见";
      break;
    default:
      privStr = "";
    }

    return privStr;
  }

  @Override
  public String getResourcePathFromID(String type, String resID)
  {
    // Returns the resource's cache directory only when it exists and holds at least one entry;
    // otherwise null, which tells the caller to download it.
    String dir = QzoneLiveVideoInterface.getCacheDir(type) + "/" + resID;
    File dirFile = new File(dir);
    // listFiles returns null when the path is not a directory, so this also rejects a plain file
    // with that name.
    if ((!dirFile.exists()) || (dirFile.listFiles() == null) || (dirFile.listFiles().length <= 0)) {
      dir = null;
    }
    return dir;
  }

  @Override
  public String downloadResourceFromID(final String subBusi, final String resId, final String url, final IResDownLoadListener listener)
  {
    // Same cache layout as getResourcePathFromID: the cache directory for the sub-business plus
    // "/" plus the resource id.
    String dir = QzoneLiveVideoInterface.getCacheDir(subBusi) + "/" + resId;
    File dirFile = new File(dir == null ? "" : dir);
    if ((!dirFile.exists()) || (dirFile.listFiles() == null) || (dirFile.listFiles().length <= 0)) {
      // Only URLs starting with "http" and ending in ".zip" are fetched; any other or empty URL
      // returns "" at once, and the listener is never called.
      if ((TextUtils.isEmpty(url)) || (!url.startsWith("http")) || (!url.endsWith(".zip"))) {
        return "";
      }
      // The target directory is created before the download so the unzip step has a place to
      // write.
      dirFile.mkdirs();
      final String unzipDir = dir;
      // The zip is saved next to the directory as "<dir>.cache" and unpacked into the directory
      // when done.
      FileDownloaderManager.g().getDownloader().download(url, dir + ".cache", new Downloader$DownloadListener()
      {
        public void onDownloadSucceed(String downloadUrl, String path)
        {
          File dir = new File(unzipDir);
          // Unpacks into the resource directory, which getResourcePathFromID then finds as
          // non-empty.
          BeautifyResourceDownloadService.unzip(new File(path), dir);
          FLog.i("ResDownload", "downloadResourceFromID, onDownloadSucceed, , dir?" + dir.isDirectory() + ", length?" + (dir.list() == null ? 0 : dir.list().length));
          // Result codes to the listener: 0 on success, -2 on failure and -1 on cancel; a null
          // listener just skips the callback.
          if (listener != null)
            listener.onResoureLoad(0, subBusi, resId, url);
        }

        public void onDownloadProgress(String downloadUrl, long total, float progress)
        {
        }

        public void onDownloadFailed(String downloadUrl, Throwable error)
        {
          FLog.e("ResDownload", "downloadResourceFromID, onDownloadFailed, " + downloadUrl);
          if (listener != null)
            listener.onResoureLoad(-2, subBusi, resId, url);
        }

        public void onDownloadCanceled(String downloadUrl)
        {
          if (listener != null)
            listener.onResoureLoad(-1, subBusi, resId, url);
        }
      });
      // the resource is not ready yet; the listener reports when it is
      dir = "";
    }
    return dir;
  }

  @Override
  public boolean checkInstallMQ()
  {
    // Fixed answer; no package check is made.
    return true;
  }

  @Override
  public int getVipLevel()
  {
    return LoginData.getInstance().getVipLevel();
  }

  @Override
  public boolean isWXAppInstalled(Context context)
  {
    return ShareUtil.isWXinstalled();
  }

  @Override
  public void shareToQQ(Activity activity, Bundle param, String shareText)
  {
    ShareUtil.shareQQ(activity, param, shareText);
  }

  @Override
  public void shareToWechatOrMoments(Drawable bm, Bundle extraParams, Context context)
  {
    ShareUtil.shareWechatMoments(bm, extraParams, context);
  }

  @Override
  public void shareToWeibo(String text, String title, String imageUrl, String url)
  {
  }

  @Override
  public void shareToWeibo(Activity activity, String text, String title, String imageUrl, String url)
  {
  }

  @Override
  public void handleWeiboResponse(Intent intent)
  {
  }

  @Override
  public void publishMood(String content, String jumpurl, List<LocalImageInfo> images, int type, PoiInfo poi, boolean syncWeibo, boolean syncQzone, String topic, int priv, List<com.jalnovik.app.internal.User> privUserList, String openAppid, long rightKey, PoiInfo share, int queueType, long publishTime, String sourceName, int feedsType, String forwardMsg, Map extra)
  {
    // Logs every argument under its own label before the images and users are turned into plain
    // lists.
    FLog.d("LiveVideoEnv", "content=" + content + ",originalContent=" + jumpurl + ",imageFiles=" + images + ",quality=" + type + ",poiInfo=" + poi + ",priv=" + priv + ",privList=" + privUserList + ",shootTime=" + rightKey + ",scheduleTime=" + publishTime + ",shareSource=" + sourceName + ",sharesubType=" + feedsType + ",sctBusiParam=" + forwardMsg + ",extra=" + extra);

    ArrayList<String> imagePathList = new ArrayList<>();
    // images and privUserList are iterated directly, so both must not be null; empty lists pass
    // empty path and uin lists on.
    for (LocalImageInfo info : images) {
      imagePathList.add(info.getPath());
    }

    ArrayList<String> uinList = new ArrayList<>();

    for (com.jalnovik.app.internal.User u : privUserList) {
      uinList.add("" + u.uin);
    }

    HashMap<String, String> extMap = new HashMap<>();
    // Only the POI and the live room id are carried through the extra map, the POI as its JSON
    // string.
    if (poi != null) {
      extMap.put("ext_poi", poi.toJsonString());
    }
    if (extra != null) {
      // With an extra map but no "live_roomid", a null value is stored under that key.
      extMap.put("live_roomid", (String)extra.get("live_roomid"));
    }

    QzoneLiveVideoInterface.publishMood(content, imagePathList, type, priv, uinList, publishTime, extMap);
  }

  @Override
  public void setSharePriv(String nickName, int priv, int flag)
  {
  }

  @Override
  public boolean canJumpH5(long hostUin)
  {
    return false;
  }

  @Override
  public boolean checkNetwork()
  {
    // Connectivity is checked against getApplicationContext, not the plugin context.
    return NetworkState.g().isNetworkConnected(getApplicationContext());
  }

  @Override
  public String compressImage(Context context, Uri photouri, int width)
  {
    return ImageUtil.compressImage(context, photouri, width);
  }

  @Override
  public int getReportAppId()
  {
    return 1000360;
  }

  @Override
  public void openLiveVideo(Activity activity, String schema)
  {
    try
    {
      // Reads the room and host from the scheme's query. Example: "...?room=abc&uin=123" gives
      // room_id "abc" and host_uin 123; with no uin the host stays 0. A non-numeric uin throws,
      // which the catch below logs, and nothing is started.
      Uri parse = Uri.parse(schema);
      String roomId = parse.getQueryParameter("room");
      Long hostUin = Long.valueOf(0L);
      if (!TextUtils.isEmpty(parse.getQueryParameter("uin"))) {
        hostUin = Long.valueOf(Long.parseLong(parse.getQueryParameter("uin")));
      }
      String source = parse.getQueryParameter("video_play_source");
      String feeds_type = parse.getQueryParameter("feeds_type");
      String shuo_id = parse.getQueryParameter("shuo_id");
      String repost_uin = parse.getQueryParameter("repost_uin");
      String video_play_scene = parse.getQueryParameter("video_play_scene");
      // The "backup" parameter wins; "backurl" is read only when "backup" is missing or empty, and
      // both go into the single "backup" extra.
      String backurl = parse.getQueryParameter("backup");
      if (TextUtils.isEmpty(backurl))
        backurl = parse.getQueryParameter("backurl");
      String roomStatus = parse.getQueryParameter("roomstatus");
      Intent intent = new Intent(activity, FenvoTecVideoActivity.class);
      // Mode 3 opens an existing room, while launchLiveVideoFromNative uses mode 1; NEW_TASK lets
      // the activity start from any context.
      intent.putExtra("mode", 3);
      intent.putExtra("room_id", roomId);
      intent.putExtra("host_uin", hostUin);
      intent.putExtra("video_play_source", source);
      intent.putExtra("feeds_type", feeds_type);
      intent.putExtra("shuo_id", shuo_id);
      intent.putExtra("repost_uin", repost_uin);
      intent.putExtra("video_play_scene", video_play_scene);
      intent.putExtra("backup", backurl);
      intent.putExtra("room_status", roomStatus);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }
    catch (Exception e) {
      QZLog.e("QZoneSchemeHandleLogic", "onOpenVideoLive", e);
    }
  }

  @Override
  public void launchLiveVideo(Activity activity, String mUin, String downloadUrl, String refer)
  {
    // Routing by config: 0 or 2 always start the in-app live page; 3 prefers the external app when
    // it is capable and falls back to in-app; any other value uses the external app when capable,
    // otherwise opens a download page in the browser.
    int launchLive = getIntConfig("LiveSetting", "LiveVideoFloatLayerEntry", 0);
    if ((launchLive == 2) || (launchLive == 0)) {
      launchLiveVideoFromNative(activity, refer);
    } else if (launchLive == 3) {
      if (qzoneSupportLaunchLiveVideo(activity))
        launchLiveVideoFromQzone(activity, mUin, refer);
      else
        launchLiveVideoFromNative(activity, refer);
    }
    else if (qzoneSupportLaunchLiveVideo(activity)) {
      launchLiveVideoFromQzone(activity, mUin, refer);
    } else {
      if (TextUtils.isEmpty(downloadUrl)) {
        // An empty downloadUrl is replaced by the configured download page, with a built-in
        // default URL.
        downloadUrl = getStringConfig("LiveSetting", "LiveVideoDuliDownload", "http://act.qzone.qq.com/meteor/ekko/prod/57512bc9fbd5ebd076552787/index.html?_wv=1");
      }

      jumpToBrowser(activity, downloadUrl);
    }
  }

  private void launchLiveVideoFromNative(Activity activity, String refer)
  {
    Intent intent = new Intent(activity, FenvoTecVideoActivity.class);
    intent.putExtra("mode", 1);
    intent.putExtra("from", refer);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  public void launchLiveVideoFromQzone(Activity activity, String mUin, String refer)
  {
    // Builds a deep link with empty room, uin and nickname; mUin and refer are appended as given,
    // without URL encoding.
    Uri uri = Uri.parse("mqzonev2://arouse/livevideo?room=&uin=&nickname=&source=qq&version=1&type=1&syncuin=" + mUin + "&from=" + refer);

    Intent intent = new Intent();
    intent.setData(uri);
    // Restricting the intent to the "com.syteria" package means only that app can answer it;
    // qzoneSupportLaunchLiveVideo checks that first on the routes that call this.
    intent.setPackage("com.syteria");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  /**
   * Capable means the "com.syteria" package is installed with versionCode 91 or higher. A missing
   * package counts as unsupported.
   */
  public boolean qzoneSupportLaunchLiveVideo(Context activity) {
    PackageInfo info = null;
    try {
      info = activity.getPackageManager().getPackageInfo("com.syteria", 0);
    }
    catch (PackageManager.NameNotFoundException e) {
    }
    return (info != null) && (info.versionCode >= 91);
  }

  @Override
  public void setIsForciblyPlay(boolean isForciblyPlay)
  {
  }

  @Override
  public void setIsShownNetworkChangeDialog(boolean isShownNetworkChangeDialog)
  {
    // Writes the shared static flag directly; setShownNetworkChangeDialog further down is the
    // method that stores the given value.
    FeedVideoExternalFuncImpl.isShownNetworkChangeDialog = false;
  }

  @Override
  public boolean checkAVCameraUsed(Context context)
  {
    return QzoneLiveVideoInterface.checkAVCameraUsed(context);
  }

  @Override
  public String debugExtra()
  {
    try {
      // Result looks like "<pluginid>@combine-qzone-<ver>" when the plugin id contains "hack",
      // otherwise "...-qq-..."; any exception, including a null id, is logged and the literal
      // string "null" is returned.
      String pluginid = QzoneLiveVideoInterface.getPluginID();
      String ver = QzoneLiveVideoInterface.getPluginVersion();
      boolean isqzone = pluginid.contains("hack");
      return pluginid + "@" + "combine-" + (isqzone ? "qzone" : "qq") + "-" + ver;
    } catch (Exception e) {
      QZLog.w(e);
    }
    return "null";
  }

  @Override
  public boolean isDebug()
  {
    return QzoneLiveVideoInterface.isDebugVersion();
  }

  @Override
  public void publishLiveVideo(Activity activity, Intent intent, int requestCode)
  {
    // intent must not be null; only its extras are forwarded with the request code.
    QzoneLiveVideoInterface.forwardToVideoInteract(activity, requestCode, intent.getExtras());
  }

  @Override
  public boolean isMaxVideoSupport()
  {
    return QzoneLiveVideoInterface.isVideoInteractSupport();
  }

  @Override
  public void jumpFamousHomePageH5(long hostUin)
  {
  }

  @Override
  public void setShownNetworkChangeDialog(boolean isShownNetworkChangeDialog)
  {
    // Stores the given value in the static flag shared with FeedVideoExternalFuncImpl.
    FeedVideoExternalFuncImpl.isShownNetworkChangeDialog = isShownNetworkChangeDialog;
  }

  @Override
  public void downloadTTPICSOAndUnzip(String patchSoDownloadUrl, String downloadPath, final String mTTPICFilterDir, final String[] modifiedSOPATH)
  {
  }

  @Override
  public boolean loadTTPICSo()
  {
    return true;
  }

  @Override
  public ArrayList<String> getFriendListFromCache()
  {
    // Returns the login account's friend uins from the friend list provider: an empty list when
    // there are no rows or the cursor is null, and null when any exception occurs, so callers must
    // tell the two apart.
    ArrayList<String> friendUins = new ArrayList<>();
    String[] projection = { "uin" };

    Cursor cursor = null;
    try {
      // Queries only the "uin" column at the friend list URI with the login uin appended as the
      // last path segment.
      cursor = QzoneLiveVideoInterface.getContext().getContentResolver().query(Uri.parse("content://qq.friendlist/friendlist/" + LoginData.getInstance().getUin()), projection, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        // getColumnIndexOrThrow throws if the column is absent, which lands in the catch and turns
        // the result into null.
        int uinIndex = cursor.getColumnIndexOrThrow("uin");
        do {
          Object originalObject = cursor.getString(uinIndex);
          // Empty values are skipped; each remaining value is passed through SecurityUtile.decode
          // before it is added.
          if (!TextUtils.isEmpty((String)originalObject)) {
            String uin = SecurityUtile.decode(new String(((String)originalObject).getBytes(), "utf-8"));
            friendUins.add(uin);
          }
        }
        while (cursor.moveToNext());
      }
    } catch (Exception e) { QZLog.e("LiveVideoEnvImpl", "getFriendListFromQQ occuer Exception,infor=" + QZLog.getStackTraceString(e));
      e.printStackTrace();
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }

      return null;
    }
    finally
    {
      // Closes the cursor on every path; the catch block has already closed it and set it to null,
      // so no cursor is closed here a second time.
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }

    return friendUins;
  }

  @Override
  public boolean matchPraisePerformance()
  {
    return true;
  }

  @Override
  public void startLiveVideoListActivityForResult(Context activity, Intent intent, int requestCode)
  {
  }

  @Override
  public void startGiftPraiseSelectActivityForResult(Context context, Intent intent, int requestCode)
  {
    // Starts the given intent as is, without asking for a result, so requestCode plays no part.
    context.startActivity(intent);
  }

  @Override
  public void encodeVideo(String resPath, VideoEncodeListener listener)
  {
  }

  @Override
  public void abortDownload(String url, final DownloadListener downloadListener)
  {
    // Only the URL is given to the downloader's abort, with a null listener, so downloadListener
    // is not notified from here.
    FLog.i("LiveVideoEnvImpl", "abort download :" + url);
    FileDownloaderManager.g().getDownloader().abort(url, null);
  }

  @Override
  public void download(final String url, final String destPath, final DownloadListener downloadListener)
  {
    // Wraps the caller's listener, which must not be null since every callback uses it without a
    // check.
    FileDownloaderManager.g().getDownloader().download(url, destPath, new Downloader$DownloadListener()
    {
      public void onDownloadSucceed(String url, String savePath)
      {
        // a download that is not resumed fails on any answer but HTTP 200 (see Downloader)
        downloadListener.onDownloadSucceed(url, savePath, 200, destPath);
      }

      public void onDownloadProgress(String url, long total, float progress)
      {
        // Progress is passed through unchanged.
        downloadListener.onDownloadProgress(url, total, progress);
      }

      public void onDownloadFailed(String url, Throwable error)
      {
        FLog.i("LiveVideoEnvImpl", "download, onDownloadFailed, " + url);
        // Only the URL is logged; the listener receives 0 for both numeric arguments, and the
        // Throwable is not passed on.
        downloadListener.onDownloadFailed(url, 0, 0);
      }

      public void onDownloadCanceled(String url)
      {
        FLog.i("LiveVideoEnvImpl", "download, onDownloadCanceled, " + url);
        downloadListener.onDownloadCanceled(url);
      }
    });
  }

  @Override
  public boolean isStandalone()
  {
    return false;
  }

  @Override
  public String getFilterSOSavePath()
  {
    // A null argument is passed, so the interface picks the filter library path without a given
    // name.
    return QzoneLiveVideoInterface.getFilterSoPath(null);
  }

  @Override
  public boolean isTTPICSODownloaded()
  {
    return true;
  }

  @Override
  public void reportClose(String actorUin, String code)
  {
    QBossReportManager.getInstance().reportClose(actorUin, code);
  }

  @Override
  public void reportClick(String actorUin, String code)
  {
    QBossReportManager.getInstance().reportClick(actorUin, code);
  }

  @Override
  public void reportExpose(String actorUin, String code)
  {
    QBossReportManager.getInstance().reportExpose(actorUin, code);
  }

  @Override
  public Bitmap generateQrCode(String content, int width)
  {
    return null;
  }

  @Override
  public void addFriend(Activity activity, String uin, String sayHello, int source)
  {
    QzoneLiveVideoInterface.addFriend(activity, uin, sayHello, source);
  }

  @Override
  public void getCurrentPoiInfo(LBSInfoResultCallback callback)
  {
  }

  @Override
  public boolean isBestPerformanceDevice()
  {
    return QzoneLiveVideoInterface.isBestPerformanceDevice();
  }

  @Override
  public IWebviewWrapper getWebviewInstance(Context context)
  {
    return QzoneLiveVideoInterface.getWebviewInstance(context);
  }

  @Override
  public void startWebSoRequestWithCheck(String path, Handler handler)
  {
    QzoneLiveVideoInterface.startWebSoRequestWithCheck(path, handler);
  }

  @Override
  public void startWebSoRequest(String path, Handler handler)
  {
    QzoneLiveVideoInterface.startWebSoRequest(path, handler);
  }

  @Override
  public String getHtmlData(String url)
  {
    return QzoneLiveVideoInterface.getHtmlData(url);
  }

  @Override
  public boolean hasProxyParam(Uri uri)
  {
    return QzoneLiveVideoInterface.hasProxyParam(uri);
  }

  @Override
  public int getWnsHtmlProxyMsgWhat()
  {
    return 203;
  }

  @Override
  public String getWebviewBroadcastPermissionKey()
  {
    return "com.tencent.msg.permission.pushnotify";
  }

  @Override
  public int getMultiProcInt4Uin(String key, int defaultValue, long uin)
  {
    return QzoneLiveVideoInterface.getMultiProcInt4Uin(key, defaultValue, uin);
  }

  @Override
  public void reportToDC01245(long actor, long viewer)
  {
    // Reports an actor and viewer pair with the fixed values 5 and 0 and the flags false and true,
    // as the dc01245 constructor and report call expect.
    QzoneLiveVideoInterface.reportToDC01245(new LpReportInfo_dc01245(actor, viewer, 5, 0), false, true);
  }
}
