/*
 * Declares the services the live-video component expects its host to supply, so the component
 * reaches the host only through an object that implements this interface. The methods cover
 * several areas: queries about the logged-in account, the device and the network; launches of host
 * screens and share targets; event reporting; downloads of files, resources and native libraries;
 * and lookups of string or integer config. The interface holds no state or logic of its own, so
 * all behaviour, including threading and failure handling, rests with the implementation.
 */
package com.syteria.proxy.livevideocomponent.env;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.syteria.proxy.livevideocomponent.adapter.LBSInfoResultCallback;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.jalnovik.app.internal.LocalImageInfo;
import com.jalnovik.app.internal.PoiInfo;
import com.jalnovik.app.internal.User;

import cooperation.qzone.webviewwrapper.IWebviewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract interface ILiveVideoEnv
{
  public abstract boolean isDebug();

  public abstract String getVersion();

  public abstract int getAppId();

  public abstract int getReportAppId();

  public abstract Context getContext();

  public abstract Application getApplication();

  public abstract Context getApplicationContext();

  public abstract int getVipType();

  public abstract long getLoginUin();

  public abstract String getNickname();

  public abstract ArrayList<String> getFriendListFromCache();

  public abstract boolean isBestPerformanceDevice();

  public abstract long getMaxCpuFreq();

  public abstract long getMaxRam();

  public abstract boolean isMaxVideoSupport();

  public abstract boolean isStandalone();

  /**
   * There are two report paths for clicks: this one carries extra fields in a Bundle, while
   * liveClickReport below takes a String map plus a source, with the same reportToServer and
   * isRealTime flags.
   */
  public abstract void giftClickReport(int action, String subAction, String reserves, boolean reportToServer, boolean isRealTime, Bundle extras);

  public abstract void setSharePriv(String key, int type, int priv);

  public abstract boolean isWXAppInstalled(Context context);

  public abstract void shareToWeibo(String title, String summary, String url, String imageUrl);

  public abstract void shareToWeibo(Activity activity, String title, String summary, String url, String imageUrl);

  public abstract void shareToWechatOrMoments(Drawable drawable, Bundle bundle, Context context);

  public abstract void shareToQQ(Activity activity, Bundle bundle, String source);

  /**
   * Each start...ForResult method takes a Context, an Intent carrying the request data, and a
   * requestCode that lets the caller match the result it gets back. jumpToOpenVip takes the same
   * three values, but with requestCode before the intent.
   */
  public abstract void startUserHomeActivityForRusultByAnimation(Context context, Intent intent, int requestCode, int animation);

  public abstract void startCameraActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void startSetMoodPrivActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void startPublishMoodActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void startSelectMemberForResult(Context context, Intent intent, int requestCode);

  public abstract void startSelectPhotoTaskForResult(Context context, Intent intent, int requestCode);

  public abstract void startLocationActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void handleWeiboResponse(Intent intent);

  public abstract void startAlbumListActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void startPhotoCropActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void addFriend(Activity activity, String uin, String nickname, int source);

  public abstract void startGiftPraiseSelectActivityForResult(Context context, Intent intent, int requestCode);

  public abstract boolean checkNetwork();

  public abstract boolean matchPraisePerformance();

  public abstract boolean isFastClick();

  public abstract void launchLiveVideo(Activity activity, String roomId, String ownerUin, String source);

  public abstract void startLiveVideoListActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void liveClickReport(int action, String subAction, String reserves, Map<String, String> extras, boolean reportToServer, boolean isRealTime, String source);

  public abstract void reportExpose(String id, String extra);

  public abstract void reportClose(String id, String extra);

  public abstract void reportClick(String id, String extra);

  public abstract void disableCloseGesture(Activity activity);

  /**
   * Returns an int for the key and account id, with defaultValue as the caller's fallback.
   */
  public abstract int getMultiProcInt4Uin(String key, int defaultValue, long uin);

  public abstract void setShownNetworkChangeDialog(boolean shown);

  public abstract void setIsShownNetworkChangeDialog(boolean shown);

  public abstract String debugExtra();

  public abstract void saveShowedLiveInfo(String info);

  public abstract ILiveVideoManager.IEnvironment getEnv(String name);

  /**
   * Both WebSo requests take a url and a Handler and return nothing, so any reply can only reach
   * the caller through that Handler. getWnsHtmlProxyMsgWhat supplies an int of the kind used as a
   * message's what field.
   */
  public abstract void startWebSoRequest(String url, Handler handler);

  public abstract void startWebSoRequestWithCheck(String url, Handler handler);

  /**
   * Returns a String at once and reports later through IResDownLoadListener, whose onResoureLoad
   * gives a return code, the resource id, a file path and a message. getResourcePathFromID asks
   * for a path by the same type and id pair.
   */
  public abstract String downloadResourceFromID(String type, String id, String url, IResDownLoadListener listener);

  public abstract String getResourcePathFromID(String type, String id);

  public abstract int getNetworkType();

  public abstract String getFilterSOSavePath();

  /**
   * abortDownload takes the same url and DownloadListener that were passed to download, so a
   * caller must keep both to cancel a transfer.
   */
  public abstract void download(String url, String path, DownloadListener listener);

  public abstract void abortDownload(String url, DownloadListener listener);

  public abstract boolean loadTTPICSo();

  /**
   * Takes the url, where to save the zip, where to unpack it, and the names of the .so files
   * expected. isTTPICSODownloaded and loadTTPICSo each answer with a boolean, so a caller can
   * check, download and then load, in that order.
   */
  public abstract void downloadTTPICSOAndUnzip(String url, String zipPath, String unzipDir, String[] soNames);

  public abstract boolean isTTPICSODownloaded();

  public abstract boolean checkInstallMQ();

  public abstract Bitmap generateQrCode(String content, int size);

  public abstract String getHtmlData(String url);

  public abstract boolean checkAVCameraUsed(Context context);

  /**
   * The two overloads take either a file path or a content Uri, along with a quality int, and
   * return a String. getPicPathFromContentURI and getRealPathFromContentURI each turn a Uri into a
   * String with the same parameters.
   */
  public abstract String compressImage(Context context, String path, int quality);

  public abstract String compressImage(Context context, Uri uri, int quality);

  public abstract String getPicPathFromContentURI(Context context, Uri uri);

  public abstract void publishLiveVideo(Activity activity, Intent intent, int requestCode);

  /**
   * Takes every field of the post as one positional argument list: text, images with a quality,
   * two PoiInfo places, privacy as a uin string plus an int, mentioned users, a shared url, video
   * fields, and a scheduled time with isTimer. Adjacent values of the same type, such as
   * scheduleTime and videoDuration or priv and source, compile when swapped, so order must be
   * checked by hand.
   */
  public abstract void publishMood(String content, String clientKey, List<LocalImageInfo> images, int quality, PoiInfo shootPoi, boolean syncToWeibo, boolean isTimer, String privUins, int priv, List<User> atUsers, String sharedUrl, long scheduleTime, PoiInfo publishPoi, int source, long videoDuration, String videoPath, int videoType, String extraInfo, Map extras);

  public abstract Drawable getHuangzuanVipIcon(int vipLevel, int vipType, boolean isAnnualVip, int style);

  public abstract Drawable getFamousSpaceIcon();

  public abstract void openLiveVideo(Activity activity, String roomId);

  public abstract void encodeVideo(String path, VideoEncodeListener listener);

  public abstract void startRewardGiftActivityForResult(Context context, Intent intent, int requestCode);

  public abstract IWebviewWrapper getWebviewInstance(Context context);

  public abstract void setIsForciblyPlay(boolean forciblyPlay);

  public abstract boolean canJumpH5(long uin);

  public abstract void jumpFamousHomePageH5(long uin);

  public abstract void getCurrentPoiInfo(LBSInfoResultCallback callback);

  public abstract String getPskeyByTicket(String domain);

  public abstract void startCommentActivityForResult(Context context, Intent intent, int requestCode);

  public abstract void jumpToOpenVip(Context context, int requestCode, Intent intent);

  public abstract boolean hasProxyParam(Uri uri);

  /**
   * Three more overloads follow: one adds a proxy flag with extras, one adds extras with a
   * requestCode, and one takes all of them.
   */
  public abstract void jumpToBrowser(Context context, String url);

  public abstract void jumpToBrowser(Context context, String url, boolean useProxy, Bundle extras);

  public abstract void jumpToBrowser(Context context, String url, Bundle extras, int requestCode);

  public abstract void jumpToBrowser(Context context, String url, boolean useProxy, Bundle extras, int requestCode);

  public abstract int getWnsHtmlProxyMsgWhat();

  public abstract String getWebviewBroadcastPermissionKey();

  /**
   * Looks up config by a main key and a second key, with defaultValue as the fallback.
   * getIntConfig does the same for ints.
   */
  public abstract String getStringConfig(String mainKey, String secondKey, String defaultValue);

  public abstract int getIntConfig(String mainKey, String secondKey, int defaultValue);

  public abstract String getPrivNameFromShuoShuo(int priv);

  public abstract String getQUA();

  public abstract String getRealPathFromContentURI(Context context, Uri uri);

  public abstract void reportToDC01245(long roomUin, long action);

  public abstract void showForceQuitToast(String message);

  /** The host's notification with the given title and text, opening the given intent when tapped. */
  public abstract Notification generationNotification(PendingIntent intent, Context context, Bitmap largeIcon, String title, String text);

  /** Brings back the live page that is recording the screen, from its activity. */
  public abstract void enterScreenRecordPage(Activity activity);

  public abstract int getVipLevel();
}
