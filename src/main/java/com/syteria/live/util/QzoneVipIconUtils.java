package com.syteria.live.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The yellow-diamond (vip) badge that the live room shows beside a vip's name.
 */
public class QzoneVipIconUtils {

    /** A badge for a vip (vip > 0), darker for an annual vip; none (null) for someone who is not one. */
    public static Drawable getHuangzuanVipIcon(int vipLevel, int vip, boolean isAnnualVip, int location) {
        if (vip <= 0) {
            return null;
        }
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(isAnnualVip ? Color.rgb(0xE0, 0x9A, 0x00) : Color.rgb(0xFF, 0xC8, 0x00));
        badge.setSize(32, 32);
        return badge;
    }
}
