/*
 * Supplies the component library's Ext with this plugin's context, screen metrics, density and QUA
 * string, taken from the live video interface and from the logged-in app interface.
 */
package com.syteria.live.app;

import android.content.Context;
import android.net.Uri;

import com.syteria.common.account.LoginData;
import com.syteria.component.util.QZLog;
import com.tencent.component.Ext;

import cooperation.qzone.video.QzoneLiveVideoInterface;

public class ExtImpl extends Ext {
    @Override
    public Context getAppContext() {
        QZLog.d("ExtImpl", "getAppContext");
        FenvoTecVideoAppInterface app = (FenvoTecVideoAppInterface) LoginData.getInstance()
                .getQzoneAppInterface();
        return app.getPluginContext();
    }

    @Override
    public float getDensity() {
        return QzoneLiveVideoInterface.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Always returns null; no content URI is resolved.
     */
    public String getPicPathFromContentURI(Uri uri) {
        QZLog.d("ExtImpl", "getPicPathFromContentURI");
        return null;
    }

    public String getQUA() {
        QZLog.d("ExtImpl", "getQUA");
        return QzoneLiveVideoInterface.getQUA3();
    }

    @Override
    public int getScreenHeight() {
        return QzoneLiveVideoInterface.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getScreenWidth() {
        QZLog.d("ExtImpl", "getVersionName");
        return QzoneLiveVideoInterface.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void init() {
        QZLog.d("ExtImpl", "init");
    }

}
