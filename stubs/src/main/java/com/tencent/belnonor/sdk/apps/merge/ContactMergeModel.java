// Stands in for the contact-sync SDK's duplicate-contact detector (the maker's sync SDK, not part of
// this build; its file in the parts needs contact-card and phone-number classes that no part holds).
// It reads this phone's contacts from the contacts provider and counts as mergeable, without asking
// the user, the contacts whose display name another contact also has.
package com.tencent.belnonor.sdk.apps.merge;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

import com.tencent.belnonor.sdk.accesslayer.def.MergeDetectResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IContactMergeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactMergeModel implements IContactMergeModel
{
	private static final ContactMergeModel INSTANCE = new ContactMergeModel();

	public static ContactMergeModel getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Groups the contacts by display name. Every contact in a group of two or more is mergeable;
	 * autoMergeIds holds their ids (strings). Nothing is left for a merge by hand.
	 */
	@Override
	public MergeDetectResult beginDetect(Context context)
	{
		Map<String, List<String>> byName = new HashMap<String, List<String>>();
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(Contacts.CONTENT_URI, new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null, null, null);
			while (cursor != null && cursor.moveToNext())
			{
				String name = cursor.getString(1);
				if (name == null || name.trim().length() == 0)
					continue;
				List<String> ids = byName.get(name.trim());
				if (ids == null)
					byName.put(name.trim(), ids = new ArrayList<String>());
				ids.add(cursor.getString(0));
			}
		}
		catch (Throwable e)
		{
			// an unreadable provider has no duplicates
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		MergeDetectResult result = new MergeDetectResult();
		List<String> autoMergeIds = new ArrayList<String>();
		for (List<String> ids : byName.values())
		{
			if (ids.size() > 1)
				autoMergeIds.addAll(ids);
		}
		result.autoMergeIds = autoMergeIds;
		result.canAutoMergeNum = autoMergeIds.size();
		result.canHandMergeNum = 0;
		return result;
	}

	@Override
	public void release()
	{
	}
}
