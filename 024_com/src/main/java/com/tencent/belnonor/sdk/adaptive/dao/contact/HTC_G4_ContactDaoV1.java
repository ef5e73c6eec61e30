/*
 * Version-1 contact DAO in which adding a user by group ids only adds the default values, and
 * those put extra_group = 2 into the inherited values map.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

public class HTC_G4_ContactDaoV1 extends SYSContactDaoV1 {

    public HTC_G4_ContactDaoV1(Context context) {
        super(context);
    }

    @Override
    protected void addUserByGroupIdsDefault() {
        addUserDefaultValuesDefault();
    }

    @Override
    protected void addUserDefaultValuesDefault() {
        values.put("extra_group", Integer.valueOf(2));
    }
}
