package unnamed;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.DataFactory;

import org.json.JSONObject;

/**
 * What EmojiMallBaseActivity's page asks of it: the client keys ("sid", "skey" or both), another
 * mall page opened over this one, the page loaded again, and the load times.
 */
public class JsRequestObserver extends com.tencent.mobileqq.emosm.web.JavascriptBridge.JSRequestObserver
{
	final EmojiMallBaseActivity activity;

	public JsRequestObserver(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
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
