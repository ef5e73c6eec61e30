/*
 * Exposes package queries and app launching to script in a web page. Each method logs its argument
 * at color level, then passes the Context given at construction on to PackageUtil,
 * QQBrowserActivity or AppLaucherHelper. The concrete type of that context decides what works.
 * getOpenidBatch needs a QQBrowserActivity, and lauchApp needs a BaseActivity whose runtime is a
 * QQAppInterface; otherwise each returns without doing anything.
 */
package com.tencent.mobileqq.jsp;

import android.content.Context;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.jsbridge.JsBridge$JsHandler;
import com.tencent.mobileqq.service.gamecenter.AppLaucherHelper;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

public class AppShareJavaScript extends JsBridge$JsHandler {
    /**
     * Shared by every method; its concrete type gates getOpenidBatch and lauchApp.
     */
    private Context context;

    public AppShareJavaScript(Context context) {
        this.context = context;
    }

    public boolean isAppInstalled(String pkgName) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--isAppInstalled pkgName=" + pkgName);
        }
        return PackageUtil.isAppInstalled(this.context, pkgName);
    }

    public String checkAppInstalled(String pkgName) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--checkAppInstalled pkgName=" + pkgName);
        }
        return PackageUtil.checkAppInstalled(this.context, pkgName);
    }

    /**
     * The package list arrives as one string and is passed unparsed to PackageUtil, whose string
     * result goes straight back to the page.
     */
    public String checkAppInstalledBatch(String arrayStr) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--checkAppInstalledBatch arrayStr=" + arrayStr);
        }
        return PackageUtil.checkAppInstalledBatch(this.context, arrayStr);
    }

    public String isAppInstalledBatch(String arrayStr) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--isAppInstalledBatch arrayStr=" + arrayStr);
        }
        return PackageUtil.isAppInstalledBatch(this.context, arrayStr);
    }

    /**
     * Shares PackageUtil.startAppWithPkgName with startAppWithPkgNameAndOpenId, passing null where
     * that method passes the openId.
     */
    public boolean startAppWithPkgName(String pkgName) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--startAppWithPkgName pkgName=" + pkgName);
        }
        return PackageUtil.startAppWithPkgName(this.context, pkgName, null);
    }

    public boolean startAppWithPkgNameAndOpenId(String pkgName, String openId) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "<--startAppWithPkgNameAndOpenId pkgName=" + pkgName + ",openid=" + openId);
        }
        return PackageUtil.startAppWithPkgName(this.context, pkgName, openId);
    }

    /**
     * Returns the empty string when the context is not a QQBrowserActivity; otherwise it returns
     * whatever that activity gives for the same params.
     */
    public String getOpenidBatch(String params) {
        String result = "";
        if ((this.context instanceof QQBrowserActivity)) {
            result = ((QQBrowserActivity) this.context).getOpenidBatch(params);
            if (QLog.isColorLevel()) {
                QLog.d("gamecenter", 2, "<--getOpenidBatch result=" + result);
            }
        }
        return result;
    }

    /**
     * Resolves the QQAppInterface from the context, builds intent flags from flagsStr, reports a
     * click event and then launches. Without an app interface neither the report nor the launch
     * happens.
     */
    public void lauchApp(String appId, String packageName, String launchData, String flagsStr) {
        if (QLog.isColorLevel()) {
            QLog.d("gamecenter", 2, "lauchApp " + launchData);
        }
        AppLaucherHelper helper = new AppLaucherHelper();
        QQAppInterface app = null;
        if ((this.context instanceof BaseActivity)) {
            AppRuntime runtime = ((BaseActivity) this.context).getAppRuntime();
            if ((runtime instanceof QQAppInterface)) {
                app = (QQAppInterface) runtime;
            }
        }
        if (app != null) {
            // Always start in a new task and add the supported flags requested by the page
            int intentFlags = 268435456;
            try {
                // Only three bits of the parsed value are copied and all other bits are dropped.
                // Example: flagsStr "67108864" gives 268435456 | 67108864 = 335544320. A null or
                // non-numeric flagsStr makes parseInt throw, and the empty catch leaves
                // intentFlags at 268435456.
                int flags = Integer.parseInt(flagsStr);
                if ((flags & 0x4000000) == 67108864) {
                    intentFlags |= 67108864;
                }
                if ((flags & 0x20000000) == 536870912) {
                    intentFlags |= 536870912;
                }
                if ((flags & 0x400000) == 4194304) {
                    intentFlags |= 4194304;
                }
            } catch (Exception e) {
            }
            // The report comes before the launch call, so it is recorded whatever the launch then
            // does.
            ReportController.reportClickEvent(app, "CliOper", "", "", "Game", "Launch_game", 0, 0, appId, "", "", "");
            helper.launchApp(app, this.context, appId, packageName, launchData, intentFlags);
        }
    }
}
