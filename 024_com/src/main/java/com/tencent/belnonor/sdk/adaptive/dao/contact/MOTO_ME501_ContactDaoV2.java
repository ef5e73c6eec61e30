/*
 * Keeps the shared base behaviour, except that refreshing the group map reloads groups through the
 * inherited groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME501_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

    private static final String TAG = "MOTO_ME501_ContactDaoV2";

    public MOTO_ME501_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }

}
