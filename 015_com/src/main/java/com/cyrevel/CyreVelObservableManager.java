/*
 * Base for managers that publish events: it keeps the runtime and an active flag for subclasses,
 * and a private observable that addListener and dispatchEvent forward to.
 */
package com.cyrevel;

import com.cyrevel.application.CyreVelRuntime;

import mqq.manager.Manager;

public abstract class CyreVelObservableManager implements Manager
{
  /**
   * Subclasses set and test it to make enabling and disabling idempotent.
   */
  protected volatile boolean active;
  private final CyreVelObservable observable = new CyreVelObservable();
  protected CyreVelRuntime runtime;

  public CyreVelObservableManager(CyreVelRuntime runtime){
    this.runtime = runtime;
  }

  /** The observer is told of each event whose filter it accepts. */
  public void addListener(CyreVelObserver observer)
  {
    this.observable.addObserver(observer);
  }

  /**
   * The first argument is the filter each observer's accepts tests, the second the payload;
   * observers are notified on the caller's thread.
   */
  public void dispatchEvent(Object paramObject1, Object paramObject2)
  {
    this.observable.notifyObservers(paramObject1, paramObject2);
  }
}
