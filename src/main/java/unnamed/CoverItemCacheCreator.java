package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;

/** Rebuilds a cover item from a parcel, in the order that its writeToParcel wrote it. */
public class CoverItemCacheCreator implements Parcelable.Creator<CoverCaregoryCacheData$CoverItemCache> {
    @Override
    public CoverCaregoryCacheData$CoverItemCache createFromParcel(Parcel in) {
        CoverCaregoryCacheData$CoverItemCache item = new CoverCaregoryCacheData$CoverItemCache();
        item.readFields(in);
        return item;
    }

    @Override
    public CoverCaregoryCacheData$CoverItemCache[] newArray(int size) {
        return new CoverCaregoryCacheData$CoverItemCache[size];
    }
}
