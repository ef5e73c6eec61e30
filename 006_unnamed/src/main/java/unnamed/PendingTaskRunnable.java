/*
 * Runs one queued CardUpdateTask off the handler thread, then posts message 1 so the handler takes
 * the next task. The hasMessages check avoids adding a second 1 while one is already waiting.
 */
package unnamed;

class PendingTaskRunnable
  implements Runnable
{
  PendingTaskRunnable(CardMessageHandler handler, CardUpdateTask task)
  {
    this.handler = handler;
    this.task = task;
  }

  final CardMessageHandler handler;
  final CardUpdateTask task;

  public void run()
  {
    handler.activity.runTask(task);
    if (!handler.activity.handler.hasMessages(1)) {
      handler.activity.handler.sendEmptyMessage(1);
    }
  }
}
