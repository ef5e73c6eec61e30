/*
 * Exposes a set of methods to web page script under the interface name that getInterfaceName
 * returns, so the script can act through the hosting activity that the constructor stores. The
 * script can query package versions and session values, open detail or web pages, show alerts,
 * send page-view and request-timing reports, read files and use key-value storage. File reads and
 * existence checks are limited to the user folder by canonical-path comparison. The static
 * isUpdateAssets flag is shared with other code and lets reportPV skip exactly one report after it
 * is set.
 */
package com.tencent.open.appcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.AppClient;
import com.tencent.open.appcommon.AppViewBaseActivity;
import com.tencent.open.appcommon.BaseJsCallBack;
import com.tencent.open.appcommon.Common;
import com.tencent.open.base.LogUtility;
import com.tencent.open.business.base.AppUtil;
import com.tencent.open.business.base.LocalStorage;
import com.tencent.open.business.base.StaticAnalyz;
import com.tencent.open.business.cgireport.ReportManager;
import com.tencent.open.download.api.PieceDownloadManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class AppCenterJsCallBack extends BaseJsCallBack {

    private final String TAG = AppCenterJsCallBack.class.getSimpleName();

    /**
     * Returned by getInterfaceName as the name under which script reaches these methods.
     */
    private static final String JS_INSTANCE_NAME = "QzoneAppCenter";

    /**
     * 监测游戏详情数据包更新之后是否载入详情页
     * */
    public static boolean isUpdateAssets = false;

    /**
     * Stores the host activity in the inherited field that every dialog, intent and package lookup
     * below depends on.
     */
    public AppCenterJsCallBack(AppViewBaseActivity context) {
        activity = context;
    }

    @Override
    public String getInterfaceName() {
        return JS_INSTANCE_NAME;
    }

    /**
     * Returns the host package's versionName, or an empty string if the package lookup fails.
     */
    public String getCurrentVersion() {
        String vercode = "";
        try {
            vercode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vercode;
    }

    /**
     * Expects JSON with packageName, appid and downloadUrl; a missing key or bad JSON is caught
     * and yields an empty string instead of a JSON result.
     */
    public String getAppVersionCode(String params) {
        JSONObject jObj = null;
        int appInstalledVerCode = 0;
        int appDownloadedVerCode = 0;
        String json = "";
        try {
            jObj = new JSONObject(params);
            String apppackage = jObj.getString("packageName");
            String appid = jObj.getString("appid");
            String url = jObj.getString("downloadUrl");
            // An app that is not installed reports installed version 0.
            if (AppUtil.appIsExists(apppackage)) {
                appInstalledVerCode = AppUtil.getApkVersonCode(apppackage);
            } else {
                appInstalledVerCode = 0;
            }
            appDownloadedVerCode = PieceDownloadManager.getInstance().getDownloadedVersionCode(apppackage, appid, url);
            JSONObject obj = new JSONObject();
            obj.put("installedVersionCode", appInstalledVerCode);
            obj.put("downloadedVersionCode ", appDownloadedVerCode);
            json = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;

    }

    /**
     * 向js提供openid
     */
    public String getOpenId() {
        return StaticAnalyz.getOpenID();
    }

    /**
     * 向js提供skey
     */
    public String getSkey() {
        return Common.getSkey();
    }

    /**
     * 打开老的游戏详情页
     */
    public void goOldDetail(String appid) {
        AppClient.openAppDetail(activity, appid);
    }

    /**
     * JS alert回调
     */
    public void onJsAlert(String txt) {
        // Non-cancelable, so the user must press OK; the empty listener adds no action beyond the
        // dialog's own dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("javaScript dialog").setMessage(txt).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 上报pv
     */
    public void reportPV(String packageName, String appId) {
        // A set flag consumes this call: it is cleared and nothing is reported, so only the next
        // call reports again.
        if (isUpdateAssets) {
            isUpdateAssets = false;
        } else {
            // Installed takes precedence over downloaded, so exactly one of the three states is
            // reported per call.
            if (AppUtil.appIsExists(packageName)) {
                StaticAnalyz.reportForVia("100", "ANDROIDQQ.INSTALLED.APPDETAIL", appId);
            } else if (AppUtil.appIsDownloaded(appId)) {
                StaticAnalyz.reportForVia("100", "ANDROIDQQ.UNINSTALL.APPDETAIL", appId);
            } else {
                StaticAnalyz.reportForVia("100", "ANDROIDQQ.UNDOWNLOAD.APPDETAIL", appId);
            }
        }
    }

    /**
     * 打开H5页面
     */
    public void goUrl(String params) {
        try {
            LogUtility.i(TAG, "H5 goUrl=" + params);
            // The helper splits params into a path (index 0) and request parameters (index 1);
            // session values are added only when the path equals the whole input.
            String[] fileUrl = getFileUrl(params);
            String appPath = fileUrl[0];
            String requestParams = fileUrl[1];
            if (appPath.equals(params)) {
                String ret;
                if (appPath.indexOf("?") == -1) {
                    ret = appPath + "?";
                } else {
                    ret = appPath + "&";
                }

                // When a placeholder is present it is replaced and no sid parameter is appended,
                // leaving the trailing separator in place.
                if (ret.indexOf("{SID}") > 0) {
                    ret = ret.replaceAll("\\{SID\\}", CommonDataAdapter.getInstance().getSid());
                } else {
                    ret = ret + "sid=" + CommonDataAdapter.getInstance().getSid();
                }
                if (ret.indexOf("{UIN}") > 0) {
                    ret = ret.replaceAll("\\{UIN\\}", CommonDataAdapter.getInstance().getUin() + "");
                }
                appPath = ret;
            }
            Intent i = new Intent(activity, QZoneAppWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("APP_URL", appPath);
            if (requestParams != null && requestParams.length() > 0) {
                bundle.putString("APP_PARAMS", requestParams);
            }
            // Pages whose URL carries either of these bid values get an extra boolean flag in the
            // bundle.
            if (appPath.indexOf("bid=211") != -1 || appPath.indexOf("bid=212") != -1) {
                bundle.putBoolean("isrequireqauth", true);
            }
            i.putExtras(bundle);
            // Request code 200 identifies this launch when the result comes back to the activity.
            activity.startActivityForResult(i, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoadResult(String kv) {
        // Results are forwarded only when hosted by the app-center activity; other hosts ignore
        // them.
        if (activity instanceof QZoneAppCenterActivity) {
            ((QZoneAppCenterActivity) activity).onLoadResult(kv);
        }
    }

    /**
     * 判断文件是否存在
     */
    public boolean isFileExists(String filename) {
        // The name is joined to the user folder, so values such as "../x" are caught by the folder
        // check below.
        String path = Common.getUserFolderPath() + File.separator + filename;
        if (!isInUserFolder(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Resolves both paths canonically so ".." and symbolic links cannot escape the folder; any
     * resolution error counts as outside.
     */
    private static boolean isInUserFolder(String path) {
        try {
            String base = new File(Common.getUserFolderPath() + File.separator).getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/u2/f" from matching base
            // "/data/u".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 不支持写文件,始终返回false
     */
    public boolean writeFile(String filename, String content) {
        return false;
    }

    /**
     * 读文件
     */
    public String readFile(String filename) {
        // Returns null for a path outside the user folder, otherwise whatever the line reader
        // produces.
        String path = Common.getUserFolderPath() + File.separator + filename;
        if (!isInUserFolder(path)) {
            return null;
        }
        return Common.readFileByLines(path);
    }

    /**
     * CGI耗时及结果上报,供JS使用
     *
     * @param interfaceName:接口名
     * @param startTime:接口开始调用时的时间
     * @param result:接口结果值
     */
    public void cgiReport(String interfaceName, String startTime, String result) {
        long start = 0;
        int rslt = 0;
        try {
            // startTime must be milliseconds on the same elapsed-realtime clock used below; an
            // unparsable value or result aborts without reporting.
            start = Long.parseLong(startTime);
            rslt = Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Elapsed time in ms, e.g. start 5000 and now 5350 report 350.
        long spink = now - start;
        ReportManager.getInstance().report(interfaceName, spink, 0, 0, rslt, CommonDataAdapter.getInstance().getUin(),
                "1000002", null);
    }

    /**
     * 获取本地存储中的值
     *
     * @return 对应的Value
     */
    public String getItem(String key) {
        return LocalStorage.getItem(key);
    }

    /**
     * 设置本地存储中的值
     */
    public void setItem(String key, String value) {
        LocalStorage.setItem(key, value);
    }

    /**
     * 删除本地存储中的值
     */
    public void removeItem(String key) {
        LocalStorage.removeItem(key);
    }

}
