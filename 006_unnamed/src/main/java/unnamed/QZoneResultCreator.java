/*
 * Parcelable creator that rebuilds a QZoneResult from a parcel in a fixed order: result code,
 * error code, flags, error message, a one-element success array, then a data kind. The writer must
 * use this same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.result.QZoneResult;

public final class QZoneResultCreator
  implements Parcelable.Creator<QZoneResult>
{
  @Override
  public QZoneResult createFromParcel(Parcel parcel)
  {
    QZoneResult result = new QZoneResult(0);
    result.resultCode = parcel.readInt();
    result.errorCode = parcel.readInt();
    result.flags = parcel.readInt();
    result.errorMsg = parcel.readString();
    boolean[] successFlag = new boolean[1];
    // readBooleanArray needs an array as long as the one written, which here is 1.
    parcel.readBooleanArray(successFlag);
    result.success = successFlag[0];
    // 1: data is a Parcelable, 2: data is a plain value
    int dataKind = parcel.readInt();
    // Any other data kind leaves data unset.
    if (dataKind == 1)
      result.data = parcel.readParcelable(getClass().getClassLoader());
    else if (dataKind == 2)
      result.data = parcel.readValue(getClass().getClassLoader());
    return result;
  }

  @Override
  public QZoneResult[] newArray(int size)
  {
    return new QZoneResult[size];
  }
}
