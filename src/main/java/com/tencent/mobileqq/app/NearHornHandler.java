package com.tencent.mobileqq.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby horn business (handler 31): the short public messages ("horns") shown at the top of
 * the people-nearby list. A list answer replaces hornList, marks dataChanged and tells the
 * NearHornObservers.
 */
public class NearHornHandler extends BusinessHandler
{
	public static final String CMD_GET_LIST = "NearHornSvc.GetHornList";

	/** The horns last received, newest first; the people-nearby pager shows them. */
	public final List hornList = new ArrayList();
	/** Seconds between two turns of the horn pager. */
	public long refreshInterval = 5L;
	/** Set when hornList changed while no screen showed it. */
	public volatile boolean dataChanged;
	public boolean hasMore;

	public NearHornHandler(QQAppInterface app)
	{
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass()
	{
		return NearHornObserver.class;
	}

	/** Asks for the first page of horns near the account; told as NearHornObserver.TYPE_GET_LIST. */
	public void getHornList(boolean refresh)
	{
		request(CMD_GET_LIST, NearHornObserver.TYPE_GET_LIST, Boolean.valueOf(refresh));
	}

	@Override
	public void onReceive(com.tencent.qphone.base.remote.ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res, Object data)
	{
		if (res != null && res.isSuccess() && data instanceof List)
		{
			synchronized (this.hornList)
			{
				this.hornList.clear();
				this.hornList.addAll((List) data);
			}
			this.dataChanged = true;
		}
		super.onReceive(req, res, new Object[] { Boolean.valueOf(res != null && res.isSuccess()), data });
	}
}
