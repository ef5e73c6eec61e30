/*
 * Keeps observers without duplicates and notifies, with a payload, those that accept a given
 * filter. notifyObservers calls accepts on every observer first and collects the accepting ones
 * into an array, then calls onNotify on each. The list is copy-on-write, so observers can be added
 * from other threads while it is being read.
 */
package com.cyrevel;

import java.util.concurrent.CopyOnWriteArrayList;

public class CyreVelObservable
{
  private final CopyOnWriteArrayList<CyreVelObserver> observers = new CopyOnWriteArrayList();

  public void addObserver(CyreVelObserver observer)
  {
    if (!this.observers.contains(observer))
      this.observers.add(observer);
  }

  public void notifyObservers(Object filter, Object object)
  {
    int i = 0;
    // Example: three observers of which the first and third accept gives contains {true, false,
    // true}, i = 2 and an array of those two.
    int size = this.observers.size();
    boolean[] contains = new boolean[size];
    for (int j = 0; j < size; j++)
    {
      contains[j] = ((CyreVelObserver)this.observers.get(j)).accepts(filter);
      int k;
      if (contains[j])
        k = i + 1;
      else
        k = i;
      i = k;
    }
    // Collect the accepting observers first, then notify them
    CyreVelObserver[] arrayOfCyreVelObserver = new CyreVelObserver[i];
    int m = 0;
    for (int j = 0; j < size; j++)
    {
      if (contains[j])
      {
        arrayOfCyreVelObserver[m] = ((CyreVelObserver)this.observers.get(j));
        m++;
      }
    }
    // Every accepts call has finished before the first onNotify, and an observer added during a
    // callback is not notified in this round.
    for (CyreVelObserver observer : arrayOfCyreVelObserver){
    	observer.onNotify(object);
    }
  }
}
