/*
 * Rebuilds the common header of a feed entry from sixteen values in a fixed order: two ids, a
 * refer string, a long time, the action type and URL, two ints, five key strings, then the feed
 * type, the attributes and feedsKey. Because it is read inside the feed entry's Parcel, any
 * mismatch here corrupts every field read after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellFeedCommInfo;

public final class CellFeedCommInfoCreator
  implements Parcelable.Creator<CellFeedCommInfo>
{
  @Override
  public CellFeedCommInfo createFromParcel(Parcel paramParcel)
  {
    CellFeedCommInfo localCellFeedCommInfo = new CellFeedCommInfo();
    localCellFeedCommInfo.appId = paramParcel.readInt();
    localCellFeedCommInfo.subId = paramParcel.readInt();
    localCellFeedCommInfo.refer = paramParcel.readString();
    // time is the only long in this cell, so the writer must use writeLong at this spot or the
    // ints after it will not line up.
    localCellFeedCommInfo.time = paramParcel.readLong();
    localCellFeedCommInfo.actionType = paramParcel.readInt();
    localCellFeedCommInfo.actionUrl = paramParcel.readString();
    localCellFeedCommInfo.originalType = paramParcel.readInt();
    localCellFeedCommInfo.operateMask = paramParcel.readInt();
    localCellFeedCommInfo.encryptedFeedsKey = paramParcel.readString();
    localCellFeedCommInfo.clientKey = paramParcel.readString();
    localCellFeedCommInfo.encryptedUgcKey = paramParcel.readString();
    localCellFeedCommInfo.orgLikeKey = paramParcel.readString();
    localCellFeedCommInfo.curLikeKey = paramParcel.readString();
    localCellFeedCommInfo.feedsType = paramParcel.readInt();
    localCellFeedCommInfo.feedsAttr = paramParcel.readInt();
    localCellFeedCommInfo.feedsKey = paramParcel.readString();
    return localCellFeedCommInfo;
  }
  
  @Override
  public CellFeedCommInfo[] newArray(int paramInt)
  {
    return null;
  }
}
