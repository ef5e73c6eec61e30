package com.tencent.mobileqq.app;

import tencent.im.nearfield_discuss.nearfield_discuss;

/**
 * The face-to-face discussion business (handler 36): people standing together key the same 4-digit
 * code; it is sent with where each stands, and the answer lists who else keyed it (a List of
 * nearfield_discuss.UserProfile). Each answer tells NearFieldDiscussObserver under its type.
 */
public class NearFieldDiscussHandler extends BusinessHandler
{
	public static final String CMD_BIND = "NearFieldDiscussSvr.Bind";
	public static final String CMD_QUERY = "NearFieldDiscussSvr.Query";
	public static final String CMD_UPDATE = "NearFieldDiscussSvr.Update";
	public static final String CMD_CANCEL = "NearFieldDiscussSvr.Cancel";

	public NearFieldDiscussHandler(QQAppInterface app)
	{
		super(app);
	}

	/** Joins the group of those who keyed code; randomId tells this screen's session apart. */
	public void bindNearFieldDiscuss(String code, int randomId, nearfield_discuss.LBSInfo lbsInfo)
	{
		request(CMD_BIND, NearFieldDiscussObserver.TYPE_BIND, code, randomId, lbsInfo);
	}

	/** Asks again who keyed code. */
	public void queryNearFieldDiscuss(String code, int randomId, nearfield_discuss.LBSInfo lbsInfo)
	{
		request(CMD_QUERY, NearFieldDiscussObserver.TYPE_QUERY, code, randomId, lbsInfo);
	}

	/** Makes the discussion of those who keyed code. */
	public void updateNearFieldDiscuss(String code, int randomId, nearfield_discuss.LBSInfo lbsInfo)
	{
		request(CMD_UPDATE, NearFieldDiscussObserver.TYPE_UPDATE, code, randomId, lbsInfo);
	}

	/** Leaves the group of code. */
	public void cancelNearFieldDiscuss(String code, int randomId, nearfield_discuss.LBSInfo lbsInfo)
	{
		request(CMD_CANCEL, NearFieldDiscussObserver.TYPE_CANCEL, code, randomId, lbsInfo);
	}

	@Override
	protected Class<? extends BusinessObserver> observerClass()
	{
		return NearFieldDiscussObserver.class;
	}
}
