/*
 * A thread-pool job that reloads the service's publish queue from disk for the given user id and
 * returns null. It is submitted by loadQueueForUser.
 */
package com.syteria.business.service;

import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

public final class QZoneWriteOperationService$4
  implements ThreadPool$Job
{
  final QZoneWriteOperationService service;
  final long userId;

  public QZoneWriteOperationService$4(QZoneWriteOperationService paramQZoneWriteOperationService, long paramLong)
  {
    this.service = paramQZoneWriteOperationService;
    this.userId = paramLong;
  }

  @Override
  public final Object run(ThreadPool$JobContext paramJobContext)
  {
    this.service.publishQueue.restoreFromDisk(this.userId);
    return null;
  }
}
