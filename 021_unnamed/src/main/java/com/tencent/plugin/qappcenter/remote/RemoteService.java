/*
 * Plugin service whose binder is a RemoteServiceHandler created with this service; every bind
 * request receives that same handler instance.
 */
package com.tencent.plugin.qappcenter.remote;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qappcenter.remote.IServiceHandler;

import unnamed.RemoteServiceHandler;

public class RemoteService extends PluginService
{
	private IServiceHandler.Stub serviceHandler = new RemoteServiceHandler(this);
	
	@Override
	public IBinder onBind(Intent arg0)
	{
		return serviceHandler;
	}
}
