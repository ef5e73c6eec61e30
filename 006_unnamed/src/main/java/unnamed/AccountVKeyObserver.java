/*
 * Wakes a LoginTask that is waiting for a vkey. On the first vkey update, it unregisters itself
 * from the task's app and puts a token on the shared queue.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

import mqq.observer.AccountObserver;

class AccountVKeyObserver extends AccountObserver {
  final LoginTask task;
  final BlockingQueue queue;

  AccountVKeyObserver(LoginTask task, BlockingQueue queue) {
    this.task = task;
    this.queue = queue;
  }
  
  public void onUpdateVKey(String vkey) {
    this.task.app.unRegistObserver(this);
    // Retries the put after an interruption, so the waiting task still gets its token.
    while (true) {
      try {
        this.queue.put(new Object());
        return;
      } catch (InterruptedException e) {
      }
    }
  }
}
