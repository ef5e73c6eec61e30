package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.FriendGroup;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/** Reads FriendGroup's cache rows: the group id and the group parcelled whole in the data blob. */
public final class FriendGroupDbCreator implements DbCacheData$DbCreator<FriendGroup> {
    @Override
    public DbCacheData$Structure[] getStructure() {
        return new DbCacheData$Structure[] {
                new DbCacheData$Structure(FriendGroup.GID, FriendGroup.TYPE_GID),
                new DbCacheData$Structure(FriendGroup.DATA, FriendGroup.TYPE_DATA)};
    }

    @Override
    public FriendGroup createFromCursor(Cursor cursor) {
        byte[] data = cursor.getBlob(cursor.getColumnIndex(FriendGroup.DATA));
        FriendGroup group = new FriendGroup();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        group.readFromParcel(parcel);
        parcel.recycle();
        return group;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
