package com.tencent.mobileqq.app;

import java.util.List;

/** Told the answers of NearHornHandler. */
public class NearHornObserver implements BusinessObserver
{
	public static final int TYPE_GET_LIST = 1;
	public static final int TYPE_PUBLISH = 2;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[0];
		Object list = args.length > 1 ? args[1] : null;
		Boolean refresh = args.length > 2 ? (Boolean) args[2] : Boolean.TRUE;
		int retCode = args.length > 3 ? ((Integer) args[3]).intValue() : 0;
		String requestContext = args.length > 4 ? (String) args[4] : null;
		if (type == TYPE_GET_LIST)
			onGetHornList(isSuccess, list instanceof List ? (List) list : null, refresh, retCode, requestContext);
		else if (type == TYPE_PUBLISH)
			onPublishHornResult(isSuccess, list instanceof List ? (List) list : null, retCode, requestContext);
	}

	/**
	 * A horn list answer: refresh is true when it replaces the list rather than adding a page;
	 * retCode is the server's code and requestContext the context to send with the next request.
	 */
	protected void onGetHornList(boolean isSuccess, List list, Boolean refresh, int retCode, String requestContext)
	{
		onGetHornList(isSuccess, list);
	}

	/** A publish answer, with the horns after it when it went out. */
	protected void onPublishHornResult(boolean isSuccess, List list, int retCode, String requestContext)
	{
	}

	/** A horn list answer; list is null when the request failed. */
	protected void onGetHornList(boolean isSuccess, List list)
	{
	}
}
