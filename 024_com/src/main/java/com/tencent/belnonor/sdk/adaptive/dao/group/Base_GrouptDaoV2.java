/*
 * Overrides the GroupDaoV2 group query so only groups whose DELETED column is 0 are read, with
 * just their id and title.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class Base_GrouptDaoV2 extends GroupDaoV2
{

	public Base_GrouptDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected Cursor readAllGroupDefault()
	{
		// Groups flagged deleted are skipped; ContentResolver.query may return null if the
		// provider fails.
		return contentResolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, Groups.DELETED + "=?", new String[] { "0" },
				null);
	}

}
