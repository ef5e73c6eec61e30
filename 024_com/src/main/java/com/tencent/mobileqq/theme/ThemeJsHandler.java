/*
 * Bridges theme-mall web page calls to local theme work: listing local themes, applying a theme,
 * and starting, pausing and querying theme package downloads. Each call answers through a
 * WebBridge.JsBridgeListener, usually with a JSON object that holds a numeric "result" and a
 * "message". Download state is shared across calls in isDownloading, currentThemeId, themeInfoMap
 * and jsListener, while ThemeUtil stores per-theme info. addThemeSpecific must run first, because
 * it registers the download handler and captures the window root view that the screenshot methods
 * need. takeScreenShot lays a still image over the window, and onPostThemeChanged dismisses the
 * progress dialog and fades that image out.
 */
package com.tencent.mobileqq.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.BaseWebActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.jsbridge.WebBridge;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.transfile.HttpContinueDownloadFileProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThemeLocalQueryRunnable;
import unnamed.WifiWarningDialog;
import unnamed.DownloadCancelListener;
import unnamed.ContinueDownloadListener;
import unnamed.DelayedScreenShotRemover;
import unnamed.ThemeSetupTask;
import unnamed.ThemeDownloadHandler;

public class ThemeJsHandler
        extends WebBridge.JsHandler {
    /**
     * Same value as the fade duration passed to setDuration in fadeOutView; the delayed remover in
     * onPostThemeChanged is posted 100 ms later than this, at 601 ms.
     */
    private static final int ANIMATION_DURATION = 501;
    public static final String TAG = "Theme.WebBridge.ThemeJsHandler";
    /**
     * Image taken from the window's drawing cache by takeScreenShot; onPostThemeChanged checks it
     * for null to choose between fading the overlay and clearing isSwitchingTheme directly.
     */
    public Bitmap screenShot;
    /**
     * Despite its name, holds the root view of the activity window's decor view, set in
     * addThemeSpecific; while it is null, takeScreenShot and onPostThemeChanged only log and
     * return.
     */
    View titleView;

    /**
     * Full-size overlay that shows screenShot on top of the window's root view, so the view
     * underneath can change while the user still sees the old image.
     */
    public ImageView screenShotView;

    /**
     * The context must be a BaseWebActivity, or the cast throws ClassCastException; the same
     * object is later cast to BaseActivity in startDownload and stopDownload.
     */
    public ThemeJsHandler(Context paramContext) {
        this.context = paramContext;
        this.webActivity = ((BaseWebActivity) paramContext);
    }

    /**
     * Created and registered with the activity only once, on the first addThemeSpecific call, with
     * HttpContinueDownloadFileProcessor as its processor class.
     */
    public ThemeDownloadHandler downloadHandler;
    /**
     * 记录是否正在下载
     */
    public boolean isDownloading = false;
    /**
     * Listener of the download that was last started successfully; when startDownload pauses that
     * download for another theme, it tells this listener, not the new caller.
     */
    public WebBridge.JsBridgeListener jsListener;
    /**
     * ThemeId->themeInfo
     */
    public HashMap themeInfoMap = new HashMap();
    /**
     * 正在下载中的themeId
     */
    public String currentThemeId;
    /**
     * 是否切换换肤
     */
    public Boolean isSwitchingTheme = Boolean.valueOf(false);
    /**
     * 是否正在淡入淡出效果中
     */
    public boolean isAnimating = false;
    public QQProgressDialog progressDialog;
    QQCustomDialog downloadDialog;
    public Context context;
    public BaseWebActivity webActivity;

    /**
     * Call this before the download or screenshot methods. The handler is created only while the
     * field is null, but titleView is read again on every call.
     */
    public void addThemeSpecific() {
        if (this.downloadHandler == null) {
            this.downloadHandler = new ThemeDownloadHandler(this, this.webActivity);
            this.downloadHandler.setProcessorClass(HttpContinueDownloadFileProcessor.class);
            this.webActivity.addHandler(this.downloadHandler);
        }
        this.titleView = this.webActivity.getWindow().getDecorView().getRootView();
    }

    /**
     * The field is not cleared here, so a later addThemeSpecific call finds it non-null and does
     * not register it with the activity again.
     */
    public void removeThemeDownHandler() {
        if (this.downloadHandler != null) {
            this.webActivity.removeHandler(this.downloadHandler);
        }
    }

    /**
     * Sends one theme_download event with the account, the action result, the theme id and a
     * network type; any exception is only printed, so reporting never breaks the caller.
     */
    public final void reportThemeDown(String paramString1, String paramString2) {
        try {
            if (QLog.isColorLevel()) {
                QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "ThemeJsHandler " + "reportThemeDown" + " actionResult=" + paramString1 + ",themeId=" + paramString2);
            }
            String str1 = this.webActivity.app.getAccount();
            int i = NetworkUtil.getSystemNetwork(this.context);
            String str2;
            // Network types of 2 or more all report as "2"; for example, 3 becomes "2" while 1
            // stays "1".
            if (i >= 2) {
                str2 = "2";
            } else {
                str2 = String.valueOf(i);
            }
            StatisticCollector.getInstance(this.context).reportEvent(this.webActivity.app, str1, "theme_mall", "theme_download", 0, 1, paramString1, paramString2, str2, null, null);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON argument is not read; the query runs on a new thread, so the listener is called
     * from that thread and not from the caller's.
     */
    public void queryLocal(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener) {
        if (QLog.isColorLevel()) {
            QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "ThemeJsHandler " + "queryLocal");
        }
        new Thread(new ThemeLocalQueryRunnable(this, paramJsBridgeListener)).start();
    }

    /**
     * Applies a theme by id and optional version. It answers result 0 when that exact theme is
     * already current and result 2 while a switch is in progress; otherwise it hands off to
     * ThemeSetupTask, which answers the listener.
     */
    public void setup(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener) {
        try {
            String str1 = paramJSONObject.getString("id");
            String str2;
            // A missing version is treated as "0", so a theme without one matches the current
            // theme only if its stored version is also "0".
            if (paramJSONObject.has("version")) {
                str2 = paramJSONObject.getString("version");
            } else {
                str2 = "0";
            }
            if (QLog.isColorLevel()) {
                QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "ThemeJsHandler " + "setup" + ",themeId=" + str1 + ",version=" + str2);
            }
            // Keeps id and version from carrying path separators, NUL or dot segments into the
            // theme file paths that are built from them.
            if (!isFileNameSegment(str1) || !isFileNameSegment(str2)) {
                paramJsBridgeListener.onError("params error: invalid theme id or version");
                return;
            }
            Bundle localBundle = ThemeUtil.getCurrentThemeInfo();
            String str3 = localBundle.getString("themeId");
            String str4 = localBundle.getString("version");
            JSONObject localJSONObject;
            // Both id and version must match; the same id with another version goes on to a real
            // setup.
            if ((str1.equals(str3)) && (str2.equals(str4))) {
                if (QLog.isColorLevel()) {
                    QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "ThemeJsHandler " + "setup" + " the same theme" + ",themeId=" + str1 + ",version=" + str2);
                }
                localJSONObject = new JSONObject();
                localJSONObject.put("result", 0);
                localJSONObject.put("message", "set the same theme");
                paramJsBridgeListener.onComplete(localJSONObject);
                return;
            }
            // isSwitchingTheme is a Boolean object, so booleanValue would throw if the field were
            // ever set to null.
            if (!this.isSwitchingTheme.booleanValue()) {
                new ThemeSetupTask(this, paramJsBridgeListener).execute(new String[]{str1, str2});
                return;
            }
            localJSONObject = new JSONObject();
            localJSONObject.put("result", 2);
            localJSONObject.put("message", "is switching theme");
            paramJsBridgeListener.onComplete(localJSONObject);
            return;
        } catch (JSONException localJSONException) {
            paramJsBridgeListener.onError("JSONException params error:" + localJSONException.getMessage());
            localJSONException.printStackTrace();
        }
    }

    /**
     * Synchronized so that two calls on this handler cannot interleave their reads and writes of
     * the shared download state. Checks run in a fixed order, and the first one that fails answers
     * and returns: path-safe id and version, SD card present (7), enough free space (1), network
     * available (5), same download already running (6), package already on disk (3), mobile
     * network (warning dialog). Only then does the download start. Each early return stops before
     * the shared state is changed.
     */
    public synchronized void startDownload(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener) {
        try {
            String str1 = paramJSONObject.getString("url");
            String str2 = paramJSONObject.getString("version");
            String str3 = paramJSONObject.getString("id");
            // The "size" value is the expected package length in bytes; it is used for the space
            // check, for the on-disk length comparison and as the total for progress.
            int i = paramJSONObject.getInt("size");
            if (!isFileNameSegment(str3) || !isFileNameSegment(str2)) {
                paramJsBridgeListener.onError("params error: invalid theme id or version");
                return;
            }
            JSONObject localJSONObject1 = new JSONObject();
            BaseActivity localBaseActivity = (BaseActivity) this.context;
            if (!Utils.hasSDCard()) {
                if (QLog.isColorLevel()) {
                    QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "SDCard not available.");
                }
                localJSONObject1.put("result", 7);
                localJSONObject1.put("message", "SDCard not available.");
                paramJsBridgeListener.onComplete(localJSONObject1);
                reportThemeDown("2", str3);
                return;
            }
            // Example: a theme of 3,000,000 bytes needs at least 3,000,000 + 5,242,880 = 8,242,880
            // bytes free, or the call answers result 1.
            long l2 = Utils.getSDCardAvailableSpace();
            // 5 MB are kept free on top of the theme size
            if (l2 < i + 5242880) {
                if (QLog.isColorLevel()) {
                    QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "Insufficient SDCard space, required:" + i + "| reserved:5242880|available:" + l2);
                }
                localJSONObject1.put("result", 1);
                localJSONObject1.put("message", "Insufficient SDCard space.");
                reportThemeDown("2", str3);
                paramJsBridgeListener.onComplete(localJSONObject1);
                return;
            }
            if (!NetworkUtil.isNetSupport(this.context)) {
                if (QLog.isColorLevel()) {
                    QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "No network access.");
                }
                localJSONObject1.put("result", 5);
                localJSONObject1.put("message", "No network access.");
                paramJsBridgeListener.onComplete(localJSONObject1);
                return;
            }
            // Only one theme downloads at a time. A repeat request for the running theme and
            // version answers 6; any other request pauses the running one and then goes on to
            // start the new one.
            if (this.isDownloading) {
                ThemeUtil.ThemeInfo localThemeInfo = (ThemeUtil.ThemeInfo) this.themeInfoMap.get(this.currentThemeId);
                // The version is compared with the in-memory info for the running theme, so the
                // same id with a new version counts as a different download.
                if ((str3.equals(this.currentThemeId)) && (localThemeInfo != null) && (str2.equals(localThemeInfo.version))) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "Redundant downloading request for one theme.");
                    }
                    localJSONObject1.put("result", 6);
                    localJSONObject1.put("message", "Downloading of theme=" + str3 + ",version=" + str2 + " already in progress.");
                    paramJsBridgeListener.onComplete(localJSONObject1);
                    return;
                }
                // pause the download that is running before starting the new one
                Object localObject = localBaseActivity.getTransFileControlller();
                if ((localObject != null) && (localThemeInfo != null)) {
                    localObject = (HttpContinueDownloadFileProcessor) ((TransFileController) localObject).findProcessor(localThemeInfo.url);
                    if (localObject != null) {
                        boolean bool = ((HttpContinueDownloadFileProcessor) localObject).pause();
                        // The paused theme is stored with status "4" and dropped from the
                        // in-memory map, so queryInfo then reads the stored record for it.
                        localThemeInfo.status = "4";
                        ThemeUtil.setThemeInfo(this.webActivity, localThemeInfo);
                        this.themeInfoMap.remove(this.currentThemeId);
                        this.isDownloading = false;
                        if (QLog.isColorLevel()) {
                            QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "pause download themeId= " + this.currentThemeId + ",version=" + localThemeInfo.version + ",paused=" + bool + ",for start download themeid=" + str3);
                        }
                    }
                }
                // This result 2 goes to the previous download's listener, if any, to say its
                // download was paused; the current caller gets no answer here and the method
                // carries on.
                localJSONObject1.put("result", 2);
                localJSONObject1.put("message", "pause download themeId= " + this.currentThemeId + ",version=" + (localThemeInfo != null ? localThemeInfo.version : null) + ",for start download themeid=" + str3);
                if (this.jsListener != null) {
                    this.jsListener.onComplete(localJSONObject1);
                }
            }
            // A file at the expected path whose length equals the expected size counts as
            // downloaded; no network work is done, and the stored info is marked as fully
            // downloaded with status "3".
            if (isThemeDownloaded(str3, str2, i)) {
                if (QLog.isColorLevel()) {
                    QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "Theme already exists, themeId=" + str3 + ",version=" + str2 + ",size=" + i);
                }
                ThemeUtil.ThemeInfo localThemeInfo = ThemeUtil.getThemeInfo(localBaseActivity, str3);
                // When nothing is stored for the theme, a new ThemeInfo is filled in so that one
                // is always saved.
                Object localObject = localThemeInfo;
                if (localThemeInfo == null) {
                    localObject = new ThemeUtil.ThemeInfo();
                }
                ((ThemeUtil.ThemeInfo) localObject).downloadedSize = i;
                ((ThemeUtil.ThemeInfo) localObject).totalSize = i;
                ((ThemeUtil.ThemeInfo) localObject).themeId = str3;
                ((ThemeUtil.ThemeInfo) localObject).version = str2;
                ((ThemeUtil.ThemeInfo) localObject).status = "3";
                ThemeUtil.setThemeInfo(localBaseActivity, (ThemeUtil.ThemeInfo) localObject);
                localJSONObject1.put("result", 3);
                localJSONObject1.put("message", "Download target exists in local storage.");
                paramJsBridgeListener.onComplete(localJSONObject1);
                return;
            }
            NetworkInfo localNetworkInfo = ((ConnectivityManager) localBaseActivity.getSystemService("connectivity")).getActiveNetworkInfo();
            // On a mobile connection the download does not start here; the dialog's positive
            // button gets the url, id, version and size, so the download can continue from that
            // listener, and the negative button gets a cancel listener. The method returns without
            // answering the caller at this point.
            if ((localNetworkInfo != null) && (NetworkUtil.isMobileNetworkInfo(localNetworkInfo))) {
                if (QLog.isColorLevel()) {
                    QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "not wifi network");
                }
                this.downloadDialog = new WifiWarningDialog(this, localBaseActivity, 2131558839, paramJsBridgeListener);
                this.downloadDialog.setContentView(2130903225);
                this.downloadDialog.setTitleText("温馨提示");
                this.downloadDialog.setMessage(2131495632);
                this.downloadDialog.setCanceledOnTouchOutside(false);
                this.downloadDialog.setNegativeButton(2131494899, new DownloadCancelListener(this, paramJsBridgeListener));
                this.downloadDialog.setPositiveButton(2131494900, new ContinueDownloadListener(this, localBaseActivity, str3, str2, str1, i, paramJsBridgeListener));
                this.downloadDialog.show();
                return;
            }
            Object localObject = localBaseActivity.getTransFileControlller();
            String str4 = ThemeUtil.getThemeDownloadFilePath(this.context, str3, str2);
            this.isDownloading = true;
            // The in-memory info wins; otherwise the stored info is used with its url replaced by
            // the request's. If neither exists, or its version differs from the request, a new
            // record with zero bytes and status "1" replaces it, so a new version never resumes an
            // old version's progress.
            ThemeUtil.ThemeInfo localThemeInfo1 = (ThemeUtil.ThemeInfo) this.themeInfoMap.get(str3);
            ThemeUtil.ThemeInfo localThemeInfo2 = localThemeInfo1;
            if (localThemeInfo1 == null) {
                localThemeInfo1 = ThemeUtil.getThemeInfo(this.context, str3);
                if (localThemeInfo1 != null) {
                    localThemeInfo1.url = str1;
                }
                localThemeInfo2 = localThemeInfo1;
            }
            if ((localThemeInfo2 == null) || (!localThemeInfo2.version.equals(str2))) {
                localThemeInfo1 = new ThemeUtil.ThemeInfo();
                localThemeInfo1.themeId = str3;
                localThemeInfo1.url = str1;
                localThemeInfo1.totalSize = i;
                localThemeInfo1.downloadedSize = 0L;
                localThemeInfo1.version = str2;
                localThemeInfo1.status = "1";
                localThemeInfo2 = localThemeInfo1;
            }
            // Shared state is set before the transfer is asked to start and is rolled back below
            // if starting fails.
            this.themeInfoMap.put(str3, localThemeInfo2);
            this.currentThemeId = str3;
            this.jsListener = paramJsBridgeListener;
            // A true return means a new transfer was started; the caller hears back later through
            // jsListener, not in this method.
            if ((localObject != null) && (((TransFileController) localObject).startContinueDownload(str1, str4, i))) {
                if (QLog.isColorLevel()) {
                    QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "wifi network start downloading of theme=" + str3 + ",version=" + str2 + ",themeInfo=" + localThemeInfo2.toString());
                }
                return;
            }
            // A false return while a processor for the same url already exists is treated as a
            // running transfer, so the state set above is kept.
            if ((localObject != null) && (((TransFileController) localObject).findProcessor(str1) != null)) {
                if (QLog.isColorLevel()) {
                    QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "wifi network is downloading of theme=" + str3 + ",version=" + str2 + ",themeInfo=" + localThemeInfo2.toString());
                }
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "Err, Start downloading of theme=" + str3 + ",version=" + str2);
            }
            // Neither starting nor an existing transfer: the state set above is rolled back and
            // the caller gets result -1.
            this.themeInfoMap.remove(str3);
            this.currentThemeId = null;
            this.isDownloading = false;
            localJSONObject1.put("result", -1);
            localJSONObject1.put("message", "start downloading error.");
            paramJsBridgeListener.onComplete(localJSONObject1);
            return;
        } catch (JSONException localJSONException) {
            paramJsBridgeListener.onError("startdown theme JsonException:" + localJSONException.getMessage());
            localJSONException.printStackTrace();
            return;
        } catch (Exception localException) {
            this.isDownloading = false;
            paramJsBridgeListener.onError("startdown theme Exception:" + localException.getMessage());
            localException.printStackTrace();
        }
    }

    /**
     * Pauses the download of the given theme. Result 0 with "not in down queue" means the theme
     * has no entry in the in-memory map, and nothing is paused.
     */
    public void stopDownload(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener) {
        try {
            String str1 = paramJSONObject.getString("id");
            // The stop is reported with action "1" before any checks, so it is counted even when
            // pausing later fails.
            reportThemeDown("1", str1);
            JSONObject localJSONObject = new JSONObject();
            BaseActivity localBaseActivity = (BaseActivity) this.context;
            TransFileController localTransFileController = localBaseActivity.getTransFileControlller();
            if (localTransFileController == null) {
                localJSONObject.put("result", -1);
                localJSONObject.put("message", "getTransfileController error");
                paramJsBridgeListener.onComplete(localJSONObject);
                return;
            }
            ThemeUtil.ThemeInfo localThemeInfo = (ThemeUtil.ThemeInfo) this.themeInfoMap.get(str1);
            if (localThemeInfo != null) {
                // The processor is looked up by the url saved when the download started; only a
                // successful pause changes the status to "4" and clears the in-memory entry and
                // the downloading flag.
                if (((HttpContinueDownloadFileProcessor) localTransFileController.findProcessor(localThemeInfo.url)).pause()) {
                    localThemeInfo.status = "4";
                    ThemeUtil.setThemeInfo(localBaseActivity, localThemeInfo);
                    this.themeInfoMap.remove(str1);
                    this.isDownloading = false;
                    localJSONObject.put("result", 0);
                    localJSONObject.put("message", "Ok, Downloading process paused.");
                    paramJsBridgeListener.onComplete(localJSONObject);
                    return;
                }
                localJSONObject.put("result", -1);
                localJSONObject.put("message", "findProcessor error");
                paramJsBridgeListener.onComplete(localJSONObject);
                return;
            } else {
                localJSONObject.put("result", 0);
                localJSONObject.put("message", "not in down queue");
                paramJsBridgeListener.onComplete(localJSONObject);
                return;
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            paramJsBridgeListener.onError("stopdown theme JsonException:" + localJSONException.getMessage());
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
            paramJsBridgeListener.onError("stopdown theme Exception:" + localException.getMessage());
        }
    }

    /**
     * Answers with status, version and progress for one theme. It prefers the in-memory info of a
     * download started in this session and otherwise uses the stored info.
     */
    public void queryInfo(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener) {
        try {
            String str = paramJSONObject.getString("id");
            if (QLog.isColorLevel()) {
                QLog.i("Theme.WebBridge.ThemeJsHandler", 2, "ThemeJsHandler " + "queryInfo" + ",themeId=" + str);
            }
            Boolean localBoolean = Boolean.valueOf(false);
            ThemeUtil.ThemeInfo localThemeInfo = (ThemeUtil.ThemeInfo) this.themeInfoMap.get(str);
            if (localThemeInfo == null) {
                localThemeInfo = ThemeUtil.getThemeInfo(this.context, str);
            } else {
                // Tracks whether the info came from the in-memory map, which is used below to tell
                // a running download from an interrupted one.
                localBoolean = Boolean.valueOf(true);
            }
            JSONObject localJSONObject1 = new JSONObject();
            localJSONObject1.put("result", 0);
            localJSONObject1.put("message", "ok");
            JSONObject localJSONObject2 = new JSONObject();
            // Theme id "1000" always reports status 3, version 0 and progress 100, without looking
            // at any stored info.
            if (str.equals("1000")) {
                localJSONObject2.put("status", Integer.parseInt("3"));
                localJSONObject2.put("version", 0);
                localJSONObject2.put("progress", 100);
            } else if (localThemeInfo == null) {
                localJSONObject2.put("status", 1);
                localJSONObject2.put("version", 0);
                localJSONObject2.put("progress", 0);
            } else {
                // Stored status "5" is reported as "3". This changes the ThemeInfo object itself,
                // so an entry in the in-memory map keeps the new value.
                if (localThemeInfo.status.equals("5")) {
                    localThemeInfo.status = "3";
                }
                // a "downloading" status without a running download means it was interrupted
                if ((localThemeInfo.status.equals("2")) && (!localBoolean.booleanValue())) {
                    localThemeInfo.status = "4";
                }
                localJSONObject2.put("status", Integer.parseInt(localThemeInfo.status));
                int i;
                // Example: 1,536 of 4,096 bytes gives floor(0.375 * 100) = 37; a total of 0 or
                // less gives 0, which avoids dividing by zero.
                if (localThemeInfo.totalSize > 0L) {
                    i = (int) Math.floor(localThemeInfo.downloadedSize * 1.0D / localThemeInfo.totalSize * 100.0D);
                } else {
                    i = 0;
                }
                localJSONObject2.put("version", localThemeInfo.version);
                // Capped at 100 in case the downloaded count ever exceeds the total.
                localJSONObject2.put("progress", Math.min(i, 100));
            }
            localJSONObject1.put("data", localJSONObject2);
            paramJsBridgeListener.onComplete(localJSONObject1);
            return;
        } catch (JSONException localJSONException) {
            paramJsBridgeListener.onError("JSONException params error:" + localJSONException.getMessage());
            localJSONException.printStackTrace();
            return;
        } catch (Exception localException) {
            paramJsBridgeListener.onError("Exception:" + localException.getMessage());
            localException.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-null string with no '/', '\\' or NUL character that is not "."
     * or ".."; an empty string passes.
     */
    private static boolean isFileNameSegment(String paramString) {
        return (paramString != null) && (paramString.indexOf('/') < 0) && (paramString.indexOf('\\') < 0)
                && (paramString.indexOf('\0') < 0) && (!".".equals(paramString)) && (!"..".equals(paramString));
    }

    /**
     * Only an exact length match counts. A partial or oversized file at the path, or a directory
     * there, returns false, so the download goes ahead.
     */
    private boolean isThemeDownloaded(String paramString1, String paramString2, long paramLong) {
        String str = ThemeUtil.getThemeDownloadFilePath(this.context, paramString1, paramString2);
        File localFile = new File(str);
        if ((localFile.exists()) && (localFile.isFile()) && (localFile.length() == paramLong)) {
            if (QLog.isColorLevel()) {
                QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "themeZipFile:" + paramString1 + "," + paramString2 + "," + paramLong + " already exists.");
            }
            return true;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "themeZipFile:" + paramString1 + "," + paramString2 + "," + paramLong + " not exist.");
        }
        return false;
    }

    /**
     * Called after a theme change: it dismisses the progress dialog, then fades the screenshot
     * overlay if there is one. Without a screenshot there is nothing to fade, so isSwitchingTheme
     * is cleared at once; with one, clearing is left to the delayed remover.
     */
    public void onPostThemeChanged() {
        if (this.titleView == null) {
            if (QLog.isColorLevel()) {
                QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "titleView is null");
            }
        } else {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            if (this.screenShot != null) {
                // Skipped while a fade is already running, so a second call does not restart the
                // animation or post a second remover.
                if (!this.isAnimating) {
                    fadeOutView(this.screenShotView);
                    // 601 ms is 100 ms longer than the 501 ms fade, so the remover runs after the
                    // animation has ended.
                    this.titleView.postDelayed(new DelayedScreenShotRemover(this), 601L);
                }
            } else {
                this.isSwitchingTheme = Boolean.valueOf(false);
            }
        }
    }

    /**
     * Fades the view from alpha 1.0 to 0.1 over 501 ms at a constant rate. fillAfter keeps it at
     * 0.1 after the animation ends, until it is removed. isAnimating is set here and is not
     * cleared by this class's shown methods.
     */
    protected void fadeOutView(View paramView) {
        if (paramView == null) {
            if (QLog.isColorLevel()) {
                QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "doAnimation, view is null");
            }
        } else {
            this.isAnimating = true;
            paramView.setAnimation(new AlphaAnimation(1.0F, 0.1F));
            paramView.getAnimation().setDuration(501L);
            paramView.getAnimation().setInterpolator(new LinearInterpolator());
            paramView.getAnimation().setFillAfter(true);
        }
    }

    /**
     * Copies what the window shows into screenShot and adds it as a full-window ImageView on top
     * of the root view. On OutOfMemoryError both are cleared, so onPostThemeChanged then skips the
     * fade.
     */
    public void takeScreenShot() {
        try {
            if (this.titleView == null) {
                if (QLog.isColorLevel()) {
                    QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "doScreenShot, titleView is null");
                }
                return;
            }
            // The view's drawing-cache flags are saved first and restored in the finally block, so
            // the screenshot leaves them as they were even if capture fails.
            boolean bool1 = this.titleView.isDrawingCacheEnabled();
            boolean bool2 = this.titleView.willNotCacheDrawing();
            this.titleView.setDrawingCacheEnabled(true);
            this.titleView.setWillNotCacheDrawing(false);
            try {
                Object localObject = this.titleView.getDrawingCache();
                if (localObject != null) {
                    // Built from the drawing cache, which belongs to the view and is tied to the
                    // caching that the finally block may turn off again.
                    this.screenShot = Bitmap.createBitmap((Bitmap) localObject);
                    this.screenShotView = new ImageView(this.webActivity);
                    this.screenShotView.setImageBitmap(this.screenShot);
                    localObject = (ViewGroup) this.webActivity.getWindow().getDecorView().getRootView();
                    // -1 is MATCH_PARENT for both width and height, so the overlay covers the
                    // whole root view.
                    this.screenShotView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    ((ViewGroup) localObject).addView(this.screenShotView);
                }
            } finally {
                this.titleView.setDrawingCacheEnabled(bool1);
                this.titleView.setWillNotCacheDrawing(bool2);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            if (QLog.isColorLevel()) {
                QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "screen shot oom, no animation", localOutOfMemoryError);
            }
            this.screenShot = null;
            // A screenshot view that was already attached is detached again, so no half-built
            // overlay stays on screen.
            if ((this.screenShotView != null) && (this.screenShotView.getParent() != null)) {
                ((ViewGroup) this.screenShotView.getParent()).removeView(this.screenShotView);
            }
            this.screenShotView = null;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Theme.WebBridge.ThemeJsHandler", 2, "drawingCache is:" + this.screenShot);
        }
    }
}
