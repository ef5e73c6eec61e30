/*
 * Builds the cache record for one photo from an s_picdata and flattens it into ContentValues for
 * DbCacheData storage. The constants name each column and its SQL type, and DB_CREATOR rebuilds
 * records from rows. Scalar fields get their own columns. The pictureItem and the comment, like
 * and share values are marshalled together into one pic_data blob, so any reader must unpack them
 * in the same order. The status field is never written.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.s_picdata;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.PhotoCacheDataCreator;

/**
 * 单个相片缓存数据
 * 
 * @extend DbCacheData
 */
@SuppressWarnings("serial")
public class PhotoCacheData extends DbCacheData {

	/**
	 * Is stored only inside the pic_data blob, not in a column of its own.
	 */
	public PictureItem pictureItem;

	public String location = "";
	public String description = "";

	public long uploadTime = 0;
	public String origLikeKey = "";
	public String curLikeKey = "";
	public boolean timeVisible = false;
	public long lastRefreshTime;
	public String albumId = "";
	public int status = 0;
	// The photo's counts and flags from s_picdata; kept in the pic_data blob after pictureItem.
	public int commentCount;
	public boolean isLiked;
	public int likeCount;
	public boolean allowShare;

	/**
	 * albumId stays empty and allowShare stays false, so callers needing them must set them
	 * afterwards. timeVisible is always reset to false.
	 */
	public static PhotoCacheData createFromResponse(s_picdata response) {

		PhotoCacheData cacheData = new PhotoCacheData();
		cacheData.location = response.lloc;
		cacheData.description = response.desc;
		cacheData.uploadTime = response.uUploadTime;
		cacheData.pictureItem = FeedDataConvertHelper.getPictureItem(response);
		cacheData.origLikeKey = response.orglikekey;
		cacheData.curLikeKey = response.curlikekey;
		cacheData.timeVisible = false;
		cacheData.commentCount = response.commentcount;
		cacheData.isLiked = response.ismylike;
		cacheData.likeCount = response.likecount;
		// Wall-clock milliseconds at conversion time, stored in last_refresh_time.
		cacheData.lastRefreshTime = System.currentTimeMillis();

		return cacheData;
	}

	public static final String LLOC = "lloc";
	public static final String TYPE_LLOC = "TEXT";

	public static final String DESC = "desc";
	public static final String TYPE_DESC = "TEXT";

	public static final String PIC_DATA = "pic_data";// PictureItem
	public static final String TYPE_PIC_DATA = "BLOB";

	public static final String UPLOADTIME = "uploadtime";
	public static final String TYPE_UPLOADTIME = "INTEGER";

	public static final String UNIKEY = "unikey";
	public static final String TYPE_UNIKEY = "TEXT";

	public static final String CURKEY = "curkey";
	public static final String TYPE_CURKEY = "TEXT";

	/**
	 * The column name is spelled "timevisible" while the constant is TIMEVISIABLE; the string is
	 * what the table uses.
	 */
	public static final String TIMEVISIABLE = "timevisible";
	public static final String TYPE_TIMEVISIABLE = "BOOLEAN";

	public static final String ALBUMID = "albumid";
	public static final String TYPE_ALBUMID = "TEXT";

	public static final String LAST_REFRESH_TIME = "last_refresh_time";
	public static final String TYPE_LAST_REFRESH_TIME = "INTEGER";	

	public static final DbCacheData$DbCreator<PhotoCacheData> DB_CREATOR = new PhotoCacheDataCreator();

	@Override
	public void writeTo(ContentValues values) {
		values.put(LLOC, location);
		values.put(DESC, description);
		values.put(UPLOADTIME, uploadTime);
		values.put(UNIKEY, origLikeKey);
		values.put(CURKEY, curLikeKey);
		values.put(TIMEVISIABLE, timeVisible);
		values.put(ALBUMID, albumId);

		// A pooled Parcel serves only as a byte buffer here. It is returned to the pool after
		// marshalling, and the parcel must not be used after recycle.
		Parcel parcel = Parcel.obtain();
		// Writes the item's class name and contents, so reading it back needs a class loader that
		// can resolve PictureItem.
		parcel.writeParcelable(pictureItem, 0);
		parcel.writeInt(commentCount);
		// Booleans are stored as ints, 1 for true and 0 for false, and must be read back with
		// readInt.
		parcel.writeInt(isLiked ? 1 : 0);
		parcel.writeInt(likeCount);
		parcel.writeInt(allowShare ? 1 : 0);
		byte[] bytes = parcel.marshall();
		values.put(PIC_DATA, bytes);
		parcel.recycle();

		values.put(LAST_REFRESH_TIME, lastRefreshTime);
		
	}
}
