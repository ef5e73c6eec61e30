/*
 * Callback contract for an upload queue: state changes, progress as two long values, queue size
 * queries, the queue emptying, and task removal by id.
 */
package com.syteria.business.task;

public abstract interface IUploadQueueListener
{
  public abstract void onStateChanged(int paramInt);

  public abstract void onProgressUpdated(long paramLong1, long paramLong2);

  public abstract int getQueueSize();

  public abstract void onQueueEmpty();

  public abstract void onTaskRemoved(long paramLong);
}
