/*
 * Parcelable creator that rebuilds a QZoneResult.DataPack by reading its map as a HashMap, using
 * this creator's class loader for the values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.result.QZoneResult;

public final class QZoneResultDataPackCreator
  implements Parcelable.Creator<QZoneResult.DataPack>
{
  @Override
  public QZoneResult.DataPack createFromParcel(Parcel parcel)
  {
    QZoneResult.DataPack dataPack = new QZoneResult.DataPack();
    dataPack.map = parcel.readHashMap(getClass().getClassLoader());
    return dataPack;
  }

  @Override
  public QZoneResult.DataPack[] newArray(int size)
  {
    return new QZoneResult.DataPack[size];
  }
}
