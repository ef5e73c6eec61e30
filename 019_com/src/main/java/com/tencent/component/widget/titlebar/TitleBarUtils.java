/*
 * Decides whether the title bar draws its own shadow: true on API level 19, or on MIUI above API
 * 19.
 */
package com.tencent.component.widget.titlebar;

import android.os.Build;

import com.tencent.base.os.PropertyUtils;

public class TitleBarUtils {

    // 是否需要绘制阴影
    public static boolean isNeedToDrawShadow() {
        return android.os.Build.VERSION.SDK_INT == 19 || isMIUILollipop();
    }

    public static boolean isMIUILollipop() {
        String versionName = PropertyUtils.get("ro.miui.ui.version.name", "none", 1500L);
        // The "none" default marks a missing MIUI version property.
        return !"none".equals(versionName) && Build.VERSION.SDK_INT > 19;
    }
}
