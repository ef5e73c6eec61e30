/*
 * Reconstructs a VideoInfo from a Parcel by allocating an empty object and assigning each field
 * from successive reads, and allocates VideoInfo arrays for the Parcelable framework. Nested URL
 * objects and the remark are read as embedded Parcelables, each resolved through this creator's
 * class loader. A parcel carries no field names, so the sequence here must mirror the write order
 * value for value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.PictureUrl;
import cooperation.qzone.model.VideoInfo;
import cooperation.qzone.model.VideoUrl;

public final class VideoInfoCreator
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

  public VideoInfo fromParcel(Parcel paramParcel)
  {
    VideoInfo localVideoInfo = new VideoInfo();
    localVideoInfo.videoId = paramParcel.readString();
    // readParcelable returns whatever type was written. The cast fails with ClassCastException if
    // that is not VideoUrl, and a null written entry yields null.
    localVideoInfo.videoUrl = ((VideoUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    // Four cover images follow in a fixed order, each a PictureUrl read the same way.
    localVideoInfo.coverUrl = ((PictureUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.bigCoverUrl = ((PictureUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.originCoverUrl = ((PictureUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.dynamicCoverUrl = ((PictureUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.videoType = paramParcel.readInt();
    localVideoInfo.actionUrl = paramParcel.readString();
    // Four more VideoUrl entries follow, with the same null and cast behaviour as videoUrl.
    localVideoInfo.highBrUrl = ((VideoUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.lowBrUrl = ((VideoUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.originUrl = ((VideoUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.hdUrl = ((VideoUrl)paramParcel.readParcelable(getClass().getClassLoader()));
    // Extra URLs come back as an untyped list whose element classes are loaded through this
    // creator's loader.
    localVideoInfo.extraUrls = paramParcel.readArrayList(getClass().getClassLoader());
    localVideoInfo.width = paramParcel.readInt();
    // Duration is a long placed between the int width and height, so the reads must keep that mix
    // of sizes.
    localVideoInfo.duration = paramParcel.readLong();
    localVideoInfo.height = paramParcel.readInt();
    localVideoInfo.rotation = paramParcel.readInt();
    localVideoInfo.fileSize = paramParcel.readLong();
    localVideoInfo.toast = paramParcel.readString();
    // playType is the only value read with readByte, so the writer must use the matching byte
    // call.
    localVideoInfo.playType = paramParcel.readByte();
    localVideoInfo.status = paramParcel.readInt();
    localVideoInfo.source = paramParcel.readInt();
    localVideoInfo.beginTime = paramParcel.readLong();
    localVideoInfo.playCount = paramParcel.readInt();
    localVideoInfo.playMode = paramParcel.readInt();
    localVideoInfo.cellId = paramParcel.readString();
    // Booleans travel as ints, and only 1 reads as true.
    localVideoInfo.isFakeFeed = paramParcel.readInt() == 1;
    // The remark is a nested VideoInfo.VideoRemark parcelable and is null if none was written.
    localVideoInfo.videoRemark = ((VideoInfo.VideoRemark)paramParcel.readParcelable(getClass().getClassLoader()));
    localVideoInfo.feedTime = paramParcel.readLong();
    localVideoInfo.clientKey = paramParcel.readString();
    localVideoInfo.isPanorama = paramParcel.readInt() == 1;
    localVideoInfo.isMute = paramParcel.readInt() == 1;
    localVideoInfo.panoramaType = paramParcel.readInt();
    localVideoInfo.albumId = paramParcel.readString();
    localVideoInfo.sourceType = paramParcel.readInt();
    localVideoInfo.videoSource = paramParcel.readInt();
    localVideoInfo.fullScreenType = paramParcel.readInt();
    localVideoInfo.ownerUin = paramParcel.readLong();
    localVideoInfo.adStatus = paramParcel.readInt();
    localVideoInfo.isAd = paramParcel.readInt() == 1;
    localVideoInfo.isLive = paramParcel.readInt() == 1;
    localVideoInfo.liveStartTime = paramParcel.readLong();
    localVideoInfo.shareKey = paramParcel.readString();
    localVideoInfo.traceId = paramParcel.readString();
    return localVideoInfo;
  }

  public VideoInfo[] newTypedArray(int paramInt)
  {
    return new VideoInfo[paramInt];
  }
}
