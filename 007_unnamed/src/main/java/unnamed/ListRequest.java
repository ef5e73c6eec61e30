/*
 * Deferred list fetch whose args are the boxed timestamp (Long), policy and limit (Integer), in
 * the order FavoriteRequestDispatcher.fetchList supplies them.
 */
package unnamed;

import android.os.Message;

class ListRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  ListRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.fetchList(((Long) this.args[0]).longValue(),
        ((Integer) this.args[1]).intValue(),
        ((Integer) this.args[2]).intValue());
  }
}
