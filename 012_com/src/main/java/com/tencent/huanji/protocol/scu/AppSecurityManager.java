/*
 * Coordinates certificate and authentication state for the protocol layer and passes the outcomes
 * to ISecurityStateListener instances held only weakly. A lazily created instance owns one
 * AppCertificateState and one AppAuthState and registers itself on both, so their changes come
 * back as its own callbacks. Server result codes enter through handleResultCode. Certificate
 * failure, timeout or a code triggers sendAuthRequest; its response lands in onResponse and drives
 * the auth state. An auth failure either sends another request or ends in notifyError. Manager
 * methods lock the state objects' own monitors, and listener callbacks run nested inside those
 * sections.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.CommonProtocolDecoder;
import com.tencent.huanji.protocol.ProtocolUtil;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.jce.AuthRequest;
import com.tencent.huanji.protocol.jce.AuthResponse;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.protocol.jce.StatCSChannelData;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 该类监听证书是否获取成功；
 *
 * 该类监听鉴权状态
 *
 * 该类处理和SCU有关的业务
 *
 * 该类用于管理应用的SCU状态，包括证书和鉴权状态的管理
 */
public class AppSecurityManager implements IAuthStateListener, ICertificateStateListener, IProtocolSecurityListener {

	public static AppSecurityManager instance;

    public ReferenceQueue refQueue;

	public ConcurrentLinkedQueue<WeakReference<ISecurityStateListener>> listeners;

	public AppCertificateState certificateState;	// 证书状态

	public AppAuthState authState;		// 鉴权状态

	/**
	 * Synchronized on the class so concurrent first calls create a single instance. The
	 * constructor is public, and each manager built through it gets its own pair of state
	 * machines.
	 */
	public static synchronized AppSecurityManager getInstance() {
		if(instance == null) {
			instance = new AppSecurityManager();
		}
		return instance;	
	}

	public AppSecurityManager() {
        refQueue = new ReferenceQueue();
		listeners = new ConcurrentLinkedQueue<WeakReference<ISecurityStateListener>>();

		//创建证书的状态机
		certificateState = new AppCertificateState();
		// The state machines hold this manager only weakly. For the singleton, the static instance
		// field keeps it reachable, so its callbacks stay registered.
		certificateState.addListener(this);

		//创建鉴权的状态机
		authState = new AppAuthState();
		authState.addListener(this);
	}

    public void addListener(ISecurityStateListener listener)
    {
        if (listener == null)
            return;
        do
        {
            WeakReference ref = (WeakReference)refQueue.poll();
            if (ref == null)
                break;
            listeners.remove(ref);
        } while (true);
        // The loop ends without adding anything as soon as it meets a live entry that is the same
        // object as listener. Only after the whole queue is exhausted does it add a new reference
        // registered with refQueue.
        Iterator iterator = listeners.iterator();
        WeakReference ref;
        do
        {
            if (!iterator.hasNext())
            {
                ref = new WeakReference(listener, refQueue);
                listeners.add(ref);
                return;
            }
            ref = (WeakReference)iterator.next();
        } while (ref == null || ref.get() == null || listener != ((ISecurityStateListener)ref.get()));
    }

