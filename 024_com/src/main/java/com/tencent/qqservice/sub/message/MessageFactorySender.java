/*
 * Turns command messages that carry a service command and a Bundle of arguments into encoded
 * UniPacket request buffers for the message, transfer and group-management services, and sends
 * them. dispatchRequest is the entry point. It keeps push registration current for the caller's
 * uin and answers a few commands locally. For any other command it asks buildRequestByServiceCmd
 * for bytes, then wraps them in a MAIN_SERVICE message whose listener is tied to the originating
 * packet. The builders share a request-id counter and the MessageCache, which holds sequence
 * numbers, the in-flight GetMsgV2 map and the record store. A null build result means nothing is
 * sent. Account numbers are checked by convertUin, where 0 means rejected, and group-management
 * ids are masked by convertMid.
 */
package com.tencent.qqservice.sub.message;

import MessageSvcPack.GroupInfo;
import MessageSvcPack.SvcRequestBatchGetGroupOfflineMsgNum;
import MessageSvcPack.SvcRequestCltMsg;
import MessageSvcPack.SvcRequestDelRoamMsg;
import MessageSvcPack.SvcRequestGetGroupFilter;
import MessageSvcPack.SvcRequestGetGroupMsg;
import MessageSvcPack.SvcRequestGetGroupMsgNum;
import MessageSvcPack.SvcRequestGetMsgNum;
import MessageSvcPack.SvcRequestGetMsgV2;
import MessageSvcPack.SvcRequestGetRoamMsgByTime;
import MessageSvcPack.SvcRequestGroupInfo;
import MessageSvcPack.SvcRequestHello;
import MessageSvcPack.SvcRequestOffline;
import MessageSvcPack.SvcRequestOfflineMsg;
import MessageSvcPack.SvcRequestOnline;
import MessageSvcPack.SvcRequestSendGroupMsg;
import MessageSvcPack.SvcRequestSendVideoMsg;
import MessageSvcPack.SvcRequestSendVoiceReq;
import MessageSvcPack.SvcRequestSendVoiceResp;
import MessageSvcPack.SvcRequestSetGroupFilter;
import MessageSvcPack.SvcRequestSetRoamMsgAllUser;

import QQService.CreateGrp;
import QQService.GrpAddMember;
import QQService.GrpMemberNature;
import QQService.GrpMsg;
import QQService.GrpStamp;
import QQService.MsgItem;
import QQService.QuitGrp;
import QQService.ReqDownload;
import QQService.ReqGetBatchGrpData;
import QQService.ReqGetGrpAlterInfo;
import QQService.ReqGetGrpDiff;
import QQService.ReqGetGrpList;
import QQService.ReqGetGrpMemberArch;
import QQService.ReqGetGrpOffLMsg;
import QQService.ReqGetSign;
import QQService.ReqHeader;
import QQService.ReqMngGrp;
import QQService.ReqOffFilePack;
import QQService.ReqOffPicPack;
import QQService.ReqSetGrpAlterInfo;
import QQService.ReqUpGrpMsg;
import QQService.RichMsg;
import QQService.SetGrpData;
import QQService.UserAlterGrpInfo;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.friendlist.storage.StorageUnreadMsgFriendInfo;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.PushHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.SCApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instances keep the counter, the push helper and the last registered uin in plain fields; only
 * the GetMsgV2 builder is synchronized, so the other builders rely on the caller for ordering.
 */
public class MessageFactorySender {

	private StorageUnreadMsgFriendInfo unreadMsgFriendInfo;
	/**
	 * Created lazily by the first dispatchRequest call, using that request's app_id and a listener
	 * bound to that first packet; later app_id values are not consulted once it exists.
	 */
	PushHelper pushHelper;
	SCApplication app;
	/**
	 * Uin for which the AccostSvc.SvrMsg push was last registered; a request from any other uin
	 * triggers a new registration and replaces this value.
	 */
	String lastRegisteredUin;
	/**
	 * Shared cache that supplies sequence numbers, the per-uin request maps and the record store;
	 * the builders both read it and write to it.
	 */
	MessageCache messageCache;
	/**
	 * Starts at 1. Each UniPacket takes the current value and then advances it, so ids go 1, 2, 3
	 * and so on. Because group-management builders read the field again after the increment, their
	 * ReqHeader id is one higher than the packet id: if the field is 5, the packet gets 5 and the
	 * header gets 6.
	 */
	int requestId = 1;

	/**
	 * Only the cache is set here; the push helper is created on first dispatch, and the
	 * application object arrives through setApp.
	 */
	public MessageFactorySender(MessageCache cache) {
		messageCache = cache;
	}

	/**
	 * Reads the counter without advancing it, unlike the builders, which post-increment it.
	 */
	private int getRequestId() {
		return this.requestId;
	}

	private static byte[] createSendSaveFileMessage(ToServiceMsg msg)
	{
		String uinTo = null;

		SvcRequestOfflineMsg request = new SvcRequestOfflineMsg();

		uinTo = msg.extraData.getString("uin");
		request.lUin = convertUin(msg.uin);
		request.lFromUin = convertUin(msg.uin);
		request.lToUin = convertUin(uinTo);

		int type =  msg.extraData.getInt("type");

		if (request.lUin == 0 || request.lFromUin == 0 || request.lToUin == 0)
		{

			return null;
		}
		request.uDateTime = (int) ((System.currentTimeMillis() + MessageCache
				.getMessageCorrectInteval()) / 1000);

		request.cMsgStoreType = 1;

		request.strMsg = msg.extraData.getString("msgcontent");
		if (request.strMsg != null && request.strMsg.length() > 0) {
			MessageRecordInfo info = new MessageRecordInfo();
			info.uin = msg.uin;
			info.peerUin = String.valueOf(request.lToUin);
			info.content = "";
			info.time = request.uDateTime;
			info.msgType = 0;
			info.isOutgoing = true;
			info.isValid = true;
		}

		return null;
	}
	
