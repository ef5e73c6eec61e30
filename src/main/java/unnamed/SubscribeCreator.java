/*
 * Makes a new Subscribe and fills it from the parcel's current read position: two ints, three
 * strings, then a list. The fields must be read in exactly this order. newArray gives the typed
 * array that Parcelable arrays need.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.struct.Subscribe;

import java.util.ArrayList;

/** Reads a Subscribe back from a parcel, in the order Subscribe.writeToParcel writes it. */
public class SubscribeCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		Subscribe subscribe = new Subscribe();
		subscribe.mLastReqTime = in.readInt();
		subscribe.mShowPostion = in.readInt();
		subscribe.mTitleWording = in.readString();
		subscribe.mMoreWording = in.readString();
		subscribe.mMoreURL = in.readString();
		// The list is created before readList because readList adds the parcel's entries into the
		// list it is given and does not create one.
		subscribe.mSubscribeList = new ArrayList();
		in.readList(subscribe.mSubscribeList, Subscribe.class.getClassLoader());
		return subscribe;
	}

	@Override
	public Object[] newArray(int size) {
		return new Subscribe[size];
	}
}
