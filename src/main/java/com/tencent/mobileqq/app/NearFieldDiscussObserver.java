package com.tencent.mobileqq.app;

import java.util.List;

/** Told the answers of NearFieldDiscussHandler (handler 36). */
public class NearFieldDiscussObserver implements BusinessObserver
{
	public static final int TYPE_BIND = 1;
	public static final int TYPE_QUERY = 2;
	public static final int TYPE_UPDATE = 3;
	public static final int TYPE_CANCEL = 4;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		List<?> members = data instanceof List ? (List<?>) data : null;
		switch (type) {
		case TYPE_BIND:
			onBindNearFieldDiscuss(isSuccess, members);
			break;
		case TYPE_QUERY:
			onQueryNearFieldDiscuss(isSuccess, members);
			break;
		case TYPE_UPDATE:
			onUpdateNearFieldDiscuss(isSuccess, data instanceof String ? (String) data : null);
			break;
		default:
			break;
		}
	}

	/** The code was sent; members are those who keyed it (nearfield_discuss.UserProfile). */
	protected void onBindNearFieldDiscuss(boolean isSuccess, List<?> members)
	{
	}

	/** The members of the code, asked again. */
	protected void onQueryNearFieldDiscuss(boolean isSuccess, List<?> members)
	{
	}

	/** The discussion was made (its uin) or not. */
	protected void onUpdateNearFieldDiscuss(boolean isSuccess, String discussionUin)
	{
	}
}
