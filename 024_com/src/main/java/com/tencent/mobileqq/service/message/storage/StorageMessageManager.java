/*
 * Saves chat messages, roaming history, system notices and group data for one account. Chat
 * methods turn protocol structures (roamed MsgRecord lists, SvcGetMsgInfo, stGroupMsgRecord,
 * RequestPushGroupMsg, offline text lists) into MessageRecord objects and pass them to the app's
 * message store through addMessages. Group methods open an EntityManager for the account, find or
 * create GrpInfo, GrpMemberInfo and GrpListInfo rows, write them and close the manager. Every
 * method except the static byte check is synchronized on the instance, so calls on one manager run
 * one at a time. Most methods fetch the app interface from the global application context; the
 * roaming, group-message and file methods take it as a parameter.
 */
package com.tencent.mobileqq.service.message.storage;

import MessageSvcPack.MsgRecord;
import MessageSvcPack.SvcGetMsgInfo;
import MessageSvcPack.stGroupMsgRecord;

import PushNotifyPack.RequestPushGroupMsg;

import QQService.GrpAlterInfo;
import QQService.GrpData;
import QQService.GrpInfoItem;
import QQService.GrpMemberNature;
import QQService.UserAlterGrpInfo;

import android.database.Cursor;
import android.os.Handler;

