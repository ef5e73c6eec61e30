// Stands in for the contact-sync SDK's DAO of the system contact groups on Android 2.x (the maker's
// sync SDK, not part of this build): only what the per-device contact DAOs use. It reads the groups
// of the contacts provider and finds a group's id by its title.
package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import java.util.HashMap;
import java.util.Map;

public class GroupDaoV2
{
	private final ContentResolver resolver;
	private final Map<String, Integer> groupIds = new HashMap<String, Integer>();

	public GroupDaoV2(Context context)
	{
		this.resolver = context.getContentResolver();
	}

	/** Reads the titles and ids of the groups that are not deleted. */
	public void readAllGroups()
	{
		synchronized (this.groupIds)
		{
			this.groupIds.clear();
			Cursor cursor = null;
			try
			{
				cursor = this.resolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, Groups.DELETED + "=0", null, null);
				while (cursor != null && cursor.moveToNext())
				{
					if (cursor.getString(1) != null)
						this.groupIds.put(cursor.getString(1), cursor.getInt(0));
				}
			}
			catch (Throwable e)
			{
				// no readable groups: the map stays empty
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/** The id of the group with this title as last read; -1 when there is none. */
	public int getGroupIdByGroupName(String name)
	{
		synchronized (this.groupIds)
		{
			if (this.groupIds.isEmpty())
				readAllGroups();
			Integer id = this.groupIds.get(name);
			return id != null ? id.intValue() : -1;
		}
	}
}
