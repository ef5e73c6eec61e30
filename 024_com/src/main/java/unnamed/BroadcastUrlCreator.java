/*
 * Turns Parcel data back into BroadcastUrl objects by passing the parcel to the model's
 * constructor, and allocates typed BroadcastUrl arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.music.BroadcastUrl;

public final class BroadcastUrlCreator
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

  public BroadcastUrl fromParcel(Parcel paramParcel)
  {
    // The parcel's read position moves inside that constructor, not here.
    return new BroadcastUrl(paramParcel);
  }

  public BroadcastUrl[] newTypedArray(int paramInt)
  {
    return new BroadcastUrl[paramInt];
  }
}
