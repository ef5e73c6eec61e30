package com.tencent.mobileqq.redtouch;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.RedpointHandler;
import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.manager.Manager;

/**
 * The messages of numbered red points (manager 64), by message id: asked of the service through
 * RedpointHandler and kept once they come. A request's callback is told, on the UI thread, the
 * asked messages that are known once the service has answered, unless it was removed before.
 */
public class NumRedMsgManager implements Manager
{
	private final QQAppInterface app;
	private final HashMap<Long, NumRedPoint$NumRedMsg> msgs = new HashMap<Long, NumRedPoint$NumRedMsg>();
	/** The callbacks waiting, with the ids each asked for. */
	private final HashMap<NumRedGetMsgCallback, long[]> waiting = new HashMap<NumRedGetMsgCallback, long[]>();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public NumRedMsgManager(QQAppInterface app)
	{
		this.app = app;
	}

	/**
	 * Asks for the messages msgIds (for the caller named by from); callback is told once they are
	 * answered, at once when all of them are kept already.
	 */
	public void getNumRedMsgs(long[] msgIds, String from, final NumRedGetMsgCallback callback)
	{
		final List<NumRedPoint$NumRedMsg> kept = known(msgIds);
		if (kept.size() == msgIds.length) {
			uiHandler.post(new Runnable() {
				public void run()
				{
					callback.onGetNumRedMsgs(true, kept);
				}
			});
			return;
		}
		synchronized (waiting) {
			waiting.put(callback, msgIds);
		}
		((RedpointHandler) app.getBusinessHandler(87)).sendGetNumRedMsgs(msgIds, from);
	}

	/** The callback is told nothing more. */
	public void removeCallback(NumRedGetMsgCallback callback)
	{
		synchronized (waiting) {
			waiting.remove(callback);
		}
	}

	/** Keeps messages that the service sent. */
	public void putMsgs(List<NumRedPoint$NumRedMsg> list)
	{
		synchronized (msgs) {
			for (NumRedPoint$NumRedMsg msg : list) {
				msgs.put(msg.uint64_msgid.get(), msg);
			}
		}
	}

	/** The service answered the request for msgIds (received is null when it failed). */
	public void onGetNumRedMsgs(long[] msgIds, final boolean isSuccess, List<NumRedPoint$NumRedMsg> received)
	{
		if (received != null) {
			putMsgs(received);
		}
		final HashMap<NumRedGetMsgCallback, List<NumRedPoint$NumRedMsg>> answers = new HashMap<NumRedGetMsgCallback, List<NumRedPoint$NumRedMsg>>();
		synchronized (waiting) {
			for (java.util.Map.Entry<NumRedGetMsgCallback, long[]> e : waiting.entrySet()) {
				if (e.getValue() == msgIds) {
					answers.put(e.getKey(), known(msgIds));
				}
			}
			waiting.keySet().removeAll(answers.keySet());
		}
		uiHandler.post(new Runnable() {
			public void run()
			{
				for (java.util.Map.Entry<NumRedGetMsgCallback, List<NumRedPoint$NumRedMsg>> e : answers.entrySet()) {
					e.getKey().onGetNumRedMsgs(isSuccess, e.getValue());
				}
			}
		});
	}

	private List<NumRedPoint$NumRedMsg> known(long[] msgIds)
	{
		List<NumRedPoint$NumRedMsg> list = new ArrayList<NumRedPoint$NumRedMsg>();
		synchronized (msgs) {
			for (long id : msgIds) {
				NumRedPoint$NumRedMsg msg = msgs.get(id);
				if (msg != null) {
					list.add(msg);
				}
			}
		}
		return list;
	}

	public void onDestroy()
	{
		synchronized (waiting) {
			waiting.clear();
		}
		synchronized (msgs) {
			msgs.clear();
		}
	}
}
