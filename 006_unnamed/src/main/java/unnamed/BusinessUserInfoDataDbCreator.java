/*
 * Maps a user-info table keyed by a unique uin text column, with each record stored as a Parcel
 * blob in data. createFromCursor unmarshalls the blob, rewinds it, and fills a new object through
 * that object's own readFromParcel rather than through a creator. A null blob yields null.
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
  public BusinessUserInfoData createFromCursor(Cursor paramCursor)
  {
    BusinessUserInfoData localBusinessUserInfoData = null;
    byte[] arrayOfByte = paramCursor.getBlob(paramCursor.getColumnIndex("data"));
    if (arrayOfByte != null)
    {
      // Nothing here catches exceptions, so an error from a malformed blob reaches the caller.
      Parcel localParcel = Parcel.obtain();
      localParcel.unmarshall(arrayOfByte, 0, arrayOfByte.length);
      localParcel.setDataPosition(0);
      localBusinessUserInfoData = new BusinessUserInfoData(null);
      localBusinessUserInfoData.readFromParcel(localParcel);
      localParcel.recycle();
    }
    return localBusinessUserInfoData;
  }
  
  @Override
  public String getSortOrder()
  {
    return null;
  }
  
  @Override
  public DbCacheData$Structure[] getStructure()
  {
    DbCacheData$Structure[] arrayOfStructure = new DbCacheData$Structure[2];
    arrayOfStructure[0] = new DbCacheData$Structure("uin", "TEXT UNIQUE");
    arrayOfStructure[1] = new DbCacheData$Structure("data", "BLOB");
    return arrayOfStructure;
  }
  
  @Override
  public int getVersion()
  {
    return 0;
  }
}
