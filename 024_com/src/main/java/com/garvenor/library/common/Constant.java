/*
 * Shared tag strings for the player buttons, plus the play modes. Each mode carries a number and a
 * text code, and index(int) maps a stored number back to its mode.
 */
package com.garvenor.library.common;

/**
 * Tag strings all share the "garvenor_music" prefix, e.g. PLAY_BTN_TAG is
 * "garvenor_music_play_btn_play".
 */
public class Constant {
    public static final String GARVENOR_MUSIC = "garvenor_music";
    public static final String PREV_BTN_TAG = GARVENOR_MUSIC + "_play_btn_prev";
    public static final String NEXT_BTN_TAG = GARVENOR_MUSIC + "_play_btn_next";
    public static final String PLAY_BTN_TAG = GARVENOR_MUSIC + "_play_btn_play";
    public static final String SEEK_BTN_TAG = GARVENOR_MUSIC + "_play_btn_seek";
    public static final String MODE_BTN_TAG = GARVENOR_MUSIC + "_play_btn_mode";
    public static final String TYPE_BTN_TAG = GARVENOR_MUSIC + "_play_btn_type";
    /**
     * 播放模式
     */
    public enum PLAY_MODE {
        one(1, "one"),
        shuffle(2, "shuffle"),
        loop(3, "loop");
        int index;
        String code;

        PLAY_MODE(int index, String code) {
            this.index = index;
            this.code = code;
        }

        public int getIndex() {
            return index;
        }

        public String getCode() {
            return code;
        }

        /**
         * Scans the three modes in order. index(2) gives shuffle, while any number other than 1, 2
         * or 3 (for example 0) gives null, so callers must check the result before using it.
         */
        public static PLAY_MODE index(int index) {
            for (PLAY_MODE playMode : PLAY_MODE.values()) {
                if (playMode.getIndex() == index) {
                    return playMode;
                }
            }
            return null;
        }
    }
}
