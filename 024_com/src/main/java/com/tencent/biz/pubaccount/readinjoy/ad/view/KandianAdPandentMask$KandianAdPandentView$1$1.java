/*
 * Runnable that, on each run, passes the view held by the listener given at construction to
 * PandentView.refresh.
 */
package com.tencent.biz.pubaccount.readinjoy.ad.view;

import unnamed.PandentView;
import unnamed.PandentViewListener;

public class KandianAdPandentMask$KandianAdPandentView$1$1
  implements Runnable
{
  final PandentViewListener listener;
  
  public KandianAdPandentMask$KandianAdPandentView$1$1(PandentViewListener paramListener)
  {
    this.listener = paramListener;
  }
  
  @Override
  public void run()
  {
    PandentView.refresh(this.listener.view);
  }
}
