/*
 * Backs Ext for the plugin. The app context is the plugin Context from CalbeVelApp, while density
 * and screen size come from the host context's display metrics.
 */
package com.syteria.commonbase.app;

import android.content.Context;

import com.syteria.component.util.QZLog;
import com.tencent.component.Ext;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

public class ExtImpl extends Ext {

    @Override
    public void init() {
        // Only logs; no state is set up.
        QZLog.d("ExtImpl", "init");
    }

    @Override
    public Context getAppContext() {
        QZLog.d("ExtImpl", "getAppContext");
        return CalbeVelApp.g().getPluginContext();
    }

    @Override
    public float getDensity() {
        return QzoneWidgetAIInterface.getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public int getScreenHeight() {
        return QzoneWidgetAIInterface.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getScreenWidth() {

        QZLog.d("ExtImpl", "getVersionName");
        // Width in pixels from the host's current display metrics.
        return QzoneWidgetAIInterface.getContext().getResources().getDisplayMetrics().widthPixels;
    }

}
