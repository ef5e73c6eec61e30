package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.FromServiceMsg;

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
	public static final String CMD_PUBLISH = "NearHornSvc.PublishHorn";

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

	/**
	 * Asks for the page of horns after the one keyed hornKey (published at publishTime); refresh "1"
	 * asks for the first page again, whose answer replaces the list.
	 */
	public void getHornList(String hornKey, Long publishTime, String refresh, String requestContext)
	{
		request(CMD_GET_LIST, NearHornObserver.TYPE_GET_LIST, Boolean.valueOf("1".equals(refresh)), hornKey, publishTime, requestContext);
	}

	/** Publishes a horn of content; told as NearHornObserver.TYPE_PUBLISH with the horns after it. */
	public void publishHorn(String content, String requestContext)
	{
		request(CMD_PUBLISH, NearHornObserver.TYPE_PUBLISH, Boolean.TRUE, content, requestContext);
	}

	/** Whether the account still has its free horn (flag "Vip_nearby_freeHorn", set until cleared). */
	public boolean hasFreeChance()
	{
		return this.app.getPreferences().getBoolean("Vip_nearby_freeHorn", true);
	}

	/** Clears the account's flag of that name. */
	public void clearFlag(String flag)
	{
		this.app.getPreferences().edit().putBoolean(flag, false).commit();
	}

	@Override
	public void onReceive(com.tencent.qphone.base.remote.ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res, Object data)
	{
		Object[] args = req == null ? null : (Object[]) req.attributes.get(KEY_ARGS);
		Boolean refresh = args != null && args.length > 0 ? (Boolean) args[0] : Boolean.TRUE;
		boolean ok = res != null && res.isSuccess();
		if (ok && refresh.booleanValue() && data instanceof List)
		{
			synchronized (this.hornList)
			{
				this.hornList.clear();
				this.hornList.addAll((List) data);
			}
			this.dataChanged = true;
		}
		if (ok && !(data instanceof List))
			data = new ArrayList();
		// the request context goes back as sent: the next request continues from it
		String requestContext = args != null && args.length > 1 ? (String) args[args.length - 1] : null;
		super.onReceive(req, res, new Object[] { Boolean.valueOf(ok), data, refresh,
				Integer.valueOf(res == null ? FromServiceMsg.RESULT_FAIL : res.getResultCode()), requestContext });
	}
}
