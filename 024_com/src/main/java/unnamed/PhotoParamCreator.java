package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.preview.model.PhotoParam;

/**
 * Parcelable.Creator for PhotoParam, reading fields in a fixed order.
 */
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

  /**
   * Read order and types must mirror the writer exactly; batchId is a long here, so writing it as
   * a string or int misaligns every later field.
   */
  public PhotoParam fromParcel(Parcel paramParcel)
  {
    PhotoParam localPhotoParam = new PhotoParam();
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
    // Boolean flags in this method travel as ints, and only 1 means true.
    localPhotoParam.isVideo = paramParcel.readInt() == 1;
    localPhotoParam.videoCount = paramParcel.readInt();
    localPhotoParam.mode = paramParcel.readInt();
    localPhotoParam.cellId = paramParcel.readString();
    localPhotoParam.subId = paramParcel.readString();
    localPhotoParam.ugcKey = paramParcel.readString();
    localPhotoParam.feedId = paramParcel.readString();
    localPhotoParam.orgUrl = paramParcel.readString();
    localPhotoParam.appId = paramParcel.readInt();
    // The map's values are resolved with this creator's class loader.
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
    localPhotoParam.loginUin = paramParcel.readLong();
    localPhotoParam.traceInfo = paramParcel.readString();
    localPhotoParam.photoTime = paramParcel.readLong();
    localPhotoParam.canDelete = paramParcel.readInt() == 1;
    localPhotoParam.actionUrl = paramParcel.readString();
    localPhotoParam.albumAuthKey = paramParcel.readString();
    localPhotoParam.albumMode = paramParcel.readString();
    localPhotoParam.albumNum = paramParcel.readInt();
    localPhotoParam.albumPhotoCount = paramParcel.readInt();
    localPhotoParam.albumPriv = paramParcel.readInt();
    localPhotoParam.albumUin = paramParcel.readLong();
    localPhotoParam.appKey = paramParcel.readString();
    localPhotoParam.commentBusiId = paramParcel.readInt();
    localPhotoParam.commentBusiParam = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoParam.commentNum = paramParcel.readInt();
    localPhotoParam.curKey = paramParcel.readString();
    localPhotoParam.defaultShow = paramParcel.readInt();
    localPhotoParam.detailExtra = paramParcel.readLong();
    localPhotoParam.detailKey = paramParcel.readString();
    localPhotoParam.detailType = paramParcel.readInt();
    localPhotoParam.extendInfo = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoParam.extraData = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoParam.extraParams = paramParcel.readHashMap(getClass().getClassLoader());
    localPhotoParam.feedUin = paramParcel.readLong();
    localPhotoParam.feedsKey = paramParcel.readString();
    localPhotoParam.feedsType = paramParcel.readInt();
    localPhotoParam.isLiked = paramParcel.readInt() == 1;
    localPhotoParam.isOriginal = paramParcel.readInt() == 1;
    localPhotoParam.likeNum = paramParcel.readInt();
    localPhotoParam.listKey = paramParcel.readString();
    localPhotoParam.loadedCount = paramParcel.readInt();
    localPhotoParam.originalCellId = paramParcel.readString();
    localPhotoParam.picUrlKey = paramParcel.readString();
    localPhotoParam.qunId = paramParcel.readString();
    localPhotoParam.showFlag = paramParcel.readInt();
    localPhotoParam.sid = paramParcel.readString();
    localPhotoParam.sourceMode = paramParcel.readInt();
    localPhotoParam.subCellId = paramParcel.readString();
    localPhotoParam.time = paramParcel.readLong();
    localPhotoParam.title = paramParcel.readString();
    localPhotoParam.troopId = paramParcel.readString();
    localPhotoParam.uniKey = paramParcel.readString();
    return localPhotoParam;
  }

  public PhotoParam[] newTypedArray(int paramInt)
  {
    return new PhotoParam[paramInt];
  }
}
