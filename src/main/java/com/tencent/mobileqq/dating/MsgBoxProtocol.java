package com.tencent.mobileqq.dating;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;
import tencent.im.oidb.cmd0x875.oidb_0x875$DelReqBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$ReqBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$RspBody;
import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$DelReqBody;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$ReqBody;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$RspBody;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;
import tencent.im.oidb.oidb_sso;

/**
 * The dating message box's requests to the back end: the followed users' activity list
 * (OidbSvc.0x875, service 1) and hiding one of its entries (service 2); the interactions with the
 * user's own posts (OidbSvc.0x86f, service 1) and deleting one (service 2). Each goes as an OIDB
 * packet through ProtoServlet; the answer comes back to the caller's observer with the bundle
 * the request was made with. The last interactions shown are kept per account for the next
 * opening (saveInteractStates / getInteractStates).
 */
public class MsgBoxProtocol
{
	public static final int CMD_0x875 = 2165;
	public static final String CMD_CONCERNED_LIST = "OidbSvc.0x875_1";
	public static final String CMD_DELETE_FEED = "OidbSvc.0x875_2";
	public static final int CMD_0x86f = 2159;
	public static final String CMD_INTERACT_LIST = "OidbSvc.0x86f_1";
	public static final String CMD_DELETE_INTERACT = "OidbSvc.0x86f_2";

	/** The interactions last shown, by account. */
	private static final Map<String, List<oidb_0x86f$UserInteractState>> interactCache = new HashMap<String, List<oidb_0x86f$UserInteractState>>();

	/** Told the interactions kept from the last opening (empty when none are). */
	public interface InteractCacheObserver
	{
		void onLoaded(List<oidb_0x86f$UserInteractState> states);
	}

	/** Told the outcome of one page request of the interactions. */
	public interface InteractStateListObserver
	{
		void onResult(boolean isSuccess, List<oidb_0x86f$UserInteractState> states, long nextSeq, boolean isEnd, Bundle extras);
	}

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

	/** Hands the interactions kept for app's account to observer, on the UI thread. */
	public static void getInteractStates(QQAppInterface app, final InteractCacheObserver observer)
	{
		final List<oidb_0x86f$UserInteractState> states = new ArrayList<oidb_0x86f$UserInteractState>();
		synchronized (interactCache)
		{
			List<oidb_0x86f$UserInteractState> kept = interactCache.get(app.getAccount());
			if (kept != null) {
				states.addAll(kept);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				observer.onLoaded(states);
			}
		});
	}

	/** Keeps states as the interactions last shown for app's account. */
	public static void saveInteractStates(QQAppInterface app, List<oidb_0x86f$UserInteractState> states)
	{
		synchronized (interactCache)
		{
			interactCache.put(app.getAccount(), new ArrayList<oidb_0x86f$UserInteractState>(states));
		}
	}

	/** Asks for count interactions from seq on (0: the newest). */
	public static void reqInteractStateList(QQAppInterface app, long seq, int count, final InteractStateListObserver observer, final Bundle extras)
	{
		oidb_0x86f$ReqBody req = new oidb_0x86f$ReqBody();
		req.uint64_seq.set(seq);
		req.uint32_count.set(count);
		send(app, CMD_0x86f, CMD_INTERACT_LIST, 1, req.toByteArray(), new BusinessObserver()
		{
			@Override
			public void onReceive(int type, boolean isSuccess, Bundle bundle)
			{
				oidb_0x86f$RspBody rsp = new oidb_0x86f$RspBody();
				if (!(isSuccess && parse(bundle, rsp)))
				{
					observer.onResult(false, new ArrayList<oidb_0x86f$UserInteractState>(), 0L, false, extras);
					return;
				}
				observer.onResult(true, rsp.rpt_msg_user_interact_state.get(), rsp.uint64_next_seq.get(), rsp.uint32_is_end.get() == 1, extras);
			}
		});
	}

	/** Deletes the interaction seq. */
	public static void delInteractState(QQAppInterface app, final long seq, final DeleteFeedObserver observer, final Bundle extras)
	{
		oidb_0x86f$DelReqBody req = new oidb_0x86f$DelReqBody();
		req.uint64_seq.set(seq);
		send(app, CMD_0x86f, CMD_DELETE_INTERACT, 2, req.toByteArray(), new BusinessObserver()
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
		send(app, CMD_0x875, cmd, serviceType, body, observer);
	}

	static void send(QQAppInterface app, int command, String cmd, int serviceType, byte[] body, BusinessObserver observer)
	{
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(command);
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
		oidb_0x875$RspBody rsp = new oidb_0x875$RspBody();
		return parse(bundle, rsp) ? rsp : null;
	}

	/** Reads an answer's body into rsp; false when the answer failed. */
	static boolean parse(Bundle bundle, com.tencent.mobileqq.pb.MessageMicro<?> rsp)
	{
		if (resultOf(bundle) != 0) {
			return false;
		}
		try
		{
			oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
			pkg.mergeFrom(bundle.getByteArray("data"));
			if (pkg.bytes_bodybuffer.has()) {
				rsp.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
