/*
 * Runnable that, once both the owner's cut image view and secondary view exist, switches the cut
 * view from the plain source image to the cut drawing and refreshes the secondary view; otherwise
 * it does nothing.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import unnamed.ReadInjoyDoubleImageView;

public class ReadInjoyDoubleImageView$5
  implements Runnable
{
  final ReadInjoyDoubleImageView owner;
  
  public ReadInjoyDoubleImageView$5(ReadInjoyDoubleImageView owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    if ((ReadInjoyDoubleImageView.getCutImageView(this.owner) == null) || (ReadInjoyDoubleImageView.getSecondaryView(this.owner) == null)) {
      return;
    }
    ReadInjoyDoubleImageView.getCutImageView(this.owner).setIsShowSrc(false);
    ReadInjoyDoubleImageView.getSecondaryView(this.owner).refresh();
  }
}
