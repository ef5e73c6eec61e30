/*
 * Rebuilds BroadcastAudio objects from a Parcel for Android's Parcelable framework. All field
 * reading is left to the model's Parcel constructor, and typed arrays are allocated on request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.music.BroadcastAudio;

public final class BroadcastAudioCreator
  implements Parcelable.Creator
{
  /**
   * The raw Creator interface is implemented, so this override returns Object, while fromParcel
   * gives direct callers the concrete type.
   */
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

  public BroadcastAudio fromParcel(Parcel paramParcel)
  {
    return new BroadcastAudio(paramParcel);
  }

  public BroadcastAudio[] newTypedArray(int paramInt)
  {
    return new BroadcastAudio[paramInt];
  }
}
