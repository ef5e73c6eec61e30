/*
 * Parcelable creator that rebuilds comment requests from a Parcel through their Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.protocol.request.QZoneAddCommentRequest;

public final class AddCommentRequestCreator
        implements Parcelable.Creator<QZoneAddCommentRequest> {
	public QZoneAddCommentRequest[] newArray(int size) {
		return new QZoneAddCommentRequest[size];
	}

	public QZoneAddCommentRequest createFromParcel(Parcel parcel) {
		return new QZoneAddCommentRequest(parcel);
	}
}
