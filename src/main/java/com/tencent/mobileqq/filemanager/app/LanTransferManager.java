package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the file of a session that a device on the local network offers: the accept goes through
 * the message service as the app's other handlers' requests do; the screens are told how it went
 * (an accepted transfer runs, a refused one ends as failed with the service's code and message).
 */
public class LanTransferManager extends BusinessHandler {
	static final String CMD_RECV_FILE = "LanTransferSvc.RecvFile";
	private final FileManager fileManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LanTransferManager(QQAppInterface app, FileManager fileManager) {
		super(app);
		this.fileManager = fileManager;
	}

	/** Accepts the file of the record of session sessionId. */
	public void recvFile(long sessionId) {
		ToServiceMsg msg = createToServiceMsg(CMD_RECV_FILE);
		msg.extraData.putLong("sessionId", sessionId);
		send(msg);
	}

	@Override
	public void onReceive(final ToServiceMsg req, final FromServiceMsg res, Object data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				long sessionId = req.extraData.getLong("sessionId");
				FileManagerEntity entity = fileManager.queryBySessionId(sessionId);
				if (entity == null) {
					return;
				}
				boolean ok = res != null && res.isSuccess();
				entity.status = ok ? 2 : 0;
				fileManager.updateEntity(entity);
				fileManager.notifyUi(entity.uniseq, sessionId, entity.peerUin, entity.peerType, ok ? 0 : 12, null,
						res == null ? FromServiceMsg.RESULT_FAIL : res.getResultCode(), res == null ? null : res.getBusinessFailMsg());
			}
		});
	}
}
