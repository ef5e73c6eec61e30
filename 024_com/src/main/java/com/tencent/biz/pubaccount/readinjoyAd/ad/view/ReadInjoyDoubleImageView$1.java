/*
 * Runnable that, when run, passes its owning double-image view to the static updateDisplay helper.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import unnamed.ReadInjoyDoubleImageView;

public class ReadInjoyDoubleImageView$1
  implements Runnable
{
  final ReadInjoyDoubleImageView owner;
  
  public ReadInjoyDoubleImageView$1(ReadInjoyDoubleImageView owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    ReadInjoyDoubleImageView.updateDisplay(this.owner);
  }
}