	private static boolean isFriendFile(String path)
	{
		if (path != null && path.length() > 2)
		{
			if (path.charAt(0) == 0x16)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds an offlinemsg request from the sender's own uin and the bundle's peer "uin". It
	 * returns null if either uin fails convertUin or if "msgcontent" is null or empty. The raw
	 * text stays in strMsg, while EmoWindow.decodeEmo fills vMsg. The request id is taken before
	 * validation, so a null return still advances the counter.
	 */
	private byte[] buildOfflineMsgRequest(ToServiceMsg msg)
	{
		String uinTo = null;

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("offlinemsg");
		SvcRequestOfflineMsg request = new SvcRequestOfflineMsg();

		request.lUin = convertUin(msg.uin);
		request.lFromUin = convertUin(msg.uin);
		uinTo = msg.extraData.getString("uin");
		request.lToUin = convertUin(uinTo);

		if (request.lUin == 0 || request.lFromUin == 0 || request.lToUin == 0)
		{

			return null;
		}
		// Time is the corrected clock in whole seconds: with 5,000,500 ms now and a correction of
		// -1,000 ms, the integer division gives 4,999.
		request.uDateTime = (int) ((System.currentTimeMillis() + MessageCache
				.getMessageCorrectInteval()) / 1000);

		request.cMsgStoreType = 1;

		request.strMsg = msg.extraData.getString("msgcontent");
		if (request.strMsg != null && request.strMsg.length() > 0) {
			MessageRecordInfo info = new MessageRecordInfo();
			info.uin = msg.uin;
			info.peerUin = String.valueOf(request.lToUin);
			info.content = "";
			info.time = request.uDateTime;
			info.msgType = 0;
			info.isOutgoing = true;
			info.isValid = true;
			info.subType = 0;

			request.setVMsg(EmoWindow.decodeEmo(request.strMsg));
			packet.put("req_offlinemsg", request);
			return packet.encode();
		}
		return null;
	}
	
	/**
	 * Decides whether a GetMsgV2 fetch may start for this uin. A request marked "continue" always
	 * passes and leaves the map untouched. Otherwise the request is refused while an earlier
	 * entry's window is still open. When it is accepted, a fresh entry is stored as the new
	 * running request.
	 */
	private boolean canStartGetMsg(ToServiceMsg msg)
	{
		boolean canStart = false;

		// Bundle.getBoolean with a default of false means a missing flag is treated as a new fetch
		// that must pass the in-flight check.
		boolean isContinue = msg.extraData.getBoolean("continue", false);
		if (isContinue)
		{
			canStart = true;
		}
		else
		{
			ConcurrentHashMap<String, MessageRequestGetInfo> infoMap = messageCache
					.getRequestInfoMap();
			if (infoMap.containsKey(msg.uin))
			{
				MessageRequestGetInfo requestInfo = (MessageRequestGetInfo) infoMap
						.get(msg.uin);
				// Example: with startTime 1,000 and timeoutMillis 30,000, a call at 20,000 sees
				// 31,000 >= 20,000 and is refused; a call at 32,000 falls through and replaces the
				// entry.
				long currentTime = System.currentTimeMillis();
				// a request for this uin is still running
				if (requestInfo.startTime + requestInfo.timeoutMillis >= currentTime){
					return false;
				}
			}
			// The entry is stored before the caller builds the packet, so a second call inside the
			// window is refused even if this build later returns null for an invalid uin.
			MessageRequestGetInfo requestInfo = new MessageRequestGetInfo();
			infoMap.put(msg.uin, requestInfo);
			canStart = true;
		}

		return canStart;
	}

	
	/**
	 * Synchronized so that the check-and-insert in canStartGetMsg and the counter bump are not
	 * interleaved by another GetMsgV2 build on this instance. It returns null when a fetch is
	 * already running or the uin is rejected; otherwise it encodes a GetMsgV2 request.
	 */
	final synchronized byte[] buildGetMsgV2Request(ToServiceMsg msg)
	{
		boolean canGet = canStartGetMsg(msg);
		
		if (canGet == false)
		{
			return null;
		}
		
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("GetMsgV2");
		SvcRequestGetMsgV2 request = new SvcRequestGetMsgV2();

		request.lUin = convertUin(msg.uin);

		if (request.lUin == 0L)
		{
			return null;
		}
       
		
		QLog.v("push", "createGetMessageInfoBuff lastSeq: "+messageCache.getLastGetMsgSeq());
		// The time field carries the cache's last GetMsg seq, not the clock, so it reflects
		// whatever the cache last recorded for message fetching.
		request.uDateTime = messageCache.getLastGetMsgSeq();

		request.cMsgStoreType = 1;
		request.cRecivePic = 1;
		request.shAbility = 15;
		request.cChannel = 15;

		packet.put("req_GetMsgV2", request);
		return packet.encode();
	}
	
	/**
	 * Encodes a SetGroupFilter request: cOp is 1 when the "shield" flag is true and 0 otherwise,
	 * and a missing flag reads as false. Both the caller's uin and the bundle's "groupuin" must
	 * pass convertUin, or the result is null.
	 */
	private byte[] buildSetGroupFilterRequest(ToServiceMsg msg)
	{
		long groupUin = 0;
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("SetGroupFilter");

		Bundle data = msg.getExtraData();

		SvcRequestSetGroupFilter request = new SvcRequestSetGroupFilter();

		request.lUin = convertUin(msg.uin);
		groupUin = convertUin(data.getString("groupuin"));
		request.lGroupCode = groupUin;
		if (request.lUin == 0L || request.lGroupCode == 0L)
		{
			return null;
		}
		
		request.cOp = (byte) (data.getBoolean("shield") ? 1 : 0);
		packet.put("req_SetGroupFilter", request);
		return packet.encode();
	}
	
	/**
	 * Same validation as the set variant, but it only asks for the current filter of "groupuin",
	 * so no operation byte is filled.
	 */
	private byte[] buildGetGroupFilterRequest(ToServiceMsg msg)
	{
		long groupUin = 0;
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("GetGroupFilter");

		Bundle data = msg.getExtraData();

		SvcRequestGetGroupFilter request = new SvcRequestGetGroupFilter();

		request.lUin = convertUin(msg.uin);
		groupUin = convertUin(data.getString("groupuin"));
		request.lGroupCode = groupUin;
		if (request.lUin == 0L || request.lGroupCode == 0L)
		{
			return null;
		}
		packet.put("req_GetGroupFilter", request);
		return packet.encode();
	}

	/**
	 * Builds a GetGroupMsg request for one group from the cached GroupInfo list of this uin. The
	 * range runs from the member seq plus one to the group seq, and its start is raised to the
	 * cache's last group seq plus one. An empty range is answered locally with a "nonemsg"
	 * success. A packet is returned only when no current seq is recorded for the group; in that
	 * case lastSeq is recorded as current first.
	 */
	final byte[] buildGetGroupMsgRequest(ToServiceMsg msg)
	{
		long groupUin = 0L;
		GroupInfo groupInfo = null;
		Bundle data = msg.getExtraData();
		
		// Makes sure a QQGroupUser exists for the uin, so the map always gains an entry even when
		// the method then returns null.
		ConcurrentHashMap<String, QQGroupUser> groupUserMap = messageCache
				.getGroupUserMap();
		QQGroupUser groupAttribute = (QQGroupUser) groupUserMap.get(msg.uin);
		if (groupAttribute == null) {
			groupAttribute = new QQGroupUser();
			groupUserMap.put(msg.uin, groupAttribute);
		}
		groupUin = convertUin(data.getString("groupuin"));
		if (groupUin == 0L) {
			return null;
		}
		// If the user object has no group list, or the list lacks this group code, the result is
		// null and no reply is sent to the listener.
		ArrayList groupInfoList = groupAttribute.users;
		if (groupInfoList != null) 
		{
			for (int i = 0; i < groupInfoList.size(); i++) {
				if (groupUin == ((GroupInfo) groupInfoList.get(i)).lGroupCode) {
					groupInfo = (GroupInfo) groupInfoList.get(i);
					break;
				}
			}
			if (groupInfo == null) {
				return null;
			}
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("GetGroupMsg");

			SvcRequestGetGroupMsg request = new SvcRequestGetGroupMsg();

			request.lUin = convertUin(msg.uin);
			if (request.lUin == 0L) {
				return null;
			}
			request.lGroupCode = groupUin;
			// Example: lMemberSeq 10 and lGroupSeq 20 give an initial range of 11 to 20.
			request.lBeginSeq = (groupInfo.lMemberSeq + 1L);
			request.lEndSeq = groupInfo.lGroupSeq;
			request.cRecivePic = 1;

			// The cache holds the last seq already handled for the group, so one more than it is
			// the first seq still needed; with a cached 14, lastSeq is 15 and raises the begin
			// from 11 to 15.
			long lastSeq = messageCache
					.getLastGroupSeq(String.valueOf(groupUin)) + 1;

			QLog.v("push", "lastSeq: " + lastSeq + " lBeginSeq:"
					+ request.lBeginSeq + " lEndSeq\uff1a" + request.lEndSeq);
			if (lastSeq > request.lBeginSeq) {
				request.lBeginSeq = lastSeq;
			}

			// If the cached seq is 20 against a group seq of 20, the begin becomes 21, which
			// exceeds 20. No packet is built; the caller gets a success reply whose "nonemsg" flag
			// is true, and a RemoteException from the listener is ignored.
			if (request.lBeginSeq > request.lEndSeq) {

				FromServiceMsg successMsg = new FromServiceMsg(msg.uin,
						"MessageSvc.GetGroupMsg");
				successMsg.extraData.putBoolean("nonemsg", true);
				successMsg.setMsgSuccess();
				try {
					msg.actionListener.onActionResult(successMsg);
				} catch (RemoteException localRemoteException){
					
				}

				return null;
			}
			long curSeq = messageCache.getCurGroupSeq(String.valueOf(groupUin));
			QLog.v("push", " lGroupCode: " + groupUin + " curSeq: " + curSeq);

			// Only a current seq of 0 lets the request through, and then only if lastSeq is not 0.
			// Any non-zero current seq returns null, whether or not it matches lastSeq. Example:
			// current 0 and lastSeq 15 store 15 as the current seq and encode the request.
			if (curSeq == 0L) {
				if (curSeq != lastSeq) {
					messageCache.addCurGroupSeq(String.valueOf(groupUin),
							lastSeq);
					request.cMsgStoreType = 1;
					packet.put("req_GetGroupMsg", request);
					return packet.encode();
				}
			} else if (curSeq != lastSeq) {
				return null;
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Strings of two characters or fewer never match, even when their first two characters would;
	 * otherwise the first character code must be 21 and the second must be '6'.
	 */
	private static boolean isTroopPIc(String path){
		if ((path != null) && (path.length() > 2)){
			if ((path.charAt(0) == 21) && (path.charAt(1) == '6'))
				return true;
		}
		return false;
	}

	   /**
	    * Same length rule as the picture check, but here the first character code must be 22.
	    */
	   private static boolean isTroopPtt(String path){
		if ((path != null) && (path.length() > 2))
	    {
	      if ((path.charAt(0) == 22) && (path.charAt(1) == '6'))
	      {
	        return true;
	      }
	    }
	    return false;
	  }
	   
	   /**
	    * Encodes a SendGroupMsg request when both uins pass convertUin and "group_msg" is
	    * non-empty. Before returning the bytes it tells the listener "MessageSvc.MsgSaved"
	    * succeeded, which happens before the packet is actually sent. Empty text returns null
	    * after the counter has already advanced.
	    */
	   final byte[] buildSendGroupMsgRequest(ToServiceMsg msg)
	   {
		   long groupUin = 0;

		    UniPacket packet = new UniPacket(true);
		    packet.setEncodeName("utf-8");
		    packet.setRequestId(this.requestId++);
		    packet.setServantName("MessageSvc");
		    packet.setFuncName("SendGroupMsg");

		    Bundle data = msg.getExtraData();
		    SvcRequestSendGroupMsg request = new SvcRequestSendGroupMsg();

		    request.lUin = convertUin(msg.uin);
		    groupUin = convertUin(data.getString("groupuin"));
		    request.lGroupCode = groupUin;
		    if ((request.lUin == 0L) || (request.lGroupCode == 0L))
		    {
		      return null;
		    }

		    // A grouptype of 1 switches to cMsgType 1 and fills the group uin from "groupcode", a
		    // timestamp and the "grouppttime" duration; any other value leaves those fields at
		    // their defaults.
		    long localInt = data.getInt("grouptype");
		    if (localInt == 1L)
		    {
		      request.cMsgType = 1;
		      request.lGroupUin = convertUin(data.getString("groupcode"));
		      // This timestamp uses the raw clock in seconds with no MessageCache correction,
		      // unlike the corrected times used elsewhere in this class.
		      request.uMsgTime = (System.currentTimeMillis() / 1000L);
		      request.shDuration = data.getInt("grouppttime");
		    }
		    request.cMsgStoreType = 1;

		    request.strMsg = data.getString("group_msg");
		    if ((request.strMsg != null) && (request.strMsg.length() > 0))
		    {
		      request.setVMsg(EmoWindow.decodeEmo(request.strMsg));
		      packet.put("req_SendGroupMsg", request);

		      int date = (int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L);
		      MessageRecordInfo info = new MessageRecordInfo();
		      info.uin = msg.uin;
		      info.peerUin = String.valueOf(request.lGroupCode);
		      info.content = "";
		      info.time = date;
		      info.msgType = 1;
		      info.isOutgoing = true;
		      info.isValid = true;
		      info.subType = 1;
		      // The saved notice uses the uin and a fixed command name rather than the request's
		      // own command, and a RemoteException from the listener is ignored so the packet is
		      // still returned.
		      FromServiceMsg saveMsg = new FromServiceMsg(String.valueOf(msg.uin), "MessageSvc.MsgSaved");
		      saveMsg.setMsgSuccess();
		      try {

		    	  msg.actionListener.onActionResult(saveMsg);

		      } catch (RemoteException localRemoteException){
		    	  
		      }
		      return packet.encode();
	   }

		return null;
	}
	   
	 /**
	  * Encodes one batch request for the unread counts of all groups in "array_groupuin". The
	  * array must be present. A single group uin that fails convertUin rejects the whole batch:
	  * ["12345", "99"] returns null because 99 is below 10000.
	  */
	 final byte[] buildGetGroupUnReadRequest(ToServiceMsg msg)
	   {
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("GetGroupUnRead");

		Bundle data = msg.getExtraData();

		SvcRequestBatchGetGroupOfflineMsgNum request = new SvcRequestBatchGetGroupOfflineMsgNum();
		request.vGroupCode = new ArrayList();
		request.lUin = convertUin(msg.uin);
		if (request.lUin == 0L)
		{
			return null;
		}
		
		String[] groupuins = data.getStringArray("array_groupuin");
		for (int i = 0; i < groupuins.length; ++i) {
			long groupuin = convertUin(groupuins[i]);
			if (groupuin == 0L) {
				return null;
			}
			request.vGroupCode.add(Long.valueOf(groupuin));
		}
		
		packet.put("req_GetGroupUnRead", request);
		return packet.encode();
	}
	 
	/**
	 * Encodes an online request with client type 10 and bPushMsg 0. Only login statuses 10, 30 and
	 * 40 are accepted. A missing "login_status" reads as 0 from getShort, so the result is null.
	 */
	private byte[] buildOnlineRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("online");

		Bundle data = msg.getExtraData();

		SvcRequestOnline request = new SvcRequestOnline();
		request.lUin = convertUin(msg.uin);
		if (request.lUin == 0L)
		{
			return null;
		}
		request.wClientType = 10;

		request.wLoginStatus = data.getShort("login_status");
		if ((request.wLoginStatus != 30) && (request.wLoginStatus != 10) && (request.wLoginStatus != 40))
		{
			return null;
		}
		request.bPushMsg = 0;

		packet.put("req_online", request);
		return packet.encode();
	}

	/**
	 * Needs only the caller's uin; a uin that fails convertUin gives null.
	 */
	private byte[] buildOfflineRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("offline");

		SvcRequestOffline request = new SvcRequestOffline();

		request.lUin = convertUin(msg.uin);
		if (request.lUin == 0L)
		{
			return null;
		}

		packet.put("req_offline", request);
		return packet.encode();
	}

	/**
	 * Same shape as the offline request, with the function name "hello" and key "req_hello".
	 */
	private byte[] buildHelloRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("hello");

		SvcRequestHello request = new SvcRequestHello();

		request.lUin = convertUin(msg.uin);
		if (request.lUin == 0L)
		{
			return null;
		}

		packet.put("req_hello", request);
		return packet.encode();
	}
	
	/**
	 * Encodes a cltmsg request to the bundle's "uin" with cMsgType 1 and wSubCmd 11. The text goes
	 * into strMsg only, with no EmoWindow conversion, and empty text gives null.
	 */
	private byte[]  buildCltMsgRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("cltmsg");
		Bundle bundle = msg.getExtraData();
		SvcRequestCltMsg request = new SvcRequestCltMsg();

		request.lUin = convertUin(msg.uin);
		request.lFromUin = request.lUin;
		request.lToUin = convertUin(bundle.getString("uin"));
		if ((request.lUin == 0L) || (request.lFromUin == 0L) || (request.lToUin == 0L))
		{
			return null;
		}
		request.uDateTime = ((int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L));
		request.cMsgType = 1;
		request.wSubCmd = 11;
		request.strMsg = bundle.getString("msgcontent");
		if (request.strMsg != null && request.strMsg.length() > 0) {
			packet.put("req_cltmsg", request);
			return packet.encode();
		}
		return null;
	}
	
	/**
	 * Encodes getmsgnum with uTime set to the cache's last GetMsg seq. The value is logged before
	 * the uin check, so it is logged even when the method then returns null.
	 */
	private byte[]  buildGetMsgNumRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("getmsgnum");

		SvcRequestGetMsgNum request = new SvcRequestGetMsgNum();

		request.lUin = convertUin(msg.uin);

		request.uTime = messageCache.getLastGetMsgSeq();

		QLog.v("push", "get message number Msg uTime: " + request.uTime);
		if (request.lUin == 0L)
		{
			return null;
		}

		packet.put("req_getmsgnum", request);
		return packet.encode();
	}
	
