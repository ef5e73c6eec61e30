/*
 * Rebuilds TroopSeedInfo objects from a Parcel for Android's Parcelable mechanism.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public final class TroopSeedInfoCreator
  implements Parcelable.Creator<TroopSeedActivity.TroopSeedInfo>
{
  public TroopSeedActivity.TroopSeedInfo createFromParcel(Parcel paramParcel)
  {
    TroopSeedActivity.TroopSeedInfo localTroopSeedInfo = new TroopSeedActivity.TroopSeedInfo(null);
    // Fields are read in a fixed order: string, int, string, seven ints, then a string. The writer
    // must use the same order and types, or every later field is read wrongly.
    localTroopSeedInfo.seedTitle = paramParcel.readString();
    localTroopSeedInfo.groupCode = paramParcel.readInt();
    localTroopSeedInfo.description = paramParcel.readString();
    localTroopSeedInfo.troopType = paramParcel.readInt();
    localTroopSeedInfo.templateId = paramParcel.readInt();
    localTroopSeedInfo.versionFlag = paramParcel.readInt();
    localTroopSeedInfo.memberFlag = paramParcel.readInt();
    localTroopSeedInfo.payFlag = paramParcel.readInt();
    localTroopSeedInfo.ageFlag = paramParcel.readInt();
    localTroopSeedInfo.flag = paramParcel.readInt();
    localTroopSeedInfo.extraInfo = paramParcel.readString();
    return localTroopSeedInfo;
  }
  
  public TroopSeedActivity.TroopSeedInfo[] newArray(int paramInt)
  {
    // Returns an array of the requested size, with every slot null.
    return new TroopSeedActivity.TroopSeedInfo[paramInt];
  }
}
