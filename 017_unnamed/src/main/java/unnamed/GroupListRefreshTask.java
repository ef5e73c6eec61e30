/*
 * Runnable posted by NearbyTroopLbsObserver that saves the activity's groupInfos and xiaoQuInfos
 * to its cache, reading both fields only when it runs.
 */
package unnamed;

class GroupListRefreshTask
        implements Runnable
{
    final NearbyTroopLbsObserver observer;

    GroupListRefreshTask(NearbyTroopLbsObserver paramNearbyTroopLbsObserver)
    {
        this.observer = paramNearbyTroopLbsObserver;
    }

    @Override
    public void run()
    {
        this.observer.activity.saveCache(this.observer.activity.groupInfos, this.observer.activity.xiaoQuInfos);
    }
}
