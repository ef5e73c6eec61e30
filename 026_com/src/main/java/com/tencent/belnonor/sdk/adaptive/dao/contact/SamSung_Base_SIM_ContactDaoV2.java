/*
 * Reads raw contact IDs and counts while excluding one SIM account, using a selection that
 * subclasses can change by overriding getQueryFilterStringAdapter. The filter from
 * getFileterString is appended after it. When the query returns nothing, both reads fall back to
 * the parent DAO's default query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.log.facade.DebugFacade;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SamSung_Base_SIM_ContactDaoV2 extends SYSContactDaoV2 {

	public SamSung_Base_SIM_ContactDaoV2(Context context) {
		super(context);
	}


	@Override
	protected void getAllEntityIdDefault(ArrayList allid) {
		Cursor cr = null;
		try {
			String filterString = getFileterString();
			// No selection arguments are bound, because the account name to exclude is quoted
			// inline by the adapter filter.
			cr = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, "(" + getQueryFilterStringAdapter() + ")" + filterString, null, null);
			if (cr != null && cr.moveToFirst()) {
				for (; !cr.isAfterLast(); cr.moveToNext()) {
					allid.add(cr.getString(0));
				}
			} else {
				// A null or empty result leaves the list untouched, and the parent's default query
				// fills it.
				super.getAllEntityIdDefault(allid);
			}
		} catch (Throwable e) {
			Plog.e("SamSung_Base_SIM_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
			// Errors are logged twice and then swallowed, so the list may be partial.
			DebugFacade.logText("getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cr != null) {
				// Closing is guarded so that a failure here cannot throw out of the finally block.
				try {
					cr.close();
				} catch (Exception e) {
					Plog.e("SamSung_Base_SIM_ContactDaoV2", "exception when close cursor : " + e.getMessage());
				}
			}
		}
	}

	/**
	 * 排除 SIM 账户下的联系人
	 * 
	 * @return 查询 raw contact 的过滤条件
	 */
	protected String getQueryFilterStringAdapter() {
		// Keeps non-deleted rows whose account name differs from the quoted literal built by
		// concatenation here.
		return RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " <> '" + "primary.sim." + RawContacts.ACCOUNT_NAME + "'";
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String filterString = getFileterString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, "(" + getQueryFilterStringAdapter() + ")" + filterString, null, null);
		} catch (Throwable e) {
			Plog.e("SamSung_Base_SIM_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// An empty cursor is closed and replaced by the parent's default result. A returned cursor
		// from this query is already on its first row.
		if (cursor == null || (cursor != null && !cursor.moveToFirst())) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}
}
