/*
 * Adapts the V2 contact DAO so both ID lookups pick undeleted raw contacts that have no account
 * name, and fall back to the parent when nothing matches. Insertion is left to the parent.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_ME855_ContactDaoV2 extends SYSContactDaoV2   {

	public MOTO_ME855_ContactDaoV2(Context context) {
		super(context);
	}

	
	protected void getAllEntityIdDefault(ArrayList<String> synDstId){
		Cursor cursor = null;
		try {
			// A missing account name is tested with IS NULL, so no selection arguments are passed.
			// When rows exist, their IDs are appended in cursor order. Otherwise the parent fills
			// the list.
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, "deleted = 0 AND account_name is null ", null, null);
			if (cursor!=null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					synDstId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(synDstId);
			}
		} catch (Throwable e) {
			Plog.e(MOTO_ME855_ContactDaoV2.class.getSimpleName(), "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	protected Cursor queryNumberDefault(){

		
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, "deleted = 0 AND account_name is null", null, null);
		} catch (Throwable e) {
			Plog.e(MOTO_ME855_ContactDaoV2.class.getSimpleName(), "queryNumber Throwable " + e.getMessage());
		} 
		// An empty or null cursor is swapped for the parent's, which the caller must close.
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
