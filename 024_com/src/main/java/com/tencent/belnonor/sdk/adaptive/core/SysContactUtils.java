/*
 * Minimal contract for contact utilities: an intent that opens the contacts screen and a
 * time-string formatter.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Intent;

public interface SysContactUtils {
    /**
     * 打开联系人的界面
     */
    public Intent getOpenSysContactIntent();

    /**
     * 格式化简单的时间
     */
    public String formatLongStrTime(String longStrTime);

}
