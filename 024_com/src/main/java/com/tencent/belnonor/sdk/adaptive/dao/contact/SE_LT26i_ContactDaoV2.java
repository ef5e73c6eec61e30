/*
 * Records that a default group exists when a group name matches one of three fixed names, and tags
 * inserted raw contacts with a fixed local account name and type.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class SE_LT26i_ContactDaoV2 extends SYSContactDaoV2 {

    public SE_LT26i_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void isHasDefaultGroup(String groupName) {
        // This only ever sets hasDefaultGroup to true, and equals on the literal lets a null name
        // simply fail to match.
        if ("\u5bb6\u4eba".equals(groupName) || "\u540c\u4e8b".equals(groupName) || "\u597d\u53cb".equals(groupName)) {
            this.hasDefaultGroup = true;
        }
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }

}
