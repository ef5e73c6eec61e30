/*
 * Carries a command name and its bundle across a Parcel. writeToParcel writes the name and then
 * the bundle. CREATOR rebuilds the object through the Parcel constructor, which reads them back in
 * that same order.
 */
package cooperation.qlink;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A command from the host to the nearby-transfer plug-in's service: its name and its bundle. */
public class SendMsg implements Parcelable {
	private final String cmd;
	public final Bundle bundle = new Bundle();

	public SendMsg(String cmd) {
		this.cmd = cmd;
	}

	SendMsg(Parcel in) {
		cmd = in.readString();
		// The bundle that was read has its entries copied into this final field's bundle, and the
		// class loader lets its parcelable values be rebuilt.
		bundle.putAll(in.readBundle(getClass().getClassLoader()));
	}

	public String getCmd() {
		return cmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cmd);
		out.writeBundle(bundle);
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
