/*
 * Parcelable creator that rebuilds RecvMsg objects from a Parcel and allocates RecvMsg arrays of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.preview.remote.RecvMsg;

public final class RecvMsgCreator2
  implements Parcelable.Creator<RecvMsg>
{
  public RecvMsg createFromParcel(Parcel parcel)
  {
    return new RecvMsg(parcel);
  }

  public RecvMsg[] newArray(int size)
  {
    return new RecvMsg[size];
  }
}
