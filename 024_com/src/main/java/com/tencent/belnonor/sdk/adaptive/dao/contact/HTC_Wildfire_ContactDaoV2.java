/*
 * Translates certain source group names into HTC system group names when the inherited code asks
 * for a default group name.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 * 将默认分组名映射为系统分组名
 */
public class HTC_Wildfire_ContactDaoV2 extends SYSContactDaoV2 {
    public HTC_Wildfire_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getDraultGroupNames(String srcGroupName) {
        // Each of three escaped literals maps to one system group (Family, Friends, Coworkers);
        // any other name, including null, is returned unchanged.
        if ("\u5bb6\u4eba".equals(srcGroupName)) {
            return "System Group: Family";
        } else if ("\u597d\u53cb".equals(srcGroupName)) {
            return "System Group: Friends";
        } else if ("\u540c\u4e8b".equals(srcGroupName)) {
            return "System Group: Coworkers";
        }
        return srcGroupName;
    }
}
