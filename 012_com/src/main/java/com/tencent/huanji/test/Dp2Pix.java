/*
 * Shows a conversion screen and connects both of its buttons to one shared listener built with
 * this activity.
 */
package com.tencent.huanji.test;

import com.tencent.huanji.R;

import android.os.Bundle;
import android.view.View;

import com.tencent.huanji.activity.BaseActivity;

import unnamed.DpPxConverterClickListener;

public class Dp2Pix
  extends BaseActivity
{
  /**
   * Created when the field is initialized, so it already exists when onCreate connects it to the
   * buttons.
   */
  View.OnClickListener clickListener = new DpPxConverterClickListener(this);
  
  @Override
    protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.huanji_dp2px);
    findViewById(R.id.buttonDp2Px).setOnClickListener(this.clickListener);
    findViewById(R.id.buttonPx2Dp).setOnClickListener(this.clickListener);
  }
}
