package com.tencent.huanji.test;

import android.os.Bundle;
import android.view.View;

import com.tencent.huanji.activity.BaseActivity;

import unnamed.DpPxConverterClickListener;

/**
 * Test screen for dp/px conversion; both buttons share one listener.
 */
public class Dp2Pix
  extends BaseActivity
{
  /**
   * Created as a field initializer, so the listener already exists when onCreate attaches it.
   */
  View.OnClickListener clickListener = new DpPxConverterClickListener(this);
  
  @Override
    protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(1963130955);
    findViewById(1963393351).setOnClickListener(this.clickListener);
    findViewById(1963393352).setOnClickListener(this.clickListener);
  }
}
