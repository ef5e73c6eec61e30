/*
 * Restores WeishiOperationInfo from a Parcel by passing it to the model's constructor. The untyped
 * Creator methods forward to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiOperationInfo;

public final class WeishiOperationInfoCreator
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

  public WeishiOperationInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiOperationInfo(paramParcel);
  }

  /**
   * The framework fills these null slots after allocation.
   */
  public WeishiOperationInfo[] newTypedArray(int paramInt)
  {
    return new WeishiOperationInfo[paramInt];
  }
}