	/**
	 * 证书就绪时通知所有监听者
	 */
    public void notifyReady()
    {
        // Runs through onCertReady each time the certificate moves into SUCCESS, asking each live
        // listener to retry its held requests.
        java.util.Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref != null)
            {
                ISecurityStateListener listener = (ISecurityStateListener)ref.get();
                if (listener != null)
                    listener.retryHeldRequests();
            }
        } while (true);
    }

	/**
	 * 通知所有监听者（服务器返回code为1时调用）
	 */
    public void notifyBlocked()
    {
        // markAllReady calls this after onCertificateSuccess. It therefore fires even when the
        // certificate was already SUCCESS and onCertReady did not fire.
        java.util.Iterator iterator = listeners.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref != null)
            {
                ISecurityStateListener listener = (ISecurityStateListener)ref.get();
                if (listener != null)
                    listener.onSecurityStateReset();
            }
        } while (true);
    }

	/**
	 * 鉴权不再重试时，将错误码通知所有监听者
	 */
    public void notifyError(int errcode)
    {
        // onAuthFailed passes the network error code here, not the auth ret value.
        java.util.Iterator iterator = listeners.iterator();
        do
        {
			if (!iterator.hasNext())
                break;
            WeakReference ref = (WeakReference)iterator.next();
            if (ref != null)
            {
                ISecurityStateListener listener = (ISecurityStateListener)ref.get();
                if (listener != null)
                    listener.failHeldRequests(errcode);
            }
        } while (true);
    }

	/**
	 *  判断是否证书是否成功返回
	 * @return true成功
	 */
	public boolean isCertified() {
		return certificateState.isSuccess();
	}

	/**
	 * 判断是否正在鉴权中
	 * @return true表示正在鉴权
	 */
	public boolean isAuthing() {
		synchronized(authState) {
			if(authState.isAuthing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 向请求列表追加一个鉴权请求，并进入鉴权中状态
	 * @param requestList
	 * @return requestList
	 */
	public List appendAuthRequest(List requestList) {
		// A null list is returned as is with no state change. Otherwise auth enters AUTHING, which
		// makes sendAuthRequest return early until a response is recorded.
		if(requestList != null) {
			AuthRequest request = new AuthRequest();
			request.certData = new byte[1];
			requestList.add(request);
			synchronized(authState) {
				beginAuth();
			}
		}
		return requestList;
	}

	/**
	 * 发送鉴权请求：仅在未处于鉴权中且证书未成功时发送；
	 * 若因鉴权失败被阻止，则稍后重试
	 * @param flag 当前未使用
	 */
	public void sendAuthRequest(byte flag) {
		synchronized(authState) {
			// An in-flight auth or an established certificate ends the call first, so a blocking
			// failure is considered only when neither holds. When blocked, nothing is sent and
			// ProtocolSecurityManager is asked to schedule a retry with the value 100.
			if (authState.isAuthing() || this.certificateState.isSuccess()) {
				return;
			} else if (authState.isBlockedByFailure()) {
				ProtocolSecurityManager.getInstance().scheduleRetry(100L);
				return;
			} else if(this.certificateState.isSuccess() && authState.isSuccessRecent()) {
				return;
			}
			List requestList = new ArrayList(1);
			AuthRequest reqObj = new AuthRequest();
			reqObj.certData = new byte[1];
			requestList.add(reqObj);
			int seq = ProtocolUtil.nextSerial();
			// The request goes out with a fresh serial, this manager as the callback argument, the
			// common decoder and policy byte 4.
			ProtocolSecurityManager.getInstance().sendRequestWithPolicy(seq, requestList, this, CommonProtocolDecoder.getInstance(), (byte)4);
			// Marking AUTHING after the send makes later calls return at the first check until
			// onResponse records success or failure.
			beginAuth();
		}
	}

	/**
	 * 处理从服务器获取的code
	 * @param code
	 * @param scuCode 安全相关的code，此处为证书相关code
	 */
	public void handleResultCode(int code, int scuCode) {
		// Codes map as follows: 0 is certificate success, 1 is success plus onSecurityStateReset,
		// -5 is timeout, and anything else is failure. For example, (-3, 7) starting from NONE
		// with no blocking failure marks failure, which sends an auth request. The code 7 then
		// triggers sendAuthRequest again, which returns at once because auth is now AUTHING.
		switch(code) {
		case 0: {
			this.onCertificateSuccess();
			break;
		}
		case 1: {
			this.markAllReady();
			break;
		}
		case -5: {
			this.onCertificateTimeout();
			break;
		}
		default: {
			this.onCertificateFail();
			break;
		}
		}
		// Zero and negative scuCode values are not forwarded.
		if(scuCode > 0) {
			this.setCertificateCode(scuCode);
		}
	}

	/**
	 * 开始认证
	 */
	public void beginAuth() {
		// Callers such as sendAuthRequest already hold this monitor; taking it again is allowed
		// because Java monitors are reentrant.
		synchronized(authState) {
			authState.startAuthing();
		}
	}

	/**
	 * 证书获取成功，所有需要监听证书的listener都进行通知
	 */
	public void onCertificateSuccess() {
		synchronized(certificateState) {
			certificateState.setSuccess();
		}
	}

	/**
	 * 标记证书获取成功，并通知所有监听者
	 */
	public void markAllReady() {
		// The certificate becomes SUCCESS first, firing onCertReady only if it was not already,
		// and then listeners receive onSecurityStateReset.
		onCertificateSuccess();
		notifyBlocked();
	}

	/**
	 * 证书获取失败，所有需要监听证书的listener都要进行通知
	 */
	public void onCertificateFail() {
		synchronized(certificateState) {
			certificateState.setFail();
		}
	}

	/**
	 * 证书获取超时，所有需要监听证书的listener都要进行通知
	 */
	public void onCertificateTimeout() {
		synchronized(certificateState) {
			certificateState.setTimeout();
		}
	}

	/**
	 * 将证书相关code交给证书状态通知监听者
	 * @param code
	 */
	public void setCertificateCode(int code) {
		synchronized(certificateState) {
			certificateState.onCodeReceived(code);
		}
	}

	public void onHeadReceived(RspHead head) {
	}

	/**
	 * 收到从服务器返回的Response消息，需要对Response进行处理
	 * @param requestId			seq
	 * @param resultCode		服务器返回的错误码
	 * @param rrpList			resposne列表
	 */
	@Override
	public void onResponse(int requestId, int resultCode, List rrpList) {
		// Stays -9999 as authRet when no response body is read, matching AppAuthState's unset
		// value.
		int retCode = -9999;

		// Success needs resultCode 0, a list, a non-null response in the first pair and ret 0.
		// With resultCode 0 and ret 3, the result is onAuthFail(0, 3). A non-zero resultCode fails
		// with ret -9999 without reading the list.
		if(resultCode == 0 && rrpList != null) {
			RequestResponePair verifyRet = (RequestResponePair) rrpList.get(0);
			if(verifyRet.response != null) {
				AuthResponse response = (AuthResponse)verifyRet.response;
				retCode = response.ret;
				if(response.ret == 0) {
					synchronized(authState) {
						authState.onAuthSuccess(resultCode, retCode);
					}
					// Statistics are reported in both branches, and only when logging is enabled.
					if(ProtocolEnvironment.getInstance().isLogEnabled()) {
						reportAuthStat(requestId, resultCode, retCode);
					}
					return;
				}
			}
		}

		synchronized(authState) {
			authState.onAuthFail(resultCode, retCode);
		}
		if(ProtocolEnvironment.getInstance().isLogEnabled()) {
			reportAuthStat(requestId, resultCode, retCode);
		}
	}

	/**
	 * 证书获取失败时回调
	 */
    @Override
    public void onCertFailed()
    {
        sendAuthRequest((byte)6);
    }

	/**
	 * 证书获取成功时回调
	 */
    @Override
    public void onCertReady()
    {
        notifyReady();
    }

	/**
	 * 证书获取超时回调
	 */
    @Override
    public void onCertTimeout()
    {
        sendAuthRequest((byte)3);
    }

	/**
	 * 收到服务器下发的证书相关code时回调
	 */
    @Override
    public void onCertCode(int serverCode)
    {
        // serverCode is not read. Any code triggers an auth request, which returns at once if the
        // certificate is SUCCESS or auth is in flight.
        sendAuthRequest((byte)5);
    }

	/**
	 *  鉴权失败时回调
	 * @param failCount 鉴权失败次数
	 * @param blockFlag 是否因失败被阻止
	 * @param errorCode 错误码
	 */
    @Override
    public void onAuthFailed(int failCount, boolean blockFlag, int errorCode)
    {
        // The first failure gives failCount 1 and, if not blocked, sends again. If that attempt
        // also fails, failCount is 2 and listeners get notifyError. A blocking failure goes
        // straight to notifyError, and a success in between resets the count.
        if(failCount < 2 && !blockFlag)
            sendAuthRequest((byte)4);
        else
            notifyError(errorCode);
    }

	/**
	 * 鉴权成功时回调
	 */
    @Override
    public void onAuthSucceeded()
    {
    }


	/**
	 * 上报鉴权统计信息
	 * @param seq
	 * @param code
	 * @param authRet
	 */
	public void reportAuthStat(int seq, int code, int authRet) {
		StatCSChannelData statObj = new StatCSChannelData();
		statObj.layerType = 2;
		statObj.behaviorType = 4;
		statObj.behavior = 2;
		statObj.requestId = seq;
		StringBuilder sb = new StringBuilder();
		// For code 0 and authRet 3, extra becomes "rspErrorCode:0;authRet:3;".
		sb.append("rspErrorCode:").append(code).append(";");
		sb.append("authRet:").append(authRet).append(";");
		statObj.extra = sb.toString();
		ProtocolEnvironment.getInstance().reportCSChannelData(statObj);
	}


}
