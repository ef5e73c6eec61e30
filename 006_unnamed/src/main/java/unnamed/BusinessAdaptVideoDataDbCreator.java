/*
 * Maps BusinessAdaptVideoData to a three-column cache table and back. getStructure declares the
 * columns, createFromCursor reads them by name, getSortOrder names videotype and getVersion
 * reports 1.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.business.datamodel.BusinessAdaptVideoData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class BusinessAdaptVideoDataDbCreator implements DbCacheData$DbCreator<BusinessAdaptVideoData> {

	@Override
	public DbCacheData$Structure[] getStructure() {
		// videotype is INTEGER UNIQUE, so the table holds one row per video type.
		return new DbCacheData$Structure[]{
				new DbCacheData$Structure("videotype", "INTEGER UNIQUE"),
				new DbCacheData$Structure("videoData", "TEXT"),
				new DbCacheData$Structure("extraUrl", "TEXT") };
	}
	
	@Override
    public String getSortOrder()
    {
        // Rows are ordered by the same unique videotype column, so each type appears once and in
        // numeric order.
        return "videotype";
    }

	@Override
	public BusinessAdaptVideoData createFromCursor(Cursor cursor) {
		BusinessAdaptVideoData data = new BusinessAdaptVideoData();
		data.videoType = cursor.getInt(cursor.getColumnIndex("videotype"));
		data.videoData = cursor.getString(cursor.getColumnIndex("videoData"));
		data.extraUrl = cursor.getString(cursor.getColumnIndex("extraUrl"));
		return data;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
