/*
 * Runnable holding a PicViewerObserver; when run, it updates the progress bar and count text of
 * the observer's activity.
 */
package com.welveno.activities;

import unnamed.PicViewerObserver;

public class LiteMutiPicViewerActivity$2$5
  implements Runnable
{
  final PicViewerObserver observer;
  
  public LiteMutiPicViewerActivity$2$5(PicViewerObserver paramObserver)
  {
    observer = paramObserver;
  }
  
  @Override
  public void run()
  {
    observer.activity.updateProgressText();
  }
}
