/*
 * Makes a SubscribeInfo from eight values read in one fixed order: a string, a long, then six
 * strings. If the order changes without the writer changing too, every later field reads the wrong
 * bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.struct.SubscribeInfo;

/** Reads a SubscribeInfo back from a parcel, in the order SubscribeInfo.writeToParcel writes it. */
public class SubscribeInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		SubscribeInfo info = new SubscribeInfo();
		info.mSubscribeUin = in.readString();
		// This value is a long, so it takes eight bytes. Reading it as an int would shift every
		// string read after it.
		info.mFriendSubscribeCount = in.readLong();
		info.mLikelySubscribeId = in.readString();
		info.mClassifyName = in.readString();
		info.mSubscribeName = in.readString();
		info.mConfigBgImg = in.readString();
		info.mConfigBgColor = in.readString();
		info.mLikelySubscribeName = in.readString();
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new SubscribeInfo[size];
	}
}
