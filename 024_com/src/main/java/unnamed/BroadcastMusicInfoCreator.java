/*
 * Restores BroadcastMusicInfo objects from a Parcel by handing the parcel to the model's own
 * constructor, and allocates BroadcastMusicInfo arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.music.BroadcastMusicInfo;

public final class BroadcastMusicInfoCreator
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

  public BroadcastMusicInfo fromParcel(Parcel paramParcel)
  {
    return new BroadcastMusicInfo(paramParcel);
  }

  /**
   * Array slots start as null, and a negative length throws NegativeArraySizeException.
   */
  public BroadcastMusicInfo[] newTypedArray(int paramInt)
  {
    return new BroadcastMusicInfo[paramInt];
  }
}
