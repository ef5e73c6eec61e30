/*
 * Connects web-page calls in the "FD" namespace to native code. handleJsRequest parses the first
 * argument as JSON and takes its "callback" field. It then dispatches by method name to handlers
 * that open native screens, call the FudaiIPCModule server over IPC, or read local data, and most
 * handlers answer through callJs with that callback id. Avatar requests store the page's function
 * name in a field, so later uploads run on a worker thread can still reach the page. onCreate must
 * run first: it builds the head loader and registers the share-result receiver, and onDestroy
 * releases both.
 */
package com.tencent.mobileqq.fudai.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.activity.QzoneTiantaiTranslucentBrowserActivity;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.armap.NonMainAppHeadLoader;
import com.tencent.mobileqq.forward.ForwardBaseOption;
import com.tencent.mobileqq.fudai.QQFudaiReportHandler;
import com.tencent.mobileqq.fudai.QQFudaiVideoFragment;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.webview.swift.JsBridgeListener;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HeadFaceObserver;
import unnamed.ShareResultReceiver;
import unnamed.UploadHeadRunnable;

public class FuDaiJsApiPlugin extends WebViewPlugin {
    /**
     * Listens for SHARE_RESULT_ACTION broadcasts, such as the one FuDaiShareDialog sends with a
     * KEY_SHARE_RESULT extra; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    private NonMainAppHeadLoader headLoader;
    private NonMainAppHeadLoader.FaceObserver faceObserver;
    /**
     * Page function name from the latest GetUserHeaderImg request; uploadHeadToH5 does nothing
     * while it is empty.
     */
    private String userHeaderCallbackFuncName;
    /**
     * True when the latest avatar request had cacheOnly "1"; the loader is then asked with false
     * as the second getFaceBitmap argument.
     */
    private boolean cacheOnly;
    /**
     * Callback name from the last ShareFD request; it starts empty and each share request
     * overwrites it, so only the latest one is kept.
     */
    private String shareCallback = "";

    // Static accessors for the helper callbacks
    public static String encodeBitmap(Bitmap bitmap) {
        // Delegates to bitmapToBase64, so it returns null when compression or encoding fails.
        return bitmapToBase64(bitmap);
    }

    public static String getShareCallback(FuDaiJsApiPlugin plugin) {
        // Gives classes that hold a reference to this plugin, like the receiver and observer it
        // passes itself to, read access to the stored share callback.
        return plugin.shareCallback;
    }

    public static void uploadHead(FuDaiJsApiPlugin plugin, String uin, Bitmap bitmap) {
        // Outside callers go through the same empty-name check and worker-thread upload as calls
        // made inside the class.
        plugin.uploadHeadToH5(uin, bitmap);
    }

    public static String getUserHeaderCallbackFuncName(FuDaiJsApiPlugin plugin) {
        return plugin.userHeaderCallbackFuncName;
    }

    public FuDaiJsApiPlugin() {
        // handleJsRequest accepts a request only when its namespace equals this value.
        this.mPluginNameSpace = "FD";
    }

    private void initHeadLoader() {
        // The observer is kept in a field so onDestroy can remove the same instance it added here.
        this.faceObserver = new HeadFaceObserver(this);
        this.headLoader.addFaceObserver(this.faceObserver);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Activity activity = this.mRuntime.getActivity();
        // Without an activity, neither the head loader nor the receiver is created; both stay
        // null, and onDestroy's null checks skip them.
        if (activity == null) {
            QLog.e("FuDaiJsApiPlugin", 1, "onCreate: failed. WeakReference\u53d6\u5230null");
        } else {
            this.headLoader = new NonMainAppHeadLoader(activity, 1);
            this.headLoader.init();
            this.initHeadLoader();
            this.registerShareReceiver();
        }
    }

