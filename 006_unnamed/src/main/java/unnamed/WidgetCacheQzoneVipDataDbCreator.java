/*
 * Maps rows of a database cache table to WidgetCacheQzoneVipData objects: getStructure declares
 * nine column names with their types, and createFromCursor reads each column back by name into a
 * fresh object. Names in the two methods must stay in step, since getColumnIndex returns -1 for an
 * unknown name and the read cannot then succeed.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.business.datamodel.WidgetCacheQzoneVipData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

// All columns are stored as INTEGER; booleans are stored as 1/0.
public final class WidgetCacheQzoneVipDataDbCreator implements DbCacheData$DbCreator<WidgetCacheQzoneVipData> {

	@Override
	public String getTableName() {
		return null;
	}


	@Override
	public int getVersion() {
		return 0;
	}


	@Override
	public WidgetCacheQzoneVipData createFromCursor(Cursor c) {
		WidgetCacheQzoneVipData qzoneVipData = new WidgetCacheQzoneVipData();
		// Only a stored 1 maps to true; 0 and any other value read as false.
		qzoneVipData.isVip = c.getInt(c.getColumnIndex("is_vip")) == 1;       
		qzoneVipData.isSuperVip = c.getInt(c.getColumnIndex("is_supervip")) == 1;   
		qzoneVipData.vipLevel = c.getInt(c.getColumnIndex("vip_level"));
		qzoneVipData.vipScore = c.getInt(c.getColumnIndex("vip_score"));
		qzoneVipData.vipSpeed = c.getInt(c.getColumnIndex("vip_speed"));
		qzoneVipData.vipRatio = c.getInt(c.getColumnIndex("vip_ratio"));
		// uin alone is read with getLong, so values beyond the int range are kept whole; every
		// other column goes through getInt.
		qzoneVipData.uin  = c.getLong(c.getColumnIndex("uin"));
		qzoneVipData.cacheTime = c.getInt(c.getColumnIndex("cachetime"));
		qzoneVipData.updateTime = c.getInt(c.getColumnIndex("updatetime"));
	  return qzoneVipData;
	}
	
	@Override
	public DbCacheData$Structure[] getStructure() {
		// createFromCursor looks each column up by name, so reordering this array does not change
		// how rows are read.
		DbCacheData$Structure[] stru = new DbCacheData$Structure[]
		        {
				new DbCacheData$Structure("is_vip", "INTEGER"),
				new DbCacheData$Structure("is_supervip", "INTEGER"),
				new DbCacheData$Structure("vip_level", "INTEGER"),
				new DbCacheData$Structure("vip_score", "INTEGER"),
				new DbCacheData$Structure("vip_speed", "INTEGER"),
				new DbCacheData$Structure("vip_ratio", "INTEGER"),
				new DbCacheData$Structure("uin", "INTEGER"),
				new DbCacheData$Structure("cachetime", "INTEGER"),
				new DbCacheData$Structure("updatetime", "INTEGER")
		};
		return stru;
	
	}
}
