package com.mitarel.pluginsdk.pluginmanager;

import android.content.Context;

/**
 * Stand-in for the plug-in update server (the maker's server, not rebuilt): it does not answer, so
 * every check fails as a request that got no reply.
 */
public final class PluginUpdateServer {
    /** What the server offers for a plug-in. */
    public static final class Update {
        public String url;
        public String versionName;
        public int version;
    }

    private PluginUpdateServer() {
    }

    public static Update check(Context context, String bid, String appName) {
        return null;
    }
}
