/*
 * Adapts the V2 contact DAO so both ID lookups select undeleted raw contacts whose SIM index is
 * -1, using the parent's query when nothing matches. IDs are either collected into the caller's
 * list or returned as an open cursor.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * <p>
 * moto XT390联系人包装类
 * </p>
 */
public class MOTO_XT390_ContactDaoV2 extends SYSContactDaoV2{
	public MOTO_XT390_ContactDaoV2(Context context) {
		super(context);
	}
	
	protected void getAllEntityIdDefault(ArrayList<String> synDstId){
		System.out.println("getAllEntityIdDefault---------+>getAll");
		Cursor cursor = null;
		try {
			// The filter is a literal with no arguments. If the provider lacks the index_in_sim
			// column, the query throws, the error is only logged, and the list stays unfilled.
			cursor = contentResolver.query(
			         RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, 
					"deleted = 0 AND index_in_sim = -1 ",
					null,
					null);
			if (cursor!=null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					synDstId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(synDstId);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT390", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	protected Cursor queryNumberDefault(){
		System.out.println("queryNumberDefault------------+>query");
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(
			         RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, 
					"deleted = 0 AND index_in_sim = -1 ",
					null,
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 
		// A null or empty cursor is closed and replaced by the parent's. A non-empty one is
		// returned on its first row, and the caller must close it.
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
