/*
 * Defines how feeds are cached in a database table: the column layout, the sort order for queries
 * and a schema version. It also turns a row back into a BusinessFeedData by unmarshalling the
 * feed_data blob into a Parcel and reading it with the feed's creator.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class BusinessFeedDbCreator
  implements DbCacheData$DbCreator<BusinessFeedData>
{
  @Override
  public BusinessFeedData createFromCursor(Cursor cursor)
  {
    // Only the feed_data column is used to rebuild the object.
    byte[] data = cursor.getBlob(cursor.getColumnIndex("feed_data"));
    BusinessFeedData feedData = null;
    // The Parcel comes from the pool and is recycled in finally, even when parsing throws.
    Parcel parcel = Parcel.obtain();
    try
    {
      parcel.unmarshall(data, 0, data.length);
      // unmarshall leaves the position at the end of the data, so it must be reset to 0 before
      // reading.
      parcel.setDataPosition(0);
      // Any exception while parsing leaves feedData null, so the caller receives null for that
      // row.
      feedData = BusinessFeedData.CREATOR.createFromParcel(parcel);
    }
    catch (Exception ex) {}
    finally
    {
      parcel.recycle();
    }
    return feedData;
  }
  
  @Override
  public String getSortOrder()
  {
    // Rows with a higher priority come first, and ties are ordered newest publish date first.
    return "feed_priority DESC, feed_publish_date DESC";
  }
  
  @Override
  public DbCacheData$Structure[] getStructure()
  {
    DbCacheData$Structure[] structures = new DbCacheData$Structure[7];
    structures[0] = new DbCacheData$Structure("feed_key", "TEXT UNIQUE");
    structures[1] = new DbCacheData$Structure("client_key", "TEXT UNIQUE");
    structures[2] = new DbCacheData$Structure("ugc_key", "TEXT");
    structures[3] = new DbCacheData$Structure("feed_priority", "INTEGER");
    structures[4] = new DbCacheData$Structure("feed_publish_date", "INTEGER");
    structures[5] = new DbCacheData$Structure("feed_fake_type", "INTEGER");
    structures[6] = new DbCacheData$Structure("feed_data", "BLOB");
    return structures;
  }
  
  @Override
  public int getVersion()
  {
    return 6;
  }
}
