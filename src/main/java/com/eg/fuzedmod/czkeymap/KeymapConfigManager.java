package com.eg.fuzedmod.czkeymap;

import com.eg.fuzedmod.XApp;

import java.util.List;

/**
 * Key maps of several games can be merged, so that one key map serves them all: the games chosen
 * are marked as sharing the first one's key map.
 */
public class KeymapConfigManager {

    private static final String KEY_MERGED_INTO = "KEY_KEYMAP_MERGED_INTO_";
    private static final KeymapConfigManager INSTANCE = new KeymapConfigManager();

    public static KeymapConfigManager getInstance() {
        return INSTANCE;
    }

    public void mergeConfigs(List<String> packageNames) {
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        String target = packageNames.get(0);
        android.content.SharedPreferences.Editor editor = XApp.getPrefs().edit();
        for (String packageName : packageNames) {
            editor.putString(KEY_MERGED_INTO + packageName, target);
        }
        editor.apply();
    }
}
