/*
 * Describes how gift items are kept in the database cache. getStructure lists nine columns with
 * their SQL types, and createFromCursor reads a row back into GiftItemCacheData by those same
 * column names. getVersion reports 6, and there is no sort order.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.model.gift.GiftItemCacheData;

public final class GiftItemCacheDataCreator
  implements DbCacheData$DbCreator<GiftItemCacheData>
{
  @Override
  public String getSortOrder()
  {
    return null;
  }

  @Override
  public GiftItemCacheData createFromCursor(Cursor paramCursor)
  {
    GiftItemCacheData localGiftItemCacheData = new GiftItemCacheData();
    // Each value is found by column name, so renaming a column here requires the same rename in
    // getStructure, and the reverse.
    localGiftItemCacheData.id = paramCursor.getString(paramCursor.getColumnIndex("id"));
    localGiftItemCacheData.name = paramCursor.getString(paramCursor.getColumnIndex("name"));
    localGiftItemCacheData.remark = paramCursor.getString(paramCursor.getColumnIndex("remark"));
    // Integer columns are read with getInt, while id, name, remark, pic_url and type_id come back
    // as strings.
    localGiftItemCacheData.type = paramCursor.getInt(paramCursor.getColumnIndex("type"));
    localGiftItemCacheData.picUrl = paramCursor.getString(paramCursor.getColumnIndex("pic_url"));
    localGiftItemCacheData.typeId = paramCursor.getString(paramCursor.getColumnIndex("type_id"));
    localGiftItemCacheData.category = paramCursor.getInt(paramCursor.getColumnIndex("category"));
    localGiftItemCacheData.pageNum = paramCursor.getInt(paramCursor.getColumnIndex("pagenum"));
    localGiftItemCacheData.giftType = paramCursor.getInt(paramCursor.getColumnIndex("gift_type"));
    return localGiftItemCacheData;
  }

  @Override
  public DbCacheData$Structure[] getStructure()
  {
    // Nine name and SQL type pairs, which match one to one the nine fields createFromCursor fills.
    return new DbCacheData$Structure[] { new DbCacheData$Structure("id", "TEXT"), new DbCacheData$Structure("name", "TEXT"), new DbCacheData$Structure("remark", "TEXT"), new DbCacheData$Structure("type", "INTEGER"), new DbCacheData$Structure("pic_url", "TEXT"), new DbCacheData$Structure("type_id", "LONG"), new DbCacheData$Structure("category", "INTEGER"), new DbCacheData$Structure("pagenum", "INTEGER"), new DbCacheData$Structure("gift_type", "INTEGER") };
  }

  @Override
  public int getVersion()
  {
    return 6;
  }
}
