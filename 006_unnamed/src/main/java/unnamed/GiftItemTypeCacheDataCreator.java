/*
 * Database creator for GiftItemTypeCacheData rows. getStructure declares five columns,
 * createFromCursor reads them back by name into a new object, getVersion reports version 5, and
 * getSortOrder supplies no ordering.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.model.gift.GiftItemTypeCacheData;

public final class GiftItemTypeCacheDataCreator
  implements DbCacheData$DbCreator<GiftItemTypeCacheData>
{
  @Override
  public String getSortOrder()
  {
    return null;
  }

  @Override
  public GiftItemTypeCacheData createFromCursor(Cursor cursor)
  {
    GiftItemTypeCacheData data = new GiftItemTypeCacheData();
    // Each column index is looked up by name, so these names must match those declared in
    // getStructure.
    data.id = cursor.getString(cursor.getColumnIndex("id"));
    data.name = cursor.getString(cursor.getColumnIndex("name"));
    data.total = cursor.getInt(cursor.getColumnIndex("total"));
    data.category = cursor.getInt(cursor.getColumnIndex("category"));
    data.pageNum = cursor.getInt(cursor.getColumnIndex("pagenum"));
    return data;
  }

  @Override
  public DbCacheData$Structure[] getStructure()
  {
    // id is declared TEXT UNIQUE, so the column constraint forbids two rows with the same id. This
    // differs from the gift item table, where id is plain TEXT.
    return new DbCacheData$Structure[] { new DbCacheData$Structure("id", "TEXT UNIQUE"), new DbCacheData$Structure("name", "TEXT"), new DbCacheData$Structure("total", "INTEGER"), new DbCacheData$Structure("category", "INTEGER"), new DbCacheData$Structure("pagenum", "INTEGER") };
  }

  @Override
  public int getVersion()
  {
    return 5;
  }
}
