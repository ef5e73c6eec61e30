package com.tencent.mobileqq.scanfu.activity;

import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

/** The scan-fu screens' base: a BaseActivity (doOnCreate, ...) that runs with the ScanFu module's runtime. */
public class ScanfuBaseActivity extends com.tencent.mobileqq.app.BaseActivity
{
  public ScanFuInterface scanFuInterface;

  @Override
  protected String getModuleId() {
    return "ScanFu_Module";
  }

  @Override
  public void updateAppRuntime()
  {
    super.updateAppRuntime();
    AppRuntime localAppRuntime = getAppRuntime();
    // Set only when the runtime implements ScanFuInterface. Otherwise the previous value, possibly
    // null, stays.
    if ((localAppRuntime instanceof ScanFuInterface)) {
      this.scanFuInterface = ((ScanFuInterface)localAppRuntime);
    }
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanfuBaseActivity", 4, "ScanfuBaseActivity updateAppRuntime, " + String.valueOf(localAppRuntime));
  }

  /** The account the module's runtime serves. */
  public String getCurrentAccountUin()
  {
    return this.scanFuInterface != null ? this.scanFuInterface.getCurrentAccountUin() : null;
  }

  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    doOnPostResume();
  }

  /** Runs after the screen has resumed (onPostResume); subclasses override it. */
  protected void doOnPostResume()
  {
  }
}
