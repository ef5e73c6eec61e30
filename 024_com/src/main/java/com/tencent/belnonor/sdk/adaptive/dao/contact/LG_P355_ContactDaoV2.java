/*
 * Puts a fixed account name and account type on the raw-contact builder used for batch inserts, so
 * new contacts on this device are filed under that account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class LG_P355_ContactDaoV2 extends SYSContactDaoV2 {

    public LG_P355_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Returns the same builder with both values chained on, so the caller can keep building the
     * operation.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "LG PC Suite").withValue(RawContacts.ACCOUNT_TYPE,
                "com.mobileleader.sync");
    }
}
