/*
 * Contact DAO that sets the inherited hasDefaultGroup flag when a group name is family, coworkers,
 * friends or VIP; other names leave the flag as it was and never clear it.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HTC_G14_ROMRUU_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G14_ROMRUU_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void isHasDefaultGroup(String name) {
        if ("家人".equals(name) || "同事".equals(name) || "好友".equals(name) || "VIP".equals(name)) {
            hasDefaultGroup = true;
        }
    }


}
