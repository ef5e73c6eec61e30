package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.DetailDataOutShare;

/** Rebuilds a detail's share info in the order DetailDataOutShare writes it. */
public final class DetailDataOutShareCreator implements Parcelable.Creator<DetailDataOutShare> {
    @Override
    public DetailDataOutShare createFromParcel(Parcel parcel) {
        DetailDataOutShare share = new DetailDataOutShare();
        share.readFields(parcel);
        return share;
    }

    @Override
    public DetailDataOutShare[] newArray(int size) {
        return new DetailDataOutShare[size];
    }
}
