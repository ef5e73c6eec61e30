package com.eg.fuzedmod.czkeymap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The key mapper's small stored files: the shop page's version (a new one puts a red dot on the
 * shop tab until the tab is opened) and the key-map configs saved in the app's files folder.
 */
public class KeymapFileUtils {

    private static final String PREFS = "keymap_files";
    private static final String KEY_SHOP_VERSION = "shop_version";
    private static final String KEY_SHOP_VERSION_SEEN = "shop_version_seen";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveShopVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_SHOP_VERSION, version).apply();
    }

    /** True while the shop's last known version has not been seen on the shop tab. */
    public static boolean hasNewShopVersion(Context context) {
        String version = prefs(context).getString(KEY_SHOP_VERSION, null);
        return version != null && !version.equals(prefs(context).getString(KEY_SHOP_VERSION_SEEN, null));
    }

    public static void markShopVersionSeen(Context context) {
        prefs(context).edit().putString(KEY_SHOP_VERSION_SEEN, prefs(context).getString(KEY_SHOP_VERSION, null)).apply();
    }

    public static boolean shouldShowShopDot(Context context) {
        return hasNewShopVersion(context);
    }

    public static void markShopDotSeen(Context context) {
        markShopVersionSeen(context);
    }

    /** The stored config file of this name, or "" when there is none. */
    public static String readConfig(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
