/*
 * Recreates WeishiFeedCommInfo from a Parcel by passing the parcel to its constructor. The untyped
 * Creator methods forward to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiFeedCommInfo;

public final class WeishiFeedCommInfoCreator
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

  /**
   * The parcel's read position advances inside that constructor, not in this method.
   */
  public WeishiFeedCommInfo fromParcel(Parcel paramParcel)
  {
    return new WeishiFeedCommInfo(paramParcel);
  }

  public WeishiFeedCommInfo[] newTypedArray(int paramInt)
  {
    return new WeishiFeedCommInfo[paramInt];
  }
}
