package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;

/**
 * EmojiMallBaseActivity's ear on the emoticon service: once bound, a page that waited loads; the
 * answer to a key request ("getSessionkey", failcode 1000 when served, "sid"/"skey" in its
 * response) goes to the request it answers.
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
		if (resp == null || activity.isFinishing() || !"getSessionkey".equals(resp.getString("cmd"))) {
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
}
