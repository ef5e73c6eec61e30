package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.struct.TopicInfo;

/** Reads a TopicInfo back from a parcel, in the order TopicInfo.writeToParcel writes it. */
public class TopicInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		TopicInfo info = new TopicInfo();
		info.mTopicID = in.readLong();
		info.mTitle = in.readString();
		info.mUrl = in.readString();
		info.mSumPicUrl = in.readString();
		info.mSummary = in.readString();
		info.mPV = in.readInt();
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new TopicInfo[size];
	}
}
