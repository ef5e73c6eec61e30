/*
 * Rebuilds a VideoInfo.VideoRemark from a Parcel by reading its string and int fields in sequence
 * into a new instance. It also makes typed arrays of the type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.VideoInfo;

public final class VideoInfoVideoRemarkCreator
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

  public VideoInfo.VideoRemark fromParcel(Parcel paramParcel)
  {
    // Three strings come first, then ints and strings alternate. The writer must follow the same
    // order because the parcel carries no field tags.
    VideoInfo.VideoRemark localVideoRemark = new VideoInfo.VideoRemark();
    localVideoRemark.iconUrl = paramParcel.readString();
    localVideoRemark.iconDesc = paramParcel.readString();
    localVideoRemark.remark = paramParcel.readString();
    localVideoRemark.actionType = paramParcel.readInt();
    localVideoRemark.actionUrl = paramParcel.readString();
    localVideoRemark.remarkType = paramParcel.readInt();
    return localVideoRemark;
  }

  public VideoInfo.VideoRemark[] newTypedArray(int paramInt)
  {
    return new VideoInfo.VideoRemark[paramInt];
  }
}
