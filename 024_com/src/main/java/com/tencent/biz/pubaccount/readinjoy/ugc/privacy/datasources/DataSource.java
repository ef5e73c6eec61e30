/*
 * Base class for paged loaders that fan one result out to many listeners. load passes its int to
 * the subclass's fetch only when no fetch is in flight, and the subclass reports back through
 * dispatchResult. dispatchResult clears the in-flight flag and forwards the list, long and flag to
 * every registered callback in the order they were added.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.datasources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<T>
{
  /**
   * Callbacks are never removed, and adding the same one twice makes it get each result twice.
   */
  private List<DataSource$Callback<T>> callbacks = new ArrayList<>();
  private AtomicBoolean loading = new AtomicBoolean();
  
  public void addCallback(DataSource$Callback<T> paramCallback)
  {
    this.callbacks.add(paramCallback);
  }
  
  protected void dispatchResult(List<T> paramList, long paramLong, boolean paramBoolean)
  {
    // The flag is cleared before any callback runs, so a callback can call load for the next page
    // and have it go through.
    this.loading.set(false);
    Iterator<DataSource$Callback<T>> localIterator = this.callbacks.iterator();
    while (localIterator.hasNext()) {
      localIterator.next().onResult(paramList, paramLong, paramBoolean);
    }
  }
  
  /**
   * Subclasses must end each fetch with dispatchResult; until that runs, further load calls are
   * ignored.
   */
  protected abstract void fetch(int paramInt);
  
  public void load(int paramInt)
  {
    // only one fetch at a time; the flag is cleared again when a result is dispatched
    if (this.loading.compareAndSet(false, true)) {
      fetch(paramInt);
    }
  }
}
