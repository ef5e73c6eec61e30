/*
 * Keeps the inherited contact handling but overrides both photo hooks with empty bodies. On read,
 * no photo is added to the raw-contact list, and on add, none is written.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 不读写联系人头像
 */
public class SumSung_I7500_ContactDaoV1 extends SYSContactDaoV1 {

    public SumSung_I7500_ContactDaoV1(Context context) {
        super(context);
    }
    

    @Override
    protected void queryPhotoToList(ArrayList rawContects, String contactId) {
    }

    @Override
    protected void addPhotoDefault(Uri contactsUri, EntityProperty property){
        
    }
    

}
