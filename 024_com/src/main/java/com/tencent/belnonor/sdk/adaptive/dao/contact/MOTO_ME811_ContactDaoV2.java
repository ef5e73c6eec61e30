/*
 * Adapts the V2 contact DAO so new raw contacts are tagged with a fixed local account. Both ID
 * lookups select undeleted raw contacts with that account name. getAllEntityIdDefault fills the
 * caller's list and closes its own cursor, while queryNumberDefault hands an open cursor to the
 * caller. Either lookup defers to the parent when its query yields nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_ME811_ContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_ME811_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		
		// The account name must match the selection argument used by both lookups below, or
		// inserted contacts would not be returned by them.
		builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts");
		builder.withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");  
		
		return builder;
		
	}
	
	protected void getAllEntityIdDefault(ArrayList<String> synDstId){
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, "deleted = 0 AND account_name = ?", new String[]{"local-contacts"}, null);
			// An empty result defers to the parent, which fills the same list. A throw is only
			// logged, leaving the list with whatever was added before it.
			if (cursor!=null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					synDstId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(synDstId);
			}
		} catch (Throwable e) {
			Plog.e(MOTO_ME811_ContactDaoV2.class.getSimpleName(), "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	protected Cursor queryNumberDefault(){
		final String WHERE= "deleted = 0 AND account_name = ?";
		final String []ARGS = new String[]{"local-contacts"};
		
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, WHERE, ARGS, null);
		} catch (Throwable e) {
			Plog.e(MOTO_ME811_ContactDaoV2.class.getSimpleName(), "queryNumber Throwable " + e.getMessage());
		} 
		// A null or empty cursor is closed and replaced with the parent's. A non-empty one is
		// returned on its first row.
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
