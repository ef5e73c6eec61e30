package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/** Maps the photo cache rows (TABLE_PHOTO) to PhotoCacheData, the columns its writeTo fills. */
public final class PhotoCacheDataCreator implements DbCacheData$DbCreator<PhotoCacheData> {

    @Override
    public DbCacheData$Structure[] getStructure() {
        return new DbCacheData$Structure[] {
            new DbCacheData$Structure(PhotoCacheData.LLOC, PhotoCacheData.TYPE_LLOC),
            new DbCacheData$Structure(PhotoCacheData.DESC, PhotoCacheData.TYPE_DESC),
            new DbCacheData$Structure(PhotoCacheData.PIC_DATA, PhotoCacheData.TYPE_PIC_DATA),
            new DbCacheData$Structure(PhotoCacheData.UPLOADTIME, PhotoCacheData.TYPE_UPLOADTIME),
            new DbCacheData$Structure(PhotoCacheData.UNIKEY, PhotoCacheData.TYPE_UNIKEY),
            new DbCacheData$Structure(PhotoCacheData.CURKEY, PhotoCacheData.TYPE_CURKEY),
            new DbCacheData$Structure(PhotoCacheData.TIMEVISIABLE, PhotoCacheData.TYPE_TIMEVISIABLE),
            new DbCacheData$Structure(PhotoCacheData.ALBUMID, PhotoCacheData.TYPE_ALBUMID),
            new DbCacheData$Structure(PhotoCacheData.LAST_REFRESH_TIME, PhotoCacheData.TYPE_LAST_REFRESH_TIME)
        };
    }

    @Override
    public PhotoCacheData createFromCursor(Cursor cursor) {
        PhotoCacheData data = new PhotoCacheData();
        data.location = cursor.getString(cursor.getColumnIndex(PhotoCacheData.LLOC));
        data.description = cursor.getString(cursor.getColumnIndex(PhotoCacheData.DESC));
        data.uploadTime = cursor.getLong(cursor.getColumnIndex(PhotoCacheData.UPLOADTIME));
        data.origLikeKey = cursor.getString(cursor.getColumnIndex(PhotoCacheData.UNIKEY));
        data.curLikeKey = cursor.getString(cursor.getColumnIndex(PhotoCacheData.CURKEY));
        data.timeVisible = cursor.getInt(cursor.getColumnIndex(PhotoCacheData.TIMEVISIABLE)) != 0;
        data.albumId = cursor.getString(cursor.getColumnIndex(PhotoCacheData.ALBUMID));
        data.lastRefreshTime = cursor.getLong(cursor.getColumnIndex(PhotoCacheData.LAST_REFRESH_TIME));
        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(PhotoCacheData.PIC_DATA));
        if (bytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            data.pictureItem = parcel.readParcelable(PictureItem.class.getClassLoader());
            if (parcel.dataAvail() >= 16) {
                data.commentCount = parcel.readInt();
                data.isLiked = parcel.readInt() != 0;
                data.likeCount = parcel.readInt();
                data.allowShare = parcel.readInt() != 0;
            }
            parcel.recycle();
        }
        return data;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