    /**
     * Precondition: mRuntime must hold an activity, which onCreate checks before calling this.
     */
    private void registerShareReceiver() {
        receiver = new ShareResultReceiver(this);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHARE_RESULT_ACTION");
        this.mRuntime.getActivity().registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Starts the forward screen with forward_type 40 and the resource id under KEY_RESOURCES_ID,
     * the same key FuDaiShareDialog's constructor reads from its bundle.
     */
    public static void openFuDaiShare(@NonNull Activity activity, @NonNull FuDaiResId fuDaiResId) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();

        bundle.putInt("forward_type", 40);
        bundle.putParcelable("KEY_RESOURCES_ID", fuDaiResId);

        intent.putExtras(bundle);
        ForwardBaseOption.startForwardActivity(activity, intent);
    }

    @Override
    protected boolean handleJsRequest(final JsBridgeListener jsBridgeListener, final String url, final String namespace, final String method, final String... args) {
        if (QLog.isColorLevel()) {
            QLog.i("FuDaiJsApiPlugin", 2, "handleJsRequest: invoked.  url: " + url);
        }

        // Requests from other namespaces are declined with false before any parsing.
        if (!"FD".equals(namespace)) {
            return false;
        }

        final Activity activity = this.mRuntime.getActivity();
        if (activity == null) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleJsRequest: failed. WeakReference\u53d6\u5230null");
            return false;
        }

        // Every handler reads args[0], so an empty argument array ends the request here.
        if (args.length <= 0) {
            QLog.i("FuDaiJsApiPlugin", 1, "handleJsRequest: invoked. args not found.");
            return false;
        }

        // Stays null if args[0] is not valid JSON, because the parse error is swallowed; handlers
        // still run, and those that reply pass null to callJs. A JSON object with no callback
        // field gives an empty string instead.
        String callBackid = null;
        try {
            final JSONObject object = new JSONObject(args[0]);

            if (QLog.isColorLevel()) {
                QLog.d("FuDaiJsApiPlugin", 2, "handleJsRequest JSON = " + object.toString());
            }
            callBackid = object.optString("callback");

        } catch (Throwable e) {

        }

        // Method names match exactly except ReportData, which ignores case; an unknown name runs
        // no handler.
        if ("ShareFD".equals(method)) {
            handleShare(activity, args[0]);
        } else if ("GetUserHeaderImg".equals(method)) {
            handleGetUserHeaderImg(args[0]);
        } else if ("showVideoPreview".equals(method)) {
            handleShowVideoPreview(args[0]);
        } else if ("getResourceVersionId".equals(method)) {
            handleGetResourceVersionId(args[0], callBackid);
        } else if ("getInfoById".equals(method)) {
            handleGetInfoById(args[0], callBackid);
        } else if ("getPrizeDrawTime".equals(method)) {
            handleGetPrizeDrawTime(args[0], callBackid);
        } else if ("ReportData".equalsIgnoreCase(method)) {
            handleReportData(args[0], callBackid);
        } else if ("H5NotifyWebviewShow".equals(method)) {
            handleNotifyWebviewShow(activity);
        } else if ("getReportDeviceInfo".equals(method)) {
            handleGetReportDeviceInfo(args[0], callBackid);
        } else if ("isGameShareDisable".equals(method)) {
            handleIsGameShareDisable(args[0], callBackid);
        }

