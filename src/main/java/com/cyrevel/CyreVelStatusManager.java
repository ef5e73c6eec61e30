package com.cyrevel;

import com.cyrevel.application.CyreVelRuntime;

/**
 * The individuality plug-in's status manager: the runtime makes it as manager 2 (STATUS_MANAGER)
 * on first request; it tells its observers of status events.
 */
public class CyreVelStatusManager extends CyreVelObservableManager
{
  public CyreVelStatusManager(CyreVelRuntime runtime)
  {
    super(runtime);
  }

  @Override
  public void onDestroy()
  {
  }
}
