/*
 * Maps a small user table with a uin column and a nickname column, and builds a user object from
 * the current cursor row by reading those two columns by name. getSortOrder returns null, so no
 * ordering is given.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class BusinessSimpleUserDataDbCreator
  implements DbCacheData$DbCreator<BusinessSimpleUserData>
{
  @Override
  public BusinessSimpleUserData createFromCursor(Cursor paramCursor)
  {
    // getColumnIndex gives -1 when the cursor lacks a column, so the query must select both uin
    // and nickname.
    long l = paramCursor.getLong(paramCursor.getColumnIndex("uin"));
    String str = paramCursor.getString(paramCursor.getColumnIndex("nickname"));
    return new BusinessSimpleUserData(l, str);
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
    arrayOfStructure[0] = new DbCacheData$Structure("uin", "long unique");
    arrayOfStructure[1] = new DbCacheData$Structure("nickname", "text");
    return arrayOfStructure;
  }
  
  @Override
  public int getVersion()
  {
    return 0;
  }
}
