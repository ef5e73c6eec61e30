/*
 * Android bound service that gives every client binding to it the same IWtloginService stub, built
 * once per service instance by WtLoginBinder with a reference back to this service. It logs the
 * sender process name from the binding Intent on bind and on unbind.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.remote.IWtloginService;
import com.tencent.qphone.base.util.QLog;

public class WtLoginService extends Service
{
  private static final String tag = "WtLoginService";
  WtLoginImpl impl = new WtLoginImpl();
  private IWtloginService.Stub wtLoginBinder = new WtLoginBinder(this);

  public IWtloginService.Stub getWtLoginBinder()
  {
    return this.wtLoginBinder;
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    QLog.d("WtLoginService", 2, "serivce onBind by :" + paramIntent.getStringExtra("to_SenderProcessName"));
    return getWtLoginBinder();
  }

  @Override
  public boolean onUnbind(Intent paramIntent)
  {
    QLog.d("WtLoginService", 2, "serivce onUnbind by :" + paramIntent.getStringExtra("to_SenderProcessName"));
    // Returns the default Service result, so the system does not call onRebind for later bindings.
    return super.onUnbind(paramIntent);
  }
}
