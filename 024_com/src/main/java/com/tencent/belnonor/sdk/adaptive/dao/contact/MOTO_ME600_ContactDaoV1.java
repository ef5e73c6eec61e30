package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * Contact DAO for the ME600 that uses the old Contacts.People provider and leaves out SIM contacts
 * when it lists or queries ids.
 */
public class MOTO_ME600_ContactDaoV1 extends SYSContactDaoV1  {
    
	public MOTO_ME600_ContactDaoV1(Context context) {
		super(context);
	}
	
	/**
	 * Every row written through this DAO is marked with "blur" as both its sync account and its
	 * source name.
	 */
	protected void addColomn(){
		values.put("_sync_account", "blur");
    	values.put("source_name", "blur");
	}
	
	/**
	 * 取出系统联系人的_id，用来插入或更新组关系
	 * @return 全部联系人id
	 */
	protected Cursor getAllEntityIdDefault(){
		Cursor cursor = null;
		try {
			// Column 1 is source_name; getAllEntityIdDefault_2 reads it by that index to filter
			// out SIM rows.
			cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[]{Contacts.People._ID, "source_name"}, null, null, ODERBYID);
		} catch (Throwable e) {
			Plog.e(MOTO_ME600_ContactDaoV1.class.getSimpleName(), "getAllEntityId Throwable " + e.getMessage());
		} 
		// A cursor that is null or empty is closed and the base query is used in its place. A
		// cursor that is returned is left on its first row.
		if (cursor!=null && cursor.moveToFirst()) {
			
		} else {
			if(cursor!=null){
				cursor.close();
			}
			cursor = super.getAllEntityIdDefault();
		}
		return cursor;
	}
	
	
	protected void getAllEntityIdDefault_2(ArrayList<String> synDstId,Cursor cursor){
		
		// moveToNext starts from the cursor's current row, so rewind before the first row so that
		// the row reached by the moveToFirst in getAllEntityIdDefault is read too.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			String str = cursor.getString(1);
	        if(!"SOURCE_SIM_CONTACTS".equals(str)){
	        	synDstId.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
	        }
        }
		
	}
	
	/**
	 * 查询系统联系人号码
	 * @return 非SIM联系人的_id游标
	 */
	protected Cursor queryNumberDefault(){
		// SIM contacts are identified here by source_name, as in the id listing; rows with no
		// source_name are kept.
		String whereClause = "source_name IS NULL OR source_name<>?";
		String []whereArgs = new String[]{"SOURCE_SIM_CONTACTS"};
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Contacts.People.CONTENT_URI, 
					new String[]{Contacts.People._ID}, 
					whereClause, whereArgs, null);
					
		} catch (Throwable e) {
			Plog.e(MOTO_ME600_ContactDaoV1.class.getSimpleName(), "queryNumber Throwable " + e.getMessage());
		} 
		// If the query throws, or finds no rows, the base class query is used. The caller owns and
		// must close the cursor that comes back.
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
