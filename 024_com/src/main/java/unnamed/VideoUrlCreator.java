/*
 * Decodes a VideoUrl from a Parcel into a new instance by reading a string and then two ints. It
 * also allocates typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.VideoUrl;

public final class VideoUrlCreator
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

  public VideoUrl fromParcel(Parcel paramParcel)
  {
    VideoUrl localVideoUrl = new VideoUrl();
    localVideoUrl.url = paramParcel.readString();
    // Both ints are positional, so swapping urlType and bitrate on one side alone would silently
    // exchange their values.
    localVideoUrl.urlType = paramParcel.readInt();
    localVideoUrl.bitrate = paramParcel.readInt();
    return localVideoUrl;
  }

  public VideoUrl[] newTypedArray(int paramInt)
  {
    return new VideoUrl[paramInt];
  }
}
