/*
 * Deferred add call that, once run, passes args[0] as a FavoriteData to the dispatcher's Velnelia
 * facade and drops its result.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;

class AddRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  AddRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.addFavorite((FavoriteData) this.args[0]);
  }
}
