/*
 * Describes the database cache layout for SealInfo and rebuilds one SealInfo from a cursor row.
 * id, seal id, group id, last used time and seal type each have their own column. Image, rich
 * image, vip type, extra data, post proxy and title are packed together in the datas blob.
 * createFromCursor reads the plain columns directly and unmarshals the blob into a Parcel, and
 * getVersion reports 7.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.model.signin.SealInfo;

public final class SealInfoDbCreator implements DbCacheData$DbCreator<SealInfo> {
    @Override
    public DbCacheData$Structure[] getStructure() {
        return new DbCacheData$Structure[]{new DbCacheData$Structure("id", "TEXT UNIQUE"), new DbCacheData$Structure("sid", "INTEGER"), new DbCacheData$Structure("gid", "INTEGER"), new DbCacheData$Structure("datas", "BLOB"), new DbCacheData$Structure("lut", "INTEGER"), new DbCacheData$Structure("st", "INTEGER")};
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public SealInfo createFromCursor(Cursor cursor) {
        SealInfo sealInfo = new SealInfo();
        sealInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
        sealInfo.setSealId(cursor.getInt(cursor.getColumnIndex("sid")));
        sealInfo.setGroupId(cursor.getInt(cursor.getColumnIndex("gid")));
        // the remaining fields are stored as a marshalled Parcel
        byte[] blob = cursor.getBlob(cursor.getColumnIndex("datas"));
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            // Parcel reads are positional, with no field names. Whatever writes datas must
            // therefore use this exact order: image, rich image, vip type, extra data, post proxy,
            // title.
            parcel.unmarshall(blob, 0, blob.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before any field is read.
            parcel.setDataPosition(0);
            sealInfo.setImage(SealInfo.readPicture(parcel));
            sealInfo.setRichImage(SealInfo.readPicture(parcel));
            sealInfo.setVipType(parcel.readInt());
            sealInfo.setExtraData(parcel.readString());
            sealInfo.setPostProxy(parcel.readString());
            sealInfo.setTitle(parcel.readString());
            // The normal path, the exception path and the throwable path each recycle the Parcel,
            // returning it to the pool.
            if (parcel != null) {
                parcel.recycle();
            }
        } catch (Exception e) {
            if (parcel != null) {
                parcel.recycle();
            }
        } catch (Throwable th) {
            if (parcel != null) {
                parcel.recycle();
            }
            throw th;
        }
        sealInfo.setLastUsedTime((long) cursor.getInt(cursor.getColumnIndex("lut")));
        sealInfo.setSealType(cursor.getInt(cursor.getColumnIndex("st")));
        return sealInfo;
    }

    @Override
    public int getVersion() {
        return 7;
    }
}
