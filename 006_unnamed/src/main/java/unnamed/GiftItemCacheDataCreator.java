/*
 * Database creator for GiftItemCacheData rows. getStructure declares the nine columns and their
 * SQL types. createFromCursor copies each column of the cursor's current row, by name, into a new
 * object. getVersion reports schema version 6, and getSortOrder returns null, so no ordering is
 * supplied.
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
  public GiftItemCacheData createFromCursor(Cursor cursor)
  {
    GiftItemCacheData data = new GiftItemCacheData();
    // Each column index is looked up by name on every call, so column order in the cursor does not
    // matter. Each name must still match one declared in getStructure.
    data.id = cursor.getString(cursor.getColumnIndex("id"));
    data.name = cursor.getString(cursor.getColumnIndex("name"));
    data.remark = cursor.getString(cursor.getColumnIndex("remark"));
    data.type = cursor.getInt(cursor.getColumnIndex("type"));
    data.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
    data.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
    data.category = cursor.getInt(cursor.getColumnIndex("category"));
    data.pageNum = cursor.getInt(cursor.getColumnIndex("pagenum"));
    data.giftType = cursor.getInt(cursor.getColumnIndex("gift_type"));
    return data;
  }

  @Override
  public DbCacheData$Structure[] getStructure()
  {
    // These names must match the ones read in createFromCursor. id is plain TEXT here with no
    // UNIQUE constraint, so the table itself does not stop two rows from sharing an id.
    return new DbCacheData$Structure[] { new DbCacheData$Structure("id", "TEXT"), new DbCacheData$Structure("name", "TEXT"), new DbCacheData$Structure("remark", "TEXT"), new DbCacheData$Structure("type", "INTEGER"), new DbCacheData$Structure("pic_url", "TEXT"), new DbCacheData$Structure("type_id", "LONG"), new DbCacheData$Structure("category", "INTEGER"), new DbCacheData$Structure("pagenum", "INTEGER"), new DbCacheData$Structure("gift_type", "INTEGER") };
  }

  @Override
  public int getVersion()
  {
    return 6;
  }
}
