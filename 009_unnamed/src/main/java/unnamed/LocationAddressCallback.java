/*
 * Receives the address-config result from a location service callback and passes it to
 * LocationPicker. Result code 0 stores the config string and rebuilds the address background from
 * it; any other code logs at color level and shows the request error.
 */
package unnamed;

import android.app.Activity;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.service.IQQServiceLocationCallback$Stub;
import com.tencent.av.service.LBSInfo;
import com.tencent.av.utils.LocationPicker;
import com.tencent.qphone.base.util.QLog;

public class LocationAddressCallback
  extends IQQServiceLocationCallback$Stub
{
  final LocationPicker picker;
  
  LocationAddressCallback(LocationPicker paramLocationPicker)
  {
    this.picker = paramLocationPicker;
  }
  
  @Override
  public void onAddressConfig(int paramInt, String paramString)
  {
    if (paramInt == 0)
    {
      this.picker.addressConfig = paramString;
      // addressConfig is set before the update call, so the update runs with the newly received
      // string already on the picker.
      this.picker.updateAddressBackgroundUseLocalConfig((VideoAppInterface)this.picker.mApp.get(), (Activity)this.picker.mActivity.get(), null, false);
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.enterprise.LocationPicker", 2, "Get address config fail");
      }
      this.picker.showRequestError();
    }
  }
  
  @Override
  public void onLocation(boolean paramBoolean, LBSInfo paramLBSInfo) {}
}
