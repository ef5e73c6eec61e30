package com.tencent.mobileqq.troop.org.pb;

import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.List;

import mqq.app.NewIntent;
import mqq.manager.Manager;
import mqq.observer.BusinessObserver;

import tencent.im.oidb.cmd0x8fc.Oidb_0x8fc;
import tencent.im.oidb.oidb_sso;

/**
 * Manager 136: the troop organisation's requests to the server. getPositionList asks OidbSvc.0x591
 * for the positions a troop offers the member edited and hands them (or the failure) to a
 * callback; modifyPosition sets a member's position through OidbSvc.0x8fc.
 */
public class TroopOrgProtocolManager implements Manager
{
	public static final String CMD_GET_POSITION_LIST = "OidbSvc.0x591_1";

	/** Gets the answer of one request: the list of positions, or null when the request failed. */
	public interface PositionListListener
	{
		void onResult(boolean isSuccess, List<oidb_0x591$PositionInfo> positions);
	}

	/** Gets whether a change was taken. */
	public interface ModifyListener
	{
		void onResult(boolean isSuccess);
	}

	private final QQAppInterface app;

	public TroopOrgProtocolManager(QQAppInterface app)
	{
		this.app = app;
	}

	/** Asks for the positions of troop troopUin offered to member editUin; a bad uin fails at once. */
	public void getPositionList(String troopUin, String editUin, PositionListListener listener)
	{
		oidb_0x591$ReqBody req = new oidb_0x591$ReqBody();
		try
		{
			req.uint64_group_code.set(Long.parseLong(troopUin));
			req.uint64_uin.set(Long.parseLong(editUin));
		}
		catch (NumberFormatException e)
		{
			listener.onResult(false, null);
			return;
		}
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(1425);
		pkg.uint32_service_type.set(1);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(req.toByteArray()));
		NewIntent intent = new NewIntent(this.app.getApp(), ProtoServlet.class);
		intent.putExtra("cmd", CMD_GET_POSITION_LIST);
		intent.putExtra("data", pkg.toByteArray());
		intent.setObserver(new PositionListObserver(listener));
		this.app.startServlet(intent);
	}

	/** Sets member memberUin's position in troop troopUin to positionName; positionId is not sent. */
	public void modifyPosition(String troopUin, String memberUin, String positionId, String positionName, final ModifyListener listener)
	{
		Oidb_0x8fc.ReqBody req = new Oidb_0x8fc.ReqBody();
		Oidb_0x8fc.MemberInfo member = new Oidb_0x8fc.MemberInfo();
		try
		{
			req.uint64_group_code.set(Long.parseLong(troopUin));
			member.uint64_uin.set(Long.parseLong(memberUin));
		}
		catch (NumberFormatException e)
		{
			listener.onResult(false);
			return;
		}
		member.bytes_position.set(ByteStringMicro.copyFromUtf8(positionName == null ? "" : positionName));
		req.rpt_mem_level_info.add(member);
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(2300);
		pkg.uint32_service_type.set(3);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(req.toByteArray()));
		NewIntent intent = new NewIntent(this.app.getApp(), ProtoServlet.class);
		intent.putExtra("cmd", "OidbSvc.0x8fc_3");
		intent.putExtra("data", pkg.toByteArray());
		intent.setObserver(new BusinessObserver() {
			@Override
			public void onReceive(int type, boolean isSuccess, Bundle bundle)
			{
				listener.onResult(isSuccess && isOidbSuccess(bundle));
			}
		});
		this.app.startServlet(intent);
	}

	/** Whether an answer holds an OIDB packet with result 0. */
	public static boolean isOidbSuccess(Bundle bundle)
	{
		byte[] data = bundle == null ? null : bundle.getByteArray("data");
		if (data == null) {
			return false;
		}
		try
		{
			oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
			pkg.mergeFrom(data);
			return pkg.uint32_result.get() == 0;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** Reads the 0x591 answer: an OIDB packet with result 0 whose body lists the positions. */
	static List<oidb_0x591$PositionInfo> parsePositionList(byte[] data)
	{
		if (data == null) {
			return null;
		}
		try
		{
			oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
			pkg.mergeFrom(data);
			if (pkg.uint32_result.get() != 0 || !pkg.bytes_bodybuffer.has()) {
				return null;
			}
			oidb_0x591$RspBody rsp = new oidb_0x591$RspBody();
			rsp.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
			return rsp.rpt_msg_position_info.get();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static class PositionListObserver implements BusinessObserver
	{
		private final PositionListListener listener;

		PositionListObserver(PositionListListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onReceive(int type, boolean isSuccess, Bundle bundle)
		{
			List<oidb_0x591$PositionInfo> positions = isSuccess && bundle != null ? parsePositionList(bundle.getByteArray("data")) : null;
			this.listener.onResult(positions != null, positions);
		}
	}

	@Override
	public void onDestroy()
	{
	}
}
