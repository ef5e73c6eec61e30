package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.widget.Workspace$SavedState;

/**
 * Parcelable creator for Workspace$SavedState. The parcel goes to the state's own constructor.
 */
public final class SavedStateCreator
  implements Parcelable.Creator<Workspace$SavedState>
{
  @Override
  public Workspace$SavedState createFromParcel(Parcel paramParcel)
  {
    return new Workspace$SavedState(paramParcel, null);
  }

  @Override
  public Workspace$SavedState[] newArray(int paramInt)
  {
    // Returns an array of nulls of the requested length.
    return new Workspace$SavedState[paramInt];
  }
}
