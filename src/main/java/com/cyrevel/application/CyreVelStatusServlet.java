package com.cyrevel.application;

import android.content.Intent;
import android.os.Bundle;

import com.cyrevel.CyreVelStatusManager;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;
import mqq.app.Packet;

/**
 * Asks the signature server for a user's past signatures, newest first, older than a given time.
 * The answer holds a count, then each status as its length and the bytes of RichStatus.encode,
 * then one byte that is 1 when no older status remains. A good answer is stored by the status
 * manager; either way CyreVelStatusObserver is told. It also asks the server to delete one of my
 * signatures, and tells the status manager how that ended.
 */
public class CyreVelStatusServlet extends MSFServlet {
	static final String CMD_STATUS_HISTORY = "SignatureSvc.GetHistory";
	static final String CMD_DELETE_STATUS = "SignatureSvc.DelHistory";
	private static final String KEY_DELETE = "delete_status";
	public static final String KEY_UIN = "uin";
	public static final String KEY_FROM_BEGIN = "from_begin";
	public static final String KEY_OVER = "over";
	private static final String KEY_START_TIME = "start_time";
	private static final String KEY_END_TIME = "end_time";

	/** Statuses of uin whose time lies after startTime and before endTime; endTime Integer.MAX_VALUE starts from the newest. */
	public static void requestStatusHistory(CyreVelRuntime runtime, String uin, int startTime, int endTime) {
		NewIntent intent = new NewIntent(runtime.getApp(), CyreVelStatusServlet.class);
		intent.putExtra(KEY_UIN, uin);
		intent.putExtra(KEY_START_TIME, startTime);
		intent.putExtra(KEY_END_TIME, endTime);
		runtime.startServlet(intent);
	}

	/** Asks the server to delete my signature status (by its feedsId). */
	public static void requestDelete(CyreVelRuntime runtime, RichStatus status) {
		NewIntent intent = new NewIntent(runtime.getApp(), CyreVelStatusServlet.class);
		intent.putExtra(KEY_DELETE, status.encode());
		runtime.startServlet(intent);
	}

	@Override
	public void onSend(Intent intent, Packet packet) {
		byte[] deleted = intent.getByteArrayExtra(KEY_DELETE);
		if (deleted != null) {
			RichStatus status = RichStatus.parseStatus(deleted);
			try {
				packet.setSSOCommand(CMD_DELETE_STATUS);
				packet.setTimeout(30000L);
				packet.putSendData(String.valueOf(status == null ? null : status.feedsId).getBytes("UTF-8"));
			} catch (IOException e) {
				// UTF-8 is always there.
			}
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(String.valueOf(intent.getStringExtra(KEY_UIN)));
			out.writeInt(intent.getIntExtra(KEY_START_TIME, 0));
			out.writeInt(intent.getIntExtra(KEY_END_TIME, Integer.MAX_VALUE));
		} catch (IOException e) {
			// A byte array stream does not fail.
		}
		packet.setSSOCommand(CMD_STATUS_HISTORY);
		packet.setTimeout(30000L);
		packet.putSendData(bytes.toByteArray());
	}

	@Override
	public void onReceive(Intent intent, FromServiceMsg fromServiceMsg) {
		CyreVelRuntime runtime = (CyreVelRuntime) getAppRuntime();
		CyreVelStatusManager manager = (CyreVelStatusManager) runtime.getManager(CyreVelRuntime.STATUS_MANAGER);
		byte[] deleted = intent.getByteArrayExtra(KEY_DELETE);
		if (deleted != null) {
			manager.onDeleteResult(fromServiceMsg != null && fromServiceMsg.isSuccess(), RichStatus.parseStatus(deleted));
			return;
		}
		String uin = intent.getStringExtra(KEY_UIN);
		boolean fromBegin = intent.getIntExtra(KEY_END_TIME, Integer.MAX_VALUE) == Integer.MAX_VALUE;
		Bundle bundle = new Bundle();
		bundle.putString(KEY_UIN, uin);
		bundle.putBoolean(KEY_FROM_BEGIN, fromBegin);
		boolean success = false;
		if (fromServiceMsg != null && fromServiceMsg.isSuccess() && fromServiceMsg.getWupBuffer() != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(fromServiceMsg.getWupBuffer()));
				int count = in.readInt();
				ArrayList<RichStatus> statuses = new ArrayList<RichStatus>(count);
				for (int i = 0; i < count; i++) {
					byte[] item = new byte[in.readUnsignedShort()];
					in.readFully(item);
					RichStatus status = RichStatus.parseStatus(item);
					if (status != null) {
						statuses.add(status);
					}
				}
				bundle.putBoolean(KEY_OVER, in.readByte() == 1);
				manager.saveHistory(uin, statuses, fromBegin);
				success = true;
			} catch (IOException e) {
				QLog.e("CyreVelStatusServlet", 1, "bad history answer " + e);
			}
		}
		if (QLog.isColorLevel()) {
			QLog.d("CyreVelStatusServlet", 2, "history of " + uin + " success=" + success);
		}
		runtime.notifyObserversOf(CyreVelStatusObserver.class, CyreVelStatusObserver.TYPE_STATUS_HISTORY, success, bundle);
	}
}
