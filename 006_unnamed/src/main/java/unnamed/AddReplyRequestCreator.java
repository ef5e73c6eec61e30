/*
 * Parcelable creator that rebuilds reply requests from a Parcel through their Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.protocol.request.QZoneAddReplyRequest;

public final class AddReplyRequestCreator
        implements Parcelable.Creator<QZoneAddReplyRequest>
{
	public QZoneAddReplyRequest[] newArray(int size)
	{
		return new QZoneAddReplyRequest[size];
	}

	public QZoneAddReplyRequest createFromParcel(Parcel parcel)
	{
		return new QZoneAddReplyRequest(parcel);
	}
}
