/*
 * Database cache row for a uin and a name. writeTo stores the uin in its own INTEGER column and
 * the whole object, marshalled from a Parcel, in a BLOB column; DB_CREATOR's createFromCursor
 * reverses this. The table layout comes from structure(), and VERSION is reported through
 * version().
 */
package com.jalnovik.module.pet.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

public class PetTestData extends DbCacheData implements SmartParcelable
{
    private static final String TAG = "PetTestData";
	public static final class Columns
	{
		private static final String PET_UIN		= "pet_uin";
		private static final String PET_DATA	= "pet_data";
	}
	
	/**
	 * Schema version reported by the creator.
	 */
	static final int VERSION = 1;
	public static final IDBCacheDataWrapper.DbCreator<PetTestData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<PetTestData>()
	{
		@Override
		public IDBCacheDataWrapper.Structure[] structure()
		{
			IDBCacheDataWrapper.Structure owner = new IDBCacheDataWrapper.Structure( Columns.PET_UIN, "INTEGER" );
			IDBCacheDataWrapper.Structure data = new IDBCacheDataWrapper.Structure( Columns.PET_DATA, "BLOB" );
			return new IDBCacheDataWrapper.Structure[] { owner, data };
		}

		@Override
		public String sortOrder()
		{
			return null;
		}

		@Override
		public PetTestData createFromCursor( Cursor cursor )
		{
			// A row without a data blob yields null instead of an object.
			byte[] encryptedData = cursor.getBlob( cursor.getColumnIndex( Columns.PET_DATA ) );
			if ( encryptedData == null )
			{
				return null;
			}
			long uin = cursor.getLong(cursor.getColumnIndex(Columns.PET_UIN));
			QZLog.i(TAG, "Friend.createFromCursor encryptedData size, uin : " + encryptedData.length + ", " + uin );

			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(encryptedData, 0, encryptedData.length);
			// unmarshall leaves the read position at the end, so it is reset to 0 before the
			// object is read back.
			parcel.setDataPosition(0);
			PetTestData petTestData = (PetTestData) ParcelableWrapper.createDataFromParcel(parcel);
			parcel.recycle();
			QZLog.i(TAG, "Friend.createFromCursor : " + petTestData );
			
			return petTestData;
		}

		@Override
		public int version()
		{
			return VERSION;
		}
	};

	/**
	 * -1 marks an object whose uin was never set.
	 */
	@NeedParcel
	public long mUin = -1;
	@NeedParcel
	public String mName = "";

	@Override
	public void writeTo( ContentValues contentValues )
	{
		QZLog.i(TAG, "Friend.writeTo : " + this );
		contentValues.put( Columns.PET_UIN, mUin );
		
		// The object is written through ParcelableWrapper so createFromCursor can rebuild it with
		// createDataFromParcel; the parcel is recycled once marshall has returned its bytes.
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		ParcelableWrapper.writeDataToParcel(parcel, 0, this);
		byte[] encryptedData = parcel.marshall();
		parcel.recycle();
		
		contentValues.put( Columns.PET_DATA, encryptedData );
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "uin=" ).append( mUin );
		sb.append( ", name=" ).append( mName );
		return sb.toString();
	}
}
