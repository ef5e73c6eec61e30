/*
 * Sends bind, token and refresh requests for sub-accounts through business handler 17, with at
 * most one of each kind in flight. Each kind has an in-progress flag guarded by its own static
 * lock. A request call checks and sets the flag under that lock and returns early if it is already
 * set. Nothing in this class clears the flags; the static setters are the only shown way to clear
 * them, together with the matching lock from the getters. The constructor registers a listener
 * built with this manager; onDestroy removes it and cancels the timeout task on the sub-thread
 * handler.
 */
package com.tencent.mobileqq.subaccount;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SubAccountBindHandler;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.Manager;

import unnamed.SubAccountBindListener;
import unnamed.SubAccountTimeoutTask;

/**
 * 子账号绑定相关请求的管理器，防止同一请求重复发送
 */
public class SubAccountProtocManager implements Manager 
{
	// 当前登录的QQAppInterface
	private QQAppInterface app;
	// 绑定请求是否进行中
	private boolean bindInProgress;
	// token请求是否进行中
	private boolean tokenInProgress;
	// 刷新请求是否进行中
	private boolean refreshInProgress;
	// 是否已就绪
	private boolean ready;
	// 绑定业务响应监听器
	private SubAccountBindObserver bindObserver;
	// 在子线程handler中执行的任务
	private Runnable timeoutTask;
	/**
	 * The locks are static, so all manager instances share them, while the flags they guard belong
	 * to each instance.
	 */
	private static byte[] lockBind = new byte[0];
	private static byte[] lockToken = new byte[0];
	private static byte[] lockRefresh = new byte[0];
	
	public SubAccountProtocManager(QQAppInterface app)
    {
    	bindObserver = new SubAccountBindListener(this);
    	timeoutTask = new SubAccountTimeoutTask(this);
    	this.app = app;
    	bindInProgress = false;
    	tokenInProgress = false;
    	refreshInProgress = false;
    	ready = false;
		// app must be non-null here because addObserver is called on it directly.
		app.addObserver(bindObserver);
		if (QLog.isColorLevel())
		{
			QLog.d("Q.subaccount.SubAccountProtocManager", 2, "SubAccountProtocManager: manager init");
		}
    }
	
	// manager destroy
	@Override
	public void onDestroy() 
	{
		app.removeObserver(bindObserver);
		// A pending timeout run is cancelled so it cannot fire after destroy; this is skipped if
		// no sub-thread handler exists.
		if (ThreadManager.getSubThreadHandler() != null)
		{
			ThreadManager.getSubThreadHandler().removeCallbacks(timeoutTask);
		}
	}
	
	// 请求绑定
	public void requestBindAccount(String mainAccount, String subAccount, String subPassword)
	{
		if (app != null)
		{
			// Check-and-set happens under lockBind so two callers cannot both send, and the send
			// itself runs outside the lock. Until the flag is reset, every later bind request
			// returns without sending.
			synchronized(lockBind)
			{
				if (bindInProgress)
				{
					return;
				}
				else
				{
					bindInProgress = true;
				}
			}
			((SubAccountBindHandler)(app.getBusinessHandler(17))).sendBindRequest(mainAccount, subAccount, subPassword);
		}
	}
	
	// 请求token
	public void requestToken(String uin)
	{
		if (app != null)
		{
			synchronized(lockToken)
			{
				if (tokenInProgress)
				{
					return;
				}
				else
				{
					tokenInProgress = true;
				}
			}
			((SubAccountBindHandler)(app.getBusinessHandler(17))).sendTokenRequest(uin);
		}
	}

	// 判断是否已就绪，同步方法
	public boolean isReadyLocked()
	{
		// ready is read under lockRefresh here, whereas the static isReady reads it without any
		// lock.
		synchronized(lockRefresh)
		{
			return ready;
		}
	}

	// 请求刷新
	public void requestRefresh()
	{
		if (app != null)
		{
			synchronized(lockRefresh)
			{
				if (refreshInProgress)
				{
					return;
				}
				else
				{
					refreshInProgress = true;
				}
			}
			((SubAccountBindHandler)(app.getBusinessHandler(17))).sendRefreshRequest();
		}
	}

	/**
	 * These static accessors expose private state to outside code, and each setter returns the
	 * value it assigned.
	 */
	public static QQAppInterface getApp(SubAccountProtocManager m)
	{
		return m.app; 
	}

	public static Runnable getTimeoutTask(SubAccountProtocManager m)
	{
		return m.timeoutTask;
	}

	public static boolean isReady(SubAccountProtocManager m)
	{
		return m.ready;
	}

	public static boolean setBindInProgress(SubAccountProtocManager m, boolean b)
	{
		return m.bindInProgress = b;
	}

	public static byte[] getLockBind()
	{
		return lockBind; 
	}

	public static boolean setTokenInProgress(SubAccountProtocManager m, boolean b)
	{
		return m.tokenInProgress = b;
	}

	public static byte[] getLockToken()
	{
		return lockToken; 
	}

	public static boolean setRefreshInProgress(SubAccountProtocManager m, boolean b)
	{
		return m.refreshInProgress = b;
	}

	public static byte[] getLockRefresh()
	{
		return lockRefresh; 
	}

	public static boolean setReady(SubAccountProtocManager m, boolean b)
	{
		return m.ready = b;
	}
}
