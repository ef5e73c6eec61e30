/*
 * A friend group stored as one cache database row. writeTo marshals the id, name and friend list
 * into the DATA BLOB and also puts groupId into its own unique column. readFields reads back
 * exactly the id, name, typed-list sequence that writeFields writes.
 */
package com.syteria.business.datamodel;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendGroupComparator;
import unnamed.FriendGroupCreator;

@SuppressWarnings("serial")
public class FriendGroup extends DbCacheData {

	public int groupId = -1;
	public String groupName = "";
	public List<Friend> friends;
	public int sortOrder = -1;

	public FriendGroup() {
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show in
	 * this group.
	 */
	public FriendGroup(int id, String name, ArrayList<Friend> list) {
		groupId = id;
		groupName = name;
		friends = list;
	}

	public void readFields(Parcel in) {
		groupId = in.readInt();
		groupName = in.readString();
		// A fresh list is needed because readTypedList fills the list it is given, creating each
		// friend with Friend.CREATOR.
		friends = new ArrayList<Friend>();
		in.readTypedList(friends, Friend.CREATOR);
	}

	public void writeFields(Parcel out) {
		out.writeInt(groupId);
		out.writeString(groupName);
		out.writeTypedList(friends);
	}

	public static final String DATA = "data";
	public static final String TYPE_DATA = "BLOB";

	public static final String GID = "groupId";
	/**
	 * UNIQUE makes the database refuse a second row with the same groupId.
	 */
	public static final String TYPE_GID = "INTEGER UNIQUE";

	public static final DbCacheData$DbCreator<FriendGroup> DB_CREATOR = new FriendGroupCreator();

	@Override
	public void writeTo(ContentValues values) {
		Parcel parcel = Parcel.obtain();
		writeFields(parcel);
		values.put(DATA, parcel.marshall());
		values.put(GID, groupId);
		parcel.recycle();
	}

	private static final FriendGroupComparator COMP = new FriendGroupComparator();
	
}
