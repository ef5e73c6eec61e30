/*
 * Base DAO that adds a check of whether an account name belongs to a fixed set of SIM-style
 * account names.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/** 联系人基类 */
public class SIM_Acount_Name_ContactDaoV2 extends SYSContactDaoV2 {
    public SIM_Acount_Name_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Matching is exact and case-sensitive, so the upper- and lower-case forms are listed
     * separately. A null name matches nothing and returns false.
     */
    protected boolean isContainedAccountName(String accountName) {
        String[] arr = { "vnd.sec.contact.sim", "vnd.sec.contact.sim2", "vnd.sec.contact.sim", "g-contacts", "c-contacts", "uim", "UIM", "SIM", "sim" };
        for (final String account : arr) {
            if (account.equals(accountName)) {
                return true;
            }
        }
        return false;
    }

}
