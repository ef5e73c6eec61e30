/*
 * Recreates WeishiShareDataInfo from a Parcel through the model's constructor, and allocates typed
 * arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiShareDataInfo;

public final class WeishiShareDataInfoCreator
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

  public WeishiShareDataInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiShareDataInfo(paramParcel);
  }

  /**
   * A negative length throws NegativeArraySizeException, and zero gives an empty array.
   */
  public WeishiShareDataInfo[] newTypedArray(int paramInt)
  {
    return new WeishiShareDataInfo[paramInt];
  }
}
