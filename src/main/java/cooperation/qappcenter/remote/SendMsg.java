/*
 * Carries an event name and a Bundle of its data across a binder; writeToParcel and the Parcel
 * constructor must keep one order, the name first, then the bundle.
 */
package cooperation.qappcenter.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A message to the app centre plug-in's remote service: the event's name and its data. */
public class SendMsg implements Parcelable {
	public final String eventName;
	public final Bundle data = new Bundle();

	public SendMsg(String eventName) {
		this.eventName = eventName;
	}

	SendMsg(Parcel in) {
		eventName = in.readString();
		// The bundle is read with this class's loader so that Parcelables inside it can be rebuilt
		// on this side.
		data.putAll(in.readBundle(getClass().getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(eventName);
		out.writeBundle(data);
	}

	public static final Parcelable.Creator<SendMsg> CREATOR = new Parcelable.Creator<SendMsg>() {
		@Override
		public SendMsg createFromParcel(Parcel in) {
			return new SendMsg(in);
		}

		@Override
		public SendMsg[] newArray(int size) {
			return new SendMsg[size];
		}
	};
}
