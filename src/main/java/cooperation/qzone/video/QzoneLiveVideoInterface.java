package cooperation.qzone.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.business.QZoneBusinessService;
import com.syteria.preference.QzoneConfig;
import com.syteria.ui.cover.QZonePhotoCropActivity;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.util.QUA;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.SelectMemberActivity;
import com.tencent.mobileqq.pluginsdk.PluginUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QzonePluginProxyActivity;
import cooperation.qzone.report.lp.LpReportInfo_dc01245;
import cooperation.qzone.report.lp.LpReportManager;
import cooperation.qzone.webviewwrapper.IWebviewWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;

/**
 * The host's side of the live video plug-in: what the plug-in asks of the app it runs in.
 */
public class QzoneLiveVideoInterface {
    /** The plug-in's id: the name its runtime and files go by. */
    public static final String PLUGIN_ID = "qzone_live_video_plugin.apk";
    /** Told by the plug-in's runtime of the account it serves; the host keeps nothing per account for it. */
    public static void init(long uin) {
    }

    public static Application getApplication() {
        return BaseApplicationImpl.getApplication();
    }

    public static int getAppId() {
        return AppSetting.APP_ID;
    }

    public static String getQUA3() {
        return QUA.getQUA3();
    }

    public static String getVersion() {
        return AppSetting.subVersion;
    }

    public static String getPluginID() {
        return PLUGIN_ID;
    }

    /** The plug-in is built into the app, so its version is the app's. */
    public static String getPluginVersion() {
        return AppSetting.reportVersionName;
    }

    /** The plug-in's cache folder of a kind of resource. */
    public static String getCacheDir(String type) {
        return new File(getContext().getCacheDir(), "live_video/" + type).getAbsolutePath();
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return getContext().getSharedPreferences(name, mode);
    }

    /** A number the account's settings keep for all processes (0 or defaultValue when unset). */
    public static int getMultiProcInt4Uin(String key, int defaultValue, long uin) {
        return getContext().getSharedPreferences("live_video_multi_proc", Context.MODE_MULTI_PROCESS).getInt(key + "_" + uin, defaultValue);
    }

    /** The highest cpu frequency in kHz. */
    public static long getCpuFrequency() {
        return DeviceInfoUtil.getCpuFrequency();
    }

    public static long getSystemAvaialbeMemory() {
        return DeviceInfoUtil.getAvailableMemory();
    }

    /** Four or more cores at 1.5 GHz or more. */
    public static boolean isBestPerformanceDevice() {
        return DeviceInfoUtil.getCpuNumber() >= 4 && getCpuFrequency() >= 1500000L;
    }

    /** Going live needs the video interact plug-in, which the app does not carry. */
    public static boolean isVideoInteractSupport() {
        return false;
    }

    public static void forwardToVideoInteract(Activity activity, int requestCode, Bundle extras) {
        showToastInQZone("当前版本不支持直播");
    }

    /** Whether a video chat holds the camera: the app runs none beside the plug-in. */
    public static boolean checkAVCameraUsed(Context context) {
        return false;
    }

    /** The folder of the camera filters' native libraries. */
    public static String getFilterSoPath(Context context) {
        return new File(PluginUtils.getLibPath(getContext()), "live_video_filter").getAbsolutePath();
    }

