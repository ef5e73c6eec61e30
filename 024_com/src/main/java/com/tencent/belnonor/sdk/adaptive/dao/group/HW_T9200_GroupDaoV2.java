/*
 * Restricts group reads to undeleted groups of the "Phone" account, projecting only _ID and TITLE.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HW_T9200_GroupDaoV2 extends GroupDaoV2 {

	public HW_T9200_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected Cursor readAllGroupDefault() {
		// The two placeholders bind in order: DELETED to "0", then ACCOUNT_NAME to "Phone".
		String selection = Groups.DELETED + "=? AND " + Groups.ACCOUNT_NAME + "=?";
		String[] selectionArgs = new String[] { "0", "Phone" };
		return contentResolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, selection, selectionArgs,
				null);
	}

}
