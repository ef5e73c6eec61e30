/*
 * Parcelable creator that rebuilds a SendInfo from a parcel and allocates SendInfo arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welveno.util.file.SendInfo;

public final class SendInfoCreator implements Parcelable.Creator<SendInfo>
{
    @Override
    public SendInfo createFromParcel(Parcel in)
    {
        return new SendInfo(in);
    }

    @Override
    public SendInfo[] newArray(int size)
    {
        return new SendInfo[size];
    }
}
