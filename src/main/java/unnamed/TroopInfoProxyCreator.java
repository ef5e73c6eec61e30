package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.app.proxy.TroopInfoProxy;
import com.tencent.mobileqq.data.TroopInfo;

/** Rebuilds a TroopInfoProxy from a Parcel, reading the fields in the order writeToParcel wrote them. */
public class TroopInfoProxyCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		TroopInfo t = new TroopInfo();
		t.uin = in.readString();
		t.timeSec = in.readLong();
		t.troopuin = in.readString();
		t.troopcode = in.readString();
		t.troopowneruin = in.readString();
		t.troopname = in.readString();
		t.troopface = (short) in.readInt();
		t.troopmemo = in.readString();
		t.fingertroopmemo = in.readString();
		t.troopmask = in.readInt();
		t.trooptype = in.readInt();
		t.troopCreateTime = in.readLong();
		t.dwGroupFlag = in.readLong();
		t.troopmask = in.readInt();
		t.cGroupOption = in.readInt();
		t.wMemberMax = in.readInt();
		t.wSpecialClass = in.readInt();
		t.cGroupLevel = in.readInt();
		t.wMemberNum = in.readInt();
		t.Administrator = in.readString();
		t.dwGroupClassExt = in.readLong();
		t.dwGroupFlagExt = in.readLong();
		return new TroopInfoProxy(t);
	}

	@Override
	public Object[] newArray(int size)
	{
		return new TroopInfoProxy[size];
	}
}
