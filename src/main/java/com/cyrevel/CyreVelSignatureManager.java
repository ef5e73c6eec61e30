package com.cyrevel;

import com.cyrevel.application.CyreVelRuntime;

import mqq.manager.Manager;

/**
 * The individuality plug-in's signature manager: the runtime makes it as manager 0
 * (SIGNATURE_MANAGER) on first request and destroys it with itself.
 */
public class CyreVelSignatureManager implements Manager
{
  protected final CyreVelRuntime runtime;

  public CyreVelSignatureManager(CyreVelRuntime runtime)
  {
    this.runtime = runtime;
  }

  @Override
  public void onDestroy()
  {
  }
}
