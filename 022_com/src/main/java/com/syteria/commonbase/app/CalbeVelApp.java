/*
 * Lazily builds and caches one process-wide holder for a plugin's context and class loader. g()
 * creates the single instance, and getPluginContext() finds the installed plugin APK and wraps it
 * once in a QZoneCalbeVelPluginContext. getPluginClassLoader() asks PluginStatic for a loader on
 * every call, and preload() calls both so the context is ready before it is needed.
 */
package com.syteria.commonbase.app;

import android.content.Context;

import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.pluginsdk.PluginStatic;
import com.tencent.mobileqq.pluginsdk.PluginUtils;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.io.File;
import java.io.IOException;

public class CalbeVelApp {


    private static Object lock = new Object();
    private static CalbeVelApp instance = null;

    private Context mPluginContext;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner one stops two racing threads from each constructing an instance.
     */
    public static CalbeVelApp g() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CalbeVelApp();
                }
            }
        }

        return instance;
    }

    public Context getPluginContext() {
        // Stays null, and is retried on the next call, whenever the plugin APK is not installed
        // yet.
        if (mPluginContext == null) {
            synchronized (CalbeVelApp.this) {
                if (mPluginContext == null) {

                    File apkFile = PluginUtils.getInstalledPluginPath(QzoneWidgetAIInterface.getContext(), QzoneWidgetAIInterface.getPluginID());
                    if (apkFile.exists()) {

                        String path = null;
                        try {
                            path = apkFile.getCanonicalPath();
                        } catch (IOException e) {
                            // A failed canonical-path lookup is only logged, so the context below
                            // is then built with a null path.
                            QZLog.e("CalbeVelApp", QZLog.getStackTraceString(e));
                        }

                        mPluginContext = new QZoneCalbeVelPluginContext(QzoneWidgetAIInterface.getContext(), 0, path, getClass().getClassLoader(), null);
                    }
                }

            }

        }
        return mPluginContext;
    }

    public ClassLoader getPluginClassLoader() {
        ClassLoader pluginCl = null;
        try {
            pluginCl = PluginStatic.getOrCreateClassLoader(QzoneWidgetAIInterface.getApplication(), "qzone_calbevel.apk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pluginCl;
    }

    public Long getUin() {
        return QzoneWidgetAIInterface.getLongAccountUin();
    }

    public void preload() {
        getPluginContext();
        getPluginClassLoader();
    }
}
