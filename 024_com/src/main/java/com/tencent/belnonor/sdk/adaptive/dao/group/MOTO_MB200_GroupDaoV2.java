/*
 * Sets a fixed account name and type on group values with SHOULD_SYNC and DIRTY both 0, and reads
 * only groups whose DELETED flag is 0.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class MOTO_MB200_GroupDaoV2 extends GroupDaoV2
{

	public MOTO_MB200_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "Contacts");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
		cv.put(Groups.SHOULD_SYNC, 0);
		// DIRTY 0 leaves a row written with these values not flagged as changed since the last
		// sync.
		cv.put(Groups.DIRTY, 0);
	}

	@Override
	protected Cursor readAllGroupDefault()
	{
		// Uses the same filter as Base_GrouptDaoV2, repeated here because this class extends
		// GroupDaoV2 directly.
		return contentResolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, Groups.DELETED + "=?", new String[] { "0" },
				null);
	}

}
