/*
 * Tracks one authentication cycle as a four-state machine and passes its changes to listeners that
 * are held only weakly. Callers go through startAuthing, onAuthSuccess or onAuthFail, which record
 * the codes and then go into updateState. Under `lock`, updateState hands off to a mark method,
 * which changes state, keeps failCount and the timestamps, and notifies listeners only when the
 * state really changes. isSuccessRecent and isBlockedByFailure compare the timestamps with
 * intervals from ProtocolEnvironment. notifyFail calls isBlockedByFailure during the transition,
 * so the failure fields must already be set when it runs.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.environment.ProtocolEnvironment;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/************************************************************************/
/*
/* AppAuthState 该类维护Auth的状态 : 鉴权成功 || 鉴权失败
/************************************************************************/
public class AppAuthState
{
	public AuthState state;		// 鉴权状态
	public long successTime;		// 成功时鉴权时间
	public long failTime;			// 失败时间
	public final Object lock;			// 锁
	public int failCount;			// 失败次数
	public int retCode;			// 返回码
	public int errorCode;			// 错误码，网络请求返回的错误码
    public ConcurrentLinkedQueue<WeakReference<IAuthStateListener>> listeners;	// 状态监听
    public ReferenceQueue refQueue;

	/**
	 * Both timestamps start at -1 and both codes at -9999, so nothing looks blocked before the
	 * first real result. With successTime -1, isSuccessRecent computes an age of currentTime + 1,
	 * so it reports a recent success only if the cache timeout is larger than the current epoch
	 * time.
	 */
	public AppAuthState() 
	{
		state = AuthState.STATE_NONE;
		lock = new Object();
		refQueue = new ReferenceQueue();
		listeners = new ConcurrentLinkedQueue();
		successTime = -1L;
		failTime = -1L;
		retCode = -9999;
		errorCode = -9999;
	}

