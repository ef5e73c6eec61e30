/*
 * Collects raw-contact ids, and returns a raw-contact cursor, that skip deleted rows and rows
 * under either of two excluded account names, while keeping rows with no account name. Both
 * overrides run the same RawContacts query. Each hands over to the superclass version when that
 * query throws, returns null or matches nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 联系人移动的dao处理类
 *  -加入对sim卡联系人的识别，不将其他账户的的联系人加入到myPhone（如：sim卡联系人）
 *
 */
public class KUPAI_N916_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2
{

	public KUPAI_N916_ContactDaoV2(Context context) {
		super(context);
	}
	/**
	 *  -加入对sim卡联系人的识别，不将其他账户的的联系人加入到myPhone（如：sim卡联系人）
	 *
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList entityIdList) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);

			// Zero matching rows is treated like a failed query: the superclass fills the list
			// instead.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityIdList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
			// Runs after either branch. An exception earlier in the try skips group loading and is
			// only logged, which can leave the list partly filled.
			groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("KUPAI_N916_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);
		} catch (Throwable e) {
			Plog.e("KUPAI_N916_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 

		// A returned cursor already sits on its first row. An empty cursor is closed here before
		// the superclass result replaces it, so the caller only owns the returned one.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}

		return cursor;
	}
}
