/*
 * Runnable that holds a uin, an encounter list and intro text captured by NearbyObserver, and
 * passes them to the activity's updateNeighbors when run.
 */
package unnamed;

import java.util.List;

class EncounterUpdateTask
  implements Runnable
{
  final NearbyObserver owner;
  final String uin;
  /**
   * The list is stored as passed, so later additions to that same list object are visible when
   * run.
   */
  final List encounters;
  final String intro;

  EncounterUpdateTask(NearbyObserver owner, String uin, List encounters, String intro)
  {
    this.owner = owner;
    this.uin = uin;
    this.encounters = encounters;
    this.intro = intro;
  }
  
  @Override
  public void run()
  {
    this.owner.activity.updateNeighbors(this.uin, this.encounters, this.intro);
  }
}
