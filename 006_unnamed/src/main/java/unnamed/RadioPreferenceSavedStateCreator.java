/*
 * Rebuilds RadioPreference saved state from a Parcel and allocates typed arrays of it, as
 * Parcelable.Creator requires for restoring that state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.view.RadioPreference$SavedState;

public final class RadioPreferenceSavedStateCreator
  implements Parcelable.Creator<RadioPreference$SavedState>
{
  public RadioPreference$SavedState createFromParcel(Parcel parcel)
  {
    return new RadioPreference$SavedState(parcel);
  }

  public RadioPreference$SavedState[] newArray(int size)
  {
    return new RadioPreference$SavedState[size];
  }
}
