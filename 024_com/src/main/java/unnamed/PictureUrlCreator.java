/*
 * Decodes a PictureUrl from a Parcel by filling a fresh instance field by field. It also makes
 * typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.PictureUrl;

public final class PictureUrlCreator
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

  public PictureUrl fromParcel(Parcel paramParcel)
  {
    // Reads are positional: each call consumes the next value, so the sequence must match the
    // write order or every later field shifts.
    PictureUrl localPictureUrl = new PictureUrl();
    localPictureUrl.url = paramParcel.readString();
    localPictureUrl.width = paramParcel.readInt();
    localPictureUrl.height = paramParcel.readInt();
    localPictureUrl.format = paramParcel.readInt();
    // The focus coordinates travel as floats, unlike the int size and format fields around them.
    localPictureUrl.focusX = paramParcel.readFloat();
    localPictureUrl.focusY = paramParcel.readFloat();
    localPictureUrl.orientation = paramParcel.readInt();
    return localPictureUrl;
  }

  public PictureUrl[] newTypedArray(int paramInt)
  {
    return new PictureUrl[paramInt];
  }
}
