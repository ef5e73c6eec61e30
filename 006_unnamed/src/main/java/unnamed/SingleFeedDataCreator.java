/*
 * Unparcels SingleFeedData for Android's Parcelable machinery, and newArray supplies typed arrays
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.SingleFeedData;

import java.util.HashMap;

// Reads the parcelled HashMap, then calls the single-map constructor.
public final class SingleFeedDataCreator implements Parcelable.Creator<SingleFeedData> {

    @Override
    public SingleFeedData createFromParcel(Parcel source) {
        // This creator's class loader resolves any non-framework classes held as map values.
        HashMap map = source.readHashMap(getClass().getClassLoader());
        return new SingleFeedData(map);
    }

    @Override
    public SingleFeedData[] newArray(int size) {
        return new SingleFeedData[size];
    }
}
