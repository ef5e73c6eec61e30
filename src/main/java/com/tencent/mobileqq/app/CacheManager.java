package com.tencent.mobileqq.app;

import unnamed.MsgCache;

/**
 * The caches of an account's runtime, reached through QQAppInterface.getCacheManager (ProxyManager
 * takes the received messages' cache from it).
 */
public class CacheManager
{
	private final QQAppInterface app;

	public CacheManager(QQAppInterface app)
	{
		this.app = app;
	}

	/** The received messages kept before they are stored. */
	public MsgCache getMsgCache()
	{
		return app.getMsgCache();
	}
}
