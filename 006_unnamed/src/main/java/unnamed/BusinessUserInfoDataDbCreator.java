/*
 * Maps BusinessUserInfoData to a two-column table keyed by a unique uin. It stores the object as a
 * Parcel blob and rebuilds it from that blob when a row is read.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class BusinessUserInfoDataDbCreator
  implements DbCacheData$DbCreator<BusinessUserInfoData>
{
  @Override
  public BusinessUserInfoData createFromCursor(Cursor cursor)
  {
    BusinessUserInfoData userInfoData = null;
    byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
    // A null blob gives a null result, and no Parcel is taken.
    if (data != null)
    {
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(data, 0, data.length);
      // The position is reset after unmarshall so readFromParcel starts at the first byte.
      parcel.setDataPosition(0);
      // The object is built empty and then filled in place by readFromParcel rather than through a
      // creator.
      userInfoData = new BusinessUserInfoData(null);
      userInfoData.readFromParcel(parcel);
      parcel.recycle();
    }
    return userInfoData;
  }
  
  @Override
  public String getSortOrder()
  {
    return null;
  }
  
  @Override
  public DbCacheData$Structure[] getStructure()
  {
    DbCacheData$Structure[] structures = new DbCacheData$Structure[2];
    structures[0] = new DbCacheData$Structure("uin", "TEXT UNIQUE");
    structures[1] = new DbCacheData$Structure("data", "BLOB");
    return structures;
  }
  
  @Override
  public int getVersion()
  {
    return 0;
  }
}
