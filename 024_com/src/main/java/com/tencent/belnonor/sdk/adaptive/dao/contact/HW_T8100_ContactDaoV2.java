/*
 * Restricts contact enumeration on the T8100 to raw contacts whose is_sim_contact column is 0. The
 * inherited SYSContactDaoV2 queries serve as the fallback.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 华为,T8100
 */
public class HW_T8100_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_T8100_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList ids) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID, "is_sim_contact" },
					"deleted=?", new String[] { String.valueOf(0) },
					null);
			if (cursor != null && cursor.moveToFirst()) {
				for (; !cursor.isAfterLast(); cursor.moveToNext()) {
					// 只取非SIM卡联系人
					if (cursor.getInt(1) == 0) {
						ids.add(cursor.getString(0)); // 联系人
					}
				}
			} else {
				// Runs only for a null or empty cursor. If the query throws, the error is only
				// logged and the inherited enumeration is not tried, unlike queryNumberDefault,
				// where a failed query does fall back.
				super.getAllEntityIdDefault(ids);
			}
		} catch (Throwable e) {
			Plog.e("HW_T8100_ContactDaoV2", "getAllEntityId Throwable "
					+ e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 查询非SIM卡联系人
	 * @return 联系人游标
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor rawIdCursor = null;
		try {
			rawIdCursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted=? AND is_sim_contact=?", new String[] {
							String.valueOf(0),
							String.valueOf(0) }, null);
		} catch (Throwable e) {
			Plog.e("HW_T8100", "queryNumber Throwable " + e.getMessage());
			rawIdCursor = null;
		}
		// Both a failed query and an empty result lead to the inherited query. An empty cursor is
		// closed first so it is not leaked.
		if (rawIdCursor == null || !rawIdCursor.moveToFirst()) {
			// 如果没有，调用SYS接口
			if (rawIdCursor != null) {
				rawIdCursor.close();
			}
			rawIdCursor = super.queryNumberDefault();
		}
		return rawIdCursor;

	}
}
