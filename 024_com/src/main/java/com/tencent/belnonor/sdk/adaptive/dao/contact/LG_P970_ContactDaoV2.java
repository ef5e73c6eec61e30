/*
 * Adds a fixed account name and account type to the raw-contact builder used for batch inserts,
 * placing newly inserted contacts under that account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class LG_P970_ContactDaoV2 extends SYSContactDaoV2 {

    public LG_P970_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Both values are chained onto the builder passed in, and that same builder is returned for
     * further building.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "LG PC Suite").withValue(RawContacts.ACCOUNT_TYPE,
                "com.mobileleader.sync");
    }
}
