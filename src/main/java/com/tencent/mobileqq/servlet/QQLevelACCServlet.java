package com.tencent.mobileqq.servlet;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.observer.QQLevelACCObserver;
import com.tencent.qphone.base.remote.FromServiceMsg;

import java.nio.ByteBuffer;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;
import mqq.app.Packet;

/**
 * Asks how fast the account's QQ level grows: the body is the account's uin (8 bytes), the answer
 * a 4-byte speed, ten times the factor. The registered QQLevelACCObservers are told.
 */
public class QQLevelACCServlet extends MSFServlet
{
	public static final String CMD = "QQLevelACC.GetSpeed";

	public static void getLevelACCInfo(QQAppInterface app)
	{
		NewIntent intent = new NewIntent(app.getApp(), QQLevelACCServlet.class);
		intent.putExtra("uin", app.getCurrentUin());
		app.startServlet(intent);
	}

	@Override
	public void onSend(Intent intent, Packet packet)
	{
		packet.setSSOCommand(CMD);
		long uin = 0L;
		try
		{
			uin = Long.parseLong(intent.getStringExtra("uin"));
		}
		catch (Exception e)
		{
			// no account: uin 0
		}
		packet.putSendData(ByteBuffer.allocate(8).putLong(uin).array());
	}

	@Override
	public void onReceive(Intent intent, FromServiceMsg res)
	{
		byte[] body = res.getWupBuffer();
		boolean ok = res.isSuccess() && body != null && body.length >= 4;
		Bundle data = new Bundle();
		data.putInt(QQLevelACCObserver.KEY_SPEED, ok ? ByteBuffer.wrap(body).getInt() : -1);
		getAppRuntime().notifyObserversOf(QQLevelACCObserver.class, QQLevelACCObserver.TYPE_GET_LEVEL_ACC, ok, data);
	}
}
