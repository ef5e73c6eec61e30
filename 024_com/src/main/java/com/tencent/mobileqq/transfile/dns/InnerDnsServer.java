/*
 * Android service exposing one IInnerDns binder, created with the service in its constructor.
 * Every bind returns that same object. The current process name is logged when color-level logging
 * is on.
 */
package com.tencent.mobileqq.transfile.dns;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

import unnamed.InnerDnsBinder;

public class InnerDnsServer
  extends Service
{
  IInnerDns$Stub binder;
  
  public InnerDnsServer()
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    this.binder = new InnerDnsBinder(this);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    if (QLog.isColorLevel()) {
      QLog.d(InnerDns.TAG, 2, "onBind:" + BaseApplicationImpl.processName);
    }
    return this.binder;
  }
}
