/*
 * Factory the Proteus virtual-view system can call to create views; each build call returns a new
 * NotIntrestView bound to the given VafContext.
 */
package com.tencent.biz.pubaccount.readinjoy.proteus.view;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.VafContext;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase$IBuilder;

public class NotIntrestView$Builder
  implements ViewBase$IBuilder
{
  @Override
  public ViewBase build(VafContext paramVafContext)
  {
    return new NotIntrestView(paramVafContext);
  }
}
