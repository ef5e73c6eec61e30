package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT806_ContactV2 extends SYSContactDaoV2 {

	public MOTO_XT806_ContactV2(Context context) {
		super(context);
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		int start = idList.size();
		try {
			// The explicit null check keeps contacts with no account, which "<>" alone would drop.
			c = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null,
					null);
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				// Zero rows falls back to the base id list.
				super.getAllEntityIdDefault(idList);
			}

			// 调用读取组函数
			groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("MOTO_XT806_ContactV2", "getAllEntityId Throwable " + e.getMessage());
			// A failed query falls back to the base id list, as zero rows does.
			idList.subList(start, idList.size()).clear();
			super.getAllEntityIdDefault(idList);
			groupDao.readAllGroups();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cer = null;
		try {
			// Uses the same filter as getAllEntityIdDefault so counts and ids cover the same rows.
			cer = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null,
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT806_ContactV2", "queryNumber Throwable " + e.getMessage());
		}
		// A non-empty cursor is returned at its first row; otherwise the base cursor replaces it.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
