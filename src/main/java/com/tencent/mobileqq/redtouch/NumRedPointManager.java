package com.tencent.mobileqq.redtouch;

import com.tencent.mobileqq.app.NumRedPointObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.RedpointHandler;
import com.tencent.pb.getnumred.NumRedPoint$NumRedPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.manager.Manager;

/**
 * The numbered red points of the businesses (manager 63), by app id: each counts one message
 * (NumRedPath.uint64_msgid, whose text NumRedMsgManager gets). A point the user opened gets
 * status 3; what the user did is reported through RedpointHandler.
 */
public class NumRedPointManager implements Manager
{
	/** The app ids whose numbered red points the debug list shows; none are fixed in this build. */
	public static final int[] redPointTypes = {};

	private final QQAppInterface app;
	private final HashMap<Integer, List<NumRedPoint$NumRedPath>> paths = new HashMap<Integer, List<NumRedPoint$NumRedPath>>();

	public NumRedPointManager(QQAppInterface app)
	{
		this.app = app;
	}

	/** The numbered red points of appId, or null when it has none. */
	public List<NumRedPoint$NumRedPath> getNumRedPaths(int appId)
	{
		synchronized (paths) {
			List<NumRedPoint$NumRedPath> list = paths.get(appId);
			return list == null ? null : new ArrayList<NumRedPoint$NumRedPath>(list);
		}
	}

	/** Keeps the numbered red points that the service gave for appId, in place of the old ones. */
	public void updateNumRedPaths(int appId, List<NumRedPoint$NumRedPath> list)
	{
		synchronized (paths) {
			paths.put(appId, new ArrayList<NumRedPoint$NumRedPath>(list));
		}
		notifyChanged(appId);
	}

	/** Sets the status of appId's point whose message id is msgId (3: the user opened it). */
	public void updateMsgStatus(int appId, int msgId, int status)
	{
		boolean changed = false;
		synchronized (paths) {
			List<NumRedPoint$NumRedPath> list = paths.get(appId);
			if (list != null) {
				for (NumRedPoint$NumRedPath path : list) {
					if ((int) path.uint64_msgid.get() == msgId) {
						path.uint32_msg_status.set(status);
						changed = true;
					}
				}
			}
		}
		if (changed) {
			notifyChanged(appId);
		}
	}

	/** Reports what the user did with message msgId of appId (the action as JSON). */
	public void reportMsg(int appId, long msgId, String action)
	{
		((RedpointHandler) app.getBusinessHandler(87)).sendNumRedReport(appId, msgId, action);
	}

	private void notifyChanged(int appId)
	{
		app.notifyObservers(NumRedPointObserver.class, NumRedPointObserver.TYPE_NUM_RED_CHANGED, true, Integer.valueOf(appId));
	}

	public void onDestroy()
	{
		synchronized (paths) {
			paths.clear();
		}
	}
}
