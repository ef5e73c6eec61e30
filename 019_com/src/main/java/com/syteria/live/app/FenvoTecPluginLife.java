/*
 * Implements the plugin lifecycle interface with empty load and unload callbacks.
 */
package com.syteria.live.app;

import com.tencent.mobileqq.pluginsdk.PluginStatic;

public class FenvoTecPluginLife implements PluginStatic.IPluginLife {

    public static final String TAG = FenvoTecPluginLife.class.getSimpleName();

    @Override
    public void onUnload() {
    }

    @Override
    public void onLoad() {
    }

}
