package unnamed;

class VipStatusRefreshTask
  implements Runnable
{
  final SvipStateObserver observer;
  
  VipStatusRefreshTask(SvipStateObserver paramSvipStateObserver)
  {
    observer = paramSvipStateObserver;
  }
  
  @Override
  public void run()
  {
    // Redraws the status text and action button on the UI thread.
    observer.activity.updateStatus();
  }
}
