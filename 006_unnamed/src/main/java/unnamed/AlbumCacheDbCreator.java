/*
 * Describes how AlbumCacheData is kept in a database cache. getStructure gives sixteen column
 * names with their SQL types, and createFromCursor reads one row back into a fresh AlbumCacheData
 * by those same names. Two BLOB columns hold Parcel bytes that are unmarshalled on read, and
 * getVersion reports 9 for this layout.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class AlbumCacheDbCreator implements DbCacheData$DbCreator<AlbumCacheData> {

    @Override
	public DbCacheData$Structure[] getStructure() {
		// albumid is TEXT UNIQUE, so there is at most one row per album id; every name here must
		// match a string that createFromCursor looks up.
		return new DbCacheData$Structure[]{
		    new DbCacheData$Structure("albumname","TEXT"),
		    new DbCacheData$Structure("albumid","TEXT UNIQUE"),
		    new DbCacheData$Structure("albumtype","INTEGER"),
		    new DbCacheData$Structure("albumnum","INTEGER"),
		    new DbCacheData$Structure("uploadnum","INTEGER"),
		    new DbCacheData$Structure("albumrights","INTEGER"),
		    new DbCacheData$Structure("albumquestion","TEXT"),
		    new DbCacheData$Structure("albumanswer","TEXT"),
		    new DbCacheData$Structure("albumdesc","TEXT"),
		    new DbCacheData$Structure("ownerUin","INTEGER"),
		    new DbCacheData$Structure("sortorder","INTEGER"),
		    new DbCacheData$Structure("attach_info","TEXT"),
		    new DbCacheData$Structure("loginUin","INTEGER"),
		    new DbCacheData$Structure("ALBUM_WHITE_LIST","BLOB"),
		    new DbCacheData$Structure("album_extra_data","BLOB"),
		    new DbCacheData$Structure("last_refresh_time","INTEGER")
			};
	}

    
	@Override
    public String getSortOrder()
    {
        // Unlike the creators that name a column, this one gives no sort order.
        return null;
    }
	
	@Override
	public AlbumCacheData createFromCursor(Cursor cursor) {
		AlbumCacheData data = new AlbumCacheData();
		data.albumName = cursor.getString(cursor.getColumnIndex("albumname"));
		data.albumId = cursor.getString(cursor.getColumnIndex("albumid"));
		data.albumType = cursor.getInt(cursor.getColumnIndex("albumtype"));
		data.albumNum = cursor.getInt(cursor.getColumnIndex("albumnum"));		
		data.uploadNum = cursor.getInt(cursor.getColumnIndex("uploadnum"));
		data.albumRights = cursor.getInt(cursor.getColumnIndex("albumrights"));
		data.albumQuestion = cursor.getString(cursor.getColumnIndex("albumquestion"));
		data.albumAnswer = cursor.getString(cursor.getColumnIndex("albumanswer"));
		data.albumDesc = cursor.getString(cursor.getColumnIndex("albumdesc"));
		data.ownerUin = cursor.getLong(cursor.getColumnIndex("ownerUin"));
		data.sortOrder = cursor.getInt(cursor.getColumnIndex("sortorder"));
		data.attachInfo = cursor.getString(cursor.getColumnIndex("attach_info"));
		data.loginUin = cursor.getLong(cursor.getColumnIndex("loginUin"));
		byte[] whiteListData = cursor.getBlob(cursor.getColumnIndex("ALBUM_WHITE_LIST"));
		// A null blob leaves whiteList as the AlbumCacheData constructor set it. Otherwise the
		// bytes are copied into a pooled Parcel, which is rewound to position 0 so reading starts
		// at the front, and read back as an ArrayList.
		if(whiteListData!=null)
		{
		    Parcel tmp = Parcel.obtain();
	        tmp.unmarshall(whiteListData, 0, whiteListData.length);
	        tmp.setDataPosition(0);
	        data.whiteList = tmp.readArrayList(this.getClass().getClassLoader());
	        tmp.recycle();
		}
		
		// This blob carries two values back to back, a HashMap and then a Parcelable cover URL, so
		// they must be read in the order they were written.
		byte[] extradata = cursor.getBlob(cursor.getColumnIndex("album_extra_data"));
		if(extradata!=null)
		{
		    Parcel tmp = Parcel.obtain();
		    tmp.unmarshall(extradata, 0, extradata.length);
		    tmp.setDataPosition(0);
		    data.extraData = tmp.readHashMap(this.getClass().getClassLoader());
		    data.coverUrl = tmp.readParcelable(this.getClass().getClassLoader());
            // recycle hands the Parcel back to the pool that obtain took it from; the Parcel is
            // not touched after this.
            tmp.recycle();
		}
				
		data.lastRefreshTime = cursor.getLong(cursor.getColumnIndex("last_refresh_time"));
		return data;
	}

	@Override
	public int getVersion() {
		// 9 is the version reported for the column set above.
		return 9;
	}
	
}
