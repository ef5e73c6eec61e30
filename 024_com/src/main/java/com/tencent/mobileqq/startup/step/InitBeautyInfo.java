/*
 * Startup step that asks whether beauty preview is supported, discards the answer and returns the
 * default step result.
 */
package com.tencent.mobileqq.startup.step;

import com.tencent.av.api.BeautyPreviewUi;

public class InitBeautyInfo extends Step
{
  @Override
  protected boolean doStep()
  {
    BeautyPreviewUi.isBeautySupported();
    return super.doStep();
  }
}
