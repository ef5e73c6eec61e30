package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.struct.CommentInfo;

/** Reads a CommentInfo back from a parcel, in the order CommentInfo.writeToParcel writes it. */
public class CommentInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		CommentInfo info = new CommentInfo(in.readLong(), in.readString(), in.readInt() != 0, in.readString(),
				in.readString(), in.readLong(), in.readString(), in.readString(), in.readLong());
		info.isSelfComment = in.readInt() != 0;
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new CommentInfo[size];
	}
}
