/*
 * Stores BusinessAutherData in a four-column cache table keyed by the unique autherUin.
 * createFromCursor rebuilds each row by column name, rows are sorted by nickname, and the version
 * is 1.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.business.datamodel.BusinessAutherData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

public final class BusinessAutherDataDbCreator implements
		DbCacheData$DbCreator<BusinessAutherData> {

	@Override
	public DbCacheData$Structure[] getStructure() {
		return new DbCacheData$Structure[]{
				new DbCacheData$Structure("autherUin","INTEGER UNIQUE"),
			    new DbCacheData$Structure("autherNickName","TEXT"),
			    new DbCacheData$Structure("isCare","INTEGER"),
			    new DbCacheData$Structure("fansNum","INTEGER")
				};
	}

	@Override
	public String getSortOrder() {
		// Rows are ordered by the TEXT nickname column, not by the unique uin.
		return "autherNickName";
	}

	@Override
	public BusinessAutherData createFromCursor(Cursor cursor) {
		BusinessAutherData data = new BusinessAutherData();
		data.autherUin = cursor.getLong(cursor.getColumnIndex("autherUin"));
		data.autherNickName = cursor.getString(cursor.getColumnIndex("autherNickName"));
		data.isCare = cursor.getInt(cursor.getColumnIndex("isCare"));
		// fansNum is declared INTEGER but read with getLong; SQLite integers hold up to 64 bits,
		// so large counts come back whole.
		data.fansNum = cursor.getLong(cursor.getColumnIndex("fansNum"));
		return data;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
