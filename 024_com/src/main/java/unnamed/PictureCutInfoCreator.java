package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureCutInfo;

/** Reads a PictureCutInfo back in the order its writeToParcel writes: bounds, cut sizes, path, cut value, paddings, type. */
public final class PictureCutInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PictureCutInfo info = new PictureCutInfo();
        info.cropBounds = source.createIntArray();
        info.cutWidth = source.readInt();
        info.cutHeight = source.readInt();
        info.cutPath = source.readString();
        info.cutValue = source.readInt();
        info.paddingX = source.readInt();
        info.paddingY = source.readInt();
        info.type = source.readInt();
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PictureCutInfo[size];
    }
}
