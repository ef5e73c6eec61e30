/*
 * Sends one WIFI605 request for the given uid, csid and lsid in the background. It reports the
 * outcome to the optional listener as an int: 0 when the server returned a non-null reply and -1
 * otherwise.
 */
package com.bw.wft.tencent.task;

import android.content.Context;

import com.bw.wft.tencent.proto.HttpWrapUtils;
import com.bw.wft.tencent.proto.SystemUtil;
import com.bw.wft.tencent.proto.WIFI_605Req;

public class DisconnectTask extends BwBaseTask {
	private String SUCCESS = "0";
	private String FAIL = "-1";
	private Context context;
	private String lsid;
	private String csid;
	private String uid;
	boolean isShowPrograss;
	final DisconnectTaskListener mTaskListener;

	public DisconnectTask(Context context, String lsid, String csid,
			String uid, boolean ui, DisconnectTaskListener listener) {
		super(context, ui);
		this.context = context;
		this.lsid = lsid;
		this.csid = csid;
		this.uid = uid;
		this.isShowPrograss = ui;
		mTaskListener = listener;
	}

	@Override
	protected String performTask(String... params) {
		try {
			// Without a csid nothing is sent, and the task reports -1.
			if ((null != csid) && (csid.length() > 0)) {
				WIFI_605Req r605 = new WIFI_605Req();
				r605.setUid(uid);
				r605.setCsid(csid);
				r605.setLsid(lsid);

				String sr605 = HttpWrapUtils.encodeObject(r605).toString();
				String result = SystemUtil.sendHttpRequest(sr605,
						"/wft/WIFI605.do", context);
				// Any non-null response counts as success; its content is not examined.
				if (null != result) {
					return SUCCESS;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FAIL;
	}

	@Override
	protected void onTaskFinished(String result) {
		if (null != mTaskListener) {
			// Here the result can only be "0" or "-1" (including the base class's exception
			// fallback), so Integer.valueOf cannot fail on it.
			mTaskListener.onFinished(Integer.valueOf(result));
		}
	}

	public interface DisconnectTaskListener {
		void onFinished(int result);
	}
}
