/*
 * Deferred detail query that, once run, passes args[0] as a uuid string to the dispatcher's
 * Velnelia facade.
 */
package unnamed;

import android.os.Message;

class DetailRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  DetailRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.requestDetail((String) this.args[0]);
  }
}
