/*
 * Rebuilds a BusinessFeedData by reading its cell objects, strings, counts and lists from a Parcel
 * in one fixed sequence. Most fields are nested Parcelables, each read through its own creator, so
 * the feed's layout is those creators' layouts laid end to end. Reads are positional, so adding,
 * removing or reordering any read here without the same change on the writing side shifts every
 * later field. A feed can hold another BusinessFeedData, which is read with this same creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellCommentInfo;
import com.syteria.business.datamodel.CellFeedCommInfo;
import com.syteria.business.datamodel.CellGiftInfo;
import com.syteria.business.datamodel.CellIdInfo;
import com.syteria.business.datamodel.CellLbsInfo;
import com.syteria.business.datamodel.CellLeftThumb;
import com.syteria.business.datamodel.CellLikeInfo;
import com.syteria.business.datamodel.CellLocalInfo;
import com.syteria.business.datamodel.CellOperationInfo;
import com.syteria.business.datamodel.CellPermissionInfo;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.business.datamodel.CellRemarkInfo;
import com.syteria.business.datamodel.CellTitleInfo;
import com.syteria.business.datamodel.CellVisitorInfo;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;

public final class BusinessFeedDataCreator
  implements Parcelable.Creator<BusinessFeedData>
{
  @Override
  public BusinessFeedData createFromParcel(Parcel source)
  {
    BusinessFeedData data = new BusinessFeedData();
    // Each nested read uses this class's loader to find the Parcelable type named in the stream.
    data.feedCommInfo = ((CellFeedCommInfo)source.readParcelable(getClass().getClassLoader()));
    data.user = ((User)source.readParcelable(getClass().getClassLoader()));
    data.idInfo = ((CellIdInfo)source.readParcelable(getClass().getClassLoader()));
    data.titleInfo = ((CellTitleInfo)source.readParcelable(getClass().getClassLoader()));
    data.summary = source.readString();
    data.pictureInfo = ((CellPictureInfo)source.readParcelable(getClass().getClassLoader()));
    data.musicInfo = ((MusicInfo)source.readParcelable(getClass().getClassLoader()));
    data.giftInfo = ((CellGiftInfo)source.readParcelable(getClass().getClassLoader()));
    data.videoInfo = ((VideoInfo)source.readParcelable(getClass().getClassLoader()));
    data.lbsInfo = ((CellLbsInfo)source.readParcelable(getClass().getClassLoader()));
    data.remarkInfo = ((CellRemarkInfo)source.readParcelable(getClass().getClassLoader()));
    data.commentInfo = ((CellCommentInfo)source.readParcelable(getClass().getClassLoader()));
    data.likeInfo = ((CellLikeInfo)source.readParcelable(getClass().getClassLoader()));
    data.permissionInfo = ((CellPermissionInfo)source.readParcelable(getClass().getClassLoader()));
    // permissionNum and pictureNum are plain ints placed between two Parcelable reads, and their
    // position must match the write order.
    data.permissionNum = source.readInt();
    data.pictureNum = source.readInt();
    data.operationInfo = ((CellOperationInfo)source.readParcelable(getClass().getClassLoader()));
    data.visitorInfo = ((CellVisitorInfo)source.readParcelable(getClass().getClassLoader()));
    // audioList and detailContent are untyped ArrayLists, so their element types are only checked
    // when callers cast them.
    data.audioList = source.readArrayList(getClass().getClassLoader());
    data.referInfo = ((CellReferInfo)source.readParcelable(getClass().getClassLoader()));
    // Reading recurses into this same creator for the nested feed, so a chain of feeds is read
    // depth first.
    data.originalFeed = ((BusinessFeedData)source.readParcelable(getClass().getClassLoader()));
    data.detailContent = source.readArrayList(getClass().getClassLoader());
    data.localInfo = ((CellLocalInfo)source.readParcelable(getClass().getClassLoader()));
    data.leftThumb = ((CellLeftThumb)source.readParcelable(getClass().getClassLoader()));
    // extraString and actionDesc are the last two values, so a field added at the end of the
    // writer belongs after them here.
    data.extraString = source.readString();
    data.actionDesc = source.readString();
    return data;
  }
  
  @Override
  public BusinessFeedData[] newArray(int size)
  {
    return null;
  }
}
