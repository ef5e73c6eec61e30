package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;

import org.json.JSONObject;

/**
 * One request of EmojiMallBaseActivity for the account's client keys (keyType 1 the sid, 2 the
 * skey, 3 both) from the emoticon service. start sends it (with a 20 s timeout); the answer comes
 * to the screen's RemoteRespObserver, which calls done or fail. A request for the page itself has
 * no callbackId: once the sid comes the page loads; otherwise the page's call gets the keys.
 */
public class KeyRequestTask
{
	public static final int TIMEOUT = 20000;
	final EmojiMallBaseActivity activity;
	public final Object reqData;
	public final String callbackId;
	boolean cancelled;

	public KeyRequestTask(EmojiMallBaseActivity activity, DataFactory.GetClientKeyReqData reqData, String callbackId)
	{
		this.activity = activity;
		this.reqData = reqData;
		this.callbackId = callbackId == null ? "" : callbackId;
	}

	public void start()
	{
		Bundle req = DataFactory.makeRemoteReqData("getSessionkey", callbackId, activity.remoteRespObserver.key,
				(DataFactory.GetClientKeyReqData) reqData);
		activity.mainHandler.sendMessageDelayed(activity.mainHandler.obtainMessage(EmojiMallMainHandler.MSG_KEY_TIMEOUT, this), TIMEOUT);
		EmoWebIPCOperator.getInstance().sendRequest(req);
	}

	public void cancel()
	{
		cancelled = true;
		finish();
	}

	private boolean finish()
	{
		activity.mainHandler.removeMessages(EmojiMallMainHandler.MSG_KEY_TIMEOUT, this);
		synchronized (activity.keyRequests) {
			return activity.keyRequests.remove(this);
		}
	}

	/** The service gave the keys. */
	public void done(String sid, String skey)
	{
		if (!finish() || cancelled) {
			return;
		}
		if (sid != null && sid.length() > 0) {
			activity.sid = sid;
		}
		if (skey != null && skey.length() > 0) {
			activity.sidKey = skey;
		}
		if (callbackId.length() == 0) {
			activity.keyRetryCount = 0;
			if (!EmojiMallBaseActivity.access$200(activity, activity.mPageUrlInfo, activity.sid)) {
				activity.progressBar.setVisibility(android.view.View.INVISIBLE);
			}
		} else {
			answerPage(0, activity.sid, activity.sidKey);
		}
	}

	/** No keys came: a request for the page is tried again twice, then given up. */
	public void fail()
	{
		if (!finish() || cancelled) {
			return;
		}
		DataFactory.GetClientKeyReqData req = (DataFactory.GetClientKeyReqData) reqData;
		if (activity.keyRetryCount < 2) {
			activity.keyRetryCount++;
			EmojiMallBaseActivity.access$800(activity,
					new DataFactory.GetClientKeyReqData(req.uin, req.keyType, activity.nextKeySeq()), callbackId);
			return;
		}
		if (callbackId.length() == 0) {
			activity.progressBar.setVisibility(android.view.View.INVISIBLE);
		} else {
			answerPage(-1, null, null);
		}
	}

	private void answerPage(int result, String sid, String skey)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("result", result);
			if (result == 0) {
				JSONObject data = new JSONObject();
				data.put("sid", sid);
				data.put("skey", skey);
				json.put("data", data);
			}
			activity.javascriptBridge.callJs(callbackId, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
