/*
 * Holds one shared instance that builds a plugin Context for the installed plugin APK once and
 * fetches the plugin class loader on each request. preload calls both and then hands the context
 * to Cocos2dxHelper to resolve its assets path, so later callers find the context already built.
 */
package com.syteria.commonbase.app;

import android.content.Context;

import com.syteria.commonbase.util.QZLog;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxHelper;
import com.tencent.mobileqq.pluginsdk.PluginStatic;
import com.tencent.mobileqq.pluginsdk.PluginUtils;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.io.File;
import java.io.IOException;

public class PetApp {
    private static PetApp instance = null;
    private static Object lock = new Object();
    private Context mPluginContext = null;

    /**
     * The instance is created on first call, and the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static PetApp g() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PetApp();
                }
            }
        }
        return instance;
    }

    public Context getPluginContext() {
        if (this.mPluginContext == null) {
            synchronized (this) {
                if (this.mPluginContext == null) {
                    File apkFile = PluginUtils.getInstalledPluginPath(QzoneWidgetAIInterface.getContext(), QzoneWidgetAIInterface.getPluginID());
                    // If the plugin APK is absent, the field stays null, this call returns null,
                    // and the next call tries again.
                    if (apkFile.exists()) {
                        String apkPath = null;
                        try {
                            // If this throws, apkPath stays null and the context is still built
                            // with a null path.
                            apkPath = apkFile.getCanonicalPath();
                        } catch (IOException e) {
                            QZLog.e("PetApp", QZLog.getStackTraceString(e));
                        }
                        this.mPluginContext = new QZonePetPluginContext(QzoneWidgetAIInterface.getContext(), 0, apkPath, getClass().getClassLoader(), null);
                    }
                }
            }
        }
        return this.mPluginContext;
    }

    /**
     * Not cached here; each call asks PluginStatic for the qzone_calbevel.apk loader and returns
     * null if that throws.
     */
    public ClassLoader getPluginClassLoader() {
        ClassLoader cl = null;
        try {
            cl = PluginStatic.getOrCreateClassLoader(QzoneWidgetAIInterface.getApplication(), "qzone_calbevel.apk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cl;
    }

    public Long getUin() {
        return Long.valueOf(QzoneWidgetAIInterface.getLongAccountUin());
    }

    public void preload() {
        getPluginContext();
        getPluginClassLoader();
        // This reuses the context cached at the first call, unless the APK was missing.
        Cocos2dxHelper.getAssetsPath(getPluginContext());
    }
}
