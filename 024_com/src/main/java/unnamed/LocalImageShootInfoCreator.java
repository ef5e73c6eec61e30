/*
 * Serves as the Parcelable creator for LocalImageShootInfo: the untyped methods forward to typed
 * helpers, and the model's Parcel constructor does the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.LocalImageShootInfo;

public final class LocalImageShootInfoCreator implements Parcelable.Creator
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

  public LocalImageShootInfo fromParcel(Parcel paramParcel)
  {
    return new LocalImageShootInfo(paramParcel);
  }

  /**
   * The returned array has paramInt null entries, and a negative paramInt throws.
   */
  public LocalImageShootInfo[] newTypedArray(int paramInt)
  {
    return new LocalImageShootInfo[paramInt];
  }
}
