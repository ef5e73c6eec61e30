package com.mitarel.pluginsdk.common;

/** The plug-in loader's switches. */
public final class Constants {
    /** Load the plug-in from the sd card's plugin/Plugin.apk instead of the given path. */
    public static final boolean DEBUG_LOCAL = false;
    public static final boolean DEBUG_LOG = false;

    private Constants() {
    }
}
