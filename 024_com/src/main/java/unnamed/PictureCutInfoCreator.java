package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureCutInfo;

/** Reads a PictureCutInfo back in the order its writeToParcel writes: bounds, cut sizes, path. */
public final class PictureCutInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PictureCutInfo info = new PictureCutInfo();
        info.cropBounds = source.createIntArray();
        info.cutWidth = source.readInt();
        info.cutHeight = source.readInt();
        info.cutPath = source.readString();
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PictureCutInfo[size];
    }
}
