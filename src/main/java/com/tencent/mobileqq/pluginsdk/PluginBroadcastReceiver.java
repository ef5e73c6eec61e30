package com.tencent.mobileqq.pluginsdk;

import android.content.BroadcastReceiver;

/**
 * Base of a plug-in app's broadcast receivers. Every plug-in class is built into this app, so a
 * plug-in receiver is declared in the manifest and the system delivers its broadcasts to it
 * directly; each subclass handles them in onReceive.
 */
public abstract class PluginBroadcastReceiver extends BroadcastReceiver {
}
