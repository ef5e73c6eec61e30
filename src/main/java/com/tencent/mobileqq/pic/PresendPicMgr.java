package com.tencent.mobileqq.pic;

import android.content.Intent;
import android.os.RemoteException;

import com.tencent.qphone.base.util.QLog;
import com.tencent.util.BinderWarpper;

/**
 * The photo screens' side of the picture presend service: one at a time, made over the service's
 * binder, handed on to the next screen in its intent ("binder_presendService"), and let go when
 * the pictures are sent or given up.
 */
public class PresendPicMgr
{
	private static final String TAG = "PresendPicMgr";
	private static PresendPicMgr instance;
	private final IPresendPicMgr service;

	private PresendPicMgr(IPresendPicMgr service)
	{
		this.service = service;
	}

	/** The manager in use; with none, one is made over service (none when service is null). */
	public static synchronized PresendPicMgr getInstance(IPresendPicMgr service)
	{
		if (instance == null && service != null) {
			instance = new PresendPicMgr(service);
		}
		return instance;
	}

	/** This manager is no longer used; the next getInstance makes a new one. */
	public void release()
	{
		synchronized (PresendPicMgr.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/** Hands the service on to the screen intent starts. */
	public void bindToIntent(Intent intent)
	{
		intent.putExtra("binder_presendService", new BinderWarpper(service.asBinder()));
	}

	public void presendPic(String path, int businessType)
	{
		try {
			service.presendPic(path, businessType);
		} catch (RemoteException e) {
			QLog.d(TAG, 2, "presendPic: " + e);
		}
	}

	public void cancelPresendPic(String path, int reason)
	{
		try {
			service.cancelPresendPic(path, reason);
		} catch (RemoteException e) {
			QLog.d(TAG, 2, "cancelPresendPic: " + e);
		}
	}

	public void cancelAll(int reason)
	{
		try {
			service.cancelAll(reason);
		} catch (RemoteException e) {
			QLog.d(TAG, 2, "cancelAll: " + e);
		}
	}
}
