/*
 * Parcelable creator that rebuilds a date picker's saved state from a parcel, using its
 * two-argument constructor with null as the second argument. It also allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.widget.TCWDatePicker;

public final class SavedStateCreator2 implements Parcelable.Creator<TCWDatePicker.SavedState> {

    @Override
    public TCWDatePicker.SavedState createFromParcel(Parcel parcel)
    {
        return new TCWDatePicker.SavedState(parcel, null);
    }

    @Override
    public TCWDatePicker.SavedState[] newArray(int size)
    {
        return new TCWDatePicker.SavedState[size];
    }

}