    public static void showToastInQZone(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The name the app shows for uin; the app keeps no friend names in the plug-in's process, so the number. */
    public static String getNickname(String selfUin, String uin) {
        return uin;
    }

    public static void addFriend(Activity activity, String uin, String sayHello, int source) {
        activity.startActivity(AddFriendLogicActivity.createAddFriendIntent(activity, 1, uin, null, source, 0, null, null, sayHello, null, null));
    }

    /** Opens QZone's publish screen to share the page (as QZoneShareManager does). */
    public static void shareToQzone(Activity activity, String title, String summary, String imageUrl, String targetUrl, String shareUin, int requestCode) {
        Intent intent = QZoneHelper.getQzonePublishIntent(activity);
        intent.setAction("com.tencent.intent.QZONE_SHARE");
        intent.putExtra("key_title", title);
        intent.putExtra("key_desc", summary);
        intent.putExtra("key_url", targetUrl);
        intent.putExtra("key_image_url", imageUrl);
        intent.putExtra("qzone_uin", shareUin);
        QzonePluginProxyActivity.launchPluginActivityForResult(activity, shareUin, intent, requestCode);
    }

    /** Publishes a mood through QZone's publish queue; priv 64 is "only me". */
    public static void publishMood(String content, ArrayList<String> images, int type, int priv, ArrayList<String> uinList, long publishTime, HashMap<String, String> extMap) {
        QZoneBusinessService.getInstance().getWriteOperationService().publishShuoShuo(null, content, images, null, priv == 64, false);
    }

    public static void forwardToUserHome(Activity activity, long selfUin, long visitUin, int requestCode) {
        Intent intent = new Intent(activity, QZoneUserHomeActivity.class);
        intent.putExtra(QZoneUserHomeActivity.INTENT_UIN, visitUin);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Buying the vip service goes to the billing service, which the app does not have: it stays unbought. */
    public static void forwardOpenQzoneVip(Activity activity, String aid, long uin, String from, int requestCode) {
        showToastInQZone("暂不支持开通");
    }

    public static void forwardToMoodSelectLocation(Activity activity, String uin, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, QZoneMoodSelectLocation.class);
        intent.putExtras(extras);
        intent.putExtra("uin", uin);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks one picture from the albums, to be cropped to width x height into rootPath. */
    public static void startAlbumListActivity(Context context, String rootPath, int width, int height) {
        Intent intent = new Intent(context, QZoneAlbumListActivity.class);
        intent.putExtra("_input_images_cnt", 1);
        intent.putExtra("target_path", rootPath);
        intent.putExtra("CROP_IMAGE_WIDTH", width);
        context.startActivity(intent);
    }

    public static void startPhotoCropActivity(Context context, int width, int height, String path, String targetPath) {
        Intent intent = new Intent(context, QZonePhotoCropActivity.class);
        intent.putExtra("CROP_IMAGE_URL", path);
        intent.putExtra("CROP_IMAGE_WIDTH", width);
        intent.putExtra("target_path", targetPath);
        context.startActivity(intent);
    }

    public static void startSelectMemberForResult(Context context, Intent intent, int requestCode) {
        intent.setClass(context, SelectMemberActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** The app's web view of a page: the browser core is not part of this app, so none. */
    public static IWebviewWrapper getWebviewInstance(Context context) {
        return null;
    }

    /** Pages are fetched by the web view itself: there is no WebSo cache to fill, so no answer. */
    public static void startWebSoRequest(String path, Handler handler) {
    }

    public static void startWebSoRequestWithCheck(String path, Handler handler) {
        startWebSoRequest(path, handler);
    }

    public static String getHtmlData(String url) {
        return null;
    }

    /** Whether the page asks to be loaded through the proxy ("_proxy=1"). */
    public static boolean hasProxyParam(Uri uri) {
        return uri != null && uri.isHierarchical() && "1".equals(uri.getQueryParameter("_proxy"));
    }

    /** Nothing of the host's is kept open for the plug-in while it is in the background. */
    public static void onIORunningBackground() {
    }

    public static void reportToDC01245(LpReportInfo_dc01245 info, boolean realtime, boolean immediately) {
        LpReportManager.getInstance().reportToDC01245(info, realtime, immediately);
    }

    /** The app the plug-in runs in. */
    public static Context getContext() {
        return BaseApplicationImpl.getApplication();
    }

    /** True in the app's debug build, whose logs the live video code keeps in full. */
    public static boolean isDebugVersion() {
        return AppSetting.isDebugVersion;
    }

    /** The app's server-given setting under the main and secondary key; defValue when there is none. */
    public static String getStringConfig(String mainKey, String secondKey, String defValue) {
        return QzoneConfig.getInstance().getConfig(mainKey, secondKey, defValue);
    }

    /** The same setting read as a number. */
    public static int getIntConfig(String mainKey, String secondKey, int defValue) {
        return QzoneConfig.getInstance().getConfig(mainKey, secondKey, defValue);
    }

    /** Opens url in the app's browser screen, with extras, for a result under requestCode. */
    public static void forwardToBrowser(Activity activity, String url, int requestCode, Bundle extras, String from) {
        Intent intent = new Intent(activity, QQBrowserActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }
}
