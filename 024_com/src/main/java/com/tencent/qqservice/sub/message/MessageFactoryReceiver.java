/*
 * Turns MessageSvc replies into results for the requester's action listener. handleResponse is the
 * entry point: a transport result code of 1000 leads to decoding by service command, and any other
 * code is passed straight back. The offlinemsg and DelMsgV2 replies map a reply code of 0 to
 * success, and any other code or a failed decode to failure. GetMsgV2 replies can come in pages.
 * handleGetMsgResp resends the request for each further page and keeps what it has gathered in the
 * two pending maps, which are instance state shared across pages. On the last page it opens or
 * cancels a video request for each pending video message, resets both maps and reports the
 * gathered ordinary messages in one result.
 */
package com.tencent.qqservice.sub.message;

import MessageSvcPack.SvcDelMsgInfo;
import MessageSvcPack.SvcGetMsgInfo;
import MessageSvcPack.SvcRequestDelMsgV2;
import MessageSvcPack.SvcResponseDelMsg;
import MessageSvcPack.SvcResponseGetMsgV2;
import MessageSvcPack.SvcResponseOfflineMsg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.activity.VideoRequestNotifyActivity;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.service.friendlist.storage.StorageUnreadMsgFriendInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MessageRecordInfo;
import com.tencent.sc.app.SCApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class MessageFactoryReceiver {
    private static final String tag = "MessageService";
    private StorageUnreadMsgFriendInfo unreadMsgFriendInfo;
    private MessageCache messageCache;
    private MessageService messageService;
    /**
     * Maps a sender uin, as decimal text, to that sender's latest type 193 message. It is filled
     * page by page in handleGetMsgResp and emptied only after a last page is handled.
     */
    private HashMap pendingVideoMsgs = new HashMap();
    /**
     * Holds ordinary messages from every page of a GetMsgV2 fetch until the last page delivers
     * them.
     */
    private Hashtable pendingOfflineMsgs = new Hashtable(0);
    /**
     * Set by MessageService's constructor or by setApp. Its shared preferences are written before
     * each video request screen starts, so it must be set before any video message is handled.
     */
    SCApplication app;

    public MessageFactoryReceiver(MessageCache paramMessageCache) {
        messageCache = paramMessageCache;
        // messageService is read from the shared cache once, here, and not refreshed later.
        messageService = messageCache.getService();
    }

    /**
     * Reports a decoded offlinemsg reply to the request's listener. Reply code 0 becomes success
     * and any other code becomes a business failure. A null decode result goes through returnFail.
     * A RemoteException from the listener is swallowed.
     */
    private static void decodeSendOfflineMessageResp(MessagePacket paramMessagePacket) {
        SvcResponseOfflineMsg localSvcResponseOfflineMsg1 = new SvcResponseOfflineMsg();
        Object localSvcResponseOfflineMsg = (SvcResponseOfflineMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_offlinemsg", localSvcResponseOfflineMsg1);
        if (localSvcResponseOfflineMsg != null) {
            if (((SvcResponseOfflineMsg) localSvcResponseOfflineMsg).cReplyCode == 0) {
                // The result carries the uin from the decoded reply, not the one from the request.
                FromServiceMsg localFromServiceMsg1 = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) localSvcResponseOfflineMsg).lUin), "MessageSvc.offlinemsg");
                localFromServiceMsg1.setMsgSuccess();
                try {
                    paramMessagePacket.request.actionListener.onActionResult(localFromServiceMsg1);
                } catch (RemoteException localRemoteException1) {
                }
            } else {
                FromServiceMsg localFromServiceMsg2 = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) localSvcResponseOfflineMsg).lUin), "MessageSvc.offlinemsg");
                // setBusinessFail passes the server's reply code and text through to the listener.
                localFromServiceMsg2.setBusinessFail(((SvcResponseOfflineMsg) localSvcResponseOfflineMsg).cReplyCode, ((SvcResponseOfflineMsg) localSvcResponseOfflineMsg).strResult);
                try {
                    paramMessagePacket.request.actionListener.onActionResult(localFromServiceMsg2);
                } catch (RemoteException localRemoteException2) {
                }
            }
        } else {
            returnFail(paramMessagePacket.request);
        }
    }

    /**
     * Handles one video message directly. Byte 2 of the payload picks the action: 1 opens the
     * video request screen and any other value broadcasts a cancel for that sender. paramInt1 is
     * passed on as the message time.
     */
    private void handleVideoChatResp(byte[] paramArrayOfByte, String paramString, int paramInt1) {
        QLog.v("push", "decodeVideoChatResp buf:" + paramArrayOfByte);
        // A non-null buffer needs at least three bytes, since byte 2 is read here and again below.
        ReportLog.appendLog("Video", "SC decode video message: fromUin = " + paramString + " buffer[2]= " + (paramArrayOfByte != null ? String.valueOf(paramArrayOfByte[2]) : "null"));
        if (paramArrayOfByte != null) {
            QLog.v("push", HexUtil.bytes2HexStr(paramArrayOfByte));
            String str = paramString;
            short i = 0;
            // userInfoCache entries hold the display name at index 0 and the face id as a Short at
            // index 1. Without an entry, the uin stands in as the name and the face id stays 0.
            Object[] arrayOfObject = (Object[]) SCApplication.userInfoCache.get(paramString);
            if (arrayOfObject != null) {
                str = (String) arrayOfObject[0];
                i = ((Short) arrayOfObject[1]).shortValue();
            }
            long l;
            FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramString, "MessageSvc.SendVideoMsg");
            localFromServiceMsg.extraData.putString("uin", paramString);
            localFromServiceMsg.extraData.putByteArray("buffer", paramArrayOfByte);
            if (paramArrayOfByte[2] == 1) {
                // paramString must be a decimal uin, or Long.valueOf throws NumberFormatException.
                l = Long.valueOf(paramString).longValue();
                Intent localIntent = new Intent(SCApplication.getAppContext(), VideoRequestNotifyActivity.class);
                localIntent.addFlags(268435456);
                localIntent.addFlags(536870912);
                localIntent.putExtra("fromQc", true);
                localIntent.putExtra("fromServiceMsg", localFromServiceMsg);
                localIntent.putExtra("senderUserName", (String) str);
                localIntent.putExtra("senderUin", l);
                if (AccountInfo.uin != null) {
                    localIntent.putExtra("selfUin", AccountInfo.uin);
                }
                localIntent.putExtra("faceId", (short) i);
                localIntent.putExtra("msgTime", paramInt1);
                localIntent.addCategory("com.tencent.sc.ActionStartVideoRequest");
                // The flag is committed synchronously, so it is stored before startActivity runs.
                SharedPreferences.Editor editor = app.getSharedPreferences("mobileQQ", 0).edit();
                editor.putBoolean("videoRequestFromTaskBar", false);
                editor.commit();
                SCApplication.getAppContext().startActivity(localIntent);
            } else {
                l = Long.valueOf(paramString).longValue();
                // selfUin is put even when AccountInfo.uin is null, unlike on the screen path
                // above.
                Intent localIntent = new Intent("tencent.notify.cancel.videorequest");
                localIntent.putExtra("selfUin", AccountInfo.uin);
                localIntent.putExtra("sendUin", "" + l);
                SCApplication.getAppContext().sendBroadcast(localIntent);
            }
        }
    }

    /**
     * Handles one GetMsgV2 page. Messages are sorted into pending video messages, ordinary
     * messages and the ignoreNotify flag. While cMoreMsg is set, the same packet is resent for the
     * next page and the gathered state waits in the pending maps. The page with cMoreMsg 0 runs
     * the video actions and reports the ordinary messages under resultCode 1000.
     */
    final void handleGetMsgResp(MessagePacket paramMessagePacket) {
        SvcResponseGetMsgV2 localSvcResponseGetMsgV2 = (SvcResponseGetMsgV2) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_GetMsgV2", new SvcResponseGetMsgV2());
        // This holds the table in use for the current fetch. The field is swapped for a new table
        // on the last page, so the table handed to the listener is not written by later fetches.
        Hashtable localHashtable = this.pendingOfflineMsgs;
        // Goes on for a decoded reply with code 0 that holds a message or accost message or is the
        // last page. An empty page that has more to come still moves on, and anything else fails.
        if ((localSvcResponseGetMsgV2 != null) && (localSvcResponseGetMsgV2.cReplyCode == 0) && ((localSvcResponseGetMsgV2.vMsgInfos.size() > 0) || (localSvcResponseGetMsgV2.vAccostMsg.size() > 0) || (localSvcResponseGetMsgV2.cMoreMsg == 0))) {
            if ((localSvcResponseGetMsgV2.vMsgInfos.size() > 0) || (localSvcResponseGetMsgV2.vAccostMsg.size() > 0)) {
                // Only pages with content move the saved fetch time forward; an empty last page
                // leaves it unchanged.
                MessageCache.setLastGetMsgSeq(localSvcResponseGetMsgV2.uMsgTime);
            }
            // The account the reply was for, used to spot type 9 messages sent by that same
            // account.
            String str = String.valueOf(localSvcResponseGetMsgV2.lUin);
            // Becomes the ignoreNotify flag. It is true when the page holds just one message and
            // it is type 193, or just one type 9 message from this account, or any type 169
            // message whose first payload byte is not 1. Example: a page of three messages with
            // one type 193 among them leaves it false. It is local, so only the last page's value
            // reaches the listener.
            boolean bool1 = false;
            UniPacket localUniPacket = new UniPacket(true);
            localUniPacket.setEncodeName("utf-8");
            localUniPacket.setServantName("MessageSvc");
            localUniPacket.setFuncName("DelMsgV2");
            SvcRequestDelMsgV2 localSvcRequestDelMsgV2 = new SvcRequestDelMsgV2();
            // request.uin must be decimal, or parseLong throws NumberFormatException before any
            // message on this page is sorted.
            localSvcRequestDelMsgV2.lUin = Long.parseLong(paramMessagePacket.request.uin);
            localSvcRequestDelMsgV2.vDelInfos = new ArrayList();
            localSvcRequestDelMsgV2.vAccostMsg = new ArrayList();
            ReportLog.appendLog("Video", "SC Receive message packet: seq = " + paramMessagePacket.response.getRequestSsoSeq() + " size = " + localSvcResponseGetMsgV2.vMsgInfos.size());
            // Types 193, 9 and 169 are matched first, in that order, and only messages that fall
            // through all three are collected as ordinary ones.
            for (int i = 0; i < localSvcResponseGetMsgV2.vMsgInfos.size(); i++) {
                SvcGetMsgInfo localSvcGetMsgInfo = (SvcGetMsgInfo) localSvcResponseGetMsgV2.vMsgInfos.get(i);
                SvcDelMsgInfo localSvcDelMsgInfo;
                if (localSvcGetMsgInfo.shMsgType == 193) {
                    // Only type 193 messages are listed for deletion; vAccostMsg stays empty.
                    localSvcDelMsgInfo = new SvcDelMsgInfo();
                    localSvcDelMsgInfo.lFromUin = localSvcGetMsgInfo.lFromUin;
                    localSvcDelMsgInfo.uMsgTime = localSvcGetMsgInfo.uMsgTime;
                    localSvcDelMsgInfo.shMsgSeq = localSvcGetMsgInfo.shMsgSeq;
                    localSvcRequestDelMsgV2.vDelInfos.add(localSvcDelMsgInfo);
                    // Keyed by sender, so a second type 193 message from the same uin, on this
                    // page or a later one, replaces the first. Only one video action runs per
                    // sender.
                    pendingVideoMsgs.put(Long.toString(localSvcGetMsgInfo.lFromUin), localSvcGetMsgInfo);
                    if (localSvcResponseGetMsgV2.vMsgInfos.size() == 1) {
                        bool1 = true;
                    }
                } else if ((localSvcGetMsgInfo.shMsgType == 9) && str.equals(String.valueOf(localSvcGetMsgInfo.lFromUin))) {
                    if (localSvcResponseGetMsgV2.vMsgInfos.size() == 1) {
                        bool1 = true;
                    }
                } else if ((localSvcGetMsgInfo.shMsgType == 169) && (localSvcGetMsgInfo.vMsg[0] != 1)) {
                    bool1 = true;
                } else {
                    // A missing "isGetVideoRequest" attribute counts as false. When it is true,
                    // ordinary messages are not collected.
                    boolean bool2 = Boolean.TRUE.equals(paramMessagePacket.request.getAttribute("isGetVideoRequest"));
                    if (!bool2) {
                        MessageRecordInfo localMessageRecordInfo = new MessageRecordInfo(localSvcGetMsgInfo);
                        // Keyed by sender text, so only the newest ordinary message per sender
                        // survives across pages.
                        localHashtable.put(localMessageRecordInfo.fromUinText, localMessageRecordInfo);
                    }
                }
            }
            localUniPacket.put("req_DelMsgV2", localSvcRequestDelMsgV2);
            localUniPacket.encode();
            // More pages are coming. A follow-up GetMsgV2 is sent on the same packet with the
            // continue flag, the same listener and the video flag, and both pending maps keep what
            // has been gathered so far.
            if (localSvcResponseGetMsgV2.cMoreMsg != 0) {
                // The follow-up takes its uin from the transport response, not from the request.
                Object localObject = new ToServiceMsg("mobileqq.service", paramMessagePacket.response.uin, "MessageSvc.GetMsgV2");
                ((ToServiceMsg) localObject).extraData.putBoolean("continue", true);
                ((ToServiceMsg) localObject).actionListener = paramMessagePacket.request.actionListener;
                ((ToServiceMsg) localObject).addAttribute("isGetVideoRequest", paramMessagePacket.request.getAttribute("isGetVideoRequest"));
                // Replacing request before sendRequest makes the next page arrive here with the
                // new request, which still holds the original listener.
                paramMessagePacket.request = ((ToServiceMsg) localObject);
                paramMessagePacket.sendRequest();
            } else {
                // This is the last page. Each pending video message gets the same handling as in
                // handleVideoChatResp, using its own sender and message time.
                Iterator localIterator = this.pendingVideoMsgs.keySet().iterator();
                while (localIterator.hasNext()) {
                    String localObject2 = (String) localIterator.next();
                    SvcGetMsgInfo localObject1 = (SvcGetMsgInfo) this.pendingVideoMsgs.get(localObject2);
                    byte[] arrayOfByte = ((SvcGetMsgInfo) localObject1).vMsg;
                    // The key is rebuilt from lFromUin and equals the map key it came from, so
                    // Long.valueOf below always sees decimal text.
                    localObject2 = Long.toString(((SvcGetMsgInfo) localObject1).lFromUin);
                    int j = ((SvcGetMsgInfo) localObject1).uMsgTime;
                    QLog.v("push", "decodeVideoChatResp buf:" + arrayOfByte);
                    ReportLog.appendLog("Video", "SC decode video message: fromUin = " + (String) localObject2 + " buffer[2]= " + (arrayOfByte != null ? String.valueOf(arrayOfByte[2]) : "null"));
                    if (arrayOfByte != null) {
                        QLog.v("push", HexUtil.bytes2HexStr(arrayOfByte));
                        String userName2 = (String) localObject2;
                        short faceId = 0;
                        Object[] userInfo = (Object[]) SCApplication.userInfoCache.get(localObject2);
                        if (userInfo != null) {
                            userName2 = (String) userInfo[0];
                            faceId = ((Short) userInfo[1]).shortValue();
                        }
                        long senderUin;
                        Intent intent;
                        FromServiceMsg fromServiceMsg = new FromServiceMsg((String) localObject2, "MessageSvc.SendVideoMsg");
                        fromServiceMsg.extraData.putString("uin", (String) localObject2);
                        fromServiceMsg.extraData.putByteArray("buffer", arrayOfByte);
                        // Byte 2 of the payload decides: 1 opens the video request screen and any
                        // other value broadcasts a cancel for that sender.
                        if (arrayOfByte[2] == 1) {
                            senderUin = Long.valueOf((String) localObject2).longValue();
                            intent = new Intent(SCApplication.getAppContext(), VideoRequestNotifyActivity.class);
                            intent.addFlags(268435456);
                            intent.addFlags(536870912);
                            intent.putExtra("fromQc", true);
                            intent.putExtra("fromServiceMsg", fromServiceMsg);
                            intent.putExtra("senderUserName", (String) userName2);
                            intent.putExtra("senderUin", senderUin);
                            if (AccountInfo.uin != null) {
                                intent.putExtra("selfUin", AccountInfo.uin);
                            }
                            intent.putExtra("faceId", (short) faceId);
                            intent.putExtra("msgTime", j);
                            intent.addCategory("com.tencent.sc.ActionStartVideoRequest");
                            SharedPreferences.Editor editor = app.getSharedPreferences("mobileQQ", 0).edit();
                            editor.putBoolean("videoRequestFromTaskBar", false);
                            editor.commit();
                            SCApplication.getAppContext().startActivity(intent);
                        } else {
                            senderUin = Long.valueOf((String) localObject2).longValue();
                            intent = new Intent("tencent.notify.cancel.videorequest");
                            intent.putExtra("selfUin", AccountInfo.uin);
                            intent.putExtra("sendUin", "" + senderUin);
                            SCApplication.getAppContext().sendBroadcast(intent);
                        }
                    }
                }
                // Both maps are reset only here, after the video actions have run and before the
                // result is reported.
                this.pendingVideoMsgs.clear();
                this.pendingOfflineMsgs = new Hashtable(0);
                Object localObject = new FromServiceMsg(String.valueOf(localSvcResponseGetMsgV2.lUin), "MessageSvc.GetMsgV2");
                ((FromServiceMsg) localObject).extraData.putBoolean("ignoreNotify", bool1);
                ((FromServiceMsg) localObject).resultCode = 1000;
                ((FromServiceMsg) localObject).addAttribute("offlineMsg", localHashtable);
                try {
                    // The result goes out only when the fetch was for the account now signed in.
                    // Otherwise the gathered messages are dropped, because the pending table has
                    // already been replaced. A RemoteException from the listener is swallowed.
                    if ((AccountInfo.uin != null) && (paramMessagePacket.request.uin.equals(AccountInfo.uin))) {
                        ((FromServiceMsg) localObject).addAttribute("lastMsg", null);
                        ((FromServiceMsg) localObject).addAttribute("lastUin", null);
                        paramMessagePacket.request.actionListener.onActionResult((FromServiceMsg) localObject);
                    }
                } catch (RemoteException localRemoteException5) {
                }
            }
        } else if ((localSvcResponseGetMsgV2 != null) && (localSvcResponseGetMsgV2.cMoreMsg != 0)) {
            // Reached when the reply decoded and cMoreMsg is set, but the reply code is nonzero or
            // the page is empty. Example: reply code 5 with cMoreMsg 1 still asks for the next
            // page, while reply code 5 with cMoreMsg 0 ends in returnFail. Unlike the main path,
            // the saved fetch time moves forward even for an empty page.
            MessageCache.setLastGetMsgSeq(localSvcResponseGetMsgV2.uMsgTime);
            ToServiceMsg localToServiceMsg1 = new ToServiceMsg("mobileqq.service", paramMessagePacket.response.uin, "MessageSvc.GetMsgV2");
            localToServiceMsg1.extraData.putBoolean("continue", true);
            localToServiceMsg1.actionListener = paramMessagePacket.request.actionListener;
            localToServiceMsg1.addAttribute("isGetVideoRequest", paramMessagePacket.request.getAttribute("isGetVideoRequest"));
            paramMessagePacket.request = localToServiceMsg1;
            paramMessagePacket.sendRequest();
        } else {
            // Reached when decoding failed, or when the last page has a nonzero reply code. The
            // pending maps are left as they are, so their entries carry into the next fetch.
            returnFail(paramMessagePacket.request);
        }
    }

    /**
     * Reports a decoded DelMsgV2 reply code of 0 as success under the request's uin and command. A
     * failed decode or any other code goes through returnFail. Without a listener, nothing is
     * reported.
     */
    private static void decodeDelMessageResp(MessagePacket paramMessagePacket) {
        SvcResponseDelMsg localSvcResponseDelMsg = new SvcResponseDelMsg();
        localSvcResponseDelMsg = (SvcResponseDelMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_DelMsgV2", localSvcResponseDelMsg);
        if (localSvcResponseDelMsg == null) {
            returnFail(paramMessagePacket.request);
        } else if (localSvcResponseDelMsg.cReplyCode == 0) {
            Object localObject = new FromServiceMsg(paramMessagePacket.request.uin, paramMessagePacket.request.serviceCmd);
            ((FromServiceMsg) localObject).setMsgSuccess();
            try {
                if (paramMessagePacket.request.actionListener != null) {
                    paramMessagePacket.request.actionListener.onActionResult((FromServiceMsg) localObject);
                }
            } catch (RemoteException localRemoteException) {
            }
        } else {
            returnFail(paramMessagePacket.request);
        }
    }

    /**
     * Sends a plain failure result back under the request's own uin and command. It does nothing
     * when the request has no listener, and a RemoteException is swallowed.
     */
    static void returnFail(ToServiceMsg paramToServiceMsg) {
        FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        localFromServiceMsg.setMsgFail();
        try {
            if (paramToServiceMsg.actionListener != null) {
                paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
            }
        } catch (RemoteException localRemoteException) {
        }
    }

    /**
     * Routes a reply by its service command without looking at the transport result code.
     * offlinemsg is matched case-sensitively, GetMsgV2 and DelMsgV2 ignoring case, and any other
     * command gets no reply. The offlinemsg and DelMsgV2 branches follow the same steps as
     * decodeSendOfflineMessageResp and decodeDelMessageResp.
     */
    private void dispatchResponse(MessagePacket paramMessagePacket) {
        Object localObject3;
        if ("MessageSvc.offlinemsg".equals(paramMessagePacket.response.serviceCmd)) {
            SvcResponseOfflineMsg localSvcResponseOfflineMsg1 = new SvcResponseOfflineMsg();
            Object localObject2 = (SvcResponseOfflineMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_offlinemsg", localSvcResponseOfflineMsg1);
            if (localObject2 != null) {
                if (((SvcResponseOfflineMsg) localObject2).cReplyCode == 0) {
                    localObject3 = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) localObject2).lUin), "MessageSvc.offlinemsg");
                    ((FromServiceMsg) localObject3).setMsgSuccess();
                    try {
                        paramMessagePacket.request.actionListener.onActionResult((FromServiceMsg) localObject3);
                    } catch (RemoteException localRemoteException1) {
                    }
                } else {
                    localObject3 = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) localObject2).lUin), "MessageSvc.offlinemsg");
                    ((FromServiceMsg) localObject3).setBusinessFail(((SvcResponseOfflineMsg) localObject2).cReplyCode, ((SvcResponseOfflineMsg) localObject2).strResult);
                    try {
                        paramMessagePacket.request.actionListener.onActionResult((FromServiceMsg) localObject3);
                    } catch (RemoteException localRemoteException2) {
                    }
                }
            } else {
                returnFail(paramMessagePacket.request);
            }

        } else if ("MessageSvc.GetMsgV2".equalsIgnoreCase(paramMessagePacket.response.serviceCmd)) {
            handleGetMsgResp(paramMessagePacket);
        } else if ("MessageSvc.DelMsgV2".equalsIgnoreCase(paramMessagePacket.response.serviceCmd)) {
            SvcResponseDelMsg localSvcResponseDelMsg = new SvcResponseDelMsg();
            localSvcResponseDelMsg = (SvcResponseDelMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_DelMsgV2", localSvcResponseDelMsg);
            if (localSvcResponseDelMsg == null) {
                returnFail(paramMessagePacket.request);
            } else if (localSvcResponseDelMsg.cReplyCode == 0) {
                localObject3 = new FromServiceMsg(paramMessagePacket.request.uin, paramMessagePacket.request.serviceCmd);
                ((FromServiceMsg) localObject3).setMsgSuccess();
                try {
                    if (paramMessagePacket.request.actionListener != null) {
                        paramMessagePacket.request.actionListener.onActionResult((FromServiceMsg) localObject3);
                    }
                } catch (RemoteException localRemoteException3) {
                }
            } else {
                returnFail(paramMessagePacket.request);
            }

        }
    }

    /**
     * Entry point for each transport reply. Code 1000 leads to decoding by command, with the same
     * case rules as dispatchResponse. One try block covers every listener call, so a
     * RemoteException ends the handling with no further reply.
     */
    public final void handleResponse(MessagePacket paramMessagePacket) {
        try {
            Object localObject;
            QLog.d("MessageService", "response.serviceCmd=" + paramMessagePacket.response.serviceCmd + ",resultCode = " + paramMessagePacket.response.resultCode);
            if (paramMessagePacket.response.resultCode == 1000) {
                if ("MessageSvc.offlinemsg".equals(paramMessagePacket.response.serviceCmd)) {
                    localObject = new SvcResponseOfflineMsg();
                    Object msg = (SvcResponseOfflineMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_offlinemsg", (SvcResponseOfflineMsg) localObject);
                    if (msg != null) {
                        if (((SvcResponseOfflineMsg) msg).cReplyCode == 0) {
                            FromServiceMsg successMsg = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) msg).lUin), "MessageSvc.offlinemsg");
                            successMsg.setMsgSuccess();
                            paramMessagePacket.request.actionListener.onActionResult(successMsg);

                        } else {
                            FromServiceMsg failMsg = new FromServiceMsg(String.valueOf(((SvcResponseOfflineMsg) msg).lUin), "MessageSvc.offlinemsg");
                            failMsg.setBusinessFail(((SvcResponseOfflineMsg) msg).cReplyCode, ((SvcResponseOfflineMsg) msg).strResult);
                            paramMessagePacket.request.actionListener.onActionResult(failMsg);
                        }
                    } else {
                        returnFail(paramMessagePacket.request);
                    }
                } else if ("MessageSvc.GetMsgV2".equalsIgnoreCase(paramMessagePacket.response.serviceCmd)) {
                    handleGetMsgResp(paramMessagePacket);
                } else if ("MessageSvc.DelMsgV2".equalsIgnoreCase(paramMessagePacket.response.serviceCmd)) {
                    localObject = new SvcResponseDelMsg();
                    Object msg = (SvcResponseDelMsg) MessagePacket.decodePacket(paramMessagePacket.response.getWupBuffer(), "resp_DelMsgV2", (SvcResponseDelMsg) localObject);
                    if (msg == null) {
                        returnFail(paramMessagePacket.request);
                    } else if (((SvcResponseDelMsg) msg).cReplyCode == 0) {
                        FromServiceMsg successMsg = new FromServiceMsg(paramMessagePacket.request.uin, paramMessagePacket.request.serviceCmd);
                        successMsg.setMsgSuccess();
                        if (paramMessagePacket.request.actionListener != null) {
                            paramMessagePacket.request.actionListener.onActionResult(successMsg);
                        }
                    } else {
                        returnFail(paramMessagePacket.request);
                    }
                }
            } else {
                // Failed transport replies reach the listener as they came, with their original
                // result code.
                paramMessagePacket.request.actionListener.onActionResult(paramMessagePacket.response);
            }
        } catch (RemoteException localRemoteException) {
        }

    }

    public final void setApp(SCApplication app) {
        this.app = app;
    }

    /**
     * Starts the same video request screen that handleGetMsgResp builds inline. The sender uin,
     * name, face id and message time go in as extras, and the videoRequestFromTaskBar preference
     * is committed as false first, so app must already be set.
     */
    private void showVideoRequest(long l, String str, short s, int i, FromServiceMsg fromServiceMsg) {
        Intent intent = new Intent(SCApplication.getAppContext(), VideoRequestNotifyActivity.class);
        intent.addFlags(268435456);
        intent.addFlags(536870912);
        intent.putExtra("fromQc", true);
        intent.putExtra("fromServiceMsg", fromServiceMsg);
        intent.putExtra("senderUserName", str);
        intent.putExtra("senderUin", l);
        if (AccountInfo.uin != null) {
            intent.putExtra("selfUin", AccountInfo.uin);
        }
        intent.putExtra("faceId", s);
        intent.putExtra("msgTime", i);
        intent.addCategory("com.tencent.sc.ActionStartVideoRequest");
        SharedPreferences.Editor editor = app.getSharedPreferences("mobileQQ", 0).edit();
        editor.putBoolean("videoRequestFromTaskBar", false);
        editor.commit();
        SCApplication.getAppContext().startActivity(intent);
    }

    /**
     * Broadcasts the cancel for a sender given as a number, sent as its decimal text under
     * sendUin. selfUin is added even when AccountInfo.uin is null.
     */
    private static void dismissVideoRequest(long l) {
        Intent intent = new Intent("tencent.notify.cancel.videorequest");
        intent.putExtra("selfUin", AccountInfo.uin);
        intent.putExtra("sendUin", "" + l);
        SCApplication.getAppContext().sendBroadcast(intent);
    }
}
