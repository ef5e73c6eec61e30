/*
 * Contact DAO that maps the three built-in Chinese group names (friends, family, coworkers) to
 * System Group names; any other name, null included, comes back unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HTC_A6390_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_A6390_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getDraultGroupNames(String name) {
        if ("好友".equals(name)) {
            name = "System Group: Friends";
        } else if ("家人".equals(name)) {
            name = "System Group: Family";
        } else if ("同事".equals(name)) {
            name = "System Group: Coworkers";
        }
        return name;
    }
}
