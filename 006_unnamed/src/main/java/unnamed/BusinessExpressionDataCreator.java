/*
 * Tells the database cache how to store and rebuild BusinessExpressionData: one TEXT column named
 * Expression, no sort order, and schema version 0.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.model.signin.BusinessExpressionData;

public final class BusinessExpressionDataCreator
  implements DbCacheData$DbCreator<BusinessExpressionData>
{
  @Override
  public String getSortOrder()
  {
    return null;
  }

  @Override
  public BusinessExpressionData createFromCursor(Cursor paramCursor)
  {
    BusinessExpressionData localBusinessExpressionData = new BusinessExpressionData();
    // The value is found by column name, so this string must match the name declared in
    // getStructure exactly.
    localBusinessExpressionData.expression = paramCursor.getString(paramCursor.getColumnIndex("Expression"));
    return localBusinessExpressionData;
  }

  @Override
  public DbCacheData$Structure[] getStructure()
  {
    return new DbCacheData$Structure[] { new DbCacheData$Structure("Expression", "TEXT") };
  }

  @Override
  public int getVersion()
  {
    return 0;
  }
}
