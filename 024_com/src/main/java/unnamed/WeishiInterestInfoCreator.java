/*
 * Rebuilds WeishiInterestInfo instances from a Parcel through their Parcel constructor, and
 * supplies typed arrays to the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiInterestInfo;

public final class WeishiInterestInfoCreator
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

  public WeishiInterestInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiInterestInfo(paramParcel);
  }

  /**
   * A negative length throws NegativeArraySizeException, and zero gives an empty array.
   */
  public WeishiInterestInfo[] newTypedArray(int paramInt)
  {
    return new WeishiInterestInfo[paramInt];
  }
}
