/*
 * Thread that loads the visitors cache and assigns the result straight into the activity's
 * visitors field.
 */
package unnamed;

class VisitorsLoadThread
  extends Thread
{
  final VisitorsCardObserver observer;
  
  VisitorsLoadThread(VisitorsCardObserver paramVisitorsCardObserver)
  {
    this.observer = paramVisitorsCardObserver;
  }
  
  @Override
  public void run()
  {
    this.observer.activity.visitors = this.observer.activity.visitorsCache.load();
  }
}
