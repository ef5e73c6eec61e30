/*
 * Turns a Parcel back into a PhotoInfo by creating an empty instance and assigning each public
 * field from consecutive reads, for use as the type's Parcelable creator. The untyped
 * createFromParcel and newArray forward to the typed fromParcel and newTypedArray. A parcel stores
 * values without field names, so the read order here must stay in step with the order the object
 * was written. Adding or moving a field needs the same change on both sides.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.GpsInfo4LocalImage;
import cooperation.qzone.model.ImageTagInfo;
import cooperation.qzone.model.PhotoInfo;
import cooperation.qzone.model.VideoInfo;

import java.util.ArrayList;

public final class PhotoInfoCreator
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

  public PhotoInfo fromParcel(Parcel paramParcel)
  {
    // Starts from the no-argument constructor, so any field not assigned below keeps its default.
    PhotoInfo localPhotoInfo = new PhotoInfo();
    localPhotoInfo.url = paramParcel.readString();
    // Width comes right after url, while height comes several reads later. This split is part of
    // the wire order and has to be kept.
    localPhotoInfo.width = paramParcel.readInt();
    localPhotoInfo.thumbUrl = paramParcel.readString();
    localPhotoInfo.bigUrl = paramParcel.readString();
    localPhotoInfo.originUrl = paramParcel.readString();
    localPhotoInfo.currentUrl = paramParcel.readString();
    localPhotoInfo.height = paramParcel.readInt();
    localPhotoInfo.appId = paramParcel.readInt();
    // Booleans are stored as ints, and only exactly 1 gives true, so 0, 2 or -1 all read as false.
    localPhotoInfo.isGif = paramParcel.readInt() == 1;
    localPhotoInfo.albumId = paramParcel.readString();
    localPhotoInfo.photoId = paramParcel.readString();
    localPhotoInfo.cellId = paramParcel.readString();
    localPhotoInfo.subId = paramParcel.readString();
    // Maps, lists and the GPS parcelable are resolved with this creator's class loader, and a
    // class that loader cannot see cannot be unmarshalled.
    localPhotoInfo.busiParam = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoInfo.extraList = paramParcel.readArrayList(getClass().getClassLoader());
    localPhotoInfo.photoType = paramParcel.readInt();
    localPhotoInfo.index = paramParcel.readInt();
    localPhotoInfo.likeCount = paramParcel.readInt();
    localPhotoInfo.commentCount = paramParcel.readInt();
    // The cast throws ClassCastException if the parcel holds a different Parcelable type, and a
    // null written value stays null.
    localPhotoInfo.gpsInfo = ((GpsInfo4LocalImage)paramParcel.readParcelable(getClass().getClassLoader()));
    localPhotoInfo.isLiked = paramParcel.readInt() == 1;
    localPhotoInfo.uploadTime = paramParcel.readLong();
    localPhotoInfo.shootTime = paramParcel.readLong();
    // readTypedList fills the list it is given, so a new empty list is installed first and
    // ImageTagInfo.CREATOR builds each entry.
    localPhotoInfo.imageTags = new ArrayList();
    paramParcel.readTypedList(localPhotoInfo.imageTags, ImageTagInfo.CREATOR);
    localPhotoInfo.isVideo = paramParcel.readInt() == 1;
    localPhotoInfo.orientation = paramParcel.readInt();
    localPhotoInfo.opMask = paramParcel.readInt();
    localPhotoInfo.rotation = paramParcel.readInt();
    localPhotoInfo.quality = paramParcel.readInt();
    localPhotoInfo.flag = paramParcel.readInt();
    // Unlike the neighbouring reads, this one resolves through VideoInfo's own class loader.
    localPhotoInfo.videoInfo = ((VideoInfo)paramParcel.readParcelable(VideoInfo.class.getClassLoader()));
    localPhotoInfo.ugcKey = paramParcel.readString();
    localPhotoInfo.forwardCount = paramParcel.readInt();
    localPhotoInfo.shareCount = paramParcel.readInt();
    localPhotoInfo.desc = paramParcel.readString();
    localPhotoInfo.ownerUin = paramParcel.readLong();
    localPhotoInfo.privacy = paramParcel.readInt();
    localPhotoInfo.batchId = paramParcel.readString();
    localPhotoInfo.shareUrl = paramParcel.readString();
    localPhotoInfo.clientKey = paramParcel.readString();
    localPhotoInfo.sourceType = paramParcel.readInt();
    localPhotoInfo.uploaderNick = paramParcel.readString();
    localPhotoInfo.poiName = paramParcel.readString();
    localPhotoInfo.extendInfo = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoInfo.isPanorama = paramParcel.readInt() == 1;
    localPhotoInfo.watermarkUrl = paramParcel.readString();
    localPhotoInfo.cameraModel = paramParcel.readString();
    localPhotoInfo.exifInfo = paramParcel.readString();
    localPhotoInfo.fileId = paramParcel.readString();
    localPhotoInfo.md5 = paramParcel.readString();
    localPhotoInfo.fileType = paramParcel.readInt();
    localPhotoInfo.status = paramParcel.readInt();
    localPhotoInfo.isDownloadable = paramParcel.readInt() == 1;
    // Face data arrives through Java serialization rather than Parcelable and is cast to
    // ArrayList, so a different serialized type throws ClassCastException.
    localPhotoInfo.faceInfos = ((ArrayList)paramParcel.readSerializable());
    localPhotoInfo.hasFace = paramParcel.readInt() == 1;
    localPhotoInfo.fileSize = paramParcel.readLong();
    localPhotoInfo.isOriginal = paramParcel.readInt() == 1;
    localPhotoInfo.localPath = paramParcel.readString();
    localPhotoInfo.traceId = paramParcel.readString();
    localPhotoInfo.isSelected = paramParcel.readInt() == 1;
    localPhotoInfo.recommendList = paramParcel.readArrayList(getClass().getClassLoader());
    // The aspect ratio is consumed last, so it must also be the last value written.
    localPhotoInfo.aspectRatio = paramParcel.readFloat();
    return localPhotoInfo;
  }

  public PhotoInfo[] newTypedArray(int paramInt)
  {
    return new PhotoInfo[paramInt];
  }
}
