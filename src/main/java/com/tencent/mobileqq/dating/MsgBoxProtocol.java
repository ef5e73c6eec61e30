package com.tencent.mobileqq.dating;

import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.ArrayList;
import java.util.List;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;
import tencent.im.oidb.cmd0x875.oidb_0x875$DelReqBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$ReqBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$RspBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;
import tencent.im.oidb.oidb_sso;

/**
 * The dating message box's requests to the back end: the followed users' activity list
 * (OidbSvc.0x875, service 1) and hiding one of its entries (service 2). Each goes as an OIDB
 * packet through ProtoServlet; the answer comes back to the caller's observer with the bundle
 * the request was made with.
 */
public class MsgBoxProtocol
{
	public static final int CMD_0x875 = 2165;
	public static final String CMD_CONCERNED_LIST = "OidbSvc.0x875_1";
	public static final String CMD_DELETE_FEED = "OidbSvc.0x875_2";

	/** Told whether hiding an entry succeeded. */
	public interface DeleteFeedObserver
	{
		void onResult(boolean isSuccess, long seq, Bundle extras);
	}

	/** Asks for count entries of the followed users' activity list, from seq on (0: the newest). */
	public static void reqConcernedList(QQAppInterface app, long seq, int count, final MsgBoxProtocol$ReqConcernedListObserver observer, final Bundle extras)
	{
		oidb_0x875$ReqBody req = new oidb_0x875$ReqBody();
		req.uint64_seq.set(seq);
		req.uint32_count.set(count);
		send(app, CMD_CONCERNED_LIST, 1, req.toByteArray(), new BusinessObserver()
		{
			@Override
			public void onReceive(int type, boolean isSuccess, Bundle bundle)
			{
				oidb_0x875$RspBody rsp = isSuccess ? parse(bundle) : null;
				if (rsp == null)
				{
					observer.onResult(false, new ArrayList<oidb_0x875$UserFollowState>(), 0L, false, extras);
					return;
				}
				List<oidb_0x875$UserFollowState> states = rsp.rpt_msg_user_follow_state.get();
				observer.onResult(true, states, rsp.uint64_next_seq.get(), rsp.uint32_is_end.get() == 1, extras);
			}
		});
	}

	/** Hides the entry seq of the followed users' activity list. */
	public static void deleteFeed(QQAppInterface app, final long seq, final DeleteFeedObserver observer, final Bundle extras)
	{
		oidb_0x875$DelReqBody req = new oidb_0x875$DelReqBody();
		req.uint64_seq.set(seq);
		send(app, CMD_DELETE_FEED, 2, req.toByteArray(), new BusinessObserver()
		{
			@Override
			public void onReceive(int type, boolean isSuccess, Bundle bundle)
			{
				if (observer != null) {
					observer.onResult(isSuccess && resultOf(bundle) == 0, seq, extras);
				}
			}
		});
	}

	static void send(QQAppInterface app, String cmd, int serviceType, byte[] body, BusinessObserver observer)
	{
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(CMD_0x875);
		pkg.uint32_service_type.set(serviceType);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body));
		NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
		intent.putExtra("cmd", cmd);
		intent.putExtra("data", pkg.toByteArray());
		intent.setObserver(observer);
		app.startServlet(intent);
	}

	/** The OIDB result code of an answer, or -1 when it holds no OIDB packet. */
	static int resultOf(Bundle bundle)
	{
		byte[] data = bundle == null ? null : bundle.getByteArray("data");
		if (data == null) {
			return -1;
		}
		try
		{
			oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
			pkg.mergeFrom(data);
			return pkg.uint32_result.get();
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** The page an answer carries, or null when the answer failed. */
	static oidb_0x875$RspBody parse(Bundle bundle)
	{
		if (resultOf(bundle) != 0) {
			return null;
		}
		try
		{
			oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
			pkg.mergeFrom(bundle.getByteArray("data"));
			oidb_0x875$RspBody rsp = new oidb_0x875$RspBody();
			if (pkg.bytes_bodybuffer.has()) {
				rsp.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
			}
			return rsp;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
