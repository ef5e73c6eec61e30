/*
 * Keeps the certificate status as a small state machine and sends its changes, plus raw server
 * codes, to ICertificateStateListener instances held only weakly. setSuccess, setFail and
 * setTimeout route through updateState, which picks a mark method under `lock`. Each mark method
 * has its own entry rule and notifies only when it actually moves the state. onCodeReceived
 * bypasses the state and forwards a code to every live listener. addListener purges collected
 * references through refQueue before checking for an identical listener.
 */
package com.tencent.huanji.protocol.scu;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/************************************************************************/
/*
/* AppCertificateState 该类维护自身证书的状态: 证书成功 || 证书获取失败 || 证书获取超时
/************************************************************************/
public class AppCertificateState 
{
	public final Object lock;
    public ConcurrentLinkedQueue<WeakReference<ICertificateStateListener>> listeners;
	public ReferenceQueue refQueue;
	public AppCertificateState$CertificateState state;

	public AppCertificateState() 
	{	
		lock = new Object();
		refQueue = new ReferenceQueue();
		listeners = new ConcurrentLinkedQueue();
		// Starts in STATE_NONE, so isSuccess is false until a success is recorded.
		state = AppCertificateState$CertificateState.STATE_NONE;
	}

	/**
	 * Stored references are registered with the reference queue, and duplicates are rejected
	 * by identity as in AppAuthState.
	 */
	public void addListener(ICertificateStateListener listener)
	{
		if(listener == null) {
			return;
		}
		do {
			// poll does not block, so the drain ends as soon as no more collected references are
			// queued.
			WeakReference ref = (WeakReference)refQueue.poll();
			if(ref == null) {
				break;
			}
			listeners.remove(ref);
		}
		while(true);

		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			WeakReference ref = (WeakReference) iterator.next();
			if (ref != null) {
				ICertificateStateListener listenerRef = (ICertificateStateListener) ref.get();
				if (listener == listenerRef) {
					return;
				}
			}
		}
		while(true);
		// Reached only when the scan found no identical live listener.
		WeakReference ref = new WeakReference(listener, refQueue);
		listeners.add(ref);
	}

	public boolean isSuccess() {
		if(this.state == AppCertificateState$CertificateState.STATE_SUCCESS) {
			return true;
		}
		return false;
	}

	public void updateState(AppCertificateState$CertificateState newState) {
		AppCertificateState$CertificateState preState;
		// Transitions are serialized on `lock`, and listener callbacks run while it is held.
		// AppSecurityManager's handlers call sendAuthRequest from inside these callbacks.
		synchronized (lock) {
			preState = state;
			switch (newState) {
			case STATE_NONE: {
				this.resetState();
				break;
			}
			case STATE_SUCCESS: {
				this.markSuccess();
				break;
			}
			case STATE_FAIL: {
				this.markFail();
				break;
			}
			case STATE_TIMEOUT: {
				this.markTimeout();
				break;
			}
			}
		}
	}

	/**
	 * Neither changes state nor takes `lock`; the code reaches listeners whatever the current
	 * state.
	 */
	public void onCodeReceived(int scuCode) {
		notifyCode(scuCode);
	}

	public void resetState() {
		// Only FAIL and TIMEOUT fall back to NONE, and no one is notified. A SUCCESS state
		// survives a reset, so isSuccess stays true.
		if(state == AppCertificateState$CertificateState.STATE_FAIL || state == AppCertificateState$CertificateState.STATE_TIMEOUT) {
			AppCertificateState$CertificateState preState = state;
			state = AppCertificateState$CertificateState.STATE_NONE;
		}
	}

	public void markSuccess() {
		// onCertReady fires once per transition. NONE to SUCCESS notifies and a repeated success
		// does not, but SUCCESS then TIMEOUT then SUCCESS notifies again.
		if(state != AppCertificateState$CertificateState.STATE_SUCCESS) {
			AppCertificateState$CertificateState preState = state;
			state = AppCertificateState$CertificateState.STATE_SUCCESS;
			notifySuccess();
		}
	}

	public void markFail() {
		// FAIL can be entered from any other state, SUCCESS included, and each such entry calls
		// onCertFailed.
		if(state != AppCertificateState$CertificateState.STATE_FAIL) {
			AppCertificateState$CertificateState preState = state;
			state = AppCertificateState$CertificateState.STATE_FAIL;
			notifyFail();
		}
	}

	public void markTimeout() {
		// A timeout only applies to an established certificate. From NONE or FAIL it is ignored
		// and no listener hears it; from SUCCESS it moves to TIMEOUT, which makes isSuccess false.
		if(state == AppCertificateState$CertificateState.STATE_SUCCESS) {
			AppCertificateState$CertificateState preState = state;
			state = AppCertificateState$CertificateState.STATE_TIMEOUT;
			notifyTimeout();
		}
	}

	public void setSuccess() {
		this.updateState(AppCertificateState$CertificateState.STATE_SUCCESS);
	}

	public void setFail() {
		this.updateState(AppCertificateState$CertificateState.STATE_FAIL);
	}

	public void setTimeout() {
		this.updateState(AppCertificateState$CertificateState.STATE_TIMEOUT);
	}

    public void notifySuccess()
    {
        // Each notifier walks the live queue, skips null slots and cleared references, and calls
        // one callback. Stale references stay queued until the next addListener drain.
        Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            ICertificateStateListener listener = (ICertificateStateListener)ref.get();
            if (listener != null)
                listener.onCertReady();
        } while (true);
    }

    public void notifyFail()
    {
        Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            ICertificateStateListener listener = (ICertificateStateListener)ref.get();
            if (listener != null)
                listener.onCertFailed();
        } while (true);
    }

    public void notifyTimeout()
    {
        Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            ICertificateStateListener listener = (ICertificateStateListener)ref.get();
            if (listener != null)
                listener.onCertTimeout();
        } while (true);
    }

    public void notifyCode(int scuCode)
    {
        // Unlike the other notifiers, this one is reached from onCodeReceived rather than through
        // a mark method, so it carries no state change.
        Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            ICertificateStateListener listener = (ICertificateStateListener)ref.get();
            if (listener != null)
                listener.onCertCode(scuCode);
        } while (true);
    }
}
