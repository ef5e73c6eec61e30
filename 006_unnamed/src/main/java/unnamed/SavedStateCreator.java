/*
 * Parcelable creator for ExtendAbsSpinner$SavedState: rebuilds one from a Parcel through its
 * two-argument constructor with null, and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.widget.ExtendAbsSpinner$SavedState;

public final class SavedStateCreator implements Parcelable.Creator<ExtendAbsSpinner$SavedState>
{
  @Override
  public ExtendAbsSpinner$SavedState createFromParcel(Parcel parcel)
  {
    return new ExtendAbsSpinner$SavedState(parcel, null);
  }

  @Override
  public ExtendAbsSpinner$SavedState[] newArray(int size)
  {
    return new ExtendAbsSpinner$SavedState[size];
  }
}
