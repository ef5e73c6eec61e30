package com.syteria.common.account;

import android.text.TextUtils;

import com.syteria.live.app.FenvoTecVideoAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;

import cooperation.qzone.video.QzoneLiveVideoInterface;

/**
 * The account of a QZone plug-in's process (the live video plug-in's): the plug-in's runtime,
 * which its runtime sets when it is created, and the account that runtime serves.
 */
public class LoginData {
    private static final LoginData sInstance = new LoginData();

    private PluginRuntime mApp;

    public static LoginData getInstance() {
        return sInstance;
    }

    public void setApp(PluginRuntime app) {
        this.mApp = app;
    }

    public PluginRuntime getQzoneAppInterface() {
        return mApp;
    }

    /** The live video plug-in's runtime (null in another plug-in's process). */
    public FenvoTecVideoAppInterface getAppInterface() {
        return mApp instanceof FenvoTecVideoAppInterface ? (FenvoTecVideoAppInterface) mApp : null;
    }

    public long getUin() {
        return mApp == null ? 0L : mApp.getLongAccountUin();
    }

    public String getUinString() {
        return String.valueOf(getUin());
    }

    /** The account's name as the host shows it, or defaultName when it has none. */
    public String getNickName(String defaultName) {
        String name = QzoneLiveVideoInterface.getNickname(getUinString(), getUinString());
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    /** The account's vip level: vip is bought through the billing service, which the app does not have, so none (0). */
    public int getVipLevel() {
        return 0;
    }

    /** The sign-in key of a domain: sign-in is not part of this app, so the account holds none. */
    public String getPSkey(String domain) {
        return null;
    }
}
