/*
 * Parcelable creator that rebuilds RecvMsg objects from a Parcel through RecvMsg's Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.av.remote.RecvMsg;

public final class RecvMsgCreator implements Parcelable.Creator<RecvMsg> {

	@Override
	public RecvMsg createFromParcel(Parcel p) {
		return new RecvMsg(p);
	}

	@Override
	public RecvMsg[] newArray(int size) {
		return new RecvMsg[size];
	}

}
