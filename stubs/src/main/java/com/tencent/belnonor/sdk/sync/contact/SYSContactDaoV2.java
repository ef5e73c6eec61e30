// Stands in for the contact-sync SDK's DAO of the system contacts provider on Android 2.x (the
// maker's sync SDK, not part of this build). It holds only what the per-device DAOs in
// adaptive/dao/contact use and override: the provider, the group DAO, and the hooks through which a
// device narrows which raw contacts count, which account new ones go to, and how rows are written.
// Each hook here does what a plain Android 2.x phone needs. As the SDK's data access object (IDao)
// it gives the ids and the count of those raw contacts.
package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.EntityProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SYSContactDaoV2 implements IDao
{
	protected static ContentResolver contentResolver;

	protected GroupDaoV2 groupDao;

	/** Set by isHasDefaultGroup when the phone has one of its own default groups. */
	protected boolean hasDefaultGroup;

	public SYSContactDaoV2(Context context)
	{
		contentResolver = context.getContentResolver();
		this.groupDao = new GroupDaoV2(context);
	}

	private static SYSContactDaoV2 instance;

	public static synchronized SYSContactDaoV2 getInstance(Context context)
	{
		if (instance == null)
			instance = new SYSContactDaoV2(context);
		return instance;
	}

	/** Puts, for each number that a contact of the phone has, the number and that contact's name into map. */
	public void getPeopleNames(String[] phoneNo, HashMap map)
	{
		for (int i = 0; phoneNo != null && i < phoneNo.length; i++)
		{
			if (phoneNo[i] == null || phoneNo[i].length() == 0)
				continue;
			Cursor cursor = null;
			try
			{
				cursor = contentResolver.query(android.net.Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(phoneNo[i])), new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
				if (cursor != null && cursor.moveToFirst())
					map.put(phoneNo[i], cursor.getString(0));
			}
			catch (Throwable e)
			{
				// this number gets no name
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/** Adds the ids of the raw contacts that are not deleted. */
	protected void getAllEntityIdDefault(ArrayList<String> ids)
	{
		Cursor cursor = null;
		try
		{
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + "=0", null, null);
			while (cursor != null && cursor.moveToNext())
				ids.add(cursor.getString(0));
		}
		catch (Throwable e)
		{
			// an unreadable provider gives no ids
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/** The ids of the raw contacts that are not deleted. */
	@Override
	public List getAllEntityId(List arg, boolean flag)
	{
		ArrayList<String> ids = new ArrayList<String>();
		getAllEntityIdDefault(ids);
		return ids;
	}

	/** How many raw contacts are not deleted; 0 when the provider cannot be read. */
	@Override
	public int queryNumber()
	{
		Cursor cursor = queryNumberDefault();
		if (cursor == null)
			return 0;
		try
		{
			return cursor.getCount();
		}
		finally
		{
			cursor.close();
		}
	}

	/** The ids of the raw contacts that are not deleted, positioned on the first; null when unreadable. */
	protected Cursor queryNumberDefault()
	{
		Cursor cursor = null;
		try
		{
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + "=0", null, null);
			if (cursor != null)
				cursor.moveToFirst();
		}
		catch (Throwable e)
		{
			cursor = null;
		}
		return cursor;
	}

	/** New raw contacts go to the phone's own storage: no account. */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder)
	{
		return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(RawContacts.ACCOUNT_TYPE, null);
	}

	/** Reads the groups again and notes whether one of them is a default group of the phone. */
	protected void refreshGroupMap()
	{
		this.hasDefaultGroup = false;
		this.groupDao.readAllGroups();
		Cursor cursor = null;
		try
		{
			cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { ContactsContract.Groups.TITLE }, ContactsContract.Groups.DELETED + "=0", null, null);
			while (cursor != null && cursor.moveToNext())
				isHasDefaultGroup(cursor.getString(0));
		}
		catch (Throwable e)
		{
			// no readable groups
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/** A plain phone has no default groups of its own. */
	protected void isHasDefaultGroup(String name)
	{
	}

	/** The phone's name for a synced group name: on a plain phone the same name. */
	protected String getDraultGroupNames(String name)
	{
		return name;
	}

	/** The id of the group every contact of the phone belongs to; -1 when the phone has none. */
	protected int getDefaultGroupId()
	{
		return -1;
	}

	/**
	 * Called while the group rows of a contact are written and the phone has a default group: a
	 * plain phone keeps the rows as they are.
	 */
	protected void hasDrfaultGroupDefault(ArrayList operations, int position, int id)
	{
	}

	/**
	 * Adds the contact at position (the raw contact inserted by operation position) to the phone's
	 * default group, so that the phone shows it among its contacts. Nothing when the phone has no
	 * default group.
	 */
	protected void handleOperationsFromCategory(ArrayList operations, int position, int id)
	{
		int groupId = getDefaultGroupId();
		if (groupId < 0)
			return;
		operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, position).withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
	}

	/**
	 * Writes the group rows of a contact from its categories property (part 2, group names separated
	 * by commas): for the raw contact inserted by operation index, or, when index is below 0, for the
	 * raw contact with id rawContactId. Names with no group on the phone are skipped.
	 */
	protected void OperationsFromCategory(ArrayList operations, EntityProperty property, int index, int rawContactId)
	{
		String value = property.getPart(2);
		if (value == null)
			return;
		for (String name : value.split(","))
		{
			int groupId = this.groupDao.getGroupIdByGroupName(getDraultGroupNames(name.trim()));
			if (groupId < 0)
				continue;
			ContentProviderOperation.Builder row = ContentProviderOperation.newInsert(Data.CONTENT_URI);
			if (index >= 0)
				row.withValueBackReference(Data.RAW_CONTACT_ID, index);
			else
				row.withValue(Data.RAW_CONTACT_ID, rawContactId);
			operations.add(row.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
		}
	}

	/** The row of a birthday: part 2 holds the date. */
	protected ContentProviderOperation.Builder eventToBuilder(EntityProperty event, ContentProviderOperation.Builder builder)
	{
		return builder.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE).withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.START_DATE, event.getPart(2));
	}

	/** Mends a property before it is written: a plain phone takes it as it is. */
	protected void entityToOPS(EntityProperty property)
	{
	}

	/** A name record to add to a contact that has none: a plain phone adds none. */
	protected EntityProperty getRecordOfName(IEntity entity, EntityProperty property, EntityProperty dataSet)
	{
		return null;
	}

	/** The insert of a raw contact; starred when it is the only contact. */
	protected ContentProviderOperation addDefault(IEntity entity, ContactInfo contactInfo)
	{
		return insertBatchIdsDefault(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)).withValue(RawContacts.STARRED, contactInfo.count == 1 ? 1 : 0).build();
	}

	/** The update of the entity's raw contact. */
	protected ContentProviderOperation updateDefault(IEntity entity, ArrayList groups, ContactInfo contactInfo)
	{
		return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection(RawContacts._ID + "=?", new String[] { entity.getId() }).withValue(RawContacts.STARRED, contactInfo.count == 1 ? 1 : 0).build();
	}

	/** Whether the contacts are added one by one: a plain phone takes them in one batch. */
	protected boolean AddOneByOneDefault(List<EntityProperty> properties, List<Long> newIds, int[] counts)
	{
		return false;
	}

	/**
	 * Adds the contacts each in a batch of its own. properties holds the properties of all contacts
	 * one after another, counts[i] of them for contact i (part 0 the key, part 2 the value). The id
	 * of each new raw contact goes to newIds, -1 when it could not be added. True when all were added.
	 */
	protected boolean addOneByOne(List<EntityProperty> properties, List<Long> newIds, int[] counts)
	{
		boolean all = true;
		int next = 0;
		for (int i = 0; counts != null && i < counts.length; i++)
		{
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(insertBatchIdsDefault(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)).build());
			for (int j = 0; j < counts[i] && next < properties.size(); j++, next++)
			{
				EntityProperty property = properties.get(next);
				entityToOPS(property);
				String key = property.getPart(0);
				String value = property.getPart(2);
				if (key == null || value == null)
					continue;
				ContentProviderOperation.Builder row = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0);
				if ("N".equals(key))
				{
					// vCard N: family;given;middle;prefix;suffix
					String[] name = value.split(";", -1);
					row.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.FAMILY_NAME, name[0]);
					if (name.length > 1)
						row.withValue(StructuredName.GIVEN_NAME, name[1]);
				}
				else if ("TEL".equals(key))
					row.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, value).withValue(Phone.TYPE, Phone.TYPE_MOBILE);
				else if ("EMAIL".equals(key))
					row.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.DATA, value).withValue(Email.TYPE, Email.TYPE_HOME);
				else if ("BDAY".equals(key))
					row = eventToBuilder(property, row);
				else
					continue;
				ops.add(row.build());
			}
			long id = -1L;
			try
			{
				ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
				if (results.length > 0 && results[0].uri != null)
					id = ContentUris.parseId(results[0].uri);
			}
			catch (Throwable e)
			{
				// this contact is not added
			}
			if (id < 0)
				all = false;
			newIds.add(Long.valueOf(id));
		}
		return all;
	}

	/** Whether the phone has a contact with this number. */
	protected boolean lookNameByPhoneDefault(String phoneNum)
	{
		if (phoneNum == null || phoneNum.length() == 0)
			return false;
		Cursor cursor = null;
		try
		{
			cursor = contentResolver.query(android.net.Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(phoneNum)), new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
			return cursor != null && cursor.moveToFirst();
		}
		catch (Throwable e)
		{
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
}
