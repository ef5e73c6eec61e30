package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/**
 * Describes the feed cache table. Rows are rebuilt only from the feed_data blob; the other columns
 * are declared here and used for ordering.
 */
public final class BusinessFeedDbCreator
  implements DbCacheData$DbCreator<BusinessFeedData>
{
  @Override
  public BusinessFeedData createFromCursor(Cursor paramCursor)
  {
    // The whole feed is stored in feed_data as a marshalled Parcel.
    byte[] arrayOfByte = paramCursor.getBlob(paramCursor.getColumnIndex("feed_data"));
    BusinessFeedData localBusinessFeedData = null;
    // Any failure while unmarshalling, including a null blob, leaves the result null. An
    // unreadable row therefore comes back as null.
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.unmarshall(arrayOfByte, 0, arrayOfByte.length);
      // unmarshall leaves the position at the end of the data, so it must be reset to 0 before
      // reading.
      localParcel.setDataPosition(0);
      localBusinessFeedData = BusinessFeedData.CREATOR.createFromParcel(localParcel);
    }
    catch (Exception localException) {}
    finally
    {
      localParcel.recycle();
    }
    return localBusinessFeedData;
  }
  
  @Override
  public String getSortOrder()
  {
    // Highest priority comes first; within the same priority, the newest publish date comes first.
    return "feed_priority DESC, feed_publish_date DESC";
  }
  
  @Override
  public DbCacheData$Structure[] getStructure()
  {
    // feed_key and client_key are each UNIQUE, so no two rows may share either value.
    DbCacheData$Structure[] arrayOfStructure = new DbCacheData$Structure[7];
    arrayOfStructure[0] = new DbCacheData$Structure("feed_key", "TEXT UNIQUE");
    arrayOfStructure[1] = new DbCacheData$Structure("client_key", "TEXT UNIQUE");
    arrayOfStructure[2] = new DbCacheData$Structure("ugc_key", "TEXT");
    arrayOfStructure[3] = new DbCacheData$Structure("feed_priority", "INTEGER");
    arrayOfStructure[4] = new DbCacheData$Structure("feed_publish_date", "INTEGER");
    arrayOfStructure[5] = new DbCacheData$Structure("feed_fake_type", "INTEGER");
    arrayOfStructure[6] = new DbCacheData$Structure("feed_data", "BLOB");
    return arrayOfStructure;
  }
  
  @Override
  public int getVersion()
  {
    return 6;
  }
}
