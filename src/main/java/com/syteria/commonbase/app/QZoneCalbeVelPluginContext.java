package com.syteria.commonbase.app;

import android.content.Context;
import android.content.res.Resources;

import com.syteria.live.app.FenvoTecVideoPluginContext;

/**
 * The calbevel plug-in's context, built as the live video plug-in's is: the plug-in apk's resources
 * and class loader over the host's context; hostResources, when given, stand in where the apk's
 * can't be read, and null leaves the host context's own.
 */
public class QZoneCalbeVelPluginContext extends FenvoTecVideoPluginContext {

    public QZoneCalbeVelPluginContext(Context base, int themeResId, String apkPath, ClassLoader classLoader, Resources hostResources) {
        super(base, themeResId, apkPath, classLoader, hostResources);
    }
}
