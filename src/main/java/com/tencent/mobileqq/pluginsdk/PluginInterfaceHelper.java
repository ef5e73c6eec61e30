package com.tencent.mobileqq.pluginsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;

/**
 * Hands plug-ins their PluginInterface. Plug-ins run in the host's process here, so the interface
 * is ready at once; the listener hears of it on the main thread.
 */
public class PluginInterfaceHelper {
	private static PluginInterface pluginInterface;

	public interface OnPluginInterfaceLoadedListener {
		void onPluginInterfaceLoaded(PluginInterface pluginInterface);
	}

	private static synchronized PluginInterface get() {
		if (pluginInterface == null) {
			pluginInterface = new PluginInterface(PluginCommunicationHandler.getInstance());
		}
		return pluginInterface;
	}

	public static void getPluginInterface(Context context, final OnPluginInterfaceLoadedListener listener) {
		final PluginInterface pi = get();
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPluginInterfaceLoaded(pi);
			}
		});
	}

	/** Drops the interface; the next request makes a new one. */
	public static synchronized void destory(Context context) {
		pluginInterface = null;
	}
}
