/*
 * Deferred picture upload that passes args[0] as the Long item id and args[1] as the PicInfo list
 * to the Velnelia facade.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class UploadPicsRequest extends PendingRequest {
  final FavoriteRequestDispatcher dispatcher;

  UploadPicsRequest(FavoriteRequestDispatcher src, SKeyManager mgr, Message msg, Object... args) {
    super(mgr, msg, args);
    this.dispatcher = src;
  }

  @Override
  public void run() {
    this.dispatcher.velnelia.uploadPics(((Long) this.args[0]).longValue(), (List) this.args[1]);
  }
}
