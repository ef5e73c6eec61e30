/*
 * Rebuilds a Reply from a Parcel: an empty instance is created and Reply.readFields consumes the
 * parcel in its own order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.Reply;

public final class ReplyCreator implements Parcelable.Creator<Reply> {
	
	
	@Override
	public Reply createFromParcel(Parcel source) {
		Reply data = new Reply();
		data.readFields(source);
		return data;
	}

	@Override
	public Reply[] newArray(int size) {
		return new Reply[size];
	}

}
