/*
 * Recreates BroadcastOneShow instances from a Parcel through their Parcel constructor and supplies
 * typed arrays. The untyped interface methods forward to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.music.BroadcastOneShow;

public final class BroadcastOneShowCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return fromParcel(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newTypedArray(paramInt);
  }

  public BroadcastOneShow fromParcel(Parcel paramParcel)
  {
    return new BroadcastOneShow(paramParcel);
  }

  /**
   * The framework fills these null slots itself after allocation.
   */
  public BroadcastOneShow[] newTypedArray(int paramInt)
  {
    return new BroadcastOneShow[paramInt];
  }
}
