/*
 * Parcelable creator that rebuilds a SealInfo from a Parcel and allocates SealInfo arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.model.signin.SealInfo;

public final class SealInfoParcelCreator implements Parcelable.Creator<SealInfo> {
    @Override
    public SealInfo createFromParcel(Parcel parcel) {
        SealInfo sealInfo = new SealInfo();
        // Fields are read by position in this order: id, seal id, title, image, rich image, group
        // id, vip type, extra data, last used time, seal type, post proxy. The writing side must
        // match this order, which differs from the order used in the database datas blob.
        sealInfo.setId(parcel.readString());
        sealInfo.setSealId(parcel.readInt());
        sealInfo.setTitle(parcel.readString());
        sealInfo.setImage(SealInfo.readPicture(parcel));
        sealInfo.setRichImage(SealInfo.readPicture(parcel));
        sealInfo.setGroupId(parcel.readInt());
        sealInfo.setVipType(parcel.readInt());
        sealInfo.setExtraData(parcel.readString());
        sealInfo.setLastUsedTime(parcel.readLong());
        sealInfo.setSealType(parcel.readInt());
        sealInfo.setPostProxy(parcel.readString());
        return sealInfo;
    }

    @Override
    public SealInfo[] newArray(int i) {
        return new SealInfo[i];
    }
}
