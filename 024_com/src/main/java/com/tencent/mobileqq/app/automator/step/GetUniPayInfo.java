/*
 * Automator step that asks business handler 45, cast to UniPayHandler, to request UniPay info with
 * an empty argument, then returns 7.
 */
package com.tencent.mobileqq.app.automator.step;

import com.tencent.mobileqq.app.UniPayHandler;
import com.tencent.mobileqq.app.automator.AsyncStep;

public class GetUniPayInfo
  extends AsyncStep
{
  @Override
  protected int doStep()
  {
    ((UniPayHandler)this.automator.app.getBusinessHandler(45)).requestUniPayInfo("");
    return 7;
  }
}
