/*
 * Restores a PhotoParam from a Parcel by filling a new instance from sequential reads, and exposes
 * typed array allocation through the raw Parcelable.Creator methods. The parcel holds values only,
 * without keys, so the reads must follow the exact order used when writing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.PhotoParam;

public final class PhotoParamCreator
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

  public PhotoParam fromParcel(Parcel paramParcel)
  {
    PhotoParam localPhotoParam = new PhotoParam();
    // The first four values are longs, and reading any of them as an int would desynchronise every
    // read after it.
    localPhotoParam.ownerUin = paramParcel.readLong();
    localPhotoParam.uploadUin = paramParcel.readLong();
    localPhotoParam.batchId = paramParcel.readLong();
    localPhotoParam.uploadTime = paramParcel.readLong();
    localPhotoParam.albumId = paramParcel.readString();
    localPhotoParam.albumName = paramParcel.readString();
    localPhotoParam.albumType = paramParcel.readInt();
    localPhotoParam.albumPermission = paramParcel.readInt();
    localPhotoParam.sortType = paramParcel.readInt();
    localPhotoParam.totalCount = paramParcel.readInt();
    localPhotoParam.curIndex = paramParcel.readInt();
    localPhotoParam.photoCount = paramParcel.readInt();
    localPhotoParam.photoId = paramParcel.readString();
    // Flags are encoded as ints, and only the value 1 maps to true.
    localPhotoParam.isVideo = paramParcel.readInt() == 1;
    localPhotoParam.videoCount = paramParcel.readInt();
    localPhotoParam.mode = paramParcel.readInt();
    localPhotoParam.cellId = paramParcel.readString();
    localPhotoParam.subId = paramParcel.readString();
    localPhotoParam.ugcKey = paramParcel.readString();
    localPhotoParam.feedId = paramParcel.readString();
    localPhotoParam.orgUrl = paramParcel.readString();
    localPhotoParam.appId = paramParcel.readInt();
    // The map is unmarshalled with this creator's class loader, so its values must use classes
    // that loader can resolve.
    localPhotoParam.busiParam = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoParam.ownerNick = paramParcel.readString();
    localPhotoParam.isShared = paramParcel.readInt() == 1;
    localPhotoParam.shareType = paramParcel.readInt();
    localPhotoParam.isFromFeed = paramParcel.readInt() == 1;
    localPhotoParam.refer = paramParcel.readString();
    localPhotoParam.needLoadMore = paramParcel.readInt() == 1;
    localPhotoParam.hasMore = paramParcel.readInt() == 1;
    localPhotoParam.showComment = paramParcel.readInt() == 1;
    localPhotoParam.showLike = paramParcel.readInt() == 1;
    localPhotoParam.isOwner = paramParcel.readInt() == 1;
    localPhotoParam.isFriend = paramParcel.readInt() == 1;
    localPhotoParam.from = paramParcel.readInt();
    // A long follows the ints here, so the width of each read matters as much as its position.
    localPhotoParam.loginUin = paramParcel.readLong();
    localPhotoParam.traceInfo = paramParcel.readString();
    localPhotoParam.photoTime = paramParcel.readLong();
    // This flag is the last value consumed, so anything the writer adds after it is left unread in
    // the parcel.
    localPhotoParam.canDelete = paramParcel.readInt() == 1;
    return localPhotoParam;
  }

  public PhotoParam[] newTypedArray(int paramInt)
  {
    return new PhotoParam[paramInt];
  }
}
