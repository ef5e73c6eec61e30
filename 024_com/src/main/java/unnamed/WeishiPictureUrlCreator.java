/*
 * Serves as the Parcelable creator for WeishiPictureUrl: field reading is left to its Parcel
 * constructor, and arrays are built with the concrete type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiPictureUrl;

public final class WeishiPictureUrlCreator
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

  public WeishiPictureUrl fromParcel(Parcel paramParcel)
  {
    return new WeishiPictureUrl(paramParcel);
  }

  /**
   * Array entries are null until filled.
   */
  public WeishiPictureUrl[] newTypedArray(int paramInt)
  {
    return new WeishiPictureUrl[paramInt];
  }
}
