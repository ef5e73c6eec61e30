/*
 * Thread that deletes the cache at the given path through CardHandler.deleteCache, keeping that
 * file work off the caller's thread.
 */
package unnamed;

import com.tencent.mobileqq.app.CardHandler;

class VisitorsCacheDeleteThread
  extends Thread
{
  final VisitorsCardObserver observer;
  final String cachePath;
  
  VisitorsCacheDeleteThread(VisitorsCardObserver paramVisitorsCardObserver, String paramString)
  {
    this.observer = paramVisitorsCardObserver;
    this.cachePath = paramString;
  }
  
  @Override
  public void run()
  {
    CardHandler.deleteCache(this.cachePath);
  }
}
