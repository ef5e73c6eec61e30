/*
 * Parcelable creator that rebuilds SendMsg objects from a Parcel and allocates SendMsg arrays of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.preview.remote.SendMsg;

public final class SendMsgCreator
  implements Parcelable.Creator<SendMsg>
{
  public SendMsg createFromParcel(Parcel parcel)
  {
    return new SendMsg(parcel);
  }

  public SendMsg[] newArray(int size)
  {
    return new SendMsg[size];
  }
}
