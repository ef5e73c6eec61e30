/*
 * Acts as the Parcelable creator for WeishiFeedInfo, handing all reading to the model's Parcel
 * constructor and building typed arrays on request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiFeedInfo;

public final class WeishiFeedInfoCreator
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

  public WeishiFeedInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiFeedInfo(paramParcel);
  }

  /**
   * Each array entry starts as null.
   */
  public WeishiFeedInfo[] newTypedArray(int paramInt)
  {
    return new WeishiFeedInfo[paramInt];
  }
}
