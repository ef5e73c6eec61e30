package com.melsavio.appupdate;

import java.io.Serializable;

/** A newer version of the app, as the update check describes it. */
public class UpdateInfo implements Serializable {

    /** One downloadable package of the new version: the full apk or a patch against this one. */
    public static class Package implements Serializable {
        public String url;
        public long size;
    }

    public String versionName;
    public String updateContent;
    /** 1 when the update is forced, anything else when it is optional. */
    public int forceUpdate;
    public String googlePlayUrl;
    public Package fullPackage;
    /** Null when no patch is offered. */
    public Package deltaPackage;
}
