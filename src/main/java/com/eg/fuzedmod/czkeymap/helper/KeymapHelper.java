package com.eg.fuzedmod.czkeymap.helper;

import android.app.Activity;
import android.graphics.Point;

import com.eg.fuzedmod.XApp;

/**
 * Key positions are stored in screen pixels, so the key mapper keeps the real size of the screen
 * (the larger side as width, as games run in landscape) once the main screen is up.
 */
public class KeymapHelper {

    public static final String KEY_SCREEN_WIDTH = "KEY_SCREEN_WIDTH";
    public static final String KEY_SCREEN_HEIGHT = "KEY_SCREEN_HEIGHT";

    private static final KeymapHelper INSTANCE = new KeymapHelper();

    public static KeymapHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        XApp.getPrefs().edit()
                .putInt(KEY_SCREEN_WIDTH, Math.max(size.x, size.y))
                .putInt(KEY_SCREEN_HEIGHT, Math.min(size.x, size.y))
                .apply();
    }
}
