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
  public Object createFromParcel(Parcel source)
  {
    return fromParcel(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newTypedArray(size);
  }

  /**
   * Read order and types must mirror the writer exactly; batchId is a long here, so writing it as
   * a string or int misaligns every later field.
   */
  public PhotoParam fromParcel(Parcel source)
  {
    PhotoParam param = new PhotoParam();
    param.ownerUin = source.readLong();
    param.uploadUin = source.readLong();
    param.batchId = source.readLong();
    param.uploadTime = source.readLong();
    param.albumId = source.readString();
    param.albumName = source.readString();
    param.albumType = source.readInt();
    param.albumPermission = source.readInt();
    param.sortType = source.readInt();
    param.totalCount = source.readInt();
    param.curIndex = source.readInt();
    param.photoCount = source.readInt();
    param.photoId = source.readString();
    // Boolean flags in this method travel as ints, and only 1 means true.
    param.isVideo = source.readInt() == 1;
    param.videoCount = source.readInt();
    param.mode = source.readInt();
    param.cellId = source.readString();
    param.subId = source.readString();
    param.ugcKey = source.readString();
    param.feedId = source.readString();
    param.orgUrl = source.readString();
    param.appId = source.readInt();
    // The map's values are resolved with this creator's class loader.
    param.busiParam = source.readHashMap(getClass().getClassLoader());
    param.ownerNick = source.readString();
    param.isShared = source.readInt() == 1;
    param.shareType = source.readInt();
    param.isFromFeed = source.readInt() == 1;
    param.refer = source.readString();
    param.needLoadMore = source.readInt() == 1;
    param.hasMore = source.readInt() == 1;
    param.showComment = source.readInt() == 1;
    param.showLike = source.readInt() == 1;
    param.isOwner = source.readInt() == 1;
    param.isFriend = source.readInt() == 1;
    param.from = source.readInt();
    param.loginUin = source.readLong();
    param.traceInfo = source.readString();
    param.photoTime = source.readLong();
    param.canDelete = source.readInt() == 1;
    param.actionUrl = source.readString();
    param.albumAuthKey = source.readString();
    param.albumMode = source.readString();
    param.albumNum = source.readInt();
    param.albumPhotoCount = source.readInt();
    param.albumPriv = source.readInt();
    param.albumUin = source.readLong();
    param.appKey = source.readString();
    param.commentBusiId = source.readInt();
    param.commentBusiParam = source.readHashMap(getClass().getClassLoader());
    param.commentNum = source.readInt();
    param.curKey = source.readString();
    param.defaultShow = source.readInt();
    param.detailExtra = source.readLong();
    param.detailKey = source.readString();
    param.detailType = source.readInt();
    param.extendInfo = source.readHashMap(getClass().getClassLoader());
    param.extraData = source.readHashMap(getClass().getClassLoader());
    param.extraParams = source.readHashMap(getClass().getClassLoader());
    param.feedUin = source.readLong();
    param.feedsKey = source.readString();
    param.feedsType = source.readInt();
    param.isLiked = source.readInt() == 1;
    param.isOriginal = source.readInt() == 1;
    param.likeNum = source.readInt();
    param.listKey = source.readString();
    param.loadedCount = source.readInt();
    param.originalCellId = source.readString();
    param.picUrlKey = source.readString();
    param.qunId = source.readString();
    param.showFlag = source.readInt();
    param.sid = source.readString();
    param.sourceMode = source.readInt();
    param.subCellId = source.readString();
    param.time = source.readLong();
    param.title = source.readString();
    param.troopId = source.readString();
    param.uniKey = source.readString();
    return param;
  }

  public PhotoParam[] newTypedArray(int size)
  {
    return new PhotoParam[size];
  }
}
