/*
 * Sets up the configured logo through SplashActivity, then starts PreloadDeclare with a
 * PreloadCallback2 bound to this activity.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mobileqq.app.PreloadDeclare;

import unnamed.PreloadCallback2;

public class PreloadDeclareActivity extends Activity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    SplashActivity.initConfigLogo(this);
    PreloadDeclare.start(this, new PreloadCallback2(this));
  }
}
