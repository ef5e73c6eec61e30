/*
 * Acer variant whose group-map refresh just asks the inherited group DAO to read all groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class Acer_S100_ContactDaoV2 extends Acer_Base_ContactDaoV2 {

    public Acer_S100_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }
}
