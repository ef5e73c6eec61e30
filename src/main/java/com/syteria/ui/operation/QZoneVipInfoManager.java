package com.syteria.ui.operation;

import com.syteria.util.config.LocalConfig;

/**
 * Keeps each account's vip level and score in the zone's settings, as the last answer from the
 * server gave them. An account with none kept reads level 0 and score 0.
 */
public class QZoneVipInfoManager {
    private static QZoneVipInfoManager instance;

    public static synchronized QZoneVipInfoManager getInstance() {
        if (instance == null) {
            instance = new QZoneVipInfoManager();
        }
        return instance;
    }

    /** The level, then the score. */
    public int[] getVipInfo(String uin) {
        return new int[] {LocalConfig.getInt("vip_level_" + uin, 0), LocalConfig.getInt("vip_score_" + uin, 0)};
    }

    public void setVipInfo(String uin, int vipLevel, int vipScore) {
        LocalConfig.putInt("vip_level_" + uin, vipLevel);
        LocalConfig.putInt("vip_score_" + uin, vipScore);
    }
}
