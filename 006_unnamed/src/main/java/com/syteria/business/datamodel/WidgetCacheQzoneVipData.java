package com.syteria.business.datamodel;

import NS_MOBILE_MAIN_PAGE.s_profile;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.WidgetCacheQzoneVipDataDbCreator;

/**
 * The cached zone VIP state of one account (a row of the VIP widget's cache): vip and super vip,
 * level, score, growth speed and ratio, with when it was cached and updated (seconds). Booleans
 * are kept as 1/0, as WidgetCacheQzoneVipDataDbCreator reads them.
 */
public class WidgetCacheQzoneVipData extends DbCacheData {
    public static final DbCacheData$DbCreator<WidgetCacheQzoneVipData> DB_CREATOR = new WidgetCacheQzoneVipDataDbCreator();

    public boolean isVip;
    public boolean isSuperVip;
    public int vipLevel;
    public int vipScore;
    public int vipSpeed;
    public int vipRatio;
    public long uin;
    public int cacheTime;
    public int updateTime;

    /** The VIP state a home page's profile gives, cached now; null without a profile. */
    public static WidgetCacheQzoneVipData createFromResponse(s_profile profile) {
        if (profile == null) {
            return null;
        }
        WidgetCacheQzoneVipData data = new WidgetCacheQzoneVipData();
        data.uin = profile.uin;
        data.isVip = profile.is_vip == 1;
        data.isSuperVip = profile.is_supervip == 1;
        data.vipLevel = profile.vip_level;
        data.vipScore = profile.vip_score;
        data.vipSpeed = profile.vip_speed;
        data.vipRatio = profile.vip_ratio;
        int now = (int) (System.currentTimeMillis() / 1000);
        data.cacheTime = now;
        data.updateTime = now;
        return data;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("is_vip", this.isVip ? 1 : 0);
        values.put("is_supervip", this.isSuperVip ? 1 : 0);
        values.put("vip_level", this.vipLevel);
        values.put("vip_score", this.vipScore);
        values.put("vip_speed", this.vipSpeed);
        values.put("vip_ratio", this.vipRatio);
        values.put("uin", this.uin);
        values.put("cachetime", this.cacheTime);
        values.put("updatetime", this.updateTime);
    }
}
