/*
 * Changes how the legacy contact access handles one instant-messaging entry: reading turns a size
 * index into a protocol label, and writing stores a fixed predefined protocol code.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Contacts;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

public class Lenovo_O1_ContactV1 extends SYSContactDaoV1 {

    public Lenovo_O1_ContactV1(Context context) {
        super(context);
    }

    /**
     * Sizes 0 to 7 take their label from the inherited IMTYPE table, which is appended as part 1
     * of bean. Any larger size, for example 9, is labelled "FETION".
     */
    @Override
    protected void fetionqueryDefault(int size, EntityProperty bean) {
        if (size <= 7) {
            bean.appendPart(1, IMTYPE[size]);
        } else {
            bean.appendPart(1, "FETION");
        }
    }

    /**
     * Stores predefined protocol 8 in AUX_DATA in the legacy API's encoded form.
     */
    @Override
    protected void fetionAddDefault(ContentValues value) {
        value.put(Contacts.ContactMethods.AUX_DATA, Contacts.ContactMethods.encodePredefinedImProtocol(8));
    }
}