        // Whatever the dispatch did, the returned value comes from the base class.
        return super.handleJsRequest(jsBridgeListener, url, namespace, method, args);
    }

    /**
     * Asks the IPC server for the resource version; a null result or null data leaves it at 0. The
     * number is sent as a string, so version 3 replies {"version":"3"}.
     */
    private void handleGetResourceVersionId(String args, String callBackid) {
        EIPCResult result = QIPCClientHelper.getInstance().getClient().callServer("FudaiIPCModule",
                "findFudaiResVer", new Bundle());
        int version = 0;
        if (result != null && result.data != null) {
            version = result.data.getInt("ipc_find_fudai_res_ver", 0);
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", version + "");
            callJs(callBackid, jsonObject.toString());
        } catch (Exception e1) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleGetResourceVersionId e:", e1);
        }
    }

    /**
     * Replies only when both cid and type are non-empty; otherwise the page gets no callback. The
     * server's ipc_find_info string is passed through unchanged, and a null result or null data
     * throws inside the try and is only logged.
     */
    private void handleGetInfoById(String args, String callBackid) {
        try {
            final JSONObject jsonObject = new JSONObject(args);
            final String cid = jsonObject.optString("cid");
            final String type = jsonObject.optString("type");
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type)) {
                final Bundle bundle = new Bundle();
                bundle.putString("cid", cid);
                bundle.putString("type", type);

                EIPCResult result = QIPCClientHelper.getInstance().getClient().callServer("FudaiIPCModule",
                        "findFudaiInfo", bundle);
                callJs(callBackid, result.data.getString("ipc_find_info"));
            }
        } catch (Exception e2) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleGetInfoById e:", e2);
        }
    }

    /**
     * Opens the video fragment only when id is non-empty; url is passed even when empty, since
     * optString gives "" for a missing key.
     */
    private void handleShowVideoPreview(String args) {
        try {
            if (!TextUtils.isEmpty(args)) {
                final JSONObject jsonObject = new JSONObject(args);
                if (QLog.isColorLevel()) {
                    QLog.d("FuDaiJsApiPlugin", 2, "handleShowVideoPreview json:", jsonObject);
                }

                final String id = jsonObject.optString("id");
                final String url = jsonObject.optString("url");
                if (!TextUtils.isEmpty(id)) {
                    QQFudaiVideoFragment.start(id, url);
                }
            }
        } catch (Exception e) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleShowVideoPreview e:", e);
        }
    }

    /**
     * Collects the requested uins first, then asks the head loader for each avatar in turn.
     */
    private void handleGetUserHeaderImg(String args) {
        final ArrayList<String> list = new ArrayList<>(10);
        try {
            final JSONObject jsonObject = new JSONObject(args);
            final JSONArray jsonArray = jsonObject.optJSONArray("uins");
            this.userHeaderCallbackFuncName = jsonObject.optString("funcName");
            this.cacheOnly = "1".equals(jsonObject.optString("cacheOnly"));
            // optJSONArray gives null for a missing or non-array uins value; by then the function
            // name and cacheOnly flag have already replaced the previous ones.
            if (jsonArray == null) {
                QLog.i("FuDaiJsApiPlugin", 1, "handleJsRequest: invoked.  jsonUins: " + jsonArray);
                return;
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                list.add(jsonArray.optString(i));
            }
        } catch (Exception ex) {
            QLog.i("FuDaiJsApiPlugin", 1, "handleJsRequest: invoked.  e: " + ex);
            return;
        }
        // Only bitmaps returned at once that pass isValidBitmap are uploaded in this loop; a null
        // or default face is skipped.
        for (final String s : list) {
            final Bitmap bitmap = this.headLoader.getFaceBitmap(s, cacheOnly ? false : true);
            if (isValidBitmap(bitmap)) {
                this.uploadHeadToH5(s, bitmap);
            }
        }
    }

    /**
     * With no function name from the page, no upload runs; otherwise the uin and bitmap are handed
     * to a runnable executed through ThreadManagerV2.
     */
    private void uploadHeadToH5(String uin, final Bitmap bitmap) {
        if (TextUtils.isEmpty(this.userHeaderCallbackFuncName)) {
            QLog.i("FuDaiJsApiPlugin", 1, "uploadHeadToH5: invoked.  mUserHeaderCallbackFuncName: " + this.userHeaderCallbackFuncName);
            return;
        }
        final Runnable runnable = new UploadHeadRunnable(this, bitmap, uin);
        ThreadManagerV2.excute(runnable, 64, null, true);
    }

    @Nullable
    private static String bitmapToBase64(final Bitmap bitmap) {
        String string = null;
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            string = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
        } catch (Exception ex) {
            QLog.i("FuDaiJsApiPlugin", 1, "bitmapToBase64: invoked.  e: " + ex);
        }
        return string;
    }

    /**
     * Compares by reference with the loader's default face, so handleGetUserHeaderImg does not
     * send the placeholder as a real avatar.
     */
    private boolean isValidBitmap(final Bitmap bitmap) {
        return bitmap != null && bitmap != this.headLoader.defaultFaceBitmap;
    }

    /**
     * Missing fields become empty strings through optString, so a share screen still opens with
     * blank ids; only unparsable JSON stops it. The callback is stored before the screen opens, so
     * it is in place before any result broadcast arrives.
     */
    private void handleShare(Activity activity, String args) {
        try {
            final JSONObject jsonObject = new JSONObject(args);
            String fuDaiId = jsonObject.optString("fudai_id");
            String bizId = jsonObject.optString("biz_id");
            String themeId = jsonObject.optString("theme_id");
            String gameUrl = jsonObject.optString("game_url");
            String gameWording = jsonObject.optString("game_wording");
            this.shareCallback = jsonObject.optString("callback");
            openFuDaiShare(activity, new FuDaiResId(fuDaiId, bizId, themeId, gameUrl, gameWording));
        } catch (Exception e2) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleJsRequest: failed. ", e2);
        }
    }

    /**
     * Passes the server's ipc_get_prize_draw_time_info string to the page unchanged; the request
     * arguments are not used.
     */
    private void handleGetPrizeDrawTime(String args, String callBackid) {
        try {
            EIPCResult result = QIPCClientHelper.getInstance().getClient().callServer("FudaiIPCModule",
                    "getPrizeDrawTime", new Bundle());
            callJs(callBackid, result.data.getString("ipc_get_prize_draw_time_info"));
        } catch (Exception e2) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleGetPrizeDrawTime: failed. ", e2);
        }
    }

    /**
     * Forwards the page's raw JSON to the server as JsonParams; no reply is sent, so callBackid
     * goes unused.
     */
    private void handleReportData(String args, String callBackid) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("JsonParams", args);

            QIPCClientHelper.getInstance().getClient().callServer("FudaiIPCModule",
                    "ReportData", bundle);
        } catch (Exception e) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleReportData: failed. ", e);
        }
    }

    /**
     * Only a host of type QzoneTiantaiTranslucentBrowserActivity is notified; for any other host
     * the call does nothing.
     */
    private void handleNotifyWebviewShow(Activity activity) {
        try {
            if (activity instanceof QzoneTiantaiTranslucentBrowserActivity) {
                ((QzoneTiantaiTranslucentBrowserActivity) activity).notifyWebViewShow();
            }
        } catch (Exception e) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleNotifyWebviewShow: failed. ", e);
        }
    }

    /**
     * Wraps the device info string from QQFudaiReportHandler as {"deviceInfo": ...} for the
     * callback.
     */
    private void handleGetReportDeviceInfo(String args, String callBackid) {
        try {
            String deviceInfo = QQFudaiReportHandler.getDeviceInfo();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceInfo", deviceInfo);
            callJs(callBackid, jsonObject.toString());
        } catch (Exception e) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleGetReportDeviceInfo e:", e);
        }
    }

    /**
     * Maps the server's boolean to "1" or "0"; a missing key reads as false, so the reply is then
     * {"disable":"0"}.
     */
    private void handleIsGameShareDisable(String args, String callBackid) {
        try {
            EIPCResult result = QIPCClientHelper.getInstance().getClient().callServer("FudaiIPCModule",
                    "getIsGameShareDisable", new Bundle());

            boolean disable = result.data.getBoolean("GET_IS_GAME_SHARE_DISABLE");
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("disable", disable ? "1" : "0");
            callJs(callBackid, jsonObject.toString());
        } catch (Exception e) {
            QLog.e("FuDaiJsApiPlugin", 1, "handleIsGameShareDisable e:", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These null checks cover the case where onCreate had no activity. The observer is removed
        // before the loader is destroyed.
        if (this.headLoader != null) {
            this.headLoader.removeFaceObserver(this.faceObserver);
            this.headLoader.destroy();
        }
        if (this.receiver != null) {
            this.mRuntime.getActivity().unregisterReceiver(this.receiver);
        }
    }
}
