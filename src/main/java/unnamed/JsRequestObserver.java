package unnamed;

import android.util.Pair;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;
import com.tencent.mobileqq.utils.NetworkUtil;

import org.json.JSONObject;

/**
 * What EmojiMallBaseActivity's page asks of it: the client keys ("sid", "skey" or both), another
 * mall page opened over this one, the page loaded again, the load times, the state of an emoticon
 * package, its download (started or stopped) and its purchase. The emoticon service answers the
 * package requests to the screen's RemoteRespObserver; a purchase goes to the payment bridge, whose
 * answer comes to the screen's onActivityResult (request code 1).
 */
public class JsRequestObserver extends com.tencent.mobileqq.emosm.web.JavascriptBridge.JSRequestObserver
{
	final EmojiMallBaseActivity activity;

	public JsRequestObserver(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void queryEmojiInfo(String callbackId, String id)
	{
		EmoWebIPCOperator.getInstance().sendRequest(DataFactory.makeRemoteReqData("queryEmojiInfo", callbackId,
				activity.remoteRespObserver.key, new DataFactory.QueryEmojiInfoReqData(id)));
	}

	@Override
	public void startDownloadEmoji(String callbackId, int emoPackId)
	{
		if (!NetworkUtil.isNetSupport(activity.getApplicationContext())) {
			try {
				JSONObject json = new JSONObject();
				json.put("result", 5);
				json.put("message", "no net");
				activity.javascriptBridge.callJs(callbackId, json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			EmosmUtils.showNetEnable(activity);
			return;
		}
		activity.addDownloadingObserver(new Pair(Integer.valueOf(emoPackId), callbackId));
		EmoWebIPCOperator.getInstance().sendDownloadRequest(DataFactory.makeRemoteReqData("startDownloadEmoji", callbackId,
				activity.remoteRespObserver.key, new DataFactory.StartDownloadEmojiReqData(emoPackId)));
	}

	@Override
	public void stopDownloadEmoji(String callbackId, int emoPackId)
	{
		EmoWebIPCOperator.getInstance().sendRequest(DataFactory.makeRemoteReqData("stopDownloadEmoji", callbackId,
				activity.remoteRespObserver.key, new DataFactory.StopDownloadEmojiReqData(emoPackId)));
	}

	@Override
	public void buyEmoji(String callbackId, String p1, String p2, String p3, String p4, String p5, String p6, String p7,
			String p8, String p9)
	{
		PayBridgeActivity.startEmojimallPay(activity, callbackId, activity.sidKey, new String[] { p1, p2, p3, p4, p5, p6, p7, p8, p9 });
	}

	@Override
	public void getSessionKey(String keyName, String callbackId)
	{
		int type = "sid".equals(keyName) ? 1 : "skey".equals(keyName) ? 2 : 3;
		EmojiMallBaseActivity.access$800(activity, new DataFactory.GetClientKeyReqData(activity.selfUin, type, activity.nextKeySeq()), callbackId);
	}

	@Override
	public void requestOpenPage(String callbackId, String url, String params, boolean needClientKey)
	{
		String title = "";
		try {
			if (params != null && params.length() > 0) {
				title = new JSONObject(params).optString("title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openSubPage(url, title);
	}

	@Override
	public void onRefreshRequest(int type)
	{
		if (activity.mWebView != null) {
			activity.mWebView.reload();
		}
	}

	@Override
	public void getPerformance(String callbackId)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("result", 0);
			JSONObject data = new JSONObject();
			data.put("openCost", activity.openpagetime > 0 ? activity.loadStartTime - activity.openpagetime : -1);
			data.put("loadCost", activity.loadEndTime > 0 ? activity.loadEndTime - activity.loadStartTime : -1);
			json.put("data", data);
			activity.javascriptBridge.callJs(callbackId, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
