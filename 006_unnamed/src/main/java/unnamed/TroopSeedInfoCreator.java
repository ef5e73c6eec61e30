package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.TroopSeedActivity$TroopSeedInfo;

public final class TroopSeedInfoCreator
  implements Parcelable.Creator<TroopSeedActivity$TroopSeedInfo>
{
  public TroopSeedActivity$TroopSeedInfo createFromParcel(Parcel paramParcel)
  {
    TroopSeedActivity$TroopSeedInfo localTroopSeedInfo = new TroopSeedActivity$TroopSeedInfo(null);
    localTroopSeedInfo.groupName = paramParcel.readString();
    localTroopSeedInfo.groupCode = paramParcel.readInt();
    localTroopSeedInfo.description = paramParcel.readString();
    localTroopSeedInfo.troopType = paramParcel.readInt();
    localTroopSeedInfo.tagNumber = paramParcel.readInt();
    localTroopSeedInfo.version = paramParcel.readInt();
    localTroopSeedInfo.memberFlags = paramParcel.readInt();
    localTroopSeedInfo.privacyFlags = paramParcel.readInt();
    localTroopSeedInfo.authFlags = paramParcel.readInt();
    localTroopSeedInfo.flags = paramParcel.readInt();
    localTroopSeedInfo.location = paramParcel.readString();
    return localTroopSeedInfo;
  }
  
  public TroopSeedActivity$TroopSeedInfo[] newArray(int paramInt)
  {
    return new TroopSeedActivity$TroopSeedInfo[paramInt];
  }
}