	public void addListener(IAuthStateListener listener)
    {
        if (listener == null)
            return;
        do
        {
            // Each WeakReference created here is registered with the reference queue, so this
            // drain loop removes entries whose listeners have been collected; any not yet queued
            // are skipped by the null checks on get().
            WeakReference ref = (WeakReference)refQueue.poll();
            if (ref == null)
                break;
            listeners.remove(ref);
        } while (true);
        // Duplicates are found by reference identity, not equals, so adding the same listener
        // twice leaves one entry. Entries whose referent is already gone never match.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            WeakReference ref = (WeakReference)iterator.next();
			if (ref != null) {
				IAuthStateListener listenerRef = (IAuthStateListener) ref.get();
				if (listener == listenerRef)
					return;
			}

        }
        // Registering with refQueue lets a later addListener call purge this entry once the
        // listener is collected.
        WeakReference ref = new WeakReference(listener, refQueue);
        listeners.add(ref);
    }

	/**
	 * 当SCU的状态变更时，需要给监听者回调
	 * @param newState 回调时通知的是新状态
	 * @param _msg 相关msg
	 */
    public void updateState(AuthState newState, MSG _msg)
    {
        // Listener callbacks fire inside the mark methods while `lock` is held. A listener that
        // re-enters updateState on the same thread, as the manager's retry after a failure does,
        // relies on Java monitors being reentrant.
        synchronized (lock) {
            switch (newState) {
                case STATE_NONE:
                    resetState();
                    break;

                case STATE_AUTHING:
                    markAuthing();
                    break;

                case STATE_SUCCESS:
                    markSuccess();
                    break;

                case STATE_FAIL:
                    markFail(_msg);
                    break;
            }
        }
    }

	/**
	 * Leaves failCount, the timestamps and the codes as they are and notifies no one. Its only
	 * effect is that isAuthing and isBlockedByFailure now see a non-FAIL, non-AUTHING state.
	 */
	public void resetState() {
		if(this.state != AuthState.STATE_NONE) {
			AuthState preState = this.state;
			this.state = AuthState.STATE_NONE;
		}
	}

	/**
	 * Entering AUTHING notifies no one. Because each attempt passes through this state, the next
	 * failure is a real transition and markFail counts it.
	 */
	public void markAuthing() {
		if(this.state != AuthState.STATE_AUTHING) {
			AuthState preState = this.state;
			this.state = AuthState.STATE_AUTHING;
		}
	}

	public void markSuccess() {
		// failCount is cleared and listeners are told only on the transition into SUCCESS.
		if(this.state != AuthState.STATE_SUCCESS) {
			AuthState preState = this.state;
			this.state = AuthState.STATE_SUCCESS;
			failCount = 0;
			notifySuccess();
		}
		// successTime is refreshed on every success, repeated ones included, so isSuccessRecent
		// measures from the latest success.
		successTime = System.currentTimeMillis();
	}

	public void markFail(MSG _msg) {
		// failTime is set before the transition so the isBlockedByFailure call made inside
		// notifyFail measures from this failure.
		failTime = System.currentTimeMillis();
		// A repeated failure with no state change in between neither increments failCount nor
		// notifies. With AUTHING between attempts, two failed rounds give failCount 1 and then 2.
		if(this.state != AuthState.STATE_FAIL) {
			AuthState preState = this.state;
			this.state = AuthState.STATE_FAIL;
			++ failCount;
			notifyFail(failCount, _msg);
		}
	}

	public boolean isAuthing() {
		if(state == AuthState.STATE_AUTHING) {
			return true;
		}
		return false;
	}

	public boolean isSuccessRecent() {
		//如果在有效期内，认为是ok的
		long currentTime = System.currentTimeMillis();
		long validTime = ProtocolEnvironment.getInstance().getCacheTimeoutMillis();
		long diffTime = currentTime - successTime;
		// The comparison is strict: with a 60000 ms timeout, a success 59999 ms old counts as
		// recent and one 60000 ms old does not.
		return diffTime < validTime;
	}

	/**
	 * Blocking needs all three conditions: the state is FAIL, the last failure is within
	 * getIntervalMillis, and errorCode is exactly -8. Any other error code never blocks, whatever
	 * the timing.
	 */
	public boolean isBlockedByFailure() {
		if(this.state == AuthState.STATE_FAIL)
		{
			long currentTime = System.currentTimeMillis();
			long lastFailBlockTime = ProtocolEnvironment.getInstance().getIntervalMillis();
			if(currentTime - this.failTime < lastFailBlockTime) {
				return errorCode == -8;
			}
		}

		return false;
	}

	public void startAuthing() {
		this.updateState(AuthState.STATE_AUTHING, null);
	}

	public void onAuthSuccess(int _errorCode, int _retCode) {
		// The codes are stored before updateState so listeners notified during the transition see
		// this result's values.
		errorCode = _errorCode;
		retCode = _retCode;
		this.updateState(AuthState.STATE_SUCCESS, null);
	}

	public void onAuthFail(int _errorCode, int _retCode) {
		// errorCode must be set first because notifyFail calls isBlockedByFailure, which reads it.
		this.errorCode = _errorCode;
		this.retCode = _retCode;
		MSG msg = new MSG(this, _errorCode, _retCode);
		this.updateState(AuthState.STATE_FAIL, msg);
	}

    public void notifySuccess()
    {
        // The ConcurrentLinkedQueue iterator is weakly consistent, so a listener registered during
        // notification may or may not be called. Collected references are skipped here but only
        // removed by addListener.
        Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            IAuthStateListener listener = (IAuthStateListener)ref.get();
            if (listener != null)
                listener.onAuthSucceeded();
        } while (true);
    }

	/**
	 * 通知所有鉴权相关的Listener，该次鉴权失败
	 * @param failCount 鉴权失败次数
	 * @param _msg 失败信息
	 */
    public void notifyFail(int failCount, MSG _msg)
    {
        Iterator iterator = listeners.iterator();
		do {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref == null)
                continue;
            IAuthStateListener listener = (IAuthStateListener)ref.get();
            // Callbacks are skipped when _msg is null; onAuthFail always supplies one. The blocked
            // flag is evaluated again for each listener.
            if (listener != null && _msg != null)
            {
                listener.onAuthFailed(failCount, isBlockedByFailure(), _msg.errorCode);
            }
        } while (true);

    }

	/**
	 * Carries one failed attempt's codes from onAuthFail to notifyFail; only errorCode reaches the
	 * listeners.
	 */
	private class MSG {
		public int retCode;
		public int errorCode;
		public MSG(AppAuthState state, int _errorCode, int _retCode) {
			retCode = _retCode;
			errorCode = _errorCode;
		}
	}

	public static enum AuthState {
		STATE_NONE,				//初始状态
		STATE_AUTHING,			//鉴权中
		STATE_SUCCESS,			//鉴权成功
		STATE_FAIL;				//鉴权失败
	}
}
