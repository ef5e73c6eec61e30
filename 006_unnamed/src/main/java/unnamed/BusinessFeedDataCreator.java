/*
 * Rebuilds a feed entry from a Parcel, reading nested parcelable cells, strings, ints and lists in
 * one fixed sequence. Each nested cell is read with readParcelable and this class's class loader,
 * so the Parcel carries the cell's class name and that class's own creator reads its fields. The
 * order here must mirror the write side field for field, because adding or moving one read shifts
 * every later value. originalFeed is itself a feed entry, so a forwarded entry recurses through
 * the same read sequence.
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
  public BusinessFeedData createFromParcel(Parcel paramParcel)
  {
    BusinessFeedData localBusinessFeedData = new BusinessFeedData();
    // The class loader lets the framework resolve the concrete cell class named in the Parcel, and
    // a cell written as null comes back as null.
    localBusinessFeedData.feedCommInfo = ((CellFeedCommInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.user = ((User)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.idInfo = ((CellIdInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.titleInfo = ((CellTitleInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.summary = paramParcel.readString();
    localBusinessFeedData.pictureInfo = ((CellPictureInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.musicInfo = ((MusicInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.giftInfo = ((CellGiftInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.videoInfo = ((VideoInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.lbsInfo = ((CellLbsInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.remarkInfo = ((CellRemarkInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.commentInfo = ((CellCommentInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.likeInfo = ((CellLikeInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.permissionInfo = ((CellPermissionInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    // Two plain ints sit between the permission cell and the operation cell, so the writer must
    // put them at exactly this spot.
    localBusinessFeedData.permissionNum = paramParcel.readInt();
    localBusinessFeedData.pictureNum = paramParcel.readInt();
    localBusinessFeedData.operationInfo = ((CellOperationInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.visitorInfo = ((CellVisitorInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    // readArrayList resolves each element's type through the same class loader, so list elements
    // can be parcelables of the cell classes.
    localBusinessFeedData.audioList = paramParcel.readArrayList(getClass().getClassLoader());
    localBusinessFeedData.referInfo = ((CellReferInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    // A nested feed entry is read here by the same kind of sequence, so the nesting depth follows
    // whatever the writer stored.
    localBusinessFeedData.originalFeed = ((BusinessFeedData)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.detailContent = paramParcel.readArrayList(getClass().getClassLoader());
    localBusinessFeedData.localInfo = ((CellLocalInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localBusinessFeedData.leftThumb = ((CellLeftThumb)paramParcel.readParcelable(getClass().getClassLoader()));
    // The last two strings close the record, and anything the writer appended after them is left
    // unread.
    localBusinessFeedData.extraString = paramParcel.readString();
    localBusinessFeedData.actionDesc = paramParcel.readString();
    return localBusinessFeedData;
  }
  
  @Override
  public BusinessFeedData[] newArray(int paramInt)
  {
    return null;
  }
}
