package com.syteria.live.app;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.mobileqq.pluginsdk.PluginContext;

/**
 * The live video plug-in's context: the plug-in apk's resources and class loader over the host's
 * context. hostResources, when given, are used where the apk's can't be read; null leaves the host
 * context's own.
 */
public class FenvoTecVideoPluginContext extends PluginContext {
	private final Resources hostResources;

	public FenvoTecVideoPluginContext(Context base, int themeResId, String apkPath, ClassLoader classLoader, Resources hostResources) {
		super(base, themeResId, apkPath, classLoader);
		this.hostResources = hostResources;
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (hostResources != null && resources == getBaseContext().getResources()) {
			return hostResources;
		}
		return resources;
	}
}
