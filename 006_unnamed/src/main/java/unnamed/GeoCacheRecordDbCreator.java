/*
 * Describes the table for cached geo lookups keyed by cell id. It rebuilds each record from a
 * cursor row by decoding the stored blob as a GetGeoInfoRsp_V2 JCE structure.
 */
package unnamed;

import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.database.Cursor;

import com.qq.taf.jce.JceInputStream;
import com.syteria.business.lbs.GeoCacheRecord;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData.Structure;

public final class GeoCacheRecordDbCreator
  implements DbCacheData.DbCreator<GeoCacheRecord>
{
  @Override
  public Structure[] getStructures()
  {
    // These column names must match the ones read in createFromCursor; the cell id column name and
    // type come from GeoCacheRecord.
    return new Structure[] { new Structure(GeoCacheRecord.CELLID, GeoCacheRecord.CELLID_TYPE), new Structure("geoInfo_v2", "BLOB"), new Structure("timestamp", "long"), new Structure("weight", "int") };
  }

  @Override
  public String getIndexSql()
  {
    // No extra index is defined for this table.
    return null;
  }

  @Override
  public GeoCacheRecord createFromCursor(Cursor cursor)
  {
    long cellId = cursor.getLong(cursor.getColumnIndex(GeoCacheRecord.CELLID));
    byte[] geoInfoBytes = cursor.getBlob(cursor.getColumnIndex("geoInfo_v2"));
    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    int weight = cursor.getInt(cursor.getColumnIndex("weight"));
    // The blob bytes are decoded with JCE, and readFrom fills the fields of the freshly built
    // response object.
    JceInputStream inputStream = new JceInputStream(geoInfoBytes);
    GetGeoInfoRsp_V2 geoInfo = new GetGeoInfoRsp_V2();
    geoInfo.readFrom(inputStream);
    GeoCacheRecord record = new GeoCacheRecord(cellId, geoInfo);
    // The fields are assigned again after construction, so the record holds the values read from
    // this row whatever the constructor does with them.
    record.geoInfo = geoInfo;
    record.cellId = cellId;
    record.timestamp = timestamp;
    record.weight = weight;
    return record;
  }

  @Override
  public int getVersion()
  {
    // Schema version for this column layout; change it together with getStructures.
    return 4;
  }
}
