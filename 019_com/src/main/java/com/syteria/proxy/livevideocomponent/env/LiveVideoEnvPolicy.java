/*
 * Gives the live video component one process-wide access point to its host environment: a lazily
 * created singleton that holds an ILiveVideoEnv and implements the same interface by forwarding
 * each call to it. The host must call init on the instance returned by g before any other method.
 * Until then, or after init(null), every forwarding method throws IllegalStateException from
 * checkEnv. Arguments and return values pass through unchanged, so the behaviour, threading and
 * error handling of each call are those of the wrapped environment. Besides the singleton, the
 * class keeps no state other than the wrapped reference.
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

public final class LiveVideoEnvPolicy implements ILiveVideoEnv
{
	public static final String TAG="LiveVideoEnvPolicy";

	/**
	 * The wrapped host environment that receives every interface call. It is null until init runs
	 * and is replaced wholesale on each later init call, so calls made after a swap reach the new
	 * environment.
	 */
	private ILiveVideoEnv mEnv;

	/**
	 * The lazily created shared instance handed out by g. Nothing in this class ever clears it
	 * once it is set.
	 */
	private static LiveVideoEnvPolicy mInstance;

	/**
	 * Returns the shared instance, creating it on first use with double-checked locking. The
	 * unlocked test keeps later calls out of the synchronized block, and the locked test stops two
	 * threads that both saw null from each building an instance.
	 */
	public static LiveVideoEnvPolicy g()
	{
		if (mInstance == null)
		{
			synchronized (LiveVideoEnvPolicy.class)
			{
				if (mInstance == null)
				{
					mInstance = new LiveVideoEnvPolicy();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Stores the environment used by all forwarded calls. Null is not rejected here, so init(null)
	 * is accepted and makes later calls fail in checkEnv. Repeated calls are not refused either:
	 * the last call wins.
	 */
	public void init(ILiveVideoEnv env)
	{
		mEnv = env;
	}
	
	/**
	 * Every forwarding method runs this guard first. A call made before init therefore fails at
	 * once with a message naming the cause, rather than with a NullPointerException on the
	 * delegation line.
	 */
	private void checkEnv(){
		
		if(mEnv==null){
			throw new IllegalStateException("LiveVideoEnv not instantiated");
		}
		
	}

	/**
	 * This class does not choose between contexts: getContext and getApplicationContext each
	 * return whatever the wrapped environment gives for that method.
	 */
	@Override
	public Context getContext()
	{
		checkEnv();
		
		return mEnv.getContext();
	}

	@Override
	public Context getApplicationContext()
	{
		checkEnv();
		
		return mEnv.getApplicationContext();
	}

	@Override
	public long getLoginUin()
	{
		checkEnv();
		
		return mEnv.getLoginUin();
	}

	/**
	 * busiKey is handed through unchanged. The returned environment object, and what happens for
	 * an unknown key, are decided by the wrapped environment.
	 */
	@Override
	public ILiveVideoManager.IEnvironment getEnv(String busiKey)
	{
		checkEnv();
		
		return mEnv.getEnv(busiKey);
	}

	@Override
	public int getVipType()
	{
		checkEnv();
		
		return mEnv.getVipType();
	}

	@Override
	public String getNickname()
	{
		checkEnv();
		
		return mEnv.getNickname();
	}

	/**
	 * Each of the four jumpToBrowser overloads forwards to the wrapped overload of the same shape.
	 * No defaults for extras, animation or flags are filled in here.
	 */
	@Override
	public void jumpToBrowser(Context context, String url)
	{
		checkEnv();
		
		mEnv.jumpToBrowser(context, url);
	}

	@Override
	public void jumpToBrowser(Context context, String url, Bundle extras, int enterAnim)
	{
		
		checkEnv();
		mEnv.jumpToBrowser(context, url, extras, enterAnim);
	}

	@Override
	public void jumpToBrowser(Context context, String url, boolean isNeedCleanTop, Bundle extras)
	{
		checkEnv();
		mEnv.jumpToBrowser(context, url, isNeedCleanTop, extras);
	}

	@Override
	public void jumpToOpenVip(Context context, int location, Intent intent)
	{
		checkEnv();
		mEnv.jumpToOpenVip(context, location, intent);
		
	}

	/**
	 * All six report arguments, including the data Bundle, are passed as given. Whether and how
	 * the click is reported is left to the wrapped environment.
	 */
	@Override
	public void giftClickReport(int appInt, String actionType, String svrActionType, boolean setRowKey,
			boolean isClientReport, Bundle data)
	{
		checkEnv();
		mEnv.giftClickReport(appInt, actionType, svrActionType, setRowKey, isClientReport, data);
	}

	/**
	 * cmd and subcmd select the setting, and defaultv is passed along unchanged. No fallback is
	 * applied here, so the result for a missing setting depends on the wrapped environment.
	 */
	@Override
	public int getIntConfig(String cmd, String subcmd, int defaultv)
	{
		checkEnv();
		return mEnv.getIntConfig(cmd, subcmd, defaultv);
	}

	@Override
	public void startRewardGiftActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startRewardGiftActivityForResult(context, intent, requestCode);
	}

	/**
	 * This is the String counterpart of getIntConfig, with the same pass-through of the default; a
	 * null defaultv reaches the wrapped environment as null.
	 */
	@Override
	public String getStringConfig(String cmd, String subcmd, String defaultv)
	{
		checkEnv();
		return mEnv.getStringConfig(cmd, subcmd, defaultv);
	}

	@Override
	public int getAppId()
	{
		checkEnv();
		return mEnv.getAppId();
	}

	@Override
	public String getQUA()
	{
		checkEnv();
		return mEnv.getQUA();
	}

	@Override
	public int getNetworkType()
	{
		checkEnv();
		return mEnv.getNetworkType();
	}

	@Override
	public void startPhotoCropActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startPhotoCropActivityForResult(context, intent, requestCode);
	}

	@Override
	public void startAlbumListActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startAlbumListActivityForResult(context, intent, requestCode);
	}

	@Override
	public void disableCloseGesture(Activity activity)
	{
		checkEnv();
		mEnv.disableCloseGesture(activity);
	}

	@Override
	public String getResourcePathFromID(String busiId, String resourceID)
	{
		checkEnv();
		return mEnv.getResourcePathFromID(busiId, resourceID);
	}

	/**
	 * Returns the wrapped environment's string result directly and hands listener over without
	 * wrapping it. Any progress or completion callbacks therefore come from the wrapped
	 * environment.
	 */
	@Override
	public String downloadResourceFromID(String resourceID, String url, String md5, IResDownLoadListener listener)
	{
		checkEnv();
		return mEnv.downloadResourceFromID(resourceID, url, md5, listener);
	}

	/**
	 * This class does not copy str_params; the caller's map reference is what the wrapped
	 * environment receives.
	 */
	@Override
	public void liveClickReport(int tableType, String id, String platform, Map<String, String> str_params, boolean sample, boolean delayed,
			String user_id)
	{
		checkEnv();
		mEnv.liveClickReport(tableType, id, platform, str_params, sample, delayed, user_id);
	}

	@Override
	public long getMaxCpuFreq()
	{
		checkEnv();
		return mEnv.getMaxCpuFreq();
	}

	@Override
	public long getMaxRam()
	{
		checkEnv();
		return mEnv.getMaxRam();
	}

	@Override
	public Drawable getFamousSpaceIcon()
	{
		checkEnv();
		return mEnv.getFamousSpaceIcon();
	}

	@Override
	public Drawable getHuangzuanVipIcon(int size, int vipLevel, boolean showLvl, int type)
	{
		checkEnv();
		return mEnv.getHuangzuanVipIcon(size, vipLevel, showLvl, type);
	}

	@Override
	public void startCommentActivityForResult(Context activity, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startCommentActivityForResult(activity, intent, requestCode);
	}

	@Override
	public void saveShowedLiveInfo(String showid)
	{
		checkEnv();
		mEnv.saveShowedLiveInfo(showid);
	}

	@Override
	public void showForceQuitToast(String showMsg)
	{
		checkEnv();
		mEnv.showForceQuitToast(showMsg);
	}

	@Override
	public Notification generationNotification(PendingIntent intent, Context context, Bitmap largeIcon, String title, String text)
	{
		checkEnv();
		return mEnv.generationNotification(intent, context, largeIcon, title, text);
	}

	@Override
	public void enterScreenRecordPage(Activity activity)
	{
		checkEnv();
		mEnv.enterScreenRecordPage(activity);
	}

	@Override
	public String getPskeyByTicket(String qq)
	{
		checkEnv();
		return mEnv.getPskeyByTicket(qq);
	}

	@Override
	public String getPicPathFromContentURI(Context context, Uri fileUri)
	{
		checkEnv();
		return mEnv.getPicPathFromContentURI(context, fileUri);
	}

	/**
	 * The two compressImage overloads take the source either as a Uri or as a String. Each
	 * forwards to the overload of the same shape with the same bitMap value.
	 */
	@Override
	public String compressImage(Context context, Uri uri, int bitMap)
	{
		checkEnv();
		return mEnv.compressImage(context, uri, bitMap);
	}

	@Override
	public String compressImage(Context context, String uri, int bitMap)
	{
		checkEnv();
		return mEnv.compressImage(context, uri, bitMap);
	}

	@Override
	public String getRealPathFromContentURI(Context ctx, Uri contentUri)
	{
		checkEnv();
		return mEnv.getRealPathFromContentURI(ctx, contentUri);
	}

	@Override
	public String getVersion()
	{
		checkEnv();
		return mEnv.getVersion();
	}

	@Override
	public void jumpToBrowser(Context context, String url, boolean reward, Bundle extras, int enterAnim)
	{
		checkEnv();
		mEnv.jumpToBrowser(context, url, reward, extras, enterAnim);
	}

	@Override
	public void startLocationActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startLocationActivityForResult(context, intent, requestCode);
	}

	@Override
	public void startUserHomeActivityForRusultByAnimation(Context context, Intent intent, int REQUEST_CODE_OPEN_USERHOME, int anim)
	{
		checkEnv();
		mEnv.startUserHomeActivityForRusultByAnimation(context, intent, REQUEST_CODE_OPEN_USERHOME, anim);
	}

	@Override
	public String getPrivNameFromShuoShuo(int type_authority)
	{
		checkEnv();
		return mEnv.getPrivNameFromShuoShuo(type_authority);
	}

	@Override
	public boolean isWXAppInstalled(Context context)
	{
		checkEnv();
		return mEnv.isWXAppInstalled(context);
	}

	@Override
	public boolean checkInstallMQ()
	{
		checkEnv();
		return mEnv.checkInstallMQ();
	}

	@Override
	public void shareToQQ(Activity activity, Bundle params, String targetUin)
	{
		checkEnv();
		mEnv.shareToQQ(activity, params, targetUin);
	}

	@Override
	public void shareToWechatOrMoments(Drawable bitd, Bundle params, Context context)
	{
		checkEnv();
		mEnv.shareToWechatOrMoments(bitd, params, context);
	}

	@Override
	public void shareToWeibo(String activityName, String txt, String url, String imagePath)
	{
		checkEnv();
		mEnv.shareToWeibo(activityName, txt, url, imagePath);
	}

	@Override
	public void shareToWeibo(Activity context, String weiboToken, String weiboSecretKey, String txt, String imagePath)
	{
		checkEnv();
		mEnv.shareToWeibo(context, weiboToken, weiboSecretKey, txt, imagePath);
	}

	@Override
	public void handleWeiboResponse(Intent intent)
	{
		checkEnv();
		mEnv.handleWeiboResponse(intent);
	}

	@Override
	public int getVipLevel()
	{
		checkEnv();
		return mEnv.getVipLevel();
	}

	/**
	 * All 19 arguments are forwarded in declaration order. Several neighbours share a type, such
	 * as content and action or shareToWeixin and syncToWeibo, so a swap would still compile. When
	 * editing either signature, keep this call aligned with ILiveVideoEnv.
	 */
	@Override
	public void publishMood(String content, String action, List<LocalImageInfo> pictureList, int videoType, PoiInfo poiInfo,
			boolean shareToWeixin, boolean syncToWeibo, String refer, int imagenum, List<User> maskVisible, String uinStr,
			long uin, PoiInfo showPoiInfo, int beginTime, long endTime, String displayContent, int bCameraMood,
			String shuoshuoBusiReserve_0_2, Map _safeMap)
	{
		checkEnv();
		mEnv.publishMood(content, action, pictureList, videoType, poiInfo, shareToWeixin, syncToWeibo, refer, imagenum,
				maskVisible, uinStr, uin, showPoiInfo, beginTime, endTime, displayContent, bCameraMood,
				shuoshuoBusiReserve_0_2, _safeMap);
	}

	@Override
	public void setSharePriv(String content, int mask, int cur_sel)
	{
		checkEnv();
		mEnv.setSharePriv(content, mask, cur_sel);
	}

	@Override
	public boolean canJumpH5(long sessionId)
	{
		checkEnv();
		return mEnv.canJumpH5(sessionId);
	}

	@Override
	public boolean checkNetwork()
	{
		checkEnv();
		return mEnv.checkNetwork();
	}

	@Override
	public void startSetMoodPrivActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startSetMoodPrivActivityForResult(context, intent, requestCode);
	}

	@Override
	public void startPublishMoodActivityForResult(Context context, Intent myIntent, int REQUEST_PUBLISH_CAMERA)
	{
		checkEnv();
		mEnv.startPublishMoodActivityForResult(context, myIntent, REQUEST_PUBLISH_CAMERA);
	}

	@Override
	public void startSelectPhotoTaskForResult(Context context, Intent intent, int resultCode)
	{
		checkEnv();
		mEnv.startSelectPhotoTaskForResult(context, intent, resultCode);
	}

	@Override
	public void startCameraActivityForResult(Context activity, Intent intent, int resultCode)
	{
		checkEnv();
		mEnv.startCameraActivityForResult(activity, intent, resultCode);
	}

	@Override
	public int getReportAppId()
	{
		checkEnv();
		return mEnv.getReportAppId();
	}

	@Override
	public Application getApplication()
	{
		checkEnv();
		return mEnv.getApplication();
	}

	@Override
	public void openLiveVideo(Activity activity, String url)
	{
		checkEnv();
		mEnv.openLiveVideo(activity, url);
	}

	@Override
	public void launchLiveVideo(Activity context, String uin, String liveUrl, String actionUrl)
	{
		checkEnv();
		mEnv.launchLiveVideo(context, uin, liveUrl, actionUrl);
	}

	/**
	 * These flag setters keep no copy of the value here. This class has no getter for the flags,
	 * so their state lives only in the wrapped environment.
	 */
	@Override
	public void setIsForciblyPlay(boolean isForciblyPlay)
	{
		checkEnv();
		mEnv.setIsForciblyPlay(isForciblyPlay);
	}

	@Override
	public void setIsShownNetworkChangeDialog(boolean isShownNetworkChangeDialog)
	{
		checkEnv();
		mEnv.setIsShownNetworkChangeDialog(isShownNetworkChangeDialog);
	}

	@Override
	public boolean checkAVCameraUsed(Context context)
	{
		checkEnv();
		return mEnv.checkAVCameraUsed(context);
	}

	@Override
	public String debugExtra()
	{
		checkEnv();
		return mEnv.debugExtra();
	}

	@Override
	public boolean isDebug()
	{
		checkEnv();
		return mEnv.isDebug();
	}

	@Override
	public boolean isFastClick()
	{
		checkEnv();
		return mEnv.isFastClick();
	}

	@Override
	public void publishLiveVideo(Activity shellActivity, Intent intent, int picRatioOfStatusBar)
	{
		checkEnv();
		mEnv.publishLiveVideo(shellActivity, intent, picRatioOfStatusBar);
	}

	@Override
	public boolean isMaxVideoSupport()
	{
		checkEnv();
		return mEnv.isMaxVideoSupport();
	}

	@Override
	public void jumpFamousHomePageH5(long zhuboUin)
	{
		checkEnv();
		mEnv.jumpFamousHomePageH5(zhuboUin);
	}

	/**
	 * Forwards to its own wrapped counterpart. This class does not link it with
	 * setIsShownNetworkChangeDialog; each call reaches only the wrapped method of the same name.
	 */
	@Override
	public void setShownNetworkChangeDialog(boolean shown)
	{
		checkEnv();
		mEnv.setShownNetworkChangeDialog(shown);
	}

	/**
	 * filterDirPath is passed as the same array reference. Downloading, unzipping and any
	 * filtering by those paths happen in the wrapped environment.
	 */
	@Override
	public void downloadTTPICSOAndUnzip(String filteSoUrl, String filePath, String rootDir, String[] filterDirPath)
	{
		checkEnv();
		mEnv.downloadTTPICSOAndUnzip(filteSoUrl, filePath, rootDir, filterDirPath);
		
	}

	@Override
	public ArrayList<String> getFriendListFromCache()
	{
		checkEnv();
		return mEnv.getFriendListFromCache();
	}

	@Override
	public boolean matchPraisePerformance()
	{
		checkEnv();
		return mEnv.matchPraisePerformance();
	}

	/**
	 * Returns nothing and adds no callback handling here. Any encoding result comes through
	 * listener from the wrapped environment.
	 */
	@Override
	public void encodeVideo(String videoPath, VideoEncodeListener listener)
	{
		checkEnv();
		mEnv.encodeVideo(videoPath, listener);
	}

	/**
	 * Both download and abortDownload carry a uniqueKey and a listener and pass them on unchanged.
	 * Any pairing of an abort with an earlier download is left to the wrapped environment.
	 */
	@Override
	public void abortDownload(String uniqueKey, DownloadListener listener)
	{
		checkEnv();
		mEnv.abortDownload(uniqueKey, listener);
	}

	@Override
	public void download(String uniqueKey, String url, DownloadListener listener)
	{
		checkEnv();
		mEnv.download(uniqueKey, url, listener);
	}

	@Override
	public boolean isStandalone()
	{
		checkEnv();
		return mEnv.isStandalone();
	}

	@Override
	public void startLiveVideoListActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startLiveVideoListActivityForResult(context, intent, requestCode);
	}

	@Override
	public void startGiftPraiseSelectActivityForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startGiftPraiseSelectActivityForResult(context, intent, requestCode);
	}

	@Override
	public String getFilterSOSavePath()
	{
		checkEnv();
		return mEnv.getFilterSOSavePath();
	}

	@Override
	public boolean loadTTPICSo()
	{
		checkEnv();
		return mEnv.loadTTPICSo();
	}

	@Override
	public void startSelectMemberForResult(Context context, Intent intent, int requestCode)
	{
		checkEnv();
		mEnv.startSelectMemberForResult(context, intent, requestCode);
	}

	@Override
	public boolean isTTPICSODownloaded()
	{
		checkEnv();
		return mEnv.isTTPICSODownloaded();
	}

	@Override
	public void reportClose(String qbosstrace, String zhuboUin)
	{
		checkEnv();
		mEnv.reportClose(qbosstrace, zhuboUin);
	}

	@Override
	public void reportClick(String qbosstrace, String zhuboUin)
	{
		checkEnv();
		mEnv.reportClick(qbosstrace, zhuboUin);
	}

	@Override
	public void reportExpose(String qbosstrace, String zhuboUin)
	{
		checkEnv();
		mEnv.reportExpose(qbosstrace, zhuboUin);
	}

	/**
	 * url and size reach the wrapped environment as given. This class checks neither, so handling
	 * an empty url or a zero size is left to the wrapped environment.
	 */
	@Override
	public Bitmap generateQrCode(String url, int size)
	{
		checkEnv();
		return mEnv.generateQrCode(url, size);
	}

	@Override
	public void addFriend(Activity context, String zhuboUin, String sourceName, int sourceID)
	{
		checkEnv();
		mEnv.addFriend(context, zhuboUin, sourceName, sourceID);
	}

	@Override
	public void getCurrentPoiInfo(LBSInfoResultCallback callback)
	{
		checkEnv();
		mEnv.getCurrentPoiInfo(callback);
	}

	@Override
	public boolean isBestPerformanceDevice()
	{
		checkEnv();
		return mEnv.isBestPerformanceDevice();
	}

	@Override
	public IWebviewWrapper getWebviewInstance(Context context)
	{
		checkEnv();
		return mEnv.getWebviewInstance(context);
	}

	/**
	 * The checked and plain WebSo requests differ only in which wrapped method they call. Both
	 * pass url and handler on unchanged, and whether any reply is delivered through that Handler
	 * is up to the wrapped environment.
	 */
	@Override
	public void startWebSoRequestWithCheck(String url, Handler handler)
	{
		checkEnv();
		mEnv.startWebSoRequestWithCheck(url, handler);
	}

	@Override
	public void startWebSoRequest(String url, Handler handler)
	{
		checkEnv();
		mEnv.startWebSoRequest(url, handler);
	}

	@Override
	public String getHtmlData(String url)
	{
		checkEnv();
		return mEnv.getHtmlData(url);
	}

	@Override
	public boolean hasProxyParam(Uri uri)
	{
		checkEnv();
		return mEnv.hasProxyParam(uri);
	}

	/**
	 * The message code is whatever the wrapped environment returns. Callers matching Handler
	 * messages against it should read it from here rather than assume a fixed value.
	 */
	@Override
	public int getWnsHtmlProxyMsgWhat()
	{
		checkEnv();
		return mEnv.getWnsHtmlProxyMsgWhat();
	}

	@Override
	public String getWebviewBroadcastPermissionKey()
	{
		checkEnv();
		return mEnv.getWebviewBroadcastPermissionKey();
	}

	/**
	 * Reads the value for key under the given uin, with defvalue passed through. What a missing
	 * value yields depends on the wrapped environment.
	 */
	@Override
	public int getMultiProcInt4Uin(String key, int defvalue, long uin)
	{
		checkEnv();
		return mEnv.getMultiProcInt4Uin(key, defvalue, uin);
	}

	@Override
	public void reportToDC01245(long uin, long hostUin)
	{
		checkEnv();
		mEnv.reportToDC01245(uin, hostUin);
	}
}
