/*
 * Runnable that NearbyObserver posts after a neighbor refresh; when run, it passes the uin, the
 * neighbor list and the intro to the activity's updateNeighbors.
 */
package unnamed;

import java.util.List;

class NeighborsUpdateTask
  implements Runnable
{
  final NearbyObserver owner;
  final String uin;
  /**
   * Stored as passed, so additions made to that list object before run are included.
   */
  final List neighbors;
  final String intro;

  NeighborsUpdateTask(NearbyObserver owner, String uin, List neighbors, String intro)
  {
    this.owner = owner;
    this.uin = uin;
    this.neighbors = neighbors;
    this.intro = intro;
  }
  
  @Override
  public void run()
  {
    this.owner.activity.updateNeighbors(this.uin, this.neighbors, this.intro);
  }
}
