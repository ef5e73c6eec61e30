/*
 * Rebuilds TroopSeedActivity$TroopSeedInfo objects from a Parcel for Android's Parcelable
 * mechanism, reading fields in one fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.TroopSeedActivity$TroopSeedInfo;

public final class TroopSeedInfoCreator
  implements Parcelable.Creator<TroopSeedActivity$TroopSeedInfo>
{
  public TroopSeedActivity$TroopSeedInfo createFromParcel(Parcel source)
  {
    TroopSeedActivity$TroopSeedInfo info = new TroopSeedActivity$TroopSeedInfo(null);
    // Reads must follow the write order exactly: string, int, string, seven ints, then string. Any
    // change on one side shifts every later field.
    info.groupName = source.readString();
    info.groupCode = source.readInt();
    info.description = source.readString();
    info.troopType = source.readInt();
    info.tagNumber = source.readInt();
    info.version = source.readInt();
    info.memberFlags = source.readInt();
    info.privacyFlags = source.readInt();
    info.authFlags = source.readInt();
    info.flags = source.readInt();
    info.location = source.readString();
    return info;
  }
  
  public TroopSeedActivity$TroopSeedInfo[] newArray(int size)
  {
    // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
    return new TroopSeedActivity$TroopSeedInfo[size];
  }
}
