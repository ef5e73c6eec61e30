/*
 * Describes the database cache layout for SealGroup and rebuilds one SealGroup from a cursor row.
 * getStructure lists six columns with gid as a unique integer. createFromCursor reads each column
 * back by name, and getVersion reports 3.
 */
package unnamed;

import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.model.signin.SealGroup;

public final class SealGroupDbCreator implements DbCacheData$DbCreator<SealGroup> {
    @Override
    public DbCacheData$Structure[] getStructure() {
        // These column names must match the names read in createFromCursor, because getColumnIndex
        // returns -1 for an unknown column and -1 is not a readable index.
        return new DbCacheData$Structure[]{new DbCacheData$Structure("gid", "INTEGER UNIQUE"), new DbCacheData$Structure("gn", "TEXT"), new DbCacheData$Structure("cu", "TEXT"), new DbCacheData$Structure("si", "TEXT"), new DbCacheData$Structure("ni", "TEXT"), new DbCacheData$Structure("qv", "INTEGER")};
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public SealGroup createFromCursor(Cursor cursor) {
        SealGroup sealGroup = new SealGroup();
        // Because gid is declared UNIQUE, the table holds at most one row per group id.
        sealGroup.setGroupId(cursor.getInt(cursor.getColumnIndex("gid")));
        sealGroup.setGroupName(cursor.getString(cursor.getColumnIndex("gn")));
        sealGroup.setCoverUrl(cursor.getString(cursor.getColumnIndex("cu")));
        sealGroup.setVipType(cursor.getInt(cursor.getColumnIndex("qv")));
        sealGroup.setSelectedIcon(cursor.getString(cursor.getColumnIndex("si")));
        sealGroup.setNormalIcon(cursor.getString(cursor.getColumnIndex("ni")));
        return sealGroup;
    }

    @Override
    public int getVersion() {
        return 3;
    }
}
