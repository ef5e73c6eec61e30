/*
 * Rebuilds a CellTitleInfo from a Parcel by reading its title text, sub text, tag list and type,
 * in the same fixed order the writer used.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;


public final class CellTitleInfoCreator
  implements Parcelable.Creator<CellTitleInfo>
{
  @Override
  public CellTitleInfo createFromParcel(Parcel paramParcel)
  {
    CellTitleInfo localCellTitleInfo = new CellTitleInfo();
    localCellTitleInfo.titleText = paramParcel.readString();
    localCellTitleInfo.titleSubText = paramParcel.readString();
    // The list elements are resolved with this creator's class loader, so their types must be
    // loadable from it.
    localCellTitleInfo.titleTags = paramParcel.readArrayList(getClass().getClassLoader());
    localCellTitleInfo.titleType = paramParcel.readInt();
    return localCellTitleInfo;
  }
  
  @Override
  public CellTitleInfo[] newArray(int paramInt)
  {
    return null;
  }
}