	/**
	 * Encodes one GetGroupMsgNum request listing every group in "array_groupuin" with its last
	 * handled seq. Group uins are not filtered, so a rejected one goes out as group code 0. The
	 * caller's uin is validated before the array is read.
	 */
	final byte[]buildGetGroupMsgNumRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("GetGroupMsgNum");
		
		SvcRequestGetGroupMsgNum request = new SvcRequestGetGroupMsgNum();
		request.lUin = convertUin(msg.uin);
		if (request.lUin == 0L)
		{
			return null;
		}
		
		request.vGroupInfo = new ArrayList();
		String[] groupuins = msg.extraData.getStringArray("array_groupuin");
		
		// When the cache asks for a resync, each group's seq is first reloaded from the record
		// store into the cache. The loop below then reads values that match storage, not stale
		// cache entries.
		if (messageCache.needsGroupSeqSync())
		{
			for (int i = 0; i < groupuins.length; ++i)
			{
				long lastseq = messageCache.getRecordStore().queryGroupSeq(msg.uin, groupuins[i]);
				messageCache.putLastGroupSeq(groupuins[i], lastseq);
			}
		}
		
		// Each entry pairs the converted group code with the cached last seq; the list keeps the
		// order of the bundle array.
		for (int i = 0; i < groupuins.length; ++i)
		{
			SvcRequestGroupInfo groupInfo = new SvcRequestGroupInfo();
			groupInfo.lGroupCode = convertUin(groupuins[i]);
			groupInfo.lLastSeqId = messageCache.getLastGroupSeq(groupuins[i]);
			QLog.d("push", "get group msg group:" + groupInfo.lGroupCode + ", last id:" + groupInfo.lLastSeqId);
			
			request.vGroupInfo.add(groupInfo);
		}
		
