/*
 * Rebuilds a ProfileActivity.CardContactInfo from three strings read in order from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.ProfileActivity;

public final class CardContactInfoCreator implements Parcelable.Creator<ProfileActivity.CardContactInfo> {

    @Override
    public ProfileActivity.CardContactInfo[] newArray(int size) {
        return new ProfileActivity.CardContactInfo[size];
    }

    @Override
    public ProfileActivity.CardContactInfo createFromParcel(Parcel in) {
        final ProfileActivity.CardContactInfo info = new ProfileActivity.CardContactInfo(null);
        info.firstText = in.readString();
        // The parcel's second string goes to thirdText and its third to secondText, so the writer
        // has to use that order.
        info.thirdText = in.readString();
        info.secondText = in.readString();
        return info;
    }
}
