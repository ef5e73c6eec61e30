package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/** Reads a cover category row back, with its items from the ITEMS blob that writeTo wrote. */
public class CoverCaregoryCacheDataCreator implements DbCacheData$DbCreator<CoverCaregoryCacheData> {
    @Override
    public DbCacheData$Structure[] getStructure() {
        return new DbCacheData$Structure[] {
            new DbCacheData$Structure(CoverCaregoryCacheData.NAME, CoverCaregoryCacheData.TYPE_NAME),
            new DbCacheData$Structure(CoverCaregoryCacheData.SHOW_COUNT, CoverCaregoryCacheData.TYPE_SHOW_COUNT),
            new DbCacheData$Structure(CoverCaregoryCacheData.ATTACHINFO, CoverCaregoryCacheData.TYPE_ATTACHINFO),
            new DbCacheData$Structure(CoverCaregoryCacheData.ITEMS, CoverCaregoryCacheData.TYPE_ITEMS),
            new DbCacheData$Structure(CoverCaregoryCacheData.IHASMORE, CoverCaregoryCacheData.TYPE_IHASMORE),
            new DbCacheData$Structure(CoverCaregoryCacheData.TOTALCOUNT, CoverCaregoryCacheData.TYPE_TOTALCOUNT),
            new DbCacheData$Structure(CoverCaregoryCacheData.CATEGORYTYPE, CoverCaregoryCacheData.TYPE_CATEGORYTYPE)
        };
    }

    @Override
    public CoverCaregoryCacheData createFromCursor(Cursor cursor) {
        CoverCaregoryCacheData data = new CoverCaregoryCacheData();
        data.categoryName = cursor.getString(cursor.getColumnIndex(CoverCaregoryCacheData.NAME));
        data.showCount = cursor.getInt(cursor.getColumnIndex(CoverCaregoryCacheData.SHOW_COUNT));
        data.attachInfo = cursor.getString(cursor.getColumnIndex(CoverCaregoryCacheData.ATTACHINFO));
        data.hasMore = cursor.getInt(cursor.getColumnIndex(CoverCaregoryCacheData.IHASMORE)) == 1;
        data.totalCount = cursor.getInt(cursor.getColumnIndex(CoverCaregoryCacheData.TOTALCOUNT));
        data.categoryType = cursor.getString(cursor.getColumnIndex(CoverCaregoryCacheData.CATEGORYTYPE));
        byte[] blob = cursor.getBlob(cursor.getColumnIndex(CoverCaregoryCacheData.ITEMS));
        if (blob != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(blob, 0, blob.length);
            parcel.setDataPosition(0);
            data.coverItems = parcel.readArrayList(CoverCaregoryCacheData.class.getClassLoader());
            parcel.recycle();
        }
        return data;
    }

    @Override
    public int getVersion() {
        return CoverCaregoryCacheData.VERSION;
    }
}
