package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.struct.TopicList;

import java.util.ArrayList;

/** Reads a TopicList back from a parcel, in the order TopicList.writeToParcel writes it. */
public class TopicListCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		TopicList list = new TopicList();
		list.mPosition = in.readInt();
		list.mFixPosition = in.readInt();
		list.mTopicInfoList = new ArrayList();
		in.readList(list.mTopicInfoList, TopicList.class.getClassLoader());
		return list;
	}

	@Override
	public Object[] newArray(int size) {
		return new TopicList[size];
	}
}
