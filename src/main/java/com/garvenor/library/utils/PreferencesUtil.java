package com.garvenor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvenor.library.common.Constant;

/**
 * The player's saved state (play mode, play position, view ids by tag) in the shared preferences
 * of the context that ContextUtil holds.
 */
public class PreferencesUtil {
    private static final String PREFS_NAME = Constant.GARVENOR_MUSIC;
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_PLAY_POSITION = "play_position";
    private static final String KEY_VIEW_ID = "view_id_";

    private static SharedPreferences prefs() {
        return ContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved play mode (an index of Constant.PLAY_MODE); loop until one is saved. */
    public static int getPlayMode() {
        return prefs().getInt(KEY_PLAY_MODE, Constant.PLAY_MODE.loop.getIndex());
    }

    public static void savePlayMode(int mode) {
        prefs().edit().putInt(KEY_PLAY_MODE, mode).commit();
    }

    /** The saved position in the play list; 0 until one is saved. */
    public static int getPlayPosition() {
        return prefs().getInt(KEY_PLAY_POSITION, 0);
    }

    public static void savePlayPosition(int position) {
        prefs().edit().putInt(KEY_PLAY_POSITION, position).commit();
    }

    /** The view id saved for a tag; -1 when none is saved. */
    public static int getViewId(String viewTag) {
        return prefs().getInt(KEY_VIEW_ID + viewTag, -1);
    }

    public static void saveViewId(String viewTag, int id) {
        prefs().edit().putInt(KEY_VIEW_ID + viewTag, id).commit();
    }
}
