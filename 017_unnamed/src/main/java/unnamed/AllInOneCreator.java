/*
 * Rebuilds a ProfileActivity.AllInOne from a Parcel by reading its fields one after another in a
 * fixed order, and creates typed arrays for Parcelable collections. A Parcel carries no field
 * names, so this read sequence is the format. The writing side must emit the same types in the
 * same order, and moving any read shifts every field after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.ProfileActivity;

import java.util.ArrayList;

public final class AllInOneCreator implements Parcelable.Creator<ProfileActivity.AllInOne> {

    @Override
    public ProfileActivity.AllInOne[] newArray(int size) {
        return new ProfileActivity.AllInOne[size];
    }

    @Override
    public ProfileActivity.AllInOne createFromParcel(Parcel in) {
        final ProfileActivity.AllInOne info = new ProfileActivity.AllInOne(null);
        info.firstText = in.readString();
        info.secondText = in.readString();
        info.thirdText = in.readString();
        info.firstNumber = in.readInt();
        info.firstCode = in.readByte();
        // The value travels as an int and is narrowed to short, which keeps only the low 16 bits:
        // 70000 becomes 4464.
        info.shortCode = (short) in.readInt();
        info.fourthText = in.readString();
        info.fifthText = in.readString();
        info.secondNumber = in.readInt();
        // Each flag travels as one byte; only the value 1 reads as true, and any other byte reads
        // as false.
        info.firstFlag = in.readByte() == 1;
        info.sixthText = in.readString();
        info.secondFlag = in.readByte() == 1;
        info.seventhText = in.readString();
        info.secondCode = in.readByte();
        info.eighthText = in.readString();
        info.ninthText = in.readString();
        info.longValue = in.readLong();
        info.tenthText = in.readString();
        // A new list is made because readTypedList fills the list it is given, building each entry
        // with the CardContactInfo creator.
        info.contactInfos = new ArrayList();
        in.readTypedList(info.contactInfos, ProfileActivity.CardContactInfo.CREATOR);
        info.eleventhText = in.readString();
        info.twelfthText = in.readString();
        info.thirteenthText = in.readString();
        info.thirdFlag = in.readByte() == 1;
        info.fourteenthText = in.readString();
        info.fifteenthText = in.readString();
        info.sixteenthText = in.readString();
        info.fourthFlag = in.readByte() == 1;
        info.seventeenthText = in.readString();
        info.thirdNumber = in.readInt();
        info.eighteenthText = in.readString();
        info.nineteenthText = in.readString();
        info.twentiethText = in.readString();
        info.twentyFirstText = in.readString();
        info.twentySecondText = in.readString();
        info.fourthNumber = in.readInt();
        info.fifthNumber = in.readInt();
        info.fifthFlag = in.readByte() == 1;
        return info;
    }
}
