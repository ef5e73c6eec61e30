package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.observer.AccountObserver;

/**
 * Holds the skey and queues requests until one is available.
 */
public class SKeyManager {
  /**
   * One day in milliseconds; an skey older than this is treated as expired.
   */
  static final long EXPIRE_MS = 86400000L;
  /**
   * Attempts allowed per failure run before queued requests fail.
   */
  static final long MAX_RETRY = 3L;

  final FavoriteService service;
  AccountObserver observer;
  String skey;
  String lastSkey;
  List pendingRequests;
  long lastUpdateTime;
  boolean requesting = false;
  int retryCount = 0;

  /**
   * Constructor which initializes default observer and fetches skey.
   */
  public SKeyManager(FavoriteService service) {
    this.service = service;
    this.skey = "";
    this.lastSkey = "";
    this.pendingRequests = new ArrayList();
    this.lastUpdateTime = 0L;
    this.requesting = false;
    this.retryCount = 0;
    this.observer = new SKeyObserver(this);
    // Starts fetching an skey right away so early requests can find one ready.
    getSkey();
  }

  /**
   * Queues the request to be sent after skey is fetched.
   */
  boolean queueRequest(PendingRequest request) {
    QLog.i("Favorites", 1, "queueRequestAfterSkey: " + request.message.what + " [" + pendingRequests.size() + "]");
    // Makes sure a fetch is under way before the request waits for it.
    getSkey();
    return pendingRequests.add(request);
  }

  /**
   * Returns the current skey, requesting a new one on the main thread when it is empty.
   */
  public String getSkey() {
    if (TextUtils.isEmpty(this.skey) && !requesting) {
      // The account request is posted to the main thread; the runnable checks the same conditions
      // again when it runs.
      new Handler(Looper.getMainLooper()).post(new SKeyRequestRunnable(this));
    }
    return this.skey;
  }

  boolean isSkeyValid() {
    if (System.currentTimeMillis() - this.lastUpdateTime > EXPIRE_MS) {
      // The expired key is kept in lastSkey as a fallback, unless it is already empty.
      this.lastSkey = TextUtils.isEmpty(this.skey) ? this.lastSkey : this.skey;
      this.skey = "";
    }
    return !TextUtils.isEmpty(this.skey);
  }
}
