package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqservice.sub.friendlist.remote.TroopInfo;

/** Rebuilds a troop (TroopInfo) sent across processes. */
public class TroopInfoCreator implements Parcelable.Creator<TroopInfo> {
	@Override
	public TroopInfo createFromParcel(Parcel in) {
		return new TroopInfo(in);
	}

	@Override
	public TroopInfo[] newArray(int size) {
		return new TroopInfo[size];
	}
}
