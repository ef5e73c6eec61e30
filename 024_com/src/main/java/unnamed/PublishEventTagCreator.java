/*
 * Acts as the Parcelable creator for PublishEventTag: the untyped methods forward to typed
 * helpers, and the model's Parcel constructor does all reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.PublishEventTag;

public final class PublishEventTagCreator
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

  public PublishEventTag fromParcel(Parcel paramParcel)
  {
    return new PublishEventTag(paramParcel);
  }

  /**
   * New array entries are null, and a negative length throws NegativeArraySizeException.
   */
  public PublishEventTag[] newTypedArray(int paramInt)
  {
    return new PublishEventTag[paramInt];
  }
}
