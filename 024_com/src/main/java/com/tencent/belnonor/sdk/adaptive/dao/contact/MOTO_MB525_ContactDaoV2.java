/*
 * On top of the shared base class, picks the default group by a fixed group name, and reloads
 * groups through groupDao when the group map is refreshed.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_MB525_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

    private static final String TAG = "MOTO_MB525_ContactDaoV2";

    public MOTO_MB525_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected int getDefaultGroupId() {
        return groupDao.getGroupIdByGroupName("简明地址簿");
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }

}
