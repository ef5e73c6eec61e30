/*
 * Receives skey updates and settles the SKeyManager queue: a fresh skey, or the previous one when
 * the update is empty, is stored and each queued request runs. Otherwise it asks again until
 * MAX_RETRY, then sends each request's prepared failure message; both outcomes clear the queue and
 * reset the retry count.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.AccountObserver;

class SKeyObserver extends AccountObserver {
  final SKeyManager owner;

  SKeyObserver(SKeyManager owner) {
    this.owner = owner;
  }

  @Override
  public void onUpdateSKey(final String skey, final String errMsg) {
    this.owner.requesting = false;
    if (!TextUtils.isEmpty(skey) || !TextUtils.isEmpty(owner.lastSkey)) {
      this.owner.skey = !TextUtils.isEmpty(skey) ? skey : this.owner.lastSkey;
      this.owner.lastUpdateTime = System.currentTimeMillis();
      for (PendingRequest request : (List<PendingRequest>) this.owner.pendingRequests) {
        request.runIfLoggedIn();
      }
      this.owner.pendingRequests.clear();
      this.owner.retryCount = 0;
      this.owner.lastUpdateTime = System.currentTimeMillis();
    } else if (++this.owner.retryCount < SKeyManager.MAX_RETRY) {
      this.owner.getSkey();
    } else {
      QLog.e("Favorites", 1,
          "error: got an empty skey with error: " + errMsg + ", lastKey.isEmpty() = " +
              TextUtils.isEmpty(owner.lastSkey));
      for (PendingRequest request : (List<PendingRequest>) owner.pendingRequests) {
        if (request.message != null) {
          request.message.sendToTarget();
        }
      }
      owner.pendingRequests.clear();
      owner.retryCount = 0;
    }
    super.onUpdateSKey(skey, errMsg);
  }
}
