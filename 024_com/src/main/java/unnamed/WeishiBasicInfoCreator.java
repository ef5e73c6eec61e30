/*
 * Serves as the Parcelable creator for WeishiBasicInfo: the untyped methods forward to typed
 * helpers, and the model's Parcel constructor reads the fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiBasicInfo;

public final class WeishiBasicInfoCreator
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

  public WeishiBasicInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiBasicInfo(paramParcel);
  }

  /**
   * The array's slots stay null until the framework fills them.
   */
  public WeishiBasicInfo[] newTypedArray(int paramInt)
  {
    return new WeishiBasicInfo[paramInt];
  }
}
