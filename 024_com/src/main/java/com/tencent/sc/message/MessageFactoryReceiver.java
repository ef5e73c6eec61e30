/*
 * Handles server responses for the message fetch and delete commands. onResponse sends responses
 * with result 1000 to a decoder chosen by serviceCmd and passes any other result to the listener
 * unchanged. Fetch replies come page by page: ordinary messages are grouped by peer in
 * offlineMessages, type 193 entries are queued in pendingMessages and sent for deletion, and while
 * the server flags more messages the same packet is resent with a new request. On the final page
 * the queued entries go to the video path, both accumulators are reset, and the grouped table is
 * delivered as the offlineMsg attribute.
 */
package com.tencent.sc.message;

import MessageSvcPack.SvcDelMsgInfo;
import MessageSvcPack.SvcGetMsgInfo;
import MessageSvcPack.SvcResponseDelMsg;
import MessageSvcPack.SvcResponseGetMsgV2;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.ScAppInterface;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.app.TestUtil;
import com.tencent.sc.data.AccountInfo;
import com.tencent.sc.data.MessageRecord;
import com.tencent.sc.data.MessageRecordInfo;
import com.tencent.video.VideoController;
import com.tencent.video.service.VideoCtrlInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class MessageFactoryReceiver {
    private static final String tag = "MessageService";
    /**
     * Keyed by sender uin as a string, so a later type 193 entry from the same sender replaces the
     * earlier one; kept across pages until the final page clears it.
     */
    private HashMap pendingMessages = new HashMap();
    /**
     * Maps peer uin to a list of MessageRecordInfo built up across pages; it is replaced rather
     * than cleared after delivery, so the delivered table is not reused by the next fetch.
     */
    private Hashtable offlineMessages = new Hashtable(0);
    private MessageCache messageCache;

    public MessageFactoryReceiver(MessageCache paramMessageCache) {
        this.messageCache = paramMessageCache;
    }

    /**
     * Reads byte index 2 of the buffer for logging and for the start decision. Display name and
     * face id come from ScCacheMgr.userInfoCache when the sender is cached, otherwise the uin and
     * 0. A present video controller always receives the bundle; without one, the bundle is stored
     * and the video service started only when byte 2 equals 1. Exceptions from this step are
     * swallowed.
     */
    private static void decodeVideoChatResp(byte[] paramArrayOfByte, String paramString, int paramInt) {
        QLog.v("push", "decodeVideoChatResp buf:" + paramArrayOfByte);
        String isNull = "null";
        if (paramArrayOfByte != null) {
            isNull = String.valueOf(paramArrayOfByte[2]);
        }
        QLog.d("videodev", "SC Decode video message: fromUin = " + paramString + " buffer[2] = " + isNull);
        ReportLog.appendLog("Video", "SC decode video message: fromUin = " + paramString + " buffer[2]= " + isNull);
        if (paramArrayOfByte != null) {
            QLog.v("push", HexUtil.bytes2HexStr(paramArrayOfByte));
            String friendName = paramString;
            // The cached entry is read as a String name at index 0 and a Short face id at index 1.
            Object[] userInfo = (Object[]) ScCacheMgr.userInfoCache.get(paramString);
            short faceId = 0;
            if (userInfo != null) {
                friendName = (String) userInfo[0];
                faceId = ((Short) userInfo[1]).shortValue();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("m2m", false);
            bundle.putString("uin", "fromUin");
            bundle.putString("fromUin", paramString);
            bundle.putShort("faceID", faceId);
            bundle.putByteArray("buffer", paramArrayOfByte);
            bundle.putString("name", friendName);
            bundle.putInt("time", paramInt);
            try {
                ReportLog.appendLog("Video", "VideoEngine start to process video message.");
                VideoCtrlInterface localSCVideoCtrlInterface = ((ScAppInterface)((BaseApplicationImpl)ScAppInterface.getAppContext()).appInterface).getVideoCtrl();
                if (localSCVideoCtrlInterface != null) {
                    localSCVideoCtrlInterface.receiveVideoCall(bundle);
                } else if (paramArrayOfByte[2] == 1) {
                    // no video engine yet: cache the call and start the video service
                    ((ScAppInterface) ((BaseApplicationImpl)ScAppInterface.getAppContext()).appInterface).addBundle(bundle);
                    QLog.d("videodev", "SC Cache video message: fromUin = " + paramString + " buffer[2] = " + isNull);
                    ((ScAppInterface) ((BaseApplicationImpl)ScAppInterface.getAppContext()).appInterface).startVideoService();
                }
            } catch (Exception localException) { /* ignore */ }
        }
    }

    /**
     * Handles one page of a GetMsgV2 reply. bool ends up true when this page should suppress
     * notification, and only the final page's value is delivered.
     */
    private void decodeGetMsgResp(MessagePacket paramMessagePacket) {
        QLog.d("msgdev", "decodeGetOfflineMessageInfoResp");
        byte[] arrayOfByte = paramMessagePacket.fromServiceMsg.getWupBuffer();
        boolean bool = false;
        // A null result skips the logging and the main branch, then falls through to returnFail
        // unless another branch applies.
        SvcResponseGetMsgV2 localSvcResponseGetMsgV2 = (SvcResponseGetMsgV2) MessagePacket.decodePacket(arrayOfByte, "resp_GetMsgV2", new SvcResponseGetMsgV2());
        if (localSvcResponseGetMsgV2 != null) {
            QLog.v("msgdev", "get message ReplyCode:" + localSvcResponseGetMsgV2.cReplyCode);
            QLog.v("msgdev", "get message vMsgInfos.size():" + localSvcResponseGetMsgV2.vMsgInfos.size());
            QLog.v("msgdev", "get message cMoreMsg:" + localSvcResponseGetMsgV2.cMoreMsg);
        }

        Hashtable localHashtable = this.offlineMessages;

        // A page is accepted when the reply code is 0 and it has messages or is the last page. For
        // example, code 0 with empty lists and cMoreMsg 0 finishes and delivers the table built
        // from earlier pages, while code 0 with empty lists and cMoreMsg 1 goes to the else-if
        // branch below.
        if (localSvcResponseGetMsgV2 != null && localSvcResponseGetMsgV2.cReplyCode == 0 && (localSvcResponseGetMsgV2.vMsgInfos.size() > 0 || localSvcResponseGetMsgV2.vAccostMsg.size() > 0 || localSvcResponseGetMsgV2.cMoreMsg == 0)) {
            // The fetch time is saved only when this page carried entries, and saving also clears
            // the cached group sequences.
            if (localSvcResponseGetMsgV2.vMsgInfos.size() > 0 || localSvcResponseGetMsgV2.vAccostMsg.size() > 0) {
                QLog.v("push", "receiver from server " + localSvcResponseGetMsgV2.uMsgTime);
                MessageCache.saveLastGetMsgSeq(AccountInfo.uin, localSvcResponseGetMsgV2.uMsgTime);
            }
            String fromUid = String.valueOf(localSvcResponseGetMsgV2.lUin);
            ArrayList localArrayList = new ArrayList();
            ReportLog.appendLog("Video", "SC Receive message packet: seq = " + paramMessagePacket.fromServiceMsg.getRequestSsoSeq() + " size = " + localSvcResponseGetMsgV2.vMsgInfos.size());


            // Each entry goes to exactly one of the four branches below.
            for (int i = 0; i < localSvcResponseGetMsgV2.vMsgInfos.size(); i++) {
                SvcGetMsgInfo localSvcGetMsgInfo = (SvcGetMsgInfo) localSvcResponseGetMsgV2.vMsgInfos.get(i);
                // A type 193 entry becomes a delete record made from its sender, time and
                // sequence, and the entry is kept for the video step on the final page. If it is
                // the only entry on the page, notification is suppressed.
                if (localSvcGetMsgInfo.shMsgType == 193) {
                    SvcDelMsgInfo localSvcDelMsgInfo = new SvcDelMsgInfo();
                    localSvcDelMsgInfo.lFromUin = localSvcGetMsgInfo.lFromUin;
                    localSvcDelMsgInfo.uMsgTime = localSvcGetMsgInfo.uMsgTime;
                    localSvcDelMsgInfo.shMsgSeq = localSvcGetMsgInfo.shMsgSeq;
                    localArrayList.add(localSvcDelMsgInfo);
                    this.pendingMessages.put(Long.toString(localSvcGetMsgInfo.lFromUin), localSvcGetMsgInfo);
                    if (localSvcResponseGetMsgV2.vMsgInfos.size() == 1) {
                        bool = true;
                    }
                } else if ((localSvcGetMsgInfo.shMsgType == 9) && (fromUid.equals(String.valueOf(localSvcGetMsgInfo.lFromUin)))) {
                    if (localSvcResponseGetMsgV2.vMsgInfos.size() == 1) {
                        bool = true;
                    }
                } else if ((localSvcGetMsgInfo.shMsgType == 169) && (localSvcGetMsgInfo.vMsg[0] != 1)) {
                    bool = true;
                } else {
                    MessageRecordInfo localMessageInfo = new MessageRecordInfo(localSvcGetMsgInfo);
                    new MessageRecord().readFrom(localMessageInfo);
                    // Lists are created when a peer is first seen; the put is repeated each time,
                    // which only stores the same list again.
                    ArrayList localArrayList1 = (ArrayList) localHashtable.get(localMessageInfo.peerUin);
                    if (localArrayList1 == null) {
                        localArrayList1 = new ArrayList();
                    }
                    localArrayList1.add(localMessageInfo);
                    localHashtable.put(localMessageInfo.peerUin, localArrayList1);
                    TestUtil.printOfflineMessage(localMessageInfo);
                }
            }
            // Sent on every accepted page, including pages whose list is empty.
            MsfManager.get().deleteC2CMessages(localArrayList);

            // Builds a follow-up request that keeps the original listener. pendingMessages carries
            // over between pages, and so does the offline table.
            if (localSvcResponseGetMsgV2.cMoreMsg != 0) {
                ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", paramMessagePacket.fromServiceMsg.uin, "MessageSvc.GetMsgV2");
                localToServiceMsg.extraData.putBoolean("continue", true);
                localToServiceMsg.actionListener = paramMessagePacket.toServiceMsg.actionListener;
                // Replacing toServiceMsg makes the later page's response reach the same listener
                // through this same method.
                paramMessagePacket.toServiceMsg = localToServiceMsg;
                paramMessagePacket.send();
            } else {
                // Runs only on the last page, so type 193 entries from all pages are handled
                // together. An entry is decoded only when bDeviceSupport returns 0; otherwise it
                // is logged and discarded.
                Iterator keysIterator = this.pendingMessages.keySet().iterator();
                while (keysIterator.hasNext()) {
                    SvcGetMsgInfo localSvcGetMsgInfo = (SvcGetMsgInfo) this.pendingMessages.get((String) keysIterator.next());
                    if (0==VideoController.bDeviceSupport()){
                        byte[] arrayOfByte1 = localSvcGetMsgInfo.vMsg;
                        String str = Long.toString(localSvcGetMsgInfo.lFromUin);
                        int time = localSvcGetMsgInfo.uMsgTime;
                        decodeVideoChatResp(arrayOfByte1, str, time);
                    } else {
                        QLog.d("videodev", "SC Discard video message cause device not support");
                    }
                }
                // Both accumulators are reset before delivery; localHashtable still refers to the
                // finished table that is sent below.
                this.pendingMessages.clear();
                this.offlineMessages = new Hashtable(0);
                FromServiceMsg localFromServiceMsg = new FromServiceMsg(String.valueOf(localSvcResponseGetMsgV2.lUin), "MessageSvc.GetMsgV2");
                localFromServiceMsg.extraData.putBoolean("ignoreNotify", bool);
                localFromServiceMsg.resultCode = 1000;
                localFromServiceMsg.addAttribute("offlineMsg", localHashtable);
                try {
                    // The result is delivered only when the request's uin matches the current
                    // account; otherwise it is dropped, and the accumulators have already been
                    // reset.
                    if ((AccountInfo.uin != null) && (paramMessagePacket.toServiceMsg.uin.equals(AccountInfo.uin))) {
                        localFromServiceMsg.addAttribute("lastMsg", null);
                        localFromServiceMsg.addAttribute("lastUin", null);
                        paramMessagePacket.toServiceMsg.actionListener.onActionResult(localFromServiceMsg);
                    }
                } catch (RemoteException localRemoteException) { /* ignore */}
            }
        } else if ((localSvcResponseGetMsgV2 != null) && (localSvcResponseGetMsgV2.cMoreMsg != 0)) {
            // Reached when the page was not accepted but more pages follow, for example a non-zero
            // reply code with cMoreMsg set. The time is saved and the next page requested without
            // reading any entries.
            QLog.v("push", "receiver from server" + localSvcResponseGetMsgV2.uMsgTime);
            MessageCache.saveLastGetMsgSeq(AccountInfo.uin, localSvcResponseGetMsgV2.uMsgTime);
            ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", paramMessagePacket.fromServiceMsg.uin, "MessageSvc.GetMsgV2");
            localToServiceMsg.extraData.putBoolean("continue", true);
            localToServiceMsg.actionListener = paramMessagePacket.toServiceMsg.actionListener;
            paramMessagePacket.toServiceMsg = localToServiceMsg;
            paramMessagePacket.send();
        } else {
            // Reached for a null response, or when the page was not accepted and no more pages
            // follow.
            returnFail(paramMessagePacket.toServiceMsg);
        }
    }

    /**
     * Reports success through setMsgSuccess only for reply code 0; a null decode or any other code
     * goes to returnFail.
     */
    private static void decodeDelMessageResp(MessagePacket paramMessagePacket) {
        SvcResponseDelMsg localSvcResponseDelMsg1 = new SvcResponseDelMsg();
        SvcResponseDelMsg localSvcResponseDelMsg2 = (SvcResponseDelMsg) MessagePacket.decodePacket(paramMessagePacket.fromServiceMsg.getWupBuffer(), "resp_DelMsgV2", localSvcResponseDelMsg1);
        if (localSvcResponseDelMsg2 == null) {
            returnFail(paramMessagePacket.toServiceMsg);
        } else if (localSvcResponseDelMsg2.cReplyCode == 0) {
            FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramMessagePacket.toServiceMsg.uin, paramMessagePacket.toServiceMsg.serviceCmd);
            localFromServiceMsg.setMsgSuccess();
            try {
                if (paramMessagePacket.toServiceMsg.actionListener != null) {
                    paramMessagePacket.toServiceMsg.actionListener.onActionResult(localFromServiceMsg);
                }
            } catch (RemoteException localRemoteException) { /* ignore */}
        } else {
            returnFail(paramMessagePacket.toServiceMsg);
        }
    }

    /**
     * Returns null for a null buffer or when UniPacket.decode throws; otherwise it returns the
     * value that getByClass reads under the given name, using the passed object as the prototype.
     */
    private static Object decodePacket(byte[] paramArrayOfByte, String paramString, Object paramObject) {
        Object localObject = null;
        if (paramArrayOfByte != null) {
            UniPacket localUniPacket = new UniPacket(true);
            try {
                localUniPacket.setEncodeName("utf-8");
                localUniPacket.decode(paramArrayOfByte);
            } catch (RuntimeException localRuntimeException) {
                return localObject;
            } catch (Exception localException) {
                return localObject;
            }
            localObject = localUniPacket.getByClass(paramString, paramObject);
        }
        return localObject;
    }

    /**
     * Builds a failure reply from the request's uin and command. A null listener means nothing is
     * sent, and a RemoteException from the callback is ignored.
     */
    private static void returnFail(ToServiceMsg paramToServiceMsg) {
        FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        localFromServiceMsg.setMsgFail();
        try {
            if (paramToServiceMsg.actionListener != null) {
                paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
            }
        } catch (RemoteException localRemoteException) { /* ignore */ }
    }

    /**
     * Commands are compared ignoring case; any other command is left unanswered.
     */
    final void handleServiceResponse(MessagePacket paramMessagePacket) {
        if ("MessageSvc.GetMsgV2".equalsIgnoreCase(paramMessagePacket.fromServiceMsg.serviceCmd)) {
            decodeGetMsgResp(paramMessagePacket);
        } else if ("MessageSvc.DelMsgV2".equalsIgnoreCase(paramMessagePacket.fromServiceMsg.serviceCmd)) {
            decodeDelMessageResp(paramMessagePacket);
        }
    }

    public final void onResponse(MessagePacket paramMessagePacket) {
        try {
            QLog.d("MessageService", "response.serviceCmd=" + paramMessagePacket.fromServiceMsg.serviceCmd + ",resultCode = " + paramMessagePacket.fromServiceMsg.resultCode);
            // 1000 is the success code also set on the final fetch reply; any other code goes to
            // the listener as received.
            if (paramMessagePacket.fromServiceMsg.resultCode == 1000) {
                handleServiceResponse(paramMessagePacket);
            } else {
                paramMessagePacket.toServiceMsg.actionListener.onActionResult(paramMessagePacket.fromServiceMsg);
            }
        } catch (RemoteException localRemoteException) { /* ignore */ }
    }
}
