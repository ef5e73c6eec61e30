/*
 * Base for deferred Velnelia calls: holds the call's arguments and a prepared failure message, and
 * runs the call only while its owner holds a non-empty skey.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

abstract class PendingRequest implements Runnable {
  final SKeyManager owner;
  Object[] args;
  Message message;

  public PendingRequest(SKeyManager owner, Message message, Object... args) {
    this.owner = owner;
    this.args = args;
    this.message = message;
  }

  void runIfLoggedIn() {
    if (!TextUtils.isEmpty(this.owner.skey)) {
      run();
    }
  }
}
