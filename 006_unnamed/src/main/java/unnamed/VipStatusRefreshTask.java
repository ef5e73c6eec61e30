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
    // Second refreshSetButton call, made on the UI thread; its result is ignored.
    observer.activity.refreshSetButton();
  }
}
