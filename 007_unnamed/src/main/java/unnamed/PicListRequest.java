/*
 * Deferred picture-list deletion that passes args[0] as the Long item id and args[1] as the list
 * to the Velnelia facade.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class PicListRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  PicListRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.deletePics(((Long) this.args[0]).longValue(), (List) this.args[1]);
  }
}
