/*
 * The Parcel is handed whole to the request's Parcel constructor, which does the reading; newArray
 * only makes an array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.protocol.request.gift.QzoneGiftCommonSendRequest;

/**
 * Rebuilds a gift-send request from the Parcel that QZoneRequest.writeToParcel wrote.
 */
public final class GiftCommonSendRequestCreator
        implements Parcelable.Creator<QzoneGiftCommonSendRequest>
{
	public QzoneGiftCommonSendRequest[] newArray(int size)
	{
		return new QzoneGiftCommonSendRequest[size];
	}

	public QzoneGiftCommonSendRequest createFromParcel(Parcel parcel)
	{
		return new QzoneGiftCommonSendRequest(parcel);
	}
}
