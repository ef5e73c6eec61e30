/*
 * Turns off the refreshing state of the activity's pull-to-refresh view, reaching the activity
 * through the HomeRefreshRunnable that posted it.
 */
package unnamed;

class HomeStopRefreshRunnable
  implements Runnable
{
  final HomeRefreshRunnable refreshRunnable;

  HomeStopRefreshRunnable(HomeRefreshRunnable paramHomeRefreshRunnable)
  {
    this.refreshRunnable = paramHomeRefreshRunnable;
  }

  public void run()
  {
    this.refreshRunnable.activity.pullToRefreshView.setRefreshing(false);
  }
}
