/*
 * Maps each ad placement constant to a fixed integer code and back: number() gives the code,
 * from(int) scans the constants in list order and returns the first whose code matches, and
 * toString() returns the label given to the constructor.
 */
package com.eg.fuzedmod.czkeymap.utils;

import java.util.ArrayList;
import java.util.List;

public enum AdType {
    TUIA("TUIA", 1),
    HOMEPAGE_BANNER("HOMEPAGE_BANNER", 2),
    ADDAPP_BANNER("ADDAPP_BANNER", 4),
    LAUNCHAPP_INTERSTITIAL("LAUNCHAPP_INTERSTITIAL", 5),
    FLOATVIEW_INTERSTITIAL("FLOATVIEW_INTERSTITIAL", 6),
    NOADS_BUTTON("NOADS_BUTTON", 8),
    INPUT_DEVICE_BANNER("INPUT_DEVICE_BANNER", 9),
    GAME_MANAGE_BANNER("GAME_MANAGE_BANNER", 10),;

    /**
     * Filled by the static block once all constants exist; from(int) walks only this list, so a
     * constant left out of the block could never be found by number.
     */
    private static final List<AdType> ALL_AD_TYPES = new ArrayList<>();

    static {
        ALL_AD_TYPES.add(TUIA);
        ALL_AD_TYPES.add(HOMEPAGE_BANNER);
        ALL_AD_TYPES.add(ADDAPP_BANNER);
        ALL_AD_TYPES.add(LAUNCHAPP_INTERSTITIAL);
        ALL_AD_TYPES.add(FLOATVIEW_INTERSTITIAL);
        ALL_AD_TYPES.add(NOADS_BUTTON);
        ALL_AD_TYPES.add(INPUT_DEVICE_BANNER);
        ALL_AD_TYPES.add(GAME_MANAGE_BANNER);
    }

    private String mName;
    private int mNumber;

    AdType(String name, int number) {
        this.mName = name;
        this.mNumber = number;
    }

    public int number() {
        return mNumber;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static AdType from(int number) {
        for (AdType type : ALL_AD_TYPES) {
            if (type.number() == number) {
                return type;
            }
        }
        // Codes that no constant carries, such as 3 or 7, give null, so callers must check the
        // result.
        return null;
    }
}
