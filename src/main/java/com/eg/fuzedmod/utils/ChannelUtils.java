package com.eg.fuzedmod.utils;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;

/** The channel the key mapper was shipped through, as its build names it. */
public class ChannelUtils {

    public static String channel() {
        return XApp.getContext().getString(R.string.umeng_channel);
    }

    /** Google Play builds: their channel names start with "google" (such as "googleps"). */
    public static boolean isGoogleChannel() {
        return channel().startsWith("google");
    }

    /** The 64-bit build, for games that run only as 64-bit apps. */
    public static boolean is64bitChannel() {
        return channel().contains("64");
    }

    /** The build shipped with MOCUTE controllers. */
    public static boolean mocuteChannel() {
        return channel().startsWith("mocute");
    }
}
