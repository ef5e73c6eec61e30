/*
 * Asks LocationManager for a location using a location command and acts as its callback. A
 * non-empty province or city is saved in AddressStore, and the result is posted to the main thread
 * for the LocationListener.
 */
package com.tencent.mobileqq.wlx.service2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.ipc.LocationCallback;
import com.tencent.mobileqq.wlx.ipc.LocationManager;
import com.tencent.mobileqq.wlx.io.AddressStore;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

public class LocationRequester
  implements LocationCallback
{
  private Context context = null;
  boolean fromUser = false;
  LocationListener listener = null;

  public LocationRequester(LocationListener paramLocationListener)
  {
    this.listener = paramLocationListener;
    this.context = WlxAppInterface.getInstance().getApplication();
  }

  @Override
  public void onResult(Bundle paramBundle1, Bundle paramBundle2)
  {
    // A null result bundle drops the reply without any callback. Empty names are not saved but are
    // still delivered.
    if (paramBundle2 != null)
    {
      String str1 = paramBundle2.getString("province");
      String str2 = paramBundle2.getString("city");
      AddressStore localAddressStore = AddressStore.getInstance(this.context);
      if (!TextUtils.isEmpty(str1))
        localAddressStore.put("province", str1, 0);
      if (!TextUtils.isEmpty(str2))
        localAddressStore.put("city", str2, 0);
      MainThreadHandler.getHandler().post(new LocationCallbackTask(this, str1, str2));
    }
  }

  public void requestLocation(boolean paramBoolean)
  {
    // fromUser is a single shared field, so a second request made before the first reply also
    // changes the label on that first reply.
    this.fromUser = paramBoolean;
    Bundle localBundle = new Bundle();
    localBundle.putString("cmd", "location");
    LocationManager.getInstance(this.context).request(localBundle, this);
  }
}
