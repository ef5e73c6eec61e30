package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;

import org.json.JSONObject;

/**
 * EmojiMallBaseActivity's ear on the emoticon service: once bound, a page that waited loads; the
 * answer to a key request ("getSessionkey", failcode 1000 when served, "sid"/"skey" in its
 * response) goes to the request it answers; the answers to the page's package requests
 * ("queryEmojiInfo", "startDownloadEmoji", "stopDownloadEmoji") go back to the page's callback.
 */
public class RemoteRespObserver extends Client.onRemoteRespObserver
{
	public static final int SERVED = 1000;
	final EmojiMallBaseActivity activity;

	public RemoteRespObserver(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBindedToClient()
	{
		if (activity.loadUrlWaitingBind) {
			activity.loadUrlWaitingBind = false;
			EmojiMallBaseActivity.access$200(activity, activity.mPageUrlInfo, activity.sid);
		}
	}

	@Override
	public void onResponse(Bundle resp)
	{
		if (resp == null || activity.isFinishing()) {
			return;
		}
		String cmd = resp.getString("cmd");
		Bundle response = resp.getBundle("response");
		boolean served = resp.getInt("failcode") == SERVED && response != null;
		String callbackId = resp.getString("callbackid");
		if ("queryEmojiInfo".equals(cmd)) {
			answerPage(callbackId, served ? response.getInt("result", -1) : -1, served ? response.getString("message") : "queryEmojiInfo error",
					served ? response.getInt("status") : 0, served ? response.getInt("progress") : 0);
			return;
		}
		if ("startDownloadEmoji".equals(cmd)) {
			int result = served ? response.getInt("result", -1) : -1;
			if (result != 0) {
				// a download that did not start ends the page's wait for it (1 is failure, 3 and 4 are the service's own codes)
				DataFactory.StartDownloadEmojiReqData req = DataFactory.StartDownloadEmojiReqData.makeStartDownloadEmojiReqData(resp.getBundle("request"));
				activity.notifyDownloadResultById(req.emoPackId, new DataFactory.StartDownloadEmojiRespData(result == 3 || result == 4 ? result : -1, ""));
			}
			return;
		}
		if ("stopDownloadEmoji".equals(cmd)) {
			answerPage(callbackId, served ? response.getInt("result", 1) : 1, served ? response.getString("message") : "stopDownloadEmoji error", -1, -1);
			return;
		}
		if (!"getSessionkey".equals(cmd)) {
			return;
		}
		DataFactory.GetClientKeyReqData req = DataFactory.GetClientKeyReqData.makeGetClientKeyReqData(resp.getBundle("request"));
		KeyRequestTask task = req == null ? null : EmojiMallBaseActivity.access$300(activity, req);
		if (task == null) {
			return;
		}
		Bundle answer = resp.getBundle("response");
		if (resp.getInt("failcode") == SERVED && answer != null) {
			task.done(answer.getString("sid"), answer.getString("skey"));
		} else {
			task.fail();
		}
	}

	/** Answers the page's callback with a result and message, and the package's status and progress when given (not -1). */
	private void answerPage(String callbackId, int result, String message, int status, int progress)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("result", result);
			json.put("message", message);
			if (status != -1) {
				JSONObject data = new JSONObject();
				data.put("status", status);
				data.put("progress", progress);
				json.put("data", data);
			}
			activity.javascriptBridge.callJs(callbackId, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