import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.data.GrpMemberInfo;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SystemMsg;
import com.tencent.mobileqq.data.TroopSelfInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.service.profile.ProfileUtil;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.transfile.group.GroupTransFileProcessor;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageMessageManager {

	/**
	 * Log tag used only by addRoamChatHistory; the other log calls pass literal tags.
	 */
	private String tag = MessageHandler.class.getSimpleName();

	/**
	 * Calls init on StorageManager's no-argument instance; flush later works on that same
	 * instance.
	 */
	public StorageMessageManager() {
		StorageManager.instance().init();
	}

	/**
	 * Counts every row in the table that MessageRecord.getTableName picks from senderuin and
	 * msgtype, with no filter; uin selects which account's store is queried.
	 */
	private synchronized int countMessages(String uin, String senderuin,
			int msgtype) {
		String tableName = MessageRecord.getTableName(senderuin, msgtype);
		return StorageManager.instance(uin).count(new StorageMessage(),
				tableName, null, null);
	}

	/**
	 * Counts rows whose time lies in the closed range from time to time2, with both ends included,
	 * in the type-0 table for senderuin. For example, time 100 and time2 200 match rows at 100,
	 * 150 and 200. If time is greater than time2, no row matches and the count is 0.
	 */
	public final synchronized int countMessagesInTimeRange(String selfuin,
			String senderuin, long time, long time2) {
		String tableName = MessageRecord.getTableName(senderuin, 0);
		return StorageManager.instance(selfuin).count(new StorageMessage(),
				tableName, "time>=? and time<=?",
				new String[] { String.valueOf(time), String.valueOf(time2) });
	}

	/**
	 * Counts rows whose _id equals modicatorId, so a nonzero result means such a row is in the
	 * table for senderuin and msgtype.
	 */
	private synchronized int countMessageById(String selfuin, String senderuin,
			long modicatorId, int msgtype) {
		String tableName = MessageRecord.getTableName(senderuin, msgtype);
		return StorageManager.instance(selfuin).count(new StorageMessage(),
				tableName, "_id=?", new String[] { String.valueOf(modicatorId) });
	}

	private synchronized List getPendingMessages() {
		return null;
	}

	private synchronized List getPendingRecords() {
		return null;
	}

	private synchronized int getStoredCount() {
		return 0;
	}

	private synchronized boolean isStorageEnabled() {
		return true;
	}

	/**
	 * Gets the largest shmsgseq in the type-1 table for senderuin by sorting in descending order
	 * and reading only the first row.
	 */
	private synchronized long getLastMsgSeq(String selfuin, String senderuin) {
		Cursor cursor = null;
		String tabName = StorageMessage.getDBTableName(senderuin, 1);
		try {
			String sql = "select shmsgseq from " + tabName
					+ " order by shmsgseq DESC limit 1;";
			StorageManager.instance(selfuin);
			cursor = StorageManager.getWritableDatabase(selfuin).rawQuery(sql,
					(String[]) null);
			if (cursor.moveToFirst()) {
				long result = cursor.getInt(0);
				return result;
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed on every path, including the return from inside the try block.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the table is empty or when any exception, such as one for a missing table,
		// is swallowed, so a caller cannot tell 0 for "no rows" from 0 for "query failed".
		return 0;
	}

	/**
	 * Flushes the default StorageManager instance; does nothing when instance() returns null.
	 */
	public final synchronized void flush() {
		if (StorageManager.instance() != null) {
			StorageManager.instance().flush();
		}
	}

	/**
	 * True only when the first two bytes are 22 and 32. The caller must pass at least two bytes: a
	 * shorter array throws ArrayIndexOutOfBoundsException and a null one throws
	 * NullPointerException.
	 */
	private static boolean isOfflineFile(byte[] data) {
		if ((data[0] == 22) && (data[1] == 32)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds one read MessageRecord per roamed MsgRecord for the one-to-one conversation with
	 * f_uin, stores the whole batch in a single addMessages call, and returns that call's result.
	 */
	public final synchronized long addRoamChatHistory(QQAppInterface qqone, String selfuin, String f_uin, ArrayList infoAry){
		// The array has the same size as the list, so element i fills slot i; an empty list passes
		// an empty array to the store.
		MessageRecord mrArray[] = new MessageRecord[infoAry.size()];
		QLog.w(tag, "addRoamChatHistroy infoAry.size():" + infoAry.size());
		for (int i = 0; i < infoAry.size(); i++) {

			MsgRecord singlemsg = (MsgRecord) infoAry.get(i);
			MessageRecord tmpmr = new MessageRecord();
			tmpmr.selfuin = selfuin;
			tmpmr.frienduin = f_uin;
			
			tmpmr.senderuin =  String.valueOf(singlemsg.lFromUin);

			try {
				// The raw bytes go through EmoWindow.encodeEmo before UTF-8 decoding. Every Java
				// platform must support UTF-8, so the catch branch is not reached in practice; if
				// it were, msg would stay unset and the record would still be stored.
				tmpmr.msg = new String(EmoWindow.encodeEmo(singlemsg.vMsg), "utf-8");
				QLog.v(tag, "addRoamChatHistroy mr.msg bytes: " + HexUtil.bytes2HexStr(singlemsg.vMsg)  +  "mr.msg str: "+ tmpmr.msg+"seq: " + singlemsg.uMsgTime);
			} catch (UnsupportedEncodingException e) {
				QLog.e("wdc", "addRoamChatHistroy " + e);
				e.printStackTrace();
			}
			
			tmpmr.msgtype = singlemsg.wMsgType;
			
			tmpmr.isread = true;
			
			// A record counts as sent when its sender string equals selfuin. For example, selfuin
			// "100" and lFromUin 100 give issend true.
			if(selfuin.equals(tmpmr.senderuin)){
				tmpmr.issend = true;
			}else{
				tmpmr.issend = false;
			}
			
			tmpmr.shmsgseq = singlemsg.wMsgSeq;
			tmpmr.time = singlemsg.uMsgTime;
			
			// istroop 0 is used for these one-to-one records; group records here use 1 and file
			// records use 2000.
			tmpmr.istroop = 0;

			mrArray[i] = tmpmr;
		}
		return qqone.getMessageStore().addMessages(mrArray, selfuin);
	}

	/**
	 * Stores msg as a single system record whose friend and sender are both the fixed id 10000.
	 */
	public final synchronized void addSystemMessage(String selfuin, String msg,
			long uin, int type) {
		QQAppInterface bai = (QQAppInterface)((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface;
		MessageRecord mr = new MessageRecord();
		mr.selfuin = selfuin;
		mr.frienduin = String.valueOf(10000L);
		mr.senderuin = String.valueOf(10000L);
		mr.msg = msg;
		// The uin argument is narrowed to int and stored as the record time; a value above
		// Integer.MAX_VALUE wraps, so 2147483648L becomes -2147483648.
		mr.time = (int) uin;
		mr.msgtype = type;
		mr.istroop = 0;
		
		bai.getMessageStore().addMessages(new MessageRecord[] { mr }, selfuin);
	}

	/**
	 * Turns one SvcGetMsgInfo into a MessageRecord, applies handling that depends on the message
	 * type, and stores the record. sm is never reassigned, so the method returns null. Any
	 * exception in the body is swallowed, which means a failure stores nothing and gives the
	 * caller no sign.
	 */
	private synchronized StorageMessage saveSvcMessage(String selfuin,
			SvcGetMsgInfo smi) {
		QQAppInterface baa = (QQAppInterface)((BaseApplicationImpl) BaseApplication.getContext()).appInterface;
		StorageMessage sm = null;
		try {
			// Storage a MessageRecord
			MessageRecord mr = new MessageRecord();
			mr.time = smi.uRealMsgTime;
			mr.msgtype = smi.shMsgType;
			mr.msgseq = smi.uMsgTime;
			mr.shmsgseq = smi.shMsgSeq;
			mr.istroop = 0;
			mr.selfuin = selfuin;
			mr.frienduin = String.valueOf(smi.lFromUin);
			mr.senderuin = String.valueOf(smi.lFromUin);

			// Types 0xbb to 0xbf inclusive are filed under conversation 9998 while senderuin keeps
			// the real sender. The overwrite of smi.lFromUin can be seen by the caller and by the
			// lFromUin check further down.
			if (smi.shMsgType >= 0xbb && smi.shMsgType <= 0xbf) {
				smi.lFromUin = 9998;
				mr.frienduin = String.valueOf(smi.lFromUin);

				// For 0xbc and 0xbd, the sender is placed in friend group 0. A missing Friends row
				// is created, and a row with groupid -1 is moved to 0; only these two cases count
				// as new.
				if (smi.shMsgType == 0xbc || smi.shMsgType == 0xbd) {
					boolean b_new = false;
					EntityManager manager = baa.getEntityFactory(selfuin).createEntityManager();
					Friends friend = (Friends) manager.find(Friends.class, mr.senderuin);
					if (friend == null) {
						friend = new Friends();
						friend.uin = mr.senderuin;
						friend.groupid = 0;
						friend.datetime = System.currentTimeMillis();
						manager.persist(friend, false);
						b_new = true;
					} else if (friend.groupid == -1) {
						friend.uin = mr.senderuin;
						friend.groupid = 0;
						friend.datetime = System.currentTimeMillis();
						manager.update(friend);
						b_new = true;
					}
					// The cache gets the friend whether or not anything changed.
					baa.friendsCache.putFriend(friend.uin, friend);
					if (b_new) {
						Groups group = (Groups) manager.find(Groups.class, "0");
						// If group 0 is missing, no counter changes and no handler message is
						// sent.
						if (group != null) {
							group.group_friend_count++;
							if (!friend.isOffline()) {
								group.group_online_friend_count++;
							}
							manager.update(group);
							Handler fh = null;
							fh = QQAppInterface.getHandler(ContactActivity.class);
							if (fh != null) {
								// Message 1005 is sent only after a group count changed and only
								// if a ContactActivity handler is registered.
								fh.sendEmptyMessage(1005);
							}
						}
					}
					manager.close();
				}
				// Profile and signature requests go out for every type from 0xbb to 0xbf, not only
				// the two that change the friend list.
				ProfileUtil.getSimpleInfo(baa.getService(), selfuin,
						mr.senderuin, true);
				ProfileUtil.getSignature(baa.getService(), selfuin,
						new String[] { mr.senderuin });
			}
			// For file-transfer messages, the analysed text is stored. A null analysis falls back
			// to a localized request string, and smi.vMsg is also replaced with that string's
			// bytes in the platform default charset.
			if (BuddyTransfileProcessor.isTransFileMsg(smi)) {
				String msg = BuddyTransfileProcessor
						.analysisTransFileMsg(smi);
				if (msg == null) {
					mr.msg = BaseApplication.getContext().getString(
							R.string.transFile_file_request_msg);
					smi.vMsg = BaseApplication.getContext().getString(
							R.string.transFile_file_request_msg).getBytes();
				} else {
					mr.msg = msg;
					// After the rewrite above, a nonzero lFromUin resets both frienduin and
					// senderuin; for types 0xbb to 0xbf both become 9998.
					if (smi.lFromUin != 0) {
						mr.frienduin = String.valueOf(smi.lFromUin);
						mr.senderuin = String.valueOf(smi.lFromUin);
					}
				}
				QLog.v("photo", "a9---info.lFromUin" + smi.lFromUin);
			} else {
				// Troop system messages are filed under 9998, flagged for troop management, and
				// stored as a hex string of the raw bytes instead of decoded text.
				if (SystemMsg.isTroopSystemMessage(smi.shMsgType)) {
					mr.frienduin = String.valueOf(9998);
					mr.extraflag = MessageRecordInfo.EXTRA_FLAG_TROOP_MANAGEMENT;
					mr.msg = HexUtil.bytes2HexStr(smi.vMsg);
					// For types 85 and 36, a TroopSelfInfo row must exist for the code parsed from
					// vMsg. Group info is requested only when that row is new, and message 1008 is
					// sent in both cases.
					if ((smi.shMsgType == 85 || smi.shMsgType == 36)) {
						EntityManager manager = baa.getEntityFactory(selfuin)
								.createEntityManager();
						TroopSelfInfo tsi = (TroopSelfInfo) manager.find(
								TroopSelfInfo.class, String
										.valueOf(ProfileUtil.getTroopCode(smi.vMsg)));
						if (tsi == null) {
							tsi = new TroopSelfInfo();
							// troopuin takes the value parsed from vMsg, while troopCode takes
							// lFromUin.
							tsi.troopuin = String.valueOf(ProfileUtil
									.getTroopCode(smi.vMsg));
							tsi.troopCode = String
									.valueOf(smi.lFromUin);
							manager.persist(tsi, false);
							// 查询群资料
							ProfileUtil.getGroupInfoReq(baa.getService(),
									selfuin, true, tsi.troopuin);
						}
						manager.close();
						Handler fh = null;
						fh = QQAppInterface.getHandler(ContactActivity.class);
						if (fh != null) {
							fh.sendEmptyMessage(1008);
						}
					}
				} else {
					// All other messages are decoded the same way as roamed messages.
					mr.msg = new String(EmoWindow.encodeEmo(smi.vMsg), "utf-8");
				}
			}

			// A zero time is replaced with the current time in both smi and the stored record.
			if (smi.uRealMsgTime == 0) {
				smi.uRealMsgTime = (int) (System.currentTimeMillis() / 1000);
				mr.time = smi.uRealMsgTime;
			}

			// Save message record
			baa.getMessageStore().addMessages(new MessageRecord[] { mr }, selfuin);
			
			QLog.v("push", "message " + mr);

		} catch (Exception ex) {
		}
		return sm;
	}

	/**
	 * Splits each group record's vMsg into one or more parts and stores one MessageRecord per
	 * part, with istroop 1, in the conversation named by lGroupCode.
	 */
	private synchronized void saveGroupMsgRecords(QQAppInterface baa, String selfuin,
			ArrayList recordList) {
		for (int index = 0; index < recordList.size(); index++) {
			stGroupMsgRecord gmr = (stGroupMsgRecord) recordList.get(index);
			// A null vMsg throws here, outside the try block, which ends the whole batch.
			int total = gmr.vMsg.length;
			int start = 0;
			// The loop relies on the returned offset moving forward and finally reaching or
			// passing total. If the call throws, parsing of this record stops and the failing
			// part is not stored. A zero-length vMsg stores nothing.
			while (start != total) {
				StorageMessage sm_ = new StorageMessage();
				MessageRecord mr = new MessageRecord();
				mr.selfuin = selfuin;
				mr.frienduin = String.valueOf(gmr.lGroupCode);
				mr.senderuin = String.valueOf(gmr.lSendUin);
				mr.time = gmr.uMsgTime;
				mr.msgtype = gmr.cGroupType;
				mr.msgseq= gmr.uMsgTime;
				// lsMsgSeq is narrowed to int, so values outside the int range wrap.
				mr.shmsgseq = (int)gmr.lsMsgSeq;
				mr.istroop=1;
				
				sm_.info.selfUin = selfuin;
				sm_.info.friendUin = String.valueOf(gmr.lGroupCode);
				sm_.info.senderUin = String.valueOf(gmr.lSendUin);
				sm_.info.time = gmr.uMsgTime;
				sm_.info.msgType = (short) gmr.cGroupType;
				sm_.info.isRead = false;
				sm_.info.isSend = false;
				sm_.info
						.setMsgSeq(gmr.uMsgTime);
				sm_.info
						.setShMsgSeq((int) gmr.lsMsgSeq);
				sm_.info.troopType = 1;
				try {
					// The returned value becomes the next start offset, and the text of this part
					// is read from sm_.info.msg after the call.
					start = GroupTransFileProcessor.transTroopPhotoToMsg(
							gmr.vMsg, sm_, start,
							sm_.info.friendUin,
							gmr.uMsgTime);
				} catch (Exception e) {
					break;
				}
				mr.msg = sm_.info.msg;
				baa.getMessageStore()
						.addMessages(new MessageRecord[] { mr }, selfuin);
				// On the last part, the caller's record has its vMsg replaced with the bytes of
				// that part's text only.
				if (start >= total) {
					gmr.vMsg = sm_.info.msg
							.getBytes();
					break;
				}
			}
		}
		// The shared groupfileInfo collection is cleared once after all records are handled, not
		// after each record.
		GroupTransFileProcessor.groupfileInfo.clear();
	}

	/**
	 * Handles one pushed group message the same way: each parsed part becomes its own
	 * MessageRecord in conversation lGroupCode.
	 */
	private synchronized void saveGroupPushMsg(QQAppInterface baa, String selfuin,
			RequestPushGroupMsg pushGroupMsg) {
		// A zero-length vMsg skips the loop, so nothing is stored.
		int total = pushGroupMsg.vMsg.length;
		int start = 0;
		// Same part-by-part split as saveGroupMsgRecords, but the loop stops when start is no
		// longer below total. An exception inside the loop stops parsing without storing the
		// failing part.
		while (start < total) {
			// Storage a GroupMessageRecord
			MessageRecord mr = new MessageRecord();
			mr.selfuin = selfuin;
			mr.frienduin = String.valueOf(pushGroupMsg.lGroupCode);
			mr.senderuin = String.valueOf(pushGroupMsg.lSendUin);
			mr.time = pushGroupMsg.uMsgTime;
			mr.msgtype = pushGroupMsg.cGroupType;
			mr.msgseq= pushGroupMsg.uMsgTime;
			mr.shmsgseq = (int)pushGroupMsg.lsMsgSeq;
			mr.istroop=1;
			
			StorageMessage sm_ = new StorageMessage();
			sm_.info.selfUin = selfuin;
			sm_.info.friendUin = String.valueOf(pushGroupMsg.lGroupCode);
			sm_.info.senderUin = String.valueOf(pushGroupMsg.lSendUin);
			sm_.info.time = pushGroupMsg.uMsgTime;
			sm_.info.msgType = (short) pushGroupMsg.cGroupType;
			sm_.info.isRead = false;
			sm_.info.isSend = false;
			sm_.info.setMsgSeq(pushGroupMsg.uMsgTime);
			sm_.info
					.setShMsgSeq((int) pushGroupMsg.lsMsgSeq);
			sm_.info.troopType = 1;
			try {
				start = GroupTransFileProcessor.transTroopPhotoToMsg(
						pushGroupMsg.vMsg, sm_, start,
						sm_.info.friendUin,
						pushGroupMsg.uMsgTime);
			} catch (Exception e) {
				break;
			}
			mr.msg = sm_.info.msg;
			baa.getMessageStore().addMessages(
					new MessageRecord[] { mr }, selfuin);
			if (start >= total) {
				// On the last part, the push object's vMsg is replaced with the text of that part
				// alone.
				pushGroupMsg.vMsg = sm_.info.msg.getBytes();
				break;
			}
		}
		// As in saveGroupMsgRecords, the shared parser state is cleared after parsing.
		GroupTransFileProcessor.groupfileInfo.clear();
	}

	/**
	 * Stores one sent, unread file record whose msg is protocol data built from context, with time
	 * also used for both sequence fields, and returns the result of addMessages.
	 */
	public final synchronized long addTransFileMessage(QQAppInterface baa,
			String selfuin, String friendname, String buddyuin, String context,
			int time) {
		String protocolData = TransfileUtile.makeTransFileProtocolData(
				context, 0L, 4, true);
		MessageRecord mr = new MessageRecord();
		mr.selfuin = selfuin;
		mr.frienduin = buddyuin;
		// senderuin gets friendname exactly as passed.
		mr.senderuin = friendname;
		mr.msg = protocolData;
		mr.time = time;
		mr.isread = false;
		mr.issend = true;
		mr.msgseq = time;
		mr.shmsgseq = time;
		mr.istroop=2000;
		return baa.getMessageStore().addMessages(
				new MessageRecord[] { mr }, selfuin);
	}

	/**
	 * Stores each string in the list as its own record with istroop 2000, all sharing one value
	 * for time and both sequences; an empty list stores nothing.
	 */
	public final synchronized void addOfflineTextMessages(QQAppInterface baa,
			String selfuin, String friendname, String buddyuin,
			ArrayList arraylist, int time) {
		for (int i = 0; i < arraylist.size(); i++) {
			// Storage a MessageRecord
			MessageRecord rmr = new MessageRecord();
			rmr.selfuin = selfuin;
			rmr.frienduin = buddyuin;
			rmr.senderuin = friendname;
			try {
				// The text is encoded with the platform default charset and decoded as UTF-8; if
				// the charset is missing, msg stays unset.
				rmr.msg = new String(EmoWindow.encodeEmo(((String) arraylist.get(i))
						.getBytes()), "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
			rmr.time = time;
			rmr.msgseq = time;
			rmr.shmsgseq = time;

			rmr.istroop=2000;
			// There is one addMessages call per element, unlike the single batch call in
			// addRoamChatHistory.
			baa.getMessageStore().addMessages(new MessageRecord[] { rmr },
					selfuin);
		}
	}

	/**
	 * Applies a server group-change notice. It first updates the client stamps in GrpListInfo,
	 * then creates or updates the GrpInfo row for each changed group.
	 */
	public final synchronized void saveGroupAlterInfo(String uin,
			UserAlterGrpInfo userAlterGrpInfo) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		// The list stamps are kept in the GrpListInfo row with id 1; saveGroupList reads and
		// writes the same row.
		GrpListInfo gli = (GrpListInfo) manager.findById(GrpListInfo.class, 1L);
		QLog.i("grp", "CliGrpListStamp:"
				+ (gli == null ? 0L : gli.CliGrpListStamp) + "");
		if (gli == null) {
			gli = new GrpListInfo();
			gli.CliGrpListStamp = userAlterGrpInfo.GrpListStamp;
			gli.CliGrpDataStamp = userAlterGrpInfo.SvrGrpDataStamp;
			gli.CliGrpArchStamp = userAlterGrpInfo.SvrGrpArchStamp;
			manager.persist(gli, false);
		} else {
			// A zero list stamp from the server keeps the stored one
			if (userAlterGrpInfo.GrpListStamp != 0) {
				gli.CliGrpListStamp = userAlterGrpInfo.GrpListStamp;
			}
			// The data and archive stamps are overwritten even when they are zero, unlike the list
			// stamp.
			gli.CliGrpDataStamp = userAlterGrpInfo.SvrGrpDataStamp;
			gli.CliGrpArchStamp = userAlterGrpInfo.SvrGrpArchStamp;
			manager.update(gli);
		}
		QLog.i("grp", "serverGrpListStamp:" + userAlterGrpInfo.GrpListStamp);

		ArrayList<GrpAlterInfo> UsrAlterGrpInfo = userAlterGrpInfo.UsrAlterGrpInfo;

		// When the change list is null, the stamps are still saved.
		if (UsrAlterGrpInfo != null) {
			for (int ii = 0; ii < UsrAlterGrpInfo.size(); ii++) {

				GrpAlterInfo alterInfo = UsrAlterGrpInfo.get(ii);

				long id = alterInfo.GrpId;
				ArrayList<GrpInfoItem> infos = alterInfo.AlterInfo;
				QLog.v("grp", "grp id:" + id);
				// AlterInfo is not null-checked, so a null list throws here.
				for (GrpInfoItem item : infos) {
					byte type = item.Type;
					long content = item.Content;

					// The row is looked up again for each item. For a group not yet stored, the
					// first item persists the row and later items update it.
					GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
							.valueOf(id));
					if (gi == null) {
						gi = new GrpInfo();
						gi.grpID = String.valueOf(id);
						// Type 1 sets the data stamp, 2 sets the archive stamp, and 3 only logs
						// the count. Any other type changes nothing, but the row is still written.
						switch (type) {
						case 1:
							gi.grpDataStamp = content;
							break;
						case 2:
							gi.grpArchStamp = content;
							break;
						case 3:
							QLog.w("grp", "grp has " + content + " offline message");
							break;
						}
						manager.persist(gi, false);
					} else {
						switch (type) {
						case 1:
							gi.grpDataStamp = content;
							break;
						case 2:
							gi.grpArchStamp = content;
							break;
						case 3:
							QLog.w("grp", "grp has " + content + " offline message");
							break;
						}
						manager.update(gi);
					}
				}
			}
		}

		manager.close();
	}

	/**
	 * Removes a group's GrpInfo row, every GrpMemberInfo row with that grpID, and all rows in its
	 * type-2000 message table.
	 */
	public final synchronized void deleteGroup(String uin, long groupID) {
		QQAppInterface baa = (QQAppInterface)((BaseApplicationImpl) BaseApplication.getContext()).appInterface;
		EntityManager manager = baa.getEntityFactory(uin).createEntityManager();
		GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
				.valueOf(groupID));
		if (gi != null) {
			manager.remove(gi);
		}

		// The rows are selected by an exact match on grpID, given as the decimal string of
		// groupID.
		List<GrpMemberInfo> gmis = (List<GrpMemberInfo>) manager.query(GrpMemberInfo.class,
				"grpID=? ", new String[] { String
						.valueOf(groupID) }, null);
		for (GrpMemberInfo gmi : gmis) {
			manager.remove(gmi);
		}
		// Without a database the message table is left intact.
		// Errors from the delete are ignored.
		SQLiteDatabase database = baa.getDatabase();
		if (database != null) {
			String tableName = StorageMessage.getDBTableName(String
					.valueOf(groupID), 2000);
			String sql = "delete from " + tableName;
			try {
				database.innerDatabase.execSQL(sql);
			} catch (Throwable e) {
			}
		}
		manager.close();
	}

	/**
	 * Lowers the stored member count of grpid by one and removes the member row for mid. For
	 * example, grpMemberNum "12" becomes "11".
	 */
	public final synchronized void removeGroupMember(String uin, String mid,
			String grpid) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String.valueOf(grpid));
		if (gi != null && gi.grpMemberNum != null) {
			// A null count is left unset; a non-numeric one throws NumberFormatException, which
			// leaves the manager open. The count is not floored at zero.
			gi.grpMemberNum = String.valueOf(Integer.valueOf(gi.grpMemberNum)
					.intValue() - 1);
			manager.persist(gi, false);
		}
		// Member rows are found by group id first and member id second, the same key order the
		// save methods use.
		GrpMemberInfo gmi = (GrpMemberInfo) manager.find(GrpMemberInfo.class,
				String.valueOf(grpid), String.valueOf(mid));
		if (gmi != null) {
			manager.remove(gmi);
		}
		manager.close();
	}

	/**
	 * Writes the archive stamp for groupID, and touches an existing GrpInfo only when the stamp
	 * differs. It then creates or updates each member's nick and nature.
	 */
	public final synchronized void saveGroupArchive(String uin, long groupID,
			ArrayList arch, int archStamp) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
				.valueOf(groupID));
		QLog.v("grp", "save grp arch id:" + groupID + " archStamp:"
				+ archStamp);

		if (gi == null) {
			gi = new GrpInfo();
			gi.grpID = String.valueOf(groupID);
			gi.grpArchStamp = archStamp;
			manager.persist(gi, false);
		} else {
			if (archStamp != gi.grpArchStamp) {
				gi.grpArchStamp = archStamp;
				manager.update(gi);
			}
		}

		// Members that are not in arch stay as they are; nothing is removed.
		Iterator iter = arch.iterator();
		while (iter.hasNext()) {
			GrpMemberNature grpMemberNature = (GrpMemberNature) iter.next();
			GrpMemberInfo gmi = (GrpMemberInfo) manager.find(GrpMemberInfo.class,
					String.valueOf(groupID), String.valueOf(grpMemberNature.Mid));
			if (gmi == null) {
				gmi = new GrpMemberInfo();
				gmi.grpID = String.valueOf(groupID);
				gmi.mId = String.valueOf(grpMemberNature.Mid);
				gmi.name = grpMemberNature.Nick;
				gmi.nature = grpMemberNature.Nature;
				manager.persist(gmi, false);
			} else {
				gmi.name = grpMemberNature.Nick;
				gmi.nature = grpMemberNature.Nature;
				manager.update(gmi);
			}
			QLog.v("grp", "save grp arch member id:" + gmi.mId + " member:"
					+ gmi.name + " nature:" + gmi.nature);
		}
		manager.close();

	}

	/**
	 * Sets the group name for buddyuin and creates the GrpInfo row if it is missing.
	 */
	public final synchronized void saveGroupName(String uin, String buddyuin,
			String nickname) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		// This manager is closed before returning.
		GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, buddyuin);
		if (gi == null) {
			gi = new GrpInfo();
			gi.grpID = buddyuin;
			gi.grpName = nickname;
			manager.persist(gi, false);
		} else {
			gi.grpName = nickname;
			manager.update(gi);
		}
		manager.close();

	}

	/**
	 * Creates or updates nature and nick for each listed member; the group's own GrpInfo row is
	 * not touched.
	 */
	public final synchronized void saveGroupMembers(String uin, long groupID,
			ArrayList members) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		Iterator iter = members.iterator();
		while (iter.hasNext()) {
			GrpMemberNature grpMemberNature = (GrpMemberNature) iter.next();
			GrpMemberInfo gmi = (GrpMemberInfo) manager.find(GrpMemberInfo.class, String.valueOf(groupID), String.valueOf(grpMemberNature.Mid));
			if (gmi == null) {
				gmi = new GrpMemberInfo();
				gmi.grpID = String.valueOf(groupID);
				gmi.mId = String.valueOf(grpMemberNature.Mid);
				gmi.nature = grpMemberNature.Nature;
				gmi.name = grpMemberNature.Nick;
				manager.persist(gmi, false);
			} else {
				gmi.nature = grpMemberNature.Nature;
				gmi.name = grpMemberNature.Nick;
				manager.update(gmi);
			}
		}
		manager.close();

	}

	/**
	 * Makes sure a member row exists for each id. New rows get only grpID and mId, and existing
	 * rows are updated without changes.
	 */
	public final synchronized void saveGroupMemberIds(String uin, long groupID,
			ArrayList opMrList) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		Iterator iter = opMrList.iterator();
		while (iter.hasNext()) {
			// Each element must be a Long; unboxing a null element throws NullPointerException and
			// leaves the manager open.
			long mid = (Long) iter.next();
			GrpMemberInfo gmi = (GrpMemberInfo) manager.find(GrpMemberInfo.class,
					String.valueOf(groupID), String.valueOf(mid));
			if (gmi == null) {
				gmi = new GrpMemberInfo();
				gmi.grpID = String.valueOf(groupID);
				gmi.mId = String.valueOf(mid);
				manager.persist(gmi, false);
			} else {
				manager.update(gmi);
			}
		}
		manager.close();
	}

	/**
	 * Sets a group's name and sets its member count to the list size, then creates or updates each
	 * member, giving userId nature 1 and everyone else 0. For example, three ids that include
	 * userId give grpMemberNum "3" and exactly one member with nature 1.
	 */
	public final synchronized void saveGroupWithMembers(String uin,
			long groupNumber, String groupName, ArrayList opMrList, long userId) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
				.valueOf(groupNumber));

		if (gi == null) {
			gi = new GrpInfo();
			gi.grpID = String.valueOf(groupNumber);
			gi.grpName = groupName;
			// Duplicate ids add to this count even though they map to one member row.
			gi.grpMemberNum = String.valueOf(opMrList.size());
			manager.persist(gi, false);
		} else {
			gi.grpName = groupName;
			gi.grpMemberNum = String.valueOf(opMrList.size());
			manager.update(gi);
		}
		Iterator iter = opMrList.iterator();
		while (iter.hasNext()) {
			long mid = (Long) iter.next();
			GrpMemberInfo gmi = (GrpMemberInfo) manager.find(GrpMemberInfo.class,
					String.valueOf(groupNumber), String.valueOf(mid));
			if (gmi == null) {
				gmi = new GrpMemberInfo();
				gmi.grpID = String.valueOf(groupNumber);
				gmi.mId = String.valueOf(mid);
				gmi.nature = (byte) (userId == mid ? 1 : 0);
				manager.persist(gmi, false);
			} else {
				gmi.nature = (byte) (userId == mid ? 1 : 0);
				manager.update(gmi);
			}
		}
		manager.close();

	}

	/**
	 * Writes each GrpData into GrpInfo. An existing row is rewritten only when its data stamp
	 * differs, so an equal stamp leaves the name and member count unchanged.
	 */
	public final synchronized void saveGroupInfos(String uin, ArrayList groups) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();
		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			GrpData grpData = (GrpData) iter.next();
			GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
					.valueOf(grpData.GrpId));
			QLog.v("grp", "save grp info id:" + grpData.GrpId + " name:"
					+ grpData.GrpName + " grpInfoStamp: " + grpData.GrpDataStamp);
			if (gi == null) {
				gi = new GrpInfo();
				gi.grpID = String.valueOf(grpData.GrpId);
				gi.grpName = grpData.GrpName;
				gi.grpDataStamp = grpData.GrpDataStamp;
				gi.grpMemberNum = String.valueOf(grpData.GrpMemberNum);
				manager.persist(gi, false);
			} else {
				if (gi.grpDataStamp != grpData.GrpDataStamp) {
					gi.grpID = String.valueOf(grpData.GrpId);
					gi.grpName = grpData.GrpName;
					gi.grpDataStamp = grpData.GrpDataStamp;
					gi.grpMemberNum = String.valueOf(grpData.GrpMemberNum);
					manager.update(gi);
				}
			}
		}
		manager.close();

	}

	/**
	 * Saves the list stamp in the GrpListInfo row with id 1 unless the stamp is zero, then makes
	 * sure a GrpInfo row exists for each listed id.
	 */
	public final synchronized void saveGroupList(String uin, ArrayList grpLists, long grpListStamp) {
		EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication
				.getContext()).appInterface).getEntityManagerFactory(uin).createEntityManager();

		if (grpListStamp != 0) {
			GrpListInfo gli = (GrpListInfo) manager.findById(GrpListInfo.class, 1L);
			if (gli == null) {
				gli = new GrpListInfo();
				gli.CliGrpListStamp = grpListStamp;
				manager.persist(gli, false);
			} else {
				gli.CliGrpListStamp = grpListStamp;
				manager.update(gli);
			}
		}

		Iterator iter = grpLists.iterator();
		while (iter.hasNext()) {
			Long id = (Long) iter.next();
			QLog.v("grp", "save grp list id:" + id + " grplistStamp:"
					+ grpListStamp);
			GrpInfo gi = (GrpInfo) manager.find(GrpInfo.class, String
					.valueOf(id));
			if (gi == null) {
				gi = new GrpInfo();
				gi.grpID = String.valueOf(id);
				manager.persist(gi, false);
			} else {
				// Existing rows are written back with the same id, and their other fields stay as
				// they were.
				gi.grpID = String.valueOf(id);
				manager.update(gi);
			}
		}
		manager.close();

	}
}
