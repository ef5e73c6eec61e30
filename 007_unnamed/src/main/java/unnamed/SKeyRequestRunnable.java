/*
 * Runs on the main looper and asks AccountManager to refresh the skey, reporting to the manager's
 * observer.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import mqq.manager.AccountManager;

class SKeyRequestRunnable implements Runnable {
  final SKeyManager owner;

  SKeyRequestRunnable(SKeyManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Rechecked because a key or request may have appeared since posting; requesting then blocks
    // further posts until the observer clears it.
    if (TextUtils.isEmpty(this.owner.skey) && !this.owner.requesting) {
      QLog.i("Favorites", 1, "empty skey, call AccountManager.updateSKey");
      ((AccountManager) this.owner.service.appInterface.getManager(0)).updateSKey(this.owner.observer);
      this.owner.requesting = true;
    }
  }
}