		packet.put("req_GetGroupMsgNum", request);
		return packet.encode();

	}
	
	/**
	 * Replies success under the request's own uin and command; a RemoteException from the listener
	 * is swallowed, so the caller simply gets no reply.
	 */
	private static void returnOk(ToServiceMsg msg)
	{
		FromServiceMsg saveMsg = new FromServiceMsg(msg.uin, msg.serviceCmd);
		saveMsg.setMsgSuccess();
		try 
		{
			msg.actionListener.onActionResult(saveMsg);
		} catch (RemoteException localRemoteException) {
			
		}
	}

	/**
	 * Failure twin of returnOk with the same uin, command and exception handling; dispatchRequest
	 * uses it when a chat-history command names an invalid uin.
	 */
	static void returnFail(ToServiceMsg msg) {
		FromServiceMsg saveMsg = new FromServiceMsg(msg.uin, msg.serviceCmd);
		saveMsg.setMsgFail();
		try {
			msg.actionListener.onActionResult(saveMsg);
		} catch (RemoteException localRemoteException) {
		
		}
	}
	
	/**
	 * Chooses a builder by comparing serviceCmd case-insensitively, first match wins. Many
	 * branches repeat the dedicated builders inline, while others delegate to them. An unknown
	 * command returns null, which dispatchRequest treats as nothing to send.
	 */
	private byte[]  buildRequestByServiceCmd(ToServiceMsg msg) 
	{
		// Same steps and null cases as buildOfflineMsgRequest: the self uin is used as both lUin
		// and lFromUin, and the counter advances even when null is returned.
		if ("MessageSvc.offlinemsg".equalsIgnoreCase(msg.serviceCmd)) 
		{
			String uinTo = null;

			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("offlinemsg");
			SvcRequestOfflineMsg request = new SvcRequestOfflineMsg();
			request.lUin = convertUin(msg.uin);
			request.lFromUin = convertUin(msg.uin);
			uinTo = msg.extraData.getString("uin");
			request.lToUin = convertUin(uinTo);

			if (request.lUin == 0 || request.lFromUin == 0
					|| request.lToUin == 0) {
				return null;
			}
			request.uDateTime = (int) ((System.currentTimeMillis() + MessageCache
					.getMessageCorrectInteval()) / 1000);

			request.cMsgStoreType = 1;

			request.strMsg = msg.extraData.getString("msgcontent");
			if (request.strMsg != null && request.strMsg.length() > 0) {
				MessageRecordInfo info = new MessageRecordInfo();
				info.uin = msg.uin;
				info.peerUin = String.valueOf(request.lToUin);
				info.content = "";
				info.time = request.uDateTime;
				info.msgType = 0;
				info.isOutgoing = true;
				info.isValid = true;
				info.subType = 0;

				request.setVMsg(EmoWindow.decodeEmo(request.strMsg));
				packet.put("req_offlinemsg", request);
				return packet.encode();
				} else {
				return null;
			}

		} else if ("MessageSvc.savefilemsg"
				.equalsIgnoreCase(msg.serviceCmd)) {
			
			String uinTo = null;

			SvcRequestOfflineMsg request = new SvcRequestOfflineMsg();

			request.lUin = convertUin(msg.uin);
			request.lFromUin = convertUin(msg.uin);
			uinTo = msg.extraData.getString("uin");
			request.lToUin = convertUin(uinTo);

			int type = msg.extraData.getInt("type");

			if (request.lUin == 0 || request.lFromUin == 0
					|| request.lToUin == 0) {

				return null;
			}
			request.uDateTime = (int) ((System.currentTimeMillis() + MessageCache
					.getMessageCorrectInteval()) / 1000);

			request.cMsgStoreType = 1;

			request.strMsg = msg.extraData.getString("msgcontent");
			if (request.strMsg != null && request.strMsg.length() > 0) {
				MessageRecordInfo info = new MessageRecordInfo();
				info.uin = msg.uin;
				info.peerUin = String.valueOf(request.lToUin);
				info.content = "";
				info.time = request.uDateTime;
				info.msgType = 0;
				info.isOutgoing = true;
				info.isValid = true;				
					return null;
			} else {
				return null;
			}

		} else if ("MessageSvc.getmsgnum".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("getmsgnum");

			SvcRequestGetMsgNum request = new SvcRequestGetMsgNum();

			request.lUin = convertUin(msg.uin);

			request.uTime = messageCache.getLastGetMsgSeq();

			QLog.v("push", "get message number Msg uTime: " + request.uTime);
			if (request.lUin == 0L)
				return null;

			packet.put("req_getmsgnum", request);
			return packet.encode();

		} else if ("MessageSvc.GetMsgV2".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] main = buildGetMsgV2Request(msg);
			return main;
		} else if ("MessageSvc.SetGroupFilter"
				.equalsIgnoreCase(msg.serviceCmd)) {
			long groupUin = 0;
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("SetGroupFilter");

			Bundle data = msg.getExtraData();

			SvcRequestSetGroupFilter request = new SvcRequestSetGroupFilter();

			request.lUin = convertUin(msg.uin);
			groupUin = convertUin(data.getString("groupuin"));
			request.lGroupCode = groupUin;
			if (request.lUin == 0L || request.lGroupCode == 0L) {
				return null;
			}

			request.cOp = (byte) (data.getBoolean("shield") ? 1 : 0);
			packet.put("req_SetGroupFilter", request);
			return packet.encode();

		} else if ("MessageSvc.GetGroupFilter"
				.equalsIgnoreCase(msg.serviceCmd)) {
			long groupUin = 0;
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("GetGroupFilter");

			Bundle data = msg.getExtraData();

			SvcRequestGetGroupFilter request = new SvcRequestGetGroupFilter();

			request.lUin = convertUin(msg.uin);
			groupUin = convertUin(data.getString("groupuin"));
			request.lGroupCode = groupUin;
			if (request.lUin == 0L || request.lGroupCode == 0L) {
				return null;
			}
			packet.put("req_GetGroupFilter", request);
			return packet.encode();

		} else if ("MessageSvc.GetGroupMsg".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] getGroupMsg = buildGetGroupMsgRequest(msg);
			return getGroupMsg;
		} else if ("MessageSvc.SendGroupMsg".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] sendGroupMsg = buildSendGroupMsgRequest(msg);
			return sendGroupMsg;
		} else if ("MessageSvc.GetGroupUnRead".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] groupUnRead = buildGetGroupUnReadRequest(msg);
			return groupUnRead;
		} else if ("MessageSvc.online".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("online");

			Bundle data = msg.getExtraData();

			SvcRequestOnline request = new SvcRequestOnline();
			request.lUin = convertUin(msg.uin);
			if (request.lUin == 0L)
				return null;
			request.wClientType = 10;

			request.wLoginStatus = data.getShort("login_status");
			if ((request.wLoginStatus != 30)
					&& (request.wLoginStatus != 10)
					&& (request.wLoginStatus != 40)) {
				return null;
			}
			request.bPushMsg = 0;

			packet.put("req_online", request);
			return packet.encode();
		} else if ("MessageSvc.offline".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("offline");

			SvcRequestOffline request = new SvcRequestOffline();

			request.lUin = convertUin(msg.uin);
			if (request.lUin == 0L)
				return null;

			packet.put("req_offline", request);
			return packet.encode();
		} else if ("MessageSvc.hello".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("hello");

			SvcRequestHello request = new SvcRequestHello();

			request.lUin = convertUin(msg.uin);
			if (request.lUin == 0L)
				return null;

			packet.put("req_hello", request);
			return packet.encode();
		} else if ("MessageSvc.cltmsg".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("cltmsg");
			Bundle bundle = msg.getExtraData();
			SvcRequestCltMsg request = new SvcRequestCltMsg();

			request.lUin = convertUin(msg.uin);
			request.lFromUin = request.lUin;
			request.lToUin = convertUin(bundle.getString("uin"));
			if ((request.lUin == 0L) || (request.lFromUin == 0L)
					|| (request.lToUin == 0L)) {
				return null;
			}
			request.uDateTime = ((int) ((System.currentTimeMillis() + MessageCache
					.getMessageCorrectInteval()) / 1000L));
			request.cMsgType = 1;
			request.wSubCmd = 11;
			request.strMsg = bundle.getString("msgcontent");
			if (request.strMsg != null && request.strMsg.length() > 0) {
				packet.put("req_cltmsg", request);
				return packet.encode();
			}
			return null;

		} else if ("MessageSvc.svrmsg".equalsIgnoreCase(msg.serviceCmd)) {
			return null;
		} else if ("MessageSvc.GetGroupMsgNum".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] getGroupMsgNum = buildGetGroupMsgNumRequest(msg);
			return getGroupMsgNum;
		} else if ("TransService.UploadPhoto".equalsIgnoreCase(msg.serviceCmd))
		{
			byte[] UploadPhoto = buildUploadPhotoRequest(msg);
			return UploadPhoto;
		} else if ("TransService.ReqGetSign".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("TransService");
			packet.setFuncName("ReqGetSign");

			Bundle data = msg.getExtraData();

			ReqGetSign request = new ReqGetSign();

			request.lUIN = MessageFactorySender.convertUin(data
					.getString("selfuin"));
			request.uSSOVer = data.getInt("ssover");
			request.uAppID = data.getInt("app_id");
			request.cA2Type = data.getByte("a2type");
			request.vA2 = data.getByteArray("a2");

			packet.put("ReqGetSign", request);
			return packet.encode();

		} else if ("TransService.DownloadPhoto"
				.equalsIgnoreCase(msg.serviceCmd)) {
			byte[] DownloadPhoto = buildDownloadPhotoRequest(msg);
			return DownloadPhoto;
		} else if ("TransService.ReqOffFilePack"
				.equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("TransService");
			packet.setFuncName("ReqOffFilePack");

			Bundle data = msg.getExtraData();

			int infotype = data.getInt("offfile_type");
			ReqOffFilePack request = new ReqOffFilePack();
			request.lUIN = convertUin(msg.uin);
			byte[] filepath = data.getByteArray("filepath");

			long toUin = convertUin(data.getString("uin"));

			 switch (infotype){
			 case 0x0:
			 int length=filepath != null ? (10+filepath.length) : (10);

			 byte[] buffer=new byte[length];

			 QLog.v("photo",
					 new StringBuilder().append("createGetOnlinePicture ")
							 .append("filepath: ")
							 .append(HexUtil.bytes2HexStr(filepath)).toString());

			 // Type 0 layout: bytes 0 and 1 hold 3 and 6, then 16-bit words at offsets 2, 4, 6 and
			 // 8 (0, 0, 1 and the path length), then the path at offset 10. A 5-byte path gives a
			 // 15-byte body; a null path gives 10 bytes with a length of 0.
			 buffer[0]= 3;// cmd
			 buffer[1]= 6;// subcmd
			 PkgTools.Word2Byte(buffer, 2, (short) 0);// address
			 PkgTools.Word2Byte(buffer, 4, (short) 0);// address
			 PkgTools.Word2Byte(buffer, 6, (short) 1);// total
			 PkgTools.Word2Byte(buffer, 8, (short) (filepath != null ? filepath.length : 0));// pack
			 if (filepath != null)
				 PkgTools.copyData(buffer, 10, filepath, filepath.length);

			 request.vBody=buffer;

			 break;

			 //ftn uuid
			 case 0x01:

			 // Type 1 is a fixed 13 bytes: 6 at offset 0, the peer uin as a 32-bit field at 1, and
			 // zeros at 5 and 9.
			 request.vBody = new byte[1 + 4 + 4 + 4];
			 request.vBody[0] = 6;
			PkgTools.DWord2Byte(request.vBody, 1, toUin);
			PkgTools.DWord2Byte(request.vBody, 1 + 4, 0);
			PkgTools.DWord2Byte(request.vBody, 1 + 4 + 4, 0);

			 break;

			 case 0x02:// filepath
			 // Type 2 layout: 2 at offset 0, the bundle's "result" byte at 1, the peer uin at 2,
			 // the path length word at 6 and the path from 8. A 5-byte path gives 13 bytes.
			 byte result=data.getByte("result");
			 request.vBody=new byte[8+(filepath != null ? (filepath.length) : (0))];
			 request.vBody[0]=2;//cmd
			 request.vBody[1]=result;
			 PkgTools.DWord2Byte(request.vBody, 2, toUin);
			 PkgTools.Word2Byte(request.vBody, 6,(short)(filepath != null ? filepath.length : 0));
			 if (filepath != null)
				 PkgTools.copyData(request.vBody, 8,filepath, filepath.length);

			 break;

			 }


			packet.put("ReqOffFilePack", request);
			return packet.encode();

		} else if ("MessageSvc.SendVoiceReq".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("SendVoiceReq");
			Bundle data = msg.getExtraData();
			SvcRequestSendVoiceReq request = new SvcRequestSendVoiceReq();
			request.lUin = convertUin(msg.uin);
			request.lPeerUin = convertUin(data.getString("uin"));
			request.vIMsg = data.getByteArray("vIMsg");
			request.vFtnMsg = data.getByteArray("vFtnMsg");
			packet.put("req_SendVoiceReq", request);
			return packet.encode();

		} else if ("MessageSvc.SendVoiceResp"
				.equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc");
			packet.setFuncName("SendVoiceResp");
			Bundle data = msg.getExtraData();
			SvcRequestSendVoiceResp request = new SvcRequestSendVoiceResp();
			request.cChannel = data.getByte("cChannel");
			request.lUin = convertUin(msg.uin);
			request.lPeerUin = convertUin(data.getString("uin"));
			request.vMsg = data.getByteArray("vMsg");
			packet.put("req_SendVoiceResp", request);
			return packet.encode();

		} else if ("MessageSvc.SetRoamMsgAllUser"
				.equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc.SetRoamMsgAllUser");
			packet.setFuncName("SetRoamMsgAllUser");

			Bundle data = msg.getExtraData();

			SvcRequestSetRoamMsgAllUser request = new SvcRequestSetRoamMsgAllUser();

			request.lUin = convertUin(data.getString("selfuin"));
			request.shType = data.getShort("shType");
			request.cValue = data.getByte("cValue");
			request.cVerifyType = 0x0;

			packet.put("req_SetRoamMsgAllUser", request);
			return packet.encode();

		} else if ("MessageSvc.GetRoamMsgByTime"
				.equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc.GetRoamMsgByTime");
			packet.setFuncName("GetRoamMsgByTime");

			Bundle data = msg.getExtraData();

			SvcRequestGetRoamMsgByTime request = new SvcRequestGetRoamMsgByTime();

			request.lUin = convertUin(data.getString("selfuin"));
			request.lPeerUin = convertUin(data.getString("uin"));
			request.lBeginTime = data.getLong("lBeginTime");
			request.lEndTime = data.getLong("lEndTime");
			request.shMaxCnt = data.getShort("shMaxCnt");
			request.cVerifyType = 0x0;
			request.cMsgStoreType = 0x01;

			packet.put("req_GetRoamMsgByTime", request);
			return packet.encode();

		} else if ("MessageSvc.DelRoamMsg".equalsIgnoreCase(msg.serviceCmd)) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			packet.setRequestId(this.requestId++);
			packet.setServantName("MessageSvc.DelRoamMsg");
			packet.setFuncName("DelRoamMsg");

			Bundle data = msg.getExtraData();

			SvcRequestDelRoamMsg request = new SvcRequestDelRoamMsg();

			request.lUin = convertUin(data.getString("selfuin"));
			request.lPeerUin = convertUin(data.getString("uin"));
			request.cVerifyType = 0x0;

			packet.put("req_DelRoamMsg", request);
			return packet.encode();

		} else if ("MessageSvc.SendVideoMsg".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] sendVideoMsg = buildSendVideoMsgRequest(msg);
			return sendVideoMsg;
		} else if ("MessageSvc.SendVideoMsg".equalsIgnoreCase(msg.serviceCmd)) {
			byte[] sendVideoMsg = buildSendVideoMsgRequest(msg);
			return sendVideoMsg;
		} else if("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(msg.serviceCmd)) {

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqMngGrp");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			long grpId = data.getLong("grpId");

			short type = data.getShort("type");

			byte[] buf = null;

			byte[] msgType = data.getByteArray("msgType");

			String[] msgStr = data.getStringArray("msgStr");

			long[] grpMember = data.getLongArray("grpMember");

			final String grpName = data.getString("grpName");

			QLog.v("grp","ReqMngGrp type:" + type);

			switch (type) 
			{

			case 6:

				// Creating a group (type 6) wraps the initial rich message in a GrpMsg of kind 5,
				// stamped with the corrected time in seconds and the counter as it stands after
				// this packet's increment.
				int time = (int) ((System.currentTimeMillis() + MessageCache
						.getMessageCorrectInteval()) / 1000);

				QLog.v("grp","time:" + time);

				byte[] richMsg = getRichMsg(msgType, msgStr);

				GrpMsg grpMsg = new GrpMsg((short) 5,this.requestId,mId,grpId,time,richMsg);

				buf = getCreateGrpBytes(mId, grpName, grpMsg, grpMember);

				break;



			case 7:

				buf = getGrpAddMember(mId, grpMember);

				break;

			case 8:

				byte nature = data.getByte("nature");

				String nick = data.getString("nick");

				buf = getGrpMemberNature(mId, nature, nick);

				break;

			case 9:

				buf = getQuitGrp(mId);

				break;

			case 10:

				buf = getSetGrpData(grpName);

				break;

			}

			// Types other than 6 to 10 leave buf null, and the ReqMngGrp is still encoded. The
			// header id is the advanced counter, one higher than the packet id.
			ReqHeader hdr = new ReqHeader((short) 0,this.requestId,mId);

			Packet.put("ReqMngGrp", new ReqMngGrp(hdr, grpId,type, buf));

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(msg.serviceCmd)) {

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqGetGrpList");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			ReqHeader hdr = new ReqHeader((short) 0,this.requestId, mId);

			Packet.put("ReqGetGrpList", new ReqGetGrpList(hdr));

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(msg.serviceCmd)) {
			 byte[] getBatchGrpData = buildReqGetBatchGrpDataRequest(msg);
			 return getBatchGrpData;
			
		} else if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(msg.serviceCmd)) {

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqGetGrpMemberArch");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			long grpId = data.getLong("grpId");

			int beginSeq = data.getInt("beginSeq");

			ReqHeader hdr = new ReqHeader((short) 0,this.requestId, mId);

			Packet.put("ReqGetGrpMemberArch", new ReqGetGrpMemberArch(hdr,grpId, beginSeq));

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(msg.serviceCmd) ){

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqGetGrpAlterInfo");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			int beginSeq = data.getInt("beginSeq");
			
			
			// -1 is sent as the list stamp when no stored GrpListInfo row exists; the archive and
			// data stamps default to 0.
			long listStamp = -1L;
			long archStamp = 0;
			long dataStamp = 0;
			
			BaseApplication.getContext();
			// The store is opened per request for msg.uin, and the list row is looked up under key
			// 0L. The manager is closed before encoding, so only the three values read here are
			// used.
			EntityManager em = QQApplication.createEntityManagerFactory(msg.uin).createEntityManager();
			GrpListInfo grpListInfo = (GrpListInfo) em.find(GrpListInfo.class, 0L);
			if (grpListInfo != null)
			{
				listStamp = grpListInfo.CliGrpListStamp;
			      archStamp = grpListInfo.CliGrpArchStamp;
			      dataStamp = grpListInfo.CliGrpDataStamp;
			}
			em.close();
			
			QLog.v("grp", new StringBuilder().append("reqGetGrpAlterInfo cliGrpListStamp:").append(listStamp).append(" cliGrpArchStamp:").append(archStamp).append(" cliGrpDataStamp:").append(dataStamp).toString());

			ReqHeader hdr = new ReqHeader((short) 0,this.requestId, mId);

			Packet.put("ReqGetGrpAlterInfo", new ReqGetGrpAlterInfo(hdr,beginSeq, listStamp, archStamp, dataStamp) );

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(msg.serviceCmd)) {

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqSetGrpAlterInfo");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			long grpListDataTimeStamp = 0;

			long grpArchDataTimeStamp = 0;

			long grpDataTimeStamp = 0;

			// All three stamps are sent as 0 and the first UserAlterGrpInfo field is null; nothing
			// from the bundle except "uin" reaches this request.
			ReqHeader hdr = new ReqHeader((short) 0,
					this.requestId, mId);

			UserAlterGrpInfo mUserAlterGrpInfo;
			
			

			mUserAlterGrpInfo = new UserAlterGrpInfo(null,
					grpListDataTimeStamp, grpArchDataTimeStamp, grpDataTimeStamp);

			Packet.put("ReqSetGrpAlterInfo", new ReqSetGrpAlterInfo(hdr,	mUserAlterGrpInfo));

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(msg.serviceCmd)) {
			 byte[] getGrpDiff = buildReqGetGrpDiffRequest(msg);
			 return getGrpDiff;
			
		} else if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(msg.serviceCmd)) {
			

			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqUpGrpMsg");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			long grpId = data.getLong("grpId");

			short type = data.getShort("type");

			byte[] msgType = data.getByteArray("msgType");

			String[] msgStr = data.getStringArray("msgStr");

			QLog.v("grp", "createReqUpGrpMsg:grpId:" + grpId + "mId:" + mId);

			// Sends a group message: msgType and msgStr are paired item by item into a RichMsg and
			// wrapped in a GrpMsg. That GrpMsg carries the bundle's "type", the advanced counter,
			// the masked account, the group and the corrected time in seconds.
			int date = (int) ((System.currentTimeMillis() + MessageCache
					.getMessageCorrectInteval()) / 1000);
			MessageRecordInfo info = new MessageRecordInfo();
			info.uin = msg.uin;
			info.peerUin = String.valueOf(grpId);
			info.content = "";
			info.time = date;
			info.isOutgoing = true;
			info.isValid = true;
			info.subType = 2000;
			String contentMsg;

			// The summary text depends on the first item type: 0x03 and 0x04 take app string
			// resources, and anything else converts the first string through EmoCode2Symbol.
			// msgType must therefore hold at least one entry.
			if (msgType[0] == 0x03) {
				contentMsg = QQApplication.getContext().getString(
						2131362007);
			} else if (msgType[0] == 0x04) {
				contentMsg = QQApplication.getContext().getString(
						2131362008);
			} else {
				contentMsg = EmoWindow.EmoCode2Symbol(msgStr[0]);
			}

			byte[] richMsg = getRichMsg(msgType, msgStr);

			GrpMsg grpMsg = new GrpMsg(type, this.requestId, mId, grpId, date,
					richMsg);

			ReqHeader hdr = new ReqHeader((short) 0,
					this.requestId, mId);

			Packet.put("ReqUpGrpMsg", new ReqUpGrpMsg(hdr, grpMsg));

			return Packet.encode();

		} else if ("QQMGroupSvc.ReqGetGrpOffLMsg"
				.equalsIgnoreCase(msg.serviceCmd)) {
			
			UniPacket Packet = new UniPacket();

			Packet.setEncodeName("utf-8");

			Packet.setRequestId(this.requestId++);

			Packet.setServantName("MGroupSvc");

			Packet.setFuncName("ReqGetGrpOffLMsg");

			Bundle data = msg.getExtraData();

			long mId = convertMid((data.getLong("uin")));

			long grpId = data.getLong("grpId");

			long msgNum = data.getLong("msgNum");

			BaseApplication.getContext();
			// The store is chosen by the masked account as a string, not by msg.uin, and the group
			// row is looked up by the group id as a string. A missing row sends an offset of 0.
			EntityManager mEntityManager = QQApplication
					.createEntityManagerFactory(String.valueOf(mId))
					.createEntityManager();

			GrpInfo oldGrpInfo = (GrpInfo) mEntityManager.find(GrpInfo.class,
					String.valueOf(grpId));
			long offMsgSeek = 0;

			if (oldGrpInfo != null) {

				offMsgSeek = oldGrpInfo.grpOffMsgSeek;

			}

			mEntityManager.close();

			QLog.v("grp", "createReqGrpOfflineMsg grpId:" + grpId
					+ " msgNum: " + msgNum + " offMsgSeek" + offMsgSeek);

			ReqHeader hdr = new ReqHeader((short) 0,
					this.requestId, mId);

			// msgNum is read as a long but narrowed to int for the request.
			Packet.put("ReqGetGrpOffLMsg", new ReqGetGrpOffLMsg(hdr, grpId,
					(int) msgNum, offMsgSeek));

			return Packet.encode();

		}

		return null;
	}

	/**
	 * Entry point for each request. It sets up the push helper on first use and re-registers the
	 * AccostSvc.SvrMsg push when the uin changes. It then either answers one of four local
	 * commands directly or builds a network packet. A built packet is sent through the packet's
	 * sendHandler with a listener bound to this packet.
	 */
	public final void dispatchRequest(MessagePacket packet) 
	{
		QLog.i("MessageService",
				new StringBuilder().append("request.serviceCmd=")
						.append(packet.request.serviceCmd).toString());
		// The helper is built once from the first packet's "app_id"; app_id values in later
		// packets have no effect on it.
		if (pushHelper == null) 
		{
			pushHelper = PushHelper.getBaseServiceHelper(
					packet.request.extraData.getInt("app_id"),
					new MessageServiceActionListener(packet));
		}
		
		// Registration is skipped while requests keep arriving for the same uin; alternating
		// between two uins registers again on every switch.
		if (!(packet.request.uin.equals(lastRegisteredUin)))
		{
			pushHelper.registerPush(packet.request.uin,
					"AccostSvc.SvrMsg", new MessageServiceActionListener(packet));
			lastRegisteredUin = packet.request.uin;
			
		}
		
		byte[] main = null;
		// These local commands are matched case-sensitively with equals, unlike the
		// case-insensitive matching in buildRequestByServiceCmd, and they never reach the network.
		if (packet.request.serviceCmd.equals("MessageSvc.GetChatHistroy")) 
		{
			// Only the peer uin is validated. A valid one gets a bare success reply with no
			// history data, and an invalid one gets returnFail.
			long uinTo = convertUin(packet.request.extraData
					.getString("uin"));
			if (uinTo == 0L) 
			{
				MessageFactorySender.returnFail(packet.request);
			}
			else 
			{
				FromServiceMsg successMsg = new FromServiceMsg(
						packet.request.uin, packet.request.serviceCmd);
				successMsg.setMsgSuccess();
				try 
				{
					packet.request.actionListener.onActionResult(successMsg);
				} 
				catch (RemoteException localRemoteException1) 
				{
				
				}
			}
		}
		else if (packet.request.serviceCmd.equals("MessageSvc.DelChatHistroy")) 
		{
			String uinTo = packet.request.extraData.getString("uin");
			int type = packet.request.extraData.getInt("type");
			// Both the caller's and the peer's uin must pass convertUin before anything is
			// deleted. The record store's return value is passed back to the caller as
			// "del_count".
			if ((convertUin(packet.request.uin) == 0L) || (convertUin(uinTo) == 0L)) 
			{
				MessageFactorySender.returnFail(packet.request);
			}
			else
			{
				int ret = messageCache.getRecordStore().deleteChatHistory(
						packet.request.uin,  uinTo, type);

				FromServiceMsg successMsg = new FromServiceMsg(packet.request.uin, packet.request.serviceCmd);
				successMsg.setMsgSuccess();
				successMsg.extraData.putInt("del_count", ret);
				try 
				{
					packet.request.actionListener.onActionResult(successMsg);
				} 
				catch (RemoteException e) 
				{
					
				}

			}
		}
		else if (packet.request.serviceCmd.equals("MessageSvc.reqPushGroup"))
		{
			// The listener for group pushes is bound to this packet, and success is reported as
			// soon as the registration call returns.
			pushHelper.registerPush(packet.request.uin,
					"MessageSvc.PushGroupMsg", new MessageServiceActionListener(
							packet));
			
			FromServiceMsg successMsg = new FromServiceMsg(
					packet.request.uin, packet.request.serviceCmd);
			successMsg.setMsgSuccess();
			try
			{
				packet.request.actionListener
						.onActionResult(successMsg);
			}
			catch (RemoteException e) 
			{
				
			}
		}
		else if (packet.request.serviceCmd.equals("MessageSvc.reqPushFriend"))
		{
			// Same pattern as the group push, registering "MessageSvc.PushNotify" for this uin.
			pushHelper.registerPush(packet.request.uin, "MessageSvc.PushNotify", new MessageServiceActionListener(packet));
			
			FromServiceMsg successMsg = new FromServiceMsg(
					packet.request.uin, packet.request.serviceCmd);
			successMsg.setMsgSuccess();
			
			try
			{
				packet.request.actionListener
						.onActionResult(successMsg);
			}
			catch (RemoteException e) 
			{
				
			}
		}
		else
		{
			// A null build, whether from an unknown command, invalid input or a refused GetMsgV2,
			// sends nothing and gives the caller no reply from here.
			main = buildRequestByServiceCmd(packet.request);
			if (main != null)
			{
				ToServiceMsg msg = new ToServiceMsg("MAIN_SERVICE",
						packet.request.uin, packet.request.serviceCmd);
				msg.actionListener = new MessageServiceActionListener(packet);
				msg.putWupBuffer(main);
				try 
				{
					// A send failure is logged and the caller gets a failure reply.
					packet.sendHandler.sendMsg(msg);
				} 
				catch (Exception ex) 
				{
					
					// Any exception from sendMsg is reduced to a log line and a failure reply
					// through MessageFactoryReceiver, so the caller is not left waiting.
					QLog.d("LoginService",
							"qqservice RemoteException");
					MessageFactoryReceiver.returnFail(packet.request);
				}
			}
		}
	}
	
	/**
	 * Encodes SendVoiceResp from the bundle's "cChannel", peer "uin" and "vMsg" bytes, with no uin
	 * validation.
	 */
	private byte[] buildSendVoiceRespRequest(ToServiceMsg msg) {
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("SendVoiceResp");
		Bundle data = msg.getExtraData();
		SvcRequestSendVoiceResp request = new SvcRequestSendVoiceResp();
		request.cChannel = data.getByte("cChannel");
		request.lUin = convertUin(msg.uin);
		request.lPeerUin = convertUin(data.getString("uin"));
		request.vMsg = data.getByteArray("vMsg");
		packet.put("req_SendVoiceResp", request);
		return packet.encode();
	}

	/**
	 * Encodes SendVoiceReq with both message byte arrays taken from the bundle as they are; zero
	 * uins are not rejected.
	 */
	private byte[] buildSendVoiceReqRequest(ToServiceMsg msg) {
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("SendVoiceReq");
		Bundle data = msg.getExtraData();
		SvcRequestSendVoiceReq request = new SvcRequestSendVoiceReq();
		request.lUin = convertUin(msg.uin);
		request.lPeerUin = convertUin(data.getString("uin"));
		request.vIMsg = data.getByteArray("vIMsg");
		request.vFtnMsg = data.getByteArray("vFtnMsg");
		packet.put("req_SendVoiceReq", request);
		return packet.encode();
	}

	/**
	 * Every field comes from the bundle, including uDateTime, which is not taken from the clock
	 * here. No uin is validated, so the result is never null.
	 */
	final byte[] buildSendVideoMsgRequest(ToServiceMsg msg) {
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("MessageSvc");
		packet.setFuncName("SendVideoMsg");

		Bundle data = msg.getExtraData();

		SvcRequestSendVideoMsg request = new SvcRequestSendVideoMsg();

		request.lUin = convertUin(msg.uin);
		request.lPeerUin = convertUin(data.getString("uin"));
		request.uDateTime = data.getInt("uDateTime");
		request.cVerifyType = data.getByte("cVerifyType");

		request.vMsg = data.getByteArray("vMsg");

		packet.put("req_SendVideoMsg", request);
		return packet.encode();
	}
	
	/**
	 * Same three vBody layouts as the ReqOffFilePack branch in the dispatcher, keyed by
	 * "offfile_type"; any other type leaves vBody unset.
	 */
	private byte[] buildReqOffFilePackRequest(ToServiceMsg msg) 
	{

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("TransService");
		packet.setFuncName("ReqOffFilePack");

		Bundle data = msg.getExtraData();

		int infotype = data.getInt("offfile_type");
		ReqOffFilePack request = new ReqOffFilePack();

		request.lUIN = convertUin(msg.uin);
		byte[] filepath = data.getByteArray("filepath");

		long toUin = convertUin(data.getString("uin"));

		switch (infotype) 
		{

			case 0x0: // buffer
				int length = filepath != null ? (10 + filepath.length) : (10);
				byte[] buffer = new byte[length];
				QLog.v("photo",
						new StringBuilder().append("createGetOnlinePicture ")
								.append("filepath: ")
								.append(HexUtil.bytes2HexStr(filepath)).toString());
				buffer[0] = 3;// cmd
				buffer[1] = 6;// subcmd
				PkgTools.Word2Byte(buffer, 2, (short) 0);// address
				PkgTools.Word2Byte(buffer, 4, (short) 0);// address
				PkgTools.Word2Byte(buffer, 6, (short) 1);// total
				PkgTools.Word2Byte(buffer, 8, (short) (filepath != null ? filepath.length : 0));// pack
				if (filepath != null)
					PkgTools.copyData(buffer, 10, filepath, filepath.length);
				request.vBody = buffer;
				break;

			case 0x01:
				// ftn uuid
				request.vBody = new byte[1 + 4 + 4 + 4];
				request.vBody[0] = 6;
				PkgTools.DWord2Byte(request.vBody, 1, toUin);
				PkgTools.DWord2Byte(request.vBody, 1 + 4, 0);
				PkgTools.DWord2Byte(request.vBody, 1 + 4 + 4, 0);
				break;

			case 0x02:// filepath
				byte result = data.getByte("result");
				request.vBody = new byte[8 + (filepath != null ? (filepath.length) : (0))];
				request.vBody[0] = 2;// cmd
				request.vBody[1] = result;
				PkgTools.DWord2Byte(request.vBody, 2, toUin);
				PkgTools.Word2Byte(request.vBody, 6, (short) (filepath != null ? filepath.length : 0));
				if (filepath != null)
					PkgTools.copyData(request.vBody, 8, filepath, filepath.length);
				break;
		}

		packet.put("ReqOffFilePack", request);
		return packet.encode();
	}

	/**
	 * Builds a ReqOffPicPack whose body is 17 bytes plus the path: the marker 2, the peer uin and
	 * the value 1 as 32-bit fields, the path length and the path, then a zero 32-bit field and a
	 * zero word. A 10-byte path gives 27 bytes.
	 */
	final byte[] buildDownloadPhotoRequest(ToServiceMsg msg) {

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("TransService");
		packet.setFuncName("ReqOffPicPack");

		Bundle b = msg.getExtraData();

		ReqOffPicPack request = new ReqOffPicPack();
		try {
			long peerUin = convertUin(b.getString("uin"));
			// getBytes uses the platform's default charset. If "filepath" is missing, the
			// exception is swallowed, vBody stays unset and the packet is still encoded with only
			// lUIN.
			byte[] filePath = b.getString("filepath").getBytes();
			byte[] buf = new byte[1 + 8 + 2 + filePath.length + 6];
			buf[0] = 2;
			int offset = 1;
			PkgTools.DWord2Byte(buf, offset, peerUin);
			offset += 4;
			PkgTools.DWord2Byte(buf, offset, 1L);
			offset += 4;
			PkgTools.Word2Byte(buf, offset, (short) filePath.length);
			offset += 2;
			PkgTools.copyData(buf, offset, filePath, filePath.length);
			offset += filePath.length;

			PkgTools.DWord2Byte(buf, offset, 0);
			offset += 4;
			PkgTools.Word2Byte(buf, offset, (short) 0);
			offset += 2;
			request.vBody = buf;
		} catch (Exception localException) {
		}
		request.lUIN = convertUin(msg.uin);
		packet.put("ReqOffPicPack", request);

		return packet.encode();
	}

	/**
	 * Fills a ReqDownload with sub-command 2, the peer and the path string, but stores it under
	 * the "ReqOffPicPack" key and function name.
	 */
	private byte[] buildReqDownloadRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("TransService");
		packet.setFuncName("ReqOffPicPack");

		Bundle bundle = msg.getExtraData();

		ReqDownload request = new ReqDownload();

		request.cSumCmd = 2;
		request.lToUIN = convertUin(bundle.getString("uin"));
		request.strFliePath = bundle.getString("filepath");

		packet.put("ReqOffPicPack", request);

		return packet.encode();
	}

	/**
	 * Encodes ReqGetSign from "selfuin", the SSO version, the app id, the A2 type and the A2
	 * bytes; nothing is validated.
	 */
	private byte[] buildReqGetSignRequest(ToServiceMsg msg)
	{
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("TransService");
		packet.setFuncName("ReqGetSign");

		Bundle data = msg.getExtraData();

		ReqGetSign request = new ReqGetSign();

		request.lUIN = convertUin(data.getString("selfuin"));
		request.uSSOVer = data.getInt("ssover");
		request.uAppID = data.getInt("app_id");
		request.cA2Type = data.getByte("a2type");
		request.vA2 = data.getByteArray("a2");

		packet.put("ReqGetSign", request);
		return packet.encode();
	}

	
	/**
	 * Builds the upload body: the marker 1, sender, receiver and three zero 32-bit fields (21
	 * bytes). Then come a length-prefixed account, the file size, the length-prefixed MD5, the
	 * length-prefixed file name, a zero 32-bit field and a length-prefixed path. A null "filename"
	 * throws before the buffer is built.
	 */
	final byte[] buildUploadPhotoRequest(ToServiceMsg msg) 
	{

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setRequestId(this.requestId++);
		packet.setServantName("TransService");
		packet.setFuncName("ReqOffPicPack");

		Bundle bundle = msg.getExtraData();

		ReqOffPicPack request = new ReqOffPicPack();

		long fromUin = convertUin(bundle.getString("selfuin"));
		long toUin = convertUin(bundle.getString("uin"));
		byte[] szFromAccount = null;
		try {
			// The account and path are encoded from empty strings, so each contributes only a zero
			// length word.
			szFromAccount = "".getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {
			
		}
		long fileSize = bundle.getLong("filesize");
		byte[] vFileMd5 = bundle.getByteArray("filemd5");
		String filename = bundle.getString("filename");
		byte[] fileNameData = null;
		try {
			fileNameData = filename.getBytes("utf-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {

		}

		byte[] filepath = null;
		
		try {
			filepath = "".getBytes("utf-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
		}

		int length = 0;

		// 21 bytes of fixed header: command byte plus five 4-byte fields
		length = (szFromAccount != null ? szFromAccount.length + 2 : 2)

				+ 21;

		// Example total with a 16-byte MD5 and the name "a.jpg": 23 + 4 + 18 + 7 + 4 + 2 = 58
		// bytes, matching the offsets the writes below advance through.
		length += 4; // File Size

		length += (vFileMd5 != null ? vFileMd5.length + 2 : 2);

		length += (fileNameData != null ? (fileNameData.length + 2) : 2);

		length += 4;

		length += (filepath != null ? (filepath.length + 2) : 2);

		byte[] buf = null;

		buf = new byte[length];

		request.lUIN = convertUin(msg.uin);
		request.vBody = buf;

		int offset = 0;

		buf[offset++] = 1;

		PkgTools.DWord2Byte(buf, offset, fromUin);

		offset += 4;

		PkgTools.DWord2Byte(buf, offset, toUin);

		offset += 4;

		PkgTools.DWord2Byte(buf, offset, 0x0);
		offset += 4;

		PkgTools.DWord2Byte(buf, offset, 0x0);
		offset += 4;

		PkgTools.DWord2Byte(buf, offset, 0x0);
		offset += 4;

		if (szFromAccount != null) 
		{
			PkgTools.Word2Byte(buf, offset, (short) szFromAccount.length);
			offset += 2;
			PkgTools.copyData(buf, offset, szFromAccount, szFromAccount.length);
			offset += szFromAccount.length;
		}
		else
		{
			PkgTools.Word2Byte(buf, offset, (short) 0);
			offset += 2;
		}
		PkgTools.DWord2Byte(buf, offset, fileSize);
		offset += 4;

		if (vFileMd5 != null)
		{
			PkgTools.Word2Byte(buf, offset, (short) vFileMd5.length);
			offset += 2;
			PkgTools.copyData(buf, offset, vFileMd5, vFileMd5.length);
			offset += vFileMd5.length;
		} 
		else 
		{
			PkgTools.Word2Byte(buf, offset, (short) 0);
			offset += 2;
		}

		if (fileNameData != null) 
		{
			PkgTools.Word2Byte(buf, offset, (short) fileNameData.length);
			offset += 2;
			PkgTools.copyData(buf, offset, fileNameData, fileNameData.length);
			offset += fileNameData.length;
		}
		else
		{
			PkgTools.Word2Byte(buf, offset, (short) 0);
			offset += 2;
		}

		PkgTools.DWord2Byte(buf, offset, 0x0);
		offset += 4;
		
		if (filepath != null)
		{
			PkgTools.Word2Byte(buf, offset, (short) filepath.length);
			offset += 2;
			PkgTools.copyData(buf, offset, filepath, filepath.length);
			offset += filepath.length;
		} else 
		{
			PkgTools.Word2Byte(buf, offset, (short) 0);
			offset += 2;
		}

		QLog.v("photo", new StringBuilder().append(
				new StringBuilder().append("createSendOfflinePicture ")
						.append(" fromUin: ").append(fromUin)
						.append(" toUin: ").append(toUin)
						.append(" fileName: ").append(filename)
						.append(" fileSize: ").append(fileSize)
						.append(" vFileMD5: ")
						.append(HexUtil.bytes2HexStr(vFileMd5)).toString())
				.toString());

		// The uins are checked only after the body is built and logged, so a null return still
		// advances the counter.
		if ((fromUin == 0L) || (toUin == 0L)) {
			return null;
		}

		packet.put("ReqOffPicPack", request);
		return packet.encode();
	}
	
	/**
	 * Same request as the SetRoamMsgAllUser branch in the dispatcher: the account comes from
	 * "selfuin", with the bundle's type and value and a verify type of 0.
	 */
	private byte[] buildSetRoamMsgAllUserRequest(ToServiceMsg msg){
		  UniPacket localUniPacket = new UniPacket(true);
		    localUniPacket.setEncodeName("utf-8");
		    localUniPacket.setRequestId(this.requestId++);
		    localUniPacket.setServantName("MessageSvc.SetRoamMsgAllUser");
		    localUniPacket.setFuncName("SetRoamMsgAllUser");
		    Bundle localBundle = msg.getExtraData();
		    SvcRequestSetRoamMsgAllUser localSvcRequestSetRoamMsgAllUser = new SvcRequestSetRoamMsgAllUser();
		    localSvcRequestSetRoamMsgAllUser.lUin = convertUin(localBundle.getString("selfuin"));
		    localSvcRequestSetRoamMsgAllUser.shType = localBundle.getShort("shType");
		    localSvcRequestSetRoamMsgAllUser.cValue = localBundle.getByte("cValue");
		    localSvcRequestSetRoamMsgAllUser.cVerifyType = 0;
		    localUniPacket.put("req_SetRoamMsgAllUser", localSvcRequestSetRoamMsgAllUser);
		    return localUniPacket.encode();
	}
	
	/**
	 * Same as the dispatcher branch: the bundle's time window and count, with store type 1 and
	 * verify type 0.
	 */
	private byte[] buildGetRoamMsgByTimeRequest(ToServiceMsg msg)
	  {
	    UniPacket localUniPacket = new UniPacket(true);
	    localUniPacket.setEncodeName("utf-8");
	    localUniPacket.setRequestId(this.requestId++);
	    localUniPacket.setServantName("MessageSvc.GetRoamMsgByTime");
	    localUniPacket.setFuncName("GetRoamMsgByTime");
	    Bundle localBundle = msg.getExtraData();
	    SvcRequestGetRoamMsgByTime localSvcRequestGetRoamMsgByTime = new SvcRequestGetRoamMsgByTime();
	    localSvcRequestGetRoamMsgByTime.lUin = convertUin(localBundle.getString("selfuin"));
	    localSvcRequestGetRoamMsgByTime.lPeerUin = convertUin(localBundle.getString("uin"));
	    localSvcRequestGetRoamMsgByTime.lBeginTime = localBundle.getLong("lBeginTime");
	    localSvcRequestGetRoamMsgByTime.lEndTime = localBundle.getLong("lEndTime");
	    localSvcRequestGetRoamMsgByTime.shMaxCnt = localBundle.getShort("shMaxCnt");
	    localSvcRequestGetRoamMsgByTime.cVerifyType = 0;
	    localSvcRequestGetRoamMsgByTime.cMsgStoreType = 1;
	    localUniPacket.put("req_GetRoamMsgByTime", localSvcRequestGetRoamMsgByTime);
	    return localUniPacket.encode();
	  }
	  
	  /**
	   * Deletes roamed messages between "selfuin" and the peer "uin"; neither uin is validated.
	   */
	  private byte[] buildDelRoamMsgRequest(ToServiceMsg msg)
	  {
	    UniPacket localUniPacket = new UniPacket(true);
	    localUniPacket.setEncodeName("utf-8");
	    localUniPacket.setRequestId(this.requestId++);
	    localUniPacket.setServantName("MessageSvc.DelRoamMsg");
	    localUniPacket.setFuncName("DelRoamMsg");
	    Bundle localBundle = msg.getExtraData();
	    SvcRequestDelRoamMsg localSvcRequestDelRoamMsg = new SvcRequestDelRoamMsg();
	    localSvcRequestDelRoamMsg.lUin = convertUin(localBundle.getString("selfuin"));
	    localSvcRequestDelRoamMsg.lPeerUin = convertUin(localBundle.getString("uin"));
	    localSvcRequestDelRoamMsg.cVerifyType = 0;
	    localUniPacket.put("req_DelRoamMsg", localSvcRequestDelRoamMsg);
	    return localUniPacket.encode();
	  }
	  
	/**
	 * Wraps an encoded buffer in a MAIN_SERVICE message whose listener reports back to the
	 * original packet. A send error is logged and reported to the caller as a failure.
	 */
	private static void sendNetPack(byte[] data, MessagePacket packet) 
	{
		ToServiceMsg msg = new ToServiceMsg("MAIN_SERVICE", packet.request.uin,
				packet.request.serviceCmd);
		msg.actionListener = new MessageServiceActionListener(packet);
		msg.putWupBuffer(data);
		try 
		{
			packet.sendHandler.sendMsg(msg);
		} 
		catch (Exception ex) 
		{
			QLog.d("LoginService", "qqservice RemoteException");
			MessageFactoryReceiver.returnFail(packet.request);
		}
	}
	
	/**
	 * Returns 0 for null or empty text, for text that Long.parseLong rejects (this is logged) and
	 * for values below 10000, including negatives. Examples: "9999" gives 0, "10000" gives 10000,
	 * "12a" gives 0, and a value past Long.MAX_VALUE also fails to parse and gives 0.
	 */
	static long convertUin(String uin) {
		if (uin != null && uin.length() > 0) {
			long qqUin = 0;
			try {
				qqUin = Long.parseLong(uin);
				if (qqUin < 10000) {
					qqUin = 0;
				}
			} catch (NumberFormatException ex) {
				QLog.d("MessageService", "uin=" + uin
						+ " is error");
			}
			return qqUin;
		}
		return 0;
	}

	/**
	 * Stores the application object in the app field.
	 */
	public final void setApp(SCApplication app)
	{
		this.app = app;
	}

	/**
	 * Same as the ReqGetGrpOffLMsg branch in the dispatcher. The store is chosen by the masked
	 * account, the group row is found by the group id as a string, a missing row gives an offset
	 * of 0, and the message count is narrowed to int.
	 */
	private byte[] buildReqGetGrpOffLMsgRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetGrpOffLMsg");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		long grpId=b.getLong("grpId");
		long msgNum=b.getLong("msgNum");
		
		BaseApplication.getContext();
		EntityManager mEntityManager = QQApplication
				.createEntityManagerFactory(String.valueOf(mId))
				.createEntityManager();

		GrpInfo oldGrpInfo = (GrpInfo) mEntityManager.find(GrpInfo.class,
				String.valueOf(grpId));
		
		long offMsgSeek=0;
		
		if (oldGrpInfo != null) {
			offMsgSeek=oldGrpInfo.grpOffMsgSeek;
		}
		
		mEntityManager.close();
		
		QLog.v("grp", "createReqGrpOfflineMsg grpId:" + grpId
				+ " msgNum: "+msgNum +" offMsgSeek" +offMsgSeek );

		
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		Packet.put("ReqGetGrpOffLMsg", new ReqGetGrpOffLMsg(hdr,grpId,(int) msgNum,offMsgSeek));
		return Packet.encode();
	}
	
	/**
	 * Sends the stored archive and data stamps for each requested group, read from the store of
	 * msg.uin. Groups with no stored row are left out, so asking for three ids with one unknown
	 * sends two GrpStamp entries.
	 */
	final byte[] buildReqGetGrpDiffRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetGrpDiff");
		Bundle b=msg.getExtraData();
		long mId=convertMid(b.getLong("uin"));
		
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		
		ArrayList arrayList=new ArrayList();

		long[] grpIdList=b.getLongArray("grpIdList");
		
		BaseApplication.getContext();
		EntityManager mEntityManager = QQApplication
				.createEntityManagerFactory(msg.uin)
				.createEntityManager();
		
		for(int i=0;i<grpIdList.length;++i){
			
			GrpInfo oldGrpInfo = (GrpInfo) mEntityManager.find(GrpInfo.class,
					String.valueOf(grpIdList[i]));
			if (oldGrpInfo != null) {
				arrayList.add(new GrpStamp(grpIdList[i],oldGrpInfo.grpArchStamp,oldGrpInfo.grpDataStamp));
			} 
		}
		
		mEntityManager.close();
		
		Packet.put("ReqGetGrpDiff", new ReqGetGrpDiff(hdr,arrayList));
		return Packet.encode();
	}
	
	/**
	 * Sends zero stamps and a null first field; apart from the masked "uin", nothing is read from
	 * the bundle.
	 */
	private byte[] buildReqSetGrpAlterInfoRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqSetGrpAlterInfo");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		
		long grpListDataTimeStamp=0;
		long grpArchDataTimeStamp=0;
		long grpDataTimeStamp=0;
		
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		
		UserAlterGrpInfo mUserAlterGrpInfo = new UserAlterGrpInfo(
				null, grpListDataTimeStamp, grpArchDataTimeStamp,
				grpDataTimeStamp);
		
		Packet.put("ReqSetGrpAlterInfo", new ReqSetGrpAlterInfo(hdr,mUserAlterGrpInfo));
		return Packet.encode();
		
		
	}
	
	/**
	 * Same as the dispatcher branch: the three stamps come from the GrpListInfo row stored under
	 * key 0L for msg.uin, and -1 is sent as the list stamp when that row is missing.
	 */
	private byte[] buildReqGetGrpAlterInfoRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetGrpAlterInfo");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		int beginSeq=b.getInt("beginSeq");
		
		long listStamp = -1L;
		long archStamp = 0;
		long dataStamp = 0;
		
		BaseApplication.getContext();
		EntityManager mEntityManager = QQApplication
				.createEntityManagerFactory(msg.uin)
				.createEntityManager();
		
		GrpListInfo oldGrpListInfo = (GrpListInfo) mEntityManager.find(GrpListInfo.class, 0L);
		if (oldGrpListInfo != null) {
			listStamp=oldGrpListInfo.CliGrpListStamp;
			archStamp=oldGrpListInfo.CliGrpArchStamp;
			dataStamp=oldGrpListInfo.CliGrpDataStamp;
		}
		
		mEntityManager.close();
		
		
		QLog.v("grp", "reqGetGrpAlterInfo cliGrpListStamp:"+listStamp+" cliGrpArchStamp:"+archStamp+" cliGrpDataStamp:"+dataStamp);
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		
		Packet.put("ReqGetGrpAlterInfo", new ReqGetGrpAlterInfo(hdr,beginSeq,listStamp,archStamp,dataStamp));
		return Packet.encode();
	}
	
	/**
	 * Requests a group's member archive from "beginSeq"; the header carries the advanced counter.
	 */
	private byte[] buildReqGetGrpMemberArchRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetGrpMemberArch");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		long grpId=b.getLong("grpId");
		int beginSeq=b.getInt("beginSeq");
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		Packet.put("ReqGetGrpMemberArch", new ReqGetGrpMemberArch(hdr,grpId,beginSeq));
		return Packet.encode();
	}
	
	/**
	 * "grpIdList" must be present. Its longs are boxed into a list in the same order and sent with
	 * "beginSeq".
	 */
	final byte[] buildReqGetBatchGrpDataRequest(ToServiceMsg msg) 
	{
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetBatchGrpData");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		long[] grpId=b.getLongArray("grpIdList");
		int beginSeq=b.getInt("beginSeq");
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		ArrayList gId=new ArrayList();
		for(int i=0;i<grpId.length;++i){
			gId.add(grpId[i]);
		}
		Packet.put("ReqGetBatchGrpData", new ReqGetBatchGrpData(hdr,gId,beginSeq));
		return Packet.encode();
	}
	
	/**
	 * The request carries only the header with the masked account and the advanced counter.
	 */
	private byte[] buildReqGetGrpListRequest(ToServiceMsg msg) {
		UniPacket Packet=new UniPacket();
		Packet.setEncodeName("utf-8");
		Packet.setRequestId(this.requestId++);
		Packet.setServantName("MGroupSvc");
		Packet.setFuncName("ReqGetGrpList");
		Bundle b=msg.getExtraData();
		long mId=convertMid((b.getLong("uin")));
		ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
		Packet.put("ReqGetGrpList", new ReqGetGrpList(hdr));
		return Packet.encode();
	}
	
	/**
	 * Keeps the low 48 bits of the uin.
	 */
	static long convertMid(long uin){
				
		// Example: -1L becomes 0xFFFFFFFFFFFF, which is 281474976710655, and any value below 2^48
		// passes through unchanged.
		return 0xFFFFFFFFFFFFL&uin;
	}
	
	/**
	 * Same as the ReqMngGrp branch in the dispatcher: types 6 to 10 each JCE-encode a different
	 * nested structure into buf, and any other type sends a null buf.
	 */
	private byte[] buildReqMngGrpRequest(ToServiceMsg msg){
	UniPacket Packet=new UniPacket();
	Packet.setEncodeName("utf-8");
	Packet.setRequestId(this.requestId++);
	Packet.setServantName("MGroupSvc");
	Packet.setFuncName("ReqMngGrp");
	
	Bundle b=msg.getExtraData();
	long mId=convertMid((b.getLong("uin")));
	
	long grpId=b.getLong("grpId");
	
	short type=b.getShort("type");
	
	byte[] buf=null;
	
	byte[] msgType = b.getByteArray("msgType");

	String[] msgStr= b.getStringArray("msgStr");
	long[] grpMember = b.getLongArray("grpMember");	
	final String grpName = b.getString("grpName");

	
	QLog.v("grp", "ReqMngGrp type:" + type);

	switch(type){
	case 6:
		int time = (int) ((System.currentTimeMillis() + MessageCache
				.getMessageCorrectInteval()) / 1000);
		QLog.v("grp", "time:" + time);
		byte[] richMsg = getRichMsg(msgType, msgStr);
		GrpMsg grpMsg =new GrpMsg((short) 5, this.requestId, mId, grpId, time, richMsg);
		buf=getCreateGrpBytes(mId, grpName, grpMsg, grpMember);
		break;
		
	case 7:
		buf=getGrpAddMember(mId,grpMember);
		break;
		
	case 8:
		byte nature = b.getByte("nature");
		String nick = b.getString("nick");
		buf = getGrpMemberNature(mId, nature, nick);
		break;
		
	case 9:
		buf = getQuitGrp(mId);
		break;
	case 10:
		buf = getSetGrpData(grpName);
		break;
	}

	ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
	Packet.put("ReqMngGrp", new ReqMngGrp(hdr,grpId,type, buf));
	return Packet.encode();
	
}
	
	/**
	 * Each of these helpers JCE-encodes one structure into a fresh stream and returns its bytes;
	 * this one wraps the member's mId, nature byte and nick.
	 */
	private static byte[] getGrpMemberNature(long mId, byte nature, String nick) {
		byte[] buf;
		GrpMemberNature mGrpMemberNature = new GrpMemberNature(mId, nature,
				nick);
		JceOutputStream os = new JceOutputStream();
		mGrpMemberNature.writeTo(os);
		buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * The quit body carries only the masked account.
	 */
	private static byte[] getQuitGrp(long mId) {
		byte[] buf;
		QuitGrp mQuitGrp = new QuitGrp(mId);
		JceOutputStream os = new JceOutputStream();
		mQuitGrp.writeTo(os);
		buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * Only the new group name is encoded; a null name is passed to SetGrpData as it is.
	 */
	private static byte[] getSetGrpData(String grpName) {
		byte[] buf;
	
		SetGrpData mSetGrpData = new SetGrpData(grpName);
		JceOutputStream os = new JceOutputStream();
		mSetGrpData.writeTo(os);
		buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * Boxes the member array into a list in its original order before encoding it with the name,
	 * the initial message and the creator; "grpMember" must not be null.
	 */
	static byte[] getCreateGrpBytes(long mId, String grpName, GrpMsg grpMsg,
			long[] grpMember) {
		byte[] buf;
		
		ArrayList mArrayList = new ArrayList();
		for (int i = 0; i < grpMember.length; i++) {
			mArrayList.add(grpMember[i]);

		}
		CreateGrp mCreateGrp = new CreateGrp(grpName, grpMsg, mArrayList, mId);
		JceOutputStream os = new JceOutputStream();
		mCreateGrp.writeTo(os);
		buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * Boxes the joining ids in order and encodes them with the requesting account.
	 */
	static byte[] getGrpAddMember(long mId, long[] mJoinMidArray) {
		byte[] buf;
		ArrayList mArrayList = new ArrayList();
		for (int i = 0; i < mJoinMidArray.length; i++) {
			mArrayList.add(mJoinMidArray[i]);

		}
		GrpAddMember mGrpAddMember = new GrpAddMember(mArrayList, mId);
		JceOutputStream os = new JceOutputStream();
		mGrpAddMember.writeTo(os);
		buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * Pairs msgType[i] with the default-charset bytes of msgStr[i]. msgStr must have at least as
	 * many entries as msgType, and extra strings are ignored; with types {1, 2} and strings {"a",
	 * "b", "c"}, two items are built.
	 */
	static byte[] getRichMsg(byte[] msgType, String[] msgStr) {
		ArrayList mMsgItemList = new ArrayList();
		for (int i = 0; i < msgType.length; i++) {
			mMsgItemList.add(new MsgItem(msgType[i], msgStr[i].getBytes()));
		}
		RichMsg mRichMsg = new RichMsg(mMsgItemList);
		JceOutputStream os = new JceOutputStream();
		mRichMsg.writeTo(os);
		byte[] buf = os.toByteArray();
		return buf;
	}
	
	/**
	 * Same as the ReqUpGrpMsg branch in the dispatcher: the first item type selects the summary
	 * text, and the rich message is wrapped in a GrpMsg with the bundle "type", the advanced
	 * counter and the corrected time in seconds.
	 */
	private byte[] buildReqUpGrpMsgRequest(ToServiceMsg msg)
	{
	UniPacket Packet=new UniPacket();
	Packet.setEncodeName("utf-8");
	Packet.setRequestId(this.requestId++);
	Packet.setServantName("MGroupSvc");
	Packet.setFuncName("ReqUpGrpMsg");
	
	Bundle b=msg.getExtraData();
	long mId=convertMid((b.getLong("uin")));
	
	long grpId=b.getLong("grpId");
	short type=b.getShort("type");
	byte[] msgType = b.getByteArray("msgType");
	String[] msgStr = b.getStringArray("msgStr");

	QLog.v("grp", "createReqUpGrpMsg:grpId:"+grpId+"mId:"+mId);

	int date = (int) ((System.currentTimeMillis() + MessageCache
			.getMessageCorrectInteval()) / 1000);
	MessageRecordInfo info = new MessageRecordInfo();
	info.uin = msg.uin;
	info.peerUin = String.valueOf(grpId);
	info.content = "";
	info.time = date;
	info.isOutgoing = true;
	info.isValid = true;
	info.subType = 2000;	
	String contentMsg;
	if (msgType[0] == 0x03) {
		contentMsg = QQApplication.getContext().getString(
				2131362007);
	} else if (msgType[0] == 0x04) {
		contentMsg = QQApplication.getContext().getString(
				2131362008);
	} else {
		contentMsg = EmoWindow.EmoCode2Symbol(msgStr[0]);
	}
	
	byte[] richMsg=getRichMsg(msgType, msgStr);
	GrpMsg grpMsg=new GrpMsg(type,this.requestId,mId,grpId,date,richMsg);
	ReqHeader hdr=new ReqHeader((short) 0,this.requestId,mId);
	Packet.put("ReqUpGrpMsg", new ReqUpGrpMsg(hdr,grpMsg));
	return Packet.encode();

}
}
