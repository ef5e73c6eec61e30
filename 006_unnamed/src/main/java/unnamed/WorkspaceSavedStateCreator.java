/*
 * Parcelable creator that restores Workspace.SavedState from a Parcel, passing null as the
 * constructor's second argument, and allocates arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.widget.Workspace;

public final class WorkspaceSavedStateCreator
  implements Parcelable.Creator<Workspace.SavedState>
{
  public Workspace.SavedState createFromParcel(Parcel paramParcel)
  {
    return new Workspace.SavedState(paramParcel, null);
  }
  
  public Workspace.SavedState[] newArray(int paramInt)
  {
    return new Workspace.SavedState[paramInt];
  }
}
