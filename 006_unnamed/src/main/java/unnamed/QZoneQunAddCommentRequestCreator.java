package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.protocol.request.QZoneQunAddCommentRequest;

public final class QZoneQunAddCommentRequestCreator
        implements Parcelable.Creator<QZoneQunAddCommentRequest> {
	public QZoneQunAddCommentRequest[] newArray(int size) {
		return new QZoneQunAddCommentRequest[size];
	}

	public QZoneQunAddCommentRequest createFromParcel(Parcel parcel) {
		return new QZoneQunAddCommentRequest(parcel);
	}
}
