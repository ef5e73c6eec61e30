/*
 * Rebuilds a TroopSeedInfo from a Parcel and makes typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public final class TroopSeedInfoCreator
  implements Parcelable.Creator<TroopSeedActivity.TroopSeedInfo>
{
  @Override
  public TroopSeedActivity.TroopSeedInfo createFromParcel(Parcel paramParcel)
  {
    // Fields are read in a fixed order: name, type, summary, status, count, total, offset, limit,
    // flags, version, iconUrl. The writing side must write the same types in the same order, or
    // every later field is misread.
    TroopSeedActivity.TroopSeedInfo localTroopSeedInfo = new TroopSeedActivity.TroopSeedInfo(null);
    localTroopSeedInfo.name = paramParcel.readString();
    localTroopSeedInfo.type = paramParcel.readInt();
    localTroopSeedInfo.summary = paramParcel.readString();
    localTroopSeedInfo.status = paramParcel.readInt();
    localTroopSeedInfo.count = paramParcel.readInt();
    localTroopSeedInfo.total = paramParcel.readInt();
    localTroopSeedInfo.offset = paramParcel.readInt();
    localTroopSeedInfo.limit = paramParcel.readInt();
    localTroopSeedInfo.flags = paramParcel.readInt();
    localTroopSeedInfo.version = paramParcel.readInt();
    localTroopSeedInfo.iconUrl = paramParcel.readString();
    return localTroopSeedInfo;
  }
  
  @Override
  public TroopSeedActivity.TroopSeedInfo[] newArray(int paramInt)
  {
    // Each array slot starts as null.
    return new TroopSeedActivity.TroopSeedInfo[paramInt];
  }
}
