package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;

/** Rebuilds a friend (FriendSingleInfo) sent across processes. */
public class FriendSingleInfoCreator implements Parcelable.Creator<FriendSingleInfo> {
	@Override
	public FriendSingleInfo createFromParcel(Parcel in) {
		return new FriendSingleInfo(in);
	}

	@Override
	public FriendSingleInfo[] newArray(int size) {
		return new FriendSingleInfo[size];
	}
}
