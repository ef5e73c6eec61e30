/*
 * Deferred delete that, once run, passes args[0] as a uuid string to the dispatcher's Velnelia
 * facade, ignoring its result.
 */
package unnamed;

import android.os.Message;

class DeleteRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  DeleteRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.deleteItem((String) this.args[0]);
  }
}
