/*
 * Sends command bundles to another process through the plugin interface and routes asynchronous
 * replies back to callers. send tags each bundle with an increasing "ipc_async_req_seq", keeps the
 * caller's callback weakly in callbacks under that number, then dispatches. resultCallback later
 * removes the holder by the number found in the reply and calls it with both the request and the
 * reply. Async sends always execute on the main thread. While the plugin interface is not loaded
 * they wait in pendingQueue, which is flushed once loading succeeds, or answered with the request
 * bundles themselves if loading fails.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 账号进程的sender
 * <br/>
 * 插件调出账号进程，可能会有两种情况
 * <br/>
 * 插件进程已经启动好的情况：直接调用，加上一个reqseq，以便返回的时候得到是哪个回调，用于onResult，这样的回调可以保持多个
 * <br/>
 * 插件进程启动中的情况：推入hold队列中，等它启动好或者失败时，再处理队列
 * <br/>
 * 账号进程资源不足被杀死的情况：目前没处理，即假定进程不会被杀死
 */
public class AccountBridge {
  private static AccountBridge instance = null;
  public final String tag = "DingdongIpcSender";
  private final Context context;
  private PluginInterface plugin = null;
  /**
   * Requests that reached sendAsync before the plugin interface was available.
   */
  private ConcurrentLinkedQueue<PendingRequest> pendingQueue = new ConcurrentLinkedQueue<PendingRequest>();
  private ConcurrentHashMap<Long, CallbackHolder> callbacks = new ConcurrentHashMap<Long, CallbackHolder>();
  /**
   * Only incremented inside synchronized send and pre-incremented, so the first request gets 1 and
   * 0 is never assigned.
   */
  private volatile long requestSeq = 0;
  private RemoteResultCallback resultCallback = new RemoteResultCallback() {
    @Override
    public void onCallback(Bundle result) {
      // A reply without the sequence maps to 0, which never has a holder. The holder is removed
      // before use, so each sequence is answered at most once, and the reply is dropped if the
      // caller's callback was already collected.
      long reqseq = result.getLong("ipc_async_req_seq", 0);
      CallbackHolder holder = callbacks.remove(reqseq);
      if (holder != null) {
        PublicAccountCallback callback = holder.callbackRef.get();
        if (callback != null) {
          callback.onResult(holder.bundle, result);
        }
      }
    }
  };

  /**
   * 请求结果的回调
   */
  public interface PublicAccountCallback {
    void onResult(Bundle request, Bundle result);
  }

  /**
   * 用于持有回调函数的引用
   */
  private class CallbackHolder {
    public final Bundle bundle;
    public final WeakReference<PublicAccountCallback> callbackRef;

    public CallbackHolder(Bundle cmd, PublicAccountCallback ref) {
      bundle = cmd;
      callbackRef = new WeakReference<PublicAccountCallback>(ref);
    }
  }

  /**
   * 插件加载完成前暂存的请求
   */
  private class PendingRequest {
    public final Bundle bundle;
    public final RemoteResultCallback callback;

    PendingRequest(Bundle bundle, RemoteResultCallback callback) {
      this.bundle = bundle;
      this.callback = callback;
    }
  }

  /**
   * 获取AccountBridge对象，此对象单例模式
   *
   * @param context
   */
  public static synchronized AccountBridge getInstance(Context context) {
    if (instance == null) {
      instance = new AccountBridge(context);
    }
    return instance;
  }

  /**
   * Starts loading the plugin interface immediately, so early requests may already find it
   * available.
   */
  public AccountBridge(Context context) {
    this.context = context;
    loadPlugin();
  }

