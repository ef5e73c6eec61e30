/*
 * Maps cached POI lookup results to a table keyed by a GPS string. It rebuilds records from cursor
 * rows by turning the stored text columns back into objects with
 * PoiListCacheRecord.convertObjFromString.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.database.Cursor;

import com.syteria.business.lbs.PoiListCacheRecord;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

import java.util.List;

public final class PoiListCacheRecordDbCreator
  implements DbCacheData$DbCreator<PoiListCacheRecord>
{
  @Override
  public DbCacheData$Structure[] getStructure()
  {
    // Six columns: the GPS key, the serialized POI list, attach info, the serialized current POI,
    // the weight, and the save time under timestamp1. createFromCursor reads these same names.
    return new DbCacheData$Structure[] { new DbCacheData$Structure(PoiListCacheRecord.GPS, PoiListCacheRecord.GPS_TYPE), new DbCacheData$Structure("poiList", "text"), new DbCacheData$Structure("poiList_attachinfo", "text"), new DbCacheData$Structure("currPoi", "text"), new DbCacheData$Structure("weight", "int"), new DbCacheData$Structure("timestamp1", "long") };
  }

  @Override
  public String getIndexSql()
  {
    return null;
  }

  @Override
  public PoiListCacheRecord createFromCursor(Cursor cursor)
  {
    String gps = cursor.getString(cursor.getColumnIndex(PoiListCacheRecord.GPS));
    String poiList = cursor.getString(cursor.getColumnIndex("poiList"));
    String poiListAttachInfo = cursor.getString(cursor.getColumnIndex("poiList_attachinfo"));
    String currPoi = cursor.getString(cursor.getColumnIndex("currPoi"));
    int weight = cursor.getInt(cursor.getColumnIndex("weight"));
    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp1"));
    PoiListCacheRecord record = new PoiListCacheRecord();
    // convertObjFromString returns a plain object, so each result is cast to the type stored in
    // that column; a value of another type throws ClassCastException here.
    record.gps = ((GPS_V2)PoiListCacheRecord.convertObjFromString(gps));
    record.poiList = ((List)PoiListCacheRecord.convertObjFromString(poiList));
    // The attach info is kept as raw text with no conversion.
    record.attachInfo = poiListAttachInfo;
    record.geoInfo = ((GetGeoInfoRsp_V2)PoiListCacheRecord.convertObjFromString(currPoi));
    // The weight column is read back as hitCount, and timestamp1 as saveTime.
    record.hitCount = weight;
    record.saveTime = timestamp;
    return record;
  }

  @Override
  public int getVersion()
  {
    // Schema version for this column layout; change it together with getStructure.
    return 2;
  }
}
