package com.tencent.mobileqq.pluginsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * The context of a plug-in screen that runs inside a host screen: the host's context, with the
 * resources of the plug-in apk (so its layout and string ids resolve against its own table) and
 * the plug-in's class loader. When the apk's resources can't be read, the host's are used.
 */
public class PluginContext extends ContextThemeWrapper {
	private final String mApkPath;
	private final ClassLoader mClassLoader;
	private final Resources mResources;
	private LayoutInflater mInflater;

	public PluginContext(Context base, int themeResId, String apkPath, ClassLoader classLoader) {
		super(base, themeResId);
		mApkPath = apkPath;
		mClassLoader = classLoader;
		mResources = loadResources(base, apkPath);
	}

	private static Resources loadResources(Context base, String apkPath) {
		if (apkPath == null || apkPath.length() == 0) {
			return null;
		}
		PackageManager pm = base.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		info.applicationInfo.sourceDir = apkPath;
		info.applicationInfo.publicSourceDir = apkPath;
		try {
			return pm.getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The path of the plug-in apk. */
	public String getApkPath() {
		return mApkPath;
	}

	@Override
	public Resources getResources() {
		return mResources != null ? mResources : super.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return mResources != null ? mResources.getAssets() : super.getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		return mClassLoader != null ? mClassLoader : super.getClassLoader();
	}

	@Override
	public Object getSystemService(String name) {
		// Views inflated here take their resources and classes from the plug-in.
		if (LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (mInflater == null) {
				mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
			}
			return mInflater;
		}
		return super.getSystemService(name);
	}
}