  /**
   * 真正的dispatch
   *
   * @param bundle
   * @param callback
   */
  private void dispatch(Bundle bundle, RemoteResultCallback callback) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      sendAsync(bundle, callback);
    } else {
      runOnMainThread(bundle, callback);
    }
  }

  private void runOnMainThread(final Bundle bundle, final RemoteResultCallback callback) {
    Handler h = new Handler(Looper.getMainLooper());
    h.post(new Runnable() {
      @Override
      public void run() {
        sendAsync(bundle, callback);
      }
    });
  }

  /**
   * 异步处理
   * 注意：必须在主线程中执行。
   */
  private void sendAsync(Bundle bundle, RemoteResultCallback callback) {
    // When the plugin interface is missing, the request is queued and loading is requested again,
    // so several queued requests can each trigger another getPluginInterface call.
    if (plugin != null) {
      plugin.transferAsync("com.tencent.nfc.buscard.remotecommand.async",
          bundle, callback);
    } else {
      PendingRequest req = new PendingRequest(bundle, callback);
      pendingQueue.add(req);
      loadPlugin();
    }
  }

  /**
   * 同步处理
   *
   * @param bundle
   * @return
   */
  public Bundle sendSync(Bundle bundle) {
    Bundle result = null;
    // Returns null when the plugin interface is not loaded yet; unlike sendAsync, it neither
    // queues nor triggers loading.
    if (plugin != null) {
      result = plugin.transfer("com.tencent.nfc.buscard.remotecommand", bundle);
    }
    return result;
  }

  /**
   * 加载插件并处理加载后的回调
   */
  public void loadPlugin() {
    if (plugin == null) {
      PluginInterfaceHelper.getPluginInterface(context, pluginLoadedListener);
    }
  }

  private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener =
      new PluginInterfaceHelper.OnPluginInterfaceLoadedListener() {
    public void onPluginInterfaceLoaded(PluginInterface pif) {
      // plugin is assigned before flushing so the flushed dispatches reach transferAsync instead
      // of being queued again.
      plugin = pif;
      if (plugin != null) {
        flushPending();
      } else {
        failPending();
      }
    }
  };

  /**
   * Synchronized so the increment and the holder insertion happen together for each request. A
   * null bundle is replaced by a new one, and the caller's own bundle receives the sequence.
   * Without a callback no holder is stored and the reply is ignored.
   */
  public synchronized void send(Bundle bundle, PublicAccountCallback callback) {
    if (bundle == null) {
      bundle = new Bundle();
    }
    // 用于标识请求的seq
    bundle.putLong("ipc_async_req_seq", ++requestSeq);
    // 如果需要回调，则将回调放入
    if (callback != null) {
      CallbackHolder rqst = new CallbackHolder(bundle, callback);
      // Stored before dispatch so a reply cannot arrive ahead of its holder.
      callbacks.put(requestSeq, rqst);
    }
    dispatch(bundle, resultCallback);
  }

  /**
   * 插件加载成功后，发送等待队列中的请求
   */
  protected void flushPending() {
    // Drains the queue on the "WlxIpcSender" handler. If that handler is off the main thread,
    // dispatch reposts each request to the main thread in queue order.
    Handler h = HandlerUtil.getHandler("WlxIpcSender");
    h.post(new Runnable() {
      @Override
      public void run() {
        while (!pendingQueue.isEmpty()) {
          PendingRequest req = pendingQueue.poll();
          if (req != null) {
            dispatch(req.bundle, req.callback);
          }
        }
      }
    });
  }

  /**
   * 插件加载失败时，把等待中的请求原样回调
   */
  protected void failPending() {
    // The queue is copied and cleared while holding the same lock as send, and the callbacks run
    // after the lock is released. Each request bundle is passed as the result: resultCallback
    // finds its sequence in it, so the caller's onResult receives the request bundle as both
    // arguments.
    Handler h = new Handler(Looper.getMainLooper());
    h.post(new Runnable() {
      @Override
      public void run() {
        PendingRequest[] reqs = null;
        synchronized (AccountBridge.this) {
          if (!pendingQueue.isEmpty()) {
            reqs = new PendingRequest[pendingQueue.size()];
            pendingQueue.toArray(reqs);
            pendingQueue.clear();
          }
        }
        if (reqs != null) {
          for (PendingRequest req : reqs) {
            req.callback.onCallback(req.bundle);
          }
        }
      }
    });
  }
}
