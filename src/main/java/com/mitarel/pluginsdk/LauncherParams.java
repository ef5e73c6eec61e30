package com.mitarel.pluginsdk;

import java.io.Serializable;

/** What the client asks LauncherActivity to launch ("launcher_params"). */
public class LauncherParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mPkgName;
    public String mClassName;
    public String mPluginName;
    public String mApkPath;
    public String mBid;
    public String libName;
    public String mManagerClassName;
    public int mPluginResourceFlag;
    public boolean mUseJni;
    public boolean isPreLoad;
    public boolean defaultUseActionBar;
    public Class<?> mContainerActivity;
    public transient Object mPluginCallback;

    @Override
    public String toString() {
        return "LauncherParams{pkg=" + mPkgName + ", class=" + mClassName + ", plugin=" + mPluginName
                + ", apk=" + mApkPath + ", bid=" + mBid + ", preLoad=" + isPreLoad + "}";
    }
}
