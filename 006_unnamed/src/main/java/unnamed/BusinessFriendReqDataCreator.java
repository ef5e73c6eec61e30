/*
 * Rebuilds a friend-request record from a Parcel: an int type, then two lists read with this
 * class's loader. The two lists are stored in static fields of BusinessFriendReqData, so each call
 * replaces them for every instance and not only for the returned object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessFriendReqData;

public final class BusinessFriendReqDataCreator
  implements Parcelable.Creator<BusinessFriendReqData>
{
  @Override
  public BusinessFriendReqData createFromParcel(Parcel paramParcel)
  {
    BusinessFriendReqData localBusinessFriendReqData = new BusinessFriendReqData();
    localBusinessFriendReqData.reqType = paramParcel.readInt();
    BusinessFriendReqData.oldUser = paramParcel.readArrayList(getClass().getClassLoader());
    BusinessFriendReqData.newUser = paramParcel.readArrayList(getClass().getClassLoader());
    return localBusinessFriendReqData;
  }
  
  @Override
  public BusinessFriendReqData[] newArray(int paramInt)
  {
    return new BusinessFriendReqData[paramInt];
  }
}
