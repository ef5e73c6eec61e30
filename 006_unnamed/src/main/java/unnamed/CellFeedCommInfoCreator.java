/*
 * Reads a CellFeedCommInfo's identifiers, timestamp, action data and keys from a Parcel in a fixed
 * order of ints, strings and one long. Any change to that order must be mirrored by the writer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellFeedCommInfo;

public final class CellFeedCommInfoCreator
  implements Parcelable.Creator<CellFeedCommInfo>
{
  @Override
  public CellFeedCommInfo createFromParcel(Parcel source)
  {
    CellFeedCommInfo info = new CellFeedCommInfo();
    info.appId = source.readInt();
    info.subId = source.readInt();
    info.refer = source.readString();
    // time is the only long in the record, and reading it as an int would misalign every field
    // after it.
    info.time = source.readLong();
    info.actionType = source.readInt();
    info.actionUrl = source.readString();
    info.originalType = source.readInt();
    info.operateMask = source.readInt();
    info.encryptedFeedsKey = source.readString();
    info.clientKey = source.readString();
    info.encryptedUgcKey = source.readString();
    info.orgLikeKey = source.readString();
    info.curLikeKey = source.readString();
    info.feedsType = source.readInt();
    info.feedsAttr = source.readInt();
    // feedsKey is read last, after feedsType and feedsAttr, so its position follows the write
    // order rather than the field grouping.
    info.feedsKey = source.readString();
    return info;
  }
  
  @Override
  public CellFeedCommInfo[] newArray(int size)
  {
    return null;
  }
}
