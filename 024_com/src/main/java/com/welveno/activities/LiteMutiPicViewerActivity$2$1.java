/*
 * Runnable holding a PicViewerObserver; when run, it refreshes the bottom bar of the observer's
 * activity through LiteMutiPicViewerActivity.refreshBottomBar.
 */
package com.welveno.activities;

import unnamed.PicViewerObserver;

public class LiteMutiPicViewerActivity$2$1
  implements Runnable
{
  final PicViewerObserver observer;
  
  public LiteMutiPicViewerActivity$2$1(PicViewerObserver paramObserver)
  {
    observer = paramObserver;
  }
  
  @Override
  public void run()
  {
    LiteMutiPicViewerActivity.refreshBottomBar(observer.activity);
  }
}
