package com.tencent.mobileqq.olympic;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The torch business (handler 94): asks the torch server for the account's torch and reports the
 * city picture the main screen shows; OlympicObserver is told the answers.
 */
public class OlympicHandler extends BusinessHandler
{
	public static final int TYPE_GET_TORCH_INFO = 1;
	public static final int TYPE_REPORT = 2;

	private ToServiceMsg reportMsg;

	public OlympicHandler(QQAppInterface app)
	{
		super(app);
	}

	/** Asks for the account's torch; from tells which screen asks. */
	public void requestTorchInfo(int from)
	{
		request("OlympicSvc.GetTorchInfo", TYPE_GET_TORCH_INFO, from);
	}

	/** Reports the shown city picture; userShare is 1 when the user asked for it. */
	public void sendReport(long cityPicId, int userShare, byte[] cookie)
	{
		reportMsg = request("OlympicSvc.Report", TYPE_REPORT, cityPicId, userShare, cookie);
	}

	/** The answer to the report in flight is dropped. */
	public void cancelReport()
	{
		reportMsg = null;
	}

	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data)
	{
		int type = req == null ? -1 : req.extraData.getInt(KEY_NOTIFY_TYPE, -1);
		if (type == TYPE_REPORT) {
			if (req != reportMsg) {
				return;
			}
			reportMsg = null;
		} else if (type == TYPE_GET_TORCH_INFO && res != null && res.isSuccess() && data instanceof TorchInfo) {
			((OlympicManager) app.getManager(166)).setTorchInfo((TorchInfo) data);
		}
		super.onReceive(req, res, data);
	}

	@Override
	protected Class<? extends BusinessObserver> observerClass()
	{
		return OlympicObserver.class;
	}
}
