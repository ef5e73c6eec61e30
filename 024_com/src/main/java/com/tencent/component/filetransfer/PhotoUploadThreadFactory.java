/*
 * Creates plain threads for submitted runnables, each set to priority 1, Thread.MIN_PRIORITY, the
 * lowest Java priority.
 */
package com.tencent.component.filetransfer;

import java.util.concurrent.ThreadFactory;

public class PhotoUploadThreadFactory
  implements ThreadFactory
{
  private int priority = 1;

  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable);
    thread.setPriority(this.priority);
    return thread;
  }
}
