/*
 * Adapts the V2 contact DAO to one fixed phone account. Inserted raw contacts get that account
 * name and type, and both ID lookups return only undeleted raw contacts with the same account
 * name. An empty or failed lookup falls back to the parent's behaviour.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT535_ContactDaoV2 extends SYSContactDaoV2{

	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		
		// The name here and the selection argument in the lookups below must agree, or contacts
		// inserted through this builder would be missed by them.
		builder.withValue(RawContacts.ACCOUNT_NAME, "phone-contacts");
		builder.withValue(RawContacts.ACCOUNT_TYPE, "com.contacts.phone");
		
		return builder;
	}
	
	public MOTO_XT535_ContactDaoV2(Context context) {
		super(context);
	}
	
	protected void getAllEntityIdDefault(ArrayList<String> synDstId){
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(
			         RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, 
					"deleted = 0 AND account_name = ? ",
					new String[]{"phone-contacts"},
					null);
			// Each matching ID is added to the caller's list. If nothing matched, the parent fills
			// that list instead. A throw is logged and the cursor is still closed.
			if (cursor!=null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					synDstId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(synDstId);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT535_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	protected Cursor queryNumberDefault(){
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(
			         RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, 
					"deleted = 0 AND account_name = ? ",
					new String[]{"phone-contacts"},
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT535_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 
		// Null or empty cursors are closed and swapped for the parent's. Otherwise the cursor
		// stays open on its first row for the caller.
		if (cursor!=null && cursor.moveToFirst()) {
			
		} else {
			if(cursor!=null){
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}
}
