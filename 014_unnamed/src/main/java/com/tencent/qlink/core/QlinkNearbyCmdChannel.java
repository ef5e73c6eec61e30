/*
 * Sends and receives peer-to-peer commands between nearby devices: adverts, contact info and
 * removal, file lists, file sync and exit notices. Each send method builds a protobuf MsgBody,
 * serializes it and passes it through sendCmd to the JNI proxy, tagged with a fresh sequence
 * number that is returned to the caller. Incoming traffic arrives through onCmdReceive, which
 * switches on the command code, parses the body and fans the decoded fields out to every
 * registered receive callback. Send completions arrive through onCmdSended and go to the sent
 * callbacks. Both callback lists share one lock, and each dispatch works on a snapshot copy taken
 * under it.
 */
package com.tencent.qlink.core;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.protocol.c2c.NBNProtocol;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactInfo;

public class QlinkNearbyCmdChannel {

    private static final String LOG_TAG = "QlinkNearbyCmdChannel";
    
    /**
     * Command codes used both as the outgoing cmd argument to the JNI proxy and as the case labels
     * in onCmdReceive; char widens to int, so they match the int cmd received from below.
     */
    private static final char CMD_ADVERT = 0x0103;
    private static final char CMD_ADVERT_QUERY = 0x0104;
    private static final char CMD_CONTACT_INFO = 0x0113;
    private static final char CMD_CONTACT_REMOVE = 0x0114;
    private static final char CMD_FILE_LIST = 0x0107;
    private static final char CMD_FILE_SYNC = 0x0108;
    private static final char CMD_EXIT = 0x0111;
    
    /**
     * Transport for every outgoing command. Its sendData result decides whether sendCmd reports a
     * sequence number or 0.
     */
    private final QlinkJniProxy jniProxy;
    
    /**
     * Guards both callback lists. Registration and the snapshot copies in the dispatch methods all
     * synchronize on it, so callbacks can be added or removed from any thread while dispatch is
     * running.
     */
    private Object lock = new Object();
    private List<QlinkProtocolProcessor.ISendedCallback> sendedCallbacks;
    private List<QlinkProtocolProcessor.IOnReceiveCallback> receiveCallbacks;

    public QlinkNearbyCmdChannel(QlinkJniProxy jniProxy) {
        this.jniProxy = jniProxy;
        this.sendedCallbacks = new ArrayList<QlinkProtocolProcessor.ISendedCallback>();
        this.receiveCallbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>();
    }

    /**
     * Duplicates are not filtered: adding the same callback twice makes it fire twice per event. A
     * single remove call then removes only one occurrence.
     */
    public void addSendedCallback(QlinkProtocolProcessor.ISendedCallback sendedCallback) {
        synchronized (lock) {
        this.sendedCallbacks.add(sendedCallback);
        }
    }

    public void removeSendedCallback(QlinkProtocolProcessor.ISendedCallback sendedCallback) {
        synchronized (lock) {
            this.sendedCallbacks.remove(sendedCallback);
        }
    }

    public void addReceiveCallback(QlinkProtocolProcessor.IOnReceiveCallback receivedCallback) {
        synchronized (lock) {
        this.receiveCallbacks.add(receivedCallback);
        }
    }

    public void removeReceiveCallback(QlinkProtocolProcessor.IOnReceiveCallback receivedCallback) {
        synchronized (lock) {
            this.receiveCallbacks.remove(receivedCallback);
        }
    }
    
    /**
     * Sends the advert body under CMD_ADVERT_QUERY with a remote uin of 0, so remoteUin is not
     * used. A receiving instance of this class routes that code to onRecvAdvertQuery rather than
     * onRecvAdvert. Returns the sequence number from sendCmd, or 0 if the proxy refused the data.
     */
    public int sendAdvert(int remoteIp, short remotePort, long remoteUin, long localUin, String localNick, int mode, short localWebPort, long cookie) {
    	byte[] body = buildAdvertBody(localUin, localNick, mode, localWebPort).toByteArray();
        return sendCmd(remoteIp, remotePort, 0, CMD_ADVERT_QUERY, body, cookie);
    }

    /**
     * Same body as sendAdvert, but sent under CMD_CONTACT_INFO with the caller's remoteUin, so the
     * peer gets onRecvContactInfo.
     */
    public int sendContactInfo(int remoteIp, short remotePort, long remoteUin, long localUin, String localNick, int mode, short localWebPort, long cookie) {
    	byte[] body = buildAdvertBody(localUin, localNick, mode, localWebPort).toByteArray();
        return sendCmd(remoteIp, remotePort, remoteUin, CMD_CONTACT_INFO, body, cookie);
    }    
    
    /**
     * Carries the full advert body even though the peer only needs the identity. parseContactInfo
     * on the receiving side rejects the message unless uin, mode and nick are all present.
     */
    public int sendContactRemove(int remoteIp, short remotePort, long remoteUin, long localUin, String localNick, int mode, short localWebPort, long cookie) {
    	byte[] body = buildAdvertBody(localUin, localNick, mode, localWebPort).toByteArray();
        return sendCmd(remoteIp, remotePort, 0, CMD_CONTACT_REMOVE, body, cookie);
    }
    
    /**
     * Splits the list into messages of at most five files each, so that no single command body
     * grows with the list. With 12 files the loop sends batches of 5, 5 and 2, and the method
     * returns the sequence of the third send. An empty list takes the first branch and sends one
     * body with no file entries, which onFileListReceived on the peer logs and drops.
     */
    public int sendFileList(int remoteIp, short remotePort, long remoteUin, long localUin, ArrayList<QlinkMessage.NBFileSendInfo> filesSend, long cookie) {
        
    	// Exactly five or fewer files go out as one message. At six or more, the batching loop
    	// below is used.
    	if (filesSend.size() <= 5) {
        	byte[] cmdData = this.buildFileListBody(localUin, filesSend).toByteArray();
            return sendCmd(remoteIp, remotePort, remoteUin, CMD_FILE_LIST, cmdData, cookie);    		
    	} else {
    		ArrayList<QlinkMessage.NBFileSendInfo> sendList = new ArrayList<QlinkMessage.NBFileSendInfo>();
    		int seq = 0;
    		for (QlinkMessage.NBFileSendInfo nf : filesSend) {
    			sendList.add(nf);
    			// A batch is flushed as soon as it reaches five, then cleared for reuse. With 10
    			// files this sends two full batches and leaves nothing for the remainder step.
    			if (sendList.size() >= 5) {
    	        	byte[] cmdData = this.buildFileListBody(localUin, sendList).toByteArray();
    	            // Each send overwrites seq. If an early batch fails but the last succeeds, the
    	            // caller still gets a non-zero sequence. If the last one fails, the caller
    	            // gets 0 even though earlier batches went out.
    	            seq = sendCmd(remoteIp, remotePort, remoteUin, CMD_FILE_LIST, cmdData, cookie);
    	            sendList.clear();
    			}
    		}
    		// Sends the leftover files that did not fill a batch of five.
    		if (sendList.size() > 0) {
	        	byte[] cmdData = this.buildFileListBody(localUin, sendList).toByteArray();
	            seq = sendCmd(remoteIp, remotePort, remoteUin, CMD_FILE_LIST, cmdData, cookie);
    		}
    		
    		// 返回最后一个封包的序号
    		return seq;
    	}
    }
    
    /**
     * The body carries no peer uin, so 0 is passed as the remote uin. The session id ties this
     * sync message to a file entry announced earlier through sendFileList.
     */
    public int sendFileSync(int remoteIp, short remotePort, long localUin, long sessionId, int opType, int errcode, long cookie) {
    	byte[] cmdData = this.buildFileSyncBody(localUin, sessionId, opType, errcode).toByteArray();
        return sendCmd(remoteIp, remotePort, 0, CMD_FILE_SYNC, cmdData, cookie);
    }
    
    /**
     * Like sendFileSync, this sends with a remote uin of 0. The reason travels in the exit body's
     * int32_type field.
     */
    public int sendExit(int remoteIp, short remotePort, long localUin, int reason, long cookie) {
    	byte[] cmdData = this.buildExitBody(localUin, reason).toByteArray();
    	return sendCmd(remoteIp, remotePort, 0, CMD_EXIT, cmdData, cookie);
    }
    
    /**
     * Called from the transport side when a send completes, with the cookie the caller originally
     * passed. The list is copied under the lock and the callbacks run outside it, so a callback
     * may register or unregister without deadlocking or disturbing the iteration.
     */
    public void onCmdSended(boolean suc, long cookie) {
        Log.d(LOG_TAG, Log.MODULE, "onCmdSended. suc:" + suc + "ctxseq:" + cookie);
        List<QlinkProtocolProcessor.ISendedCallback> callbacks = null;
        synchronized (lock) {
            callbacks = new ArrayList<QlinkProtocolProcessor.ISendedCallback>(this.sendedCallbacks);
        }
        for (QlinkProtocolProcessor.ISendedCallback cb : callbacks) {
            cb.onSended(suc, cookie);
        }
    }
    
    /**
     * Entry point for all inbound commands. Each case hands the raw bytes to a handler that parses
     * them and notifies the receive callbacks. A malformed body is logged inside the handler and
     * never reaches the callbacks.
     */
    public void onCmdReceive(int fromIP, short fromPort, int cmd, byte[] data, long cookie) {
        Log.d(LOG_TAG, Log.MODULE, "onCmdReceive fromIP[" + QlinkNetworkUtil.ipToString(fromIP) + "], fromPort[" + fromPort + "], cmd[" + cmd + "], cookie[" + cookie + "]");
        switch (cmd) {
            case CMD_ADVERT:{
                this.onAdvertReceived(fromIP, fromPort, data, cookie);
                break;
            }
            // An incoming CMD_ADVERT_QUERY, which is what sendAdvert emits, is routed to
            // onContactReceived and surfaces as onRecvAdvertQuery.
            case CMD_ADVERT_QUERY:{
                this.onContactReceived(fromIP, fromPort, data, cookie);
                break;
            }
            case CMD_CONTACT_INFO:{
                this.onContactInfoReceived(fromIP, fromPort, data, cookie);
                break;
            }
            case CMD_CONTACT_REMOVE:{
                this.onContactRemoveReceived(fromIP, fromPort, data, cookie);
                break;
            }
            case CMD_FILE_LIST:{
                this.onFileListReceived(fromIP, fromPort, data, cookie);
                break;
            }
            case CMD_FILE_SYNC:{
                this.onFileSyncReceived(fromIP, fromPort, data, cookie);
                break;
            }
            case CMD_EXIT:{
                this.onExitReceived(fromIP, fromPort, data, cookie);
                break;
            }
            // Unknown codes are logged and dropped, with no callback fired.
            default:{
                Log.w(LOG_TAG, Log.MODULE, "onC2cData unimplemented cmd[" + cmd + "]");
            }
        }
    }
    
    /**
     * Draws the next sequence number before sending and passes it down with the data, so it is
     * consumed even when the send fails. A failed sendData turns the result into 0, which every
     * public send method passes straight back as its failure signal.
     */
    private int sendCmd(int remoteIp, short remotePort, long remoteUin, char cmd, byte[] data, long cookie) {
        int seq = QlinkProtocolProcessor.nextSequence();
    	if (jniProxy.sendData(remoteIp, remotePort, remoteUin, cmd, data, cookie, seq)) {
        	Log.d(LOG_TAG, Log.MODULE, "sendCmd return seq [" + seq + "], cmd[" + (int) cmd + "], cookie[" + cookie + "]");    		
    	} else {
    		seq = 0;
    	}
        return seq;
    }
    
    /**
     * Builds the body shared by the advert, contact-info and contact-remove commands. The user
     * record carries three fixed version and platform fields plus the nick and web port, wrapped
     * in an advert with the mode and the sender uin. setHasFlag marks the body as set before
     * serialization.
     */
    private NBNProtocol.MsgBody buildAdvertBody(long localUin, String localNick, int mode, short localWebPort) {
    	NBNProtocol.NBNUser user = new NBNProtocol.NBNUser();
        user.int32_sys_qlver.set(3);
        user.int32_sys_term.set(7);
        user.int32_sys_app.set(27);
        user.str_nick.set(localNick);
        user.int32_web_port.set(localWebPort);
    	
    	NBNProtocol.NBNAdvert advert = new NBNProtocol.NBNAdvert();
        advert.int32_mode.set(mode);
        advert.user.set(user);
    	
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(localUin);
        body.msg_advert_info.set(advert);
        body.setHasFlag(true);
        
        return body;
    }
    
    /**
     * Each NBFileSendInfo becomes one NBNFileMessage holding the session id and the original
     * file's size, name, md5 and url. A thumbnail entry is attached only when both thumb md5 and
     * thumb url are non-null. onFileListReceived on the peer rejects a thumbnail that lacks either
     * field, so this check keeps the two sides consistent.
     */
    private NBNProtocol.MsgBody buildFileListBody(long fromUin, ArrayList<QlinkMessage.NBFileSendInfo> filesSend) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(fromUin);
        for (QlinkMessage.NBFileSendInfo nf : filesSend) {
            NBNProtocol.NBNFile origFile = new NBNProtocol.NBNFile();
            origFile.int64_size.set(nf.getSize());
            origFile.str_name.set(nf.getName());
            origFile.str_md5.set(nf.getMd5());
            origFile.str_url.set(nf.getUrl());

            NBNProtocol.NBNFileMessage msgFile = new NBNProtocol.NBNFileMessage();
            msgFile.uint64_session_id.set(nf.sessionId);
            msgFile.msg_org.set(origFile);
            if (nf.getThumbMd5() != null && nf.getThumbUrl() != null) {
                NBNProtocol.NBNFile thumbFile = new NBNProtocol.NBNFile();
                thumbFile.str_md5.set(nf.getThumbMd5());
                thumbFile.str_url.set(nf.getThumbUrl());
                msgFile.msg_thumb.set(thumbFile);
            }

            body.rpt_msg_files.add(msgFile);
        }
        
        body.setHasFlag(true);
        return body;
    }
    
    /**
     * Packs the session id, operation type and error code into the file-sync record.
     * onFileSyncReceived requires all three fields plus the sender uin.
     */
    private NBNProtocol.MsgBody buildFileSyncBody(long localUin, long sessionId, int opType, int errcode) {
        NBNProtocol.NBNFileSync fileSync = new NBNProtocol.NBNFileSync();
        fileSync.uint64_session_id.set(sessionId);
        fileSync.op.set(opType);
        fileSync.int32_error_code.set(errcode);
        
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(localUin);
        body.msg_file_sync.set(fileSync);
        
        body.setHasFlag(true);
        return body;
    }
    
    /**
     * The exit reason goes into int32_type, the only field onExitReceived reads from the exit
     * record.
     */
    private NBNProtocol.MsgBody buildExitBody(long localUin, int reason) {
        NBNProtocol.NBNExit exitBody = new NBNProtocol.NBNExit();
        exitBody.int32_type.set(reason);
        
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(localUin);
        body.msg_exit_info.set(exitBody);
        
        body.setHasFlag(true);
        return body;
    }

    /**
     * Decodes an advert-style body into a ContactInfo, or returns null when the bytes fail to
     * parse or any required field is missing. Required fields are the sender uin, the advert
     * record, its mode, the user record and its nick, and the checks stop at the first one absent.
     * All four contact handlers rely on the null result to skip their callbacks.
     */
    private ContactInfo parseContactInfo(byte[] data) {
    	ContactInfo contactInfo = null;
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        try {
            // Merges into a freshly created body, so no fields from an earlier message can leak
            // into this result.
            body = (NBNProtocol.MsgBody) body.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, Log.MODULE, "parseScanContactInfoCmd parse MsgBody failed");
            return contactInfo;
        }
        long remoteUin = 0;
        int mode = 0;
        String nick = null;
        short webPort = 0;
        if (!body.int64_from_uin.has()) {
            Log.e(LOG_TAG, Log.MODULE, "parseExitCmd msg has not int64_from_uin");
        } else {
        	remoteUin = body.int64_from_uin.get();
        	if (!body.msg_advert_info.has()) {
        		Log.e(LOG_TAG, Log.MODULE, "parseScanContactInfoCmd msg has not msg_advert_info");
        	} else {
        		NBNProtocol.NBNAdvert advert = (NBNProtocol.NBNAdvert)body.msg_advert_info.get();
        		if (!advert.int32_mode.has()) {
        			Log.e(LOG_TAG, Log.MODULE, "parseScanContactInfoCmd msg_advert_info has not int32_mode");
        		} else {
        			mode = advert.int32_mode.get();
        			if (!advert.user.has()) {
	        			Log.e(LOG_TAG, Log.MODULE, "parseScanContactInfoCmd msg_advert_info has not user");
        			} else {
        				NBNProtocol.NBNUser user = (NBNProtocol.NBNUser)advert.user.get();
        				if (!user.str_nick.has()) {
        					Log.e(LOG_TAG, Log.MODULE, "parseScanContactInfoCmd user has not str_nick");
        				} else {
        					nick = user.str_nick.get();
        					// The web port is read without a has() check and narrowed to short, so
        					// values above 32767 wrap. For example, 70000 becomes 4464 after
        					// dropping 65536.
        					webPort = (short)user.int32_web_port.get();
        					contactInfo = new ContactInfo(remoteUin, mode, nick, webPort);
        				}
        			}
        		}
        	}
        }
        return contactInfo;
    }
    
    /**
     * Handles CMD_ADVERT. This and the next three handlers share parseContactInfo and differ only
     * in which callback method they invoke. The cookie from the transport is forwarded unchanged.
     */
    private void onAdvertReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        ContactInfo contactInfo = this.parseContactInfo(data);
        if (null != contactInfo) {
            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
            synchronized (lock) {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
            }
            for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                cb.onRecvAdvert(fromIP, fromPort, contactInfo.uin, contactInfo.mode, contactInfo.nick, contactInfo.webPort, cookie);
            }
        }
    }
    
    /**
     * Handles CMD_ADVERT_QUERY, the code sendAdvert uses, and reports it through
     * onRecvAdvertQuery.
     */
    private void onContactReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        ContactInfo contactInfo = this.parseContactInfo(data);
        if (null != contactInfo) {
            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
            synchronized (lock) {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
            }
            for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                cb.onRecvAdvertQuery(fromIP, fromPort, contactInfo.uin, contactInfo.mode, contactInfo.nick, contactInfo.webPort, cookie);
            }
        }
    }
    
    /**
     * Handles CMD_CONTACT_INFO, the reply path used by sendContactInfo.
     */
    private void onContactInfoReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        ContactInfo contactInfo = this.parseContactInfo(data);
        if (null != contactInfo) {
            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
            synchronized (lock) {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
            }
            for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                cb.onRecvContactInfo(fromIP, fromPort, contactInfo.uin, contactInfo.mode, contactInfo.nick, contactInfo.webPort, cookie);
            }
        }
    }
    
    /**
     * Handles CMD_CONTACT_REMOVE. The full contact fields are still required and forwarded, even
     * though a removal may only need the uin.
     */
    private void onContactRemoveReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        ContactInfo contactInfo = this.parseContactInfo(data);
        if (null != contactInfo) {
            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
            synchronized (lock) {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
            }
            for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                cb.onRecvContactRemove(fromIP, fromPort, contactInfo.uin, contactInfo.mode, contactInfo.nick, contactInfo.webPort, cookie);
            }
        }
    }

    /**
     * Every field is mandatory: the sender uin, the sync record, the session id, the op and the
     * error code. The first one missing is logged and the message is dropped. Unlike the contact
     * handlers, the cookie is not passed to onRecvFileSync.
     */
    private void onFileSyncReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        try {
            body = (NBNProtocol.MsgBody) body.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd parse MsgBody failed");
            return;
        }
        long fromUin = 0;
        long sesssionId = 0;
        int opType = 0;
        int errcode = 0;
        // Each level of nesting below reads one field only after the previous one was present, so
        // the callbacks fire only from the innermost branch.
        if (!body.int64_from_uin.has()) {
            Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd msg has not int64_from_uin");
        } else {
            fromUin = body.int64_from_uin.get();
            if (!body.msg_file_sync.has()) {
                Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd msg has not msg_file_sync");
            } else {
                NBNProtocol.NBNFileSync fileSyncCmd = (NBNProtocol.NBNFileSync)body.msg_file_sync.get();
                if (!fileSyncCmd.uint64_session_id.has()) {
                    Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not uint64_session_id");
                } else {
                    sesssionId = fileSyncCmd.uint64_session_id.get();
                	if (!fileSyncCmd.op.has()) {
                		Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not opType");
                	} else {
                		opType = fileSyncCmd.op.get();
                		if (!fileSyncCmd.int32_error_code.has()) {
                			Log.e(LOG_TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not int32_error_code");
                		} else {
                			errcode = fileSyncCmd.int32_error_code.get();
                			List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
                	        synchronized (lock) {
                	            callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
                	        }
                	        for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                	            cb.onRecvFileSync(fromIP, fromPort, fromUin, sesssionId, opType, errcode);
                	        }
                		}
                	}
                }
            }
        }
    }

    /**
     * Requires the sender uin, the exit record and its int32_type. The decoded reason is delivered
     * through onRecvExit without the cookie.
     */
    private void onExitReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        try {
            body = (NBNProtocol.MsgBody) body.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, Log.MODULE, "parseExitCmd parse MsgBody failed");
            return;
        }
        long fromUin = 0;
        int reason = 0;
        if (!body.int64_from_uin.has()) {
            Log.e(LOG_TAG, Log.MODULE, "parseExitCmd msg has not int64_from_uin");
        } else {
            fromUin = body.int64_from_uin.get();
            if (!body.msg_exit_info.has()) {
                Log.e(LOG_TAG, Log.MODULE, "parseExitCmd msg has not msg_exit_info");
            } else {
                NBNProtocol.NBNExit exitCmd = (NBNProtocol.NBNExit)body.msg_exit_info.get();
                if (!exitCmd.int32_type.has()) {
                    Log.e(LOG_TAG, Log.MODULE, "parseExitCmd exitCmd has not int32_type");
                } else {
                    reason = exitCmd.int32_type.get();
                    
                    List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
                    synchronized (lock) {
                        callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
                    }
                    for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                        cb.onRecvExit(fromIP, fromPort, fromUin, reason);
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the NBFileSendInfo list from the repeated file entries and delivers it in a single
     * onRecvFileList call. One invalid entry anywhere in the message returns from the method, so
     * no file from that message is delivered, including the valid ones already collected.
     */
    private void onFileListReceived(int fromIP, short fromPort, byte[] data, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        
        try {
            body = (NBNProtocol.MsgBody) body.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd parse MsgBody failed");
            return;
        }
        
        long fromUin = 0;
        if (!body.int64_from_uin.has()) {
            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd msg has not fromUin");
        } else {        
            fromUin = body.int64_from_uin.get();
            // An empty file list, such as the one sendFileList emits for an empty input, stops
            // here with only a log entry.
            if (body.rpt_msg_files.isEmpty()) {
                Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd msg has not msgfile");
            } else {
                ArrayList<QlinkMessage.NBFileSendInfo> filesreceived = new ArrayList<QlinkMessage.NBFileSendInfo>();

                for (int i = 0; i < body.rpt_msg_files.size(); i++) {
                    NBNProtocol.NBNFileMessage msgFile = (NBNProtocol.NBNFileMessage) body.rpt_msg_files.get(i);
                    long sessionId = 0;
                    // Each entry must carry its session id. Without it, sync messages could not
                    // refer back to the file, so the whole message is abandoned.
                    if (msgFile.uint64_session_id.has()) {
                        sessionId = msgFile.uint64_session_id.get();
                    } else {
                        Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd msg has not sessionId");
                        return;
                    }
                    if (msgFile.msg_org.has()) {
                        NBNProtocol.NBNFile origFileInfo = (NBNProtocol.NBNFile) msgFile.msg_org.get();
                        // Size, name, md5 and url of the original file are all mandatory and are
                        // checked in turn. The first one missing aborts the whole message.
                        if (!origFileInfo.int64_size.has()) {
                            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not size");
                            return;
                        }
                        if (!origFileInfo.str_name.has()) {
                            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_name");
                            return;
                        }
                        if (!origFileInfo.str_md5.has()) {
                            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_md5");
                            return;
                        }
                        if (!origFileInfo.str_url.has()) {
                            Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_url");
                            return;
                        }
                        QlinkMessage.NBFileSendInfo nf = new QlinkMessage.NBFileSendInfo();
                        nf.setSessionId(sessionId);
                        nf.setMd5(origFileInfo.str_md5.get());
                        nf.setName(origFileInfo.str_name.get());
                        nf.setSize(origFileInfo.int64_size.get());
                        nf.setUrl(origFileInfo.str_url.get());

                        // The thumbnail is optional, but if present it must have both md5 and url.
                        // This mirrors the both-non-null rule in buildFileListBody.
                        if (msgFile.msg_thumb.has()) {
                            NBNProtocol.NBNFile thumbFileInfo = (NBNProtocol.NBNFile) msgFile.msg_thumb.get();
                            if (!thumbFileInfo.str_md5.has()) {
                                Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd thumbFileInfo has not str_md5");
                                return;
                            }
                            if (!thumbFileInfo.str_url.has()) {
                                Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd thumbFileInfo has not str_url");
                                return;
                            }
                            nf.setThumbMd5(thumbFileInfo.str_md5.get());
                            nf.setThumbUrl(thumbFileInfo.str_url.get());

                        }

                        filesreceived.add(nf);
                    } else {
                        Log.e(LOG_TAG, Log.MODULE, "onRecvFileCmd msg has not msg_org");
                        return;
                    }
                }

                // Reached only after every entry has passed validation. The snapshot of the
                // callback list is taken under the lock and the callbacks are invoked outside it,
                // as in the other handlers.
                List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks = null;
                synchronized (lock) {
                    callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
                }
                for (QlinkProtocolProcessor.IOnReceiveCallback cb : callbacks) {
                    cb.onRecvFileList(fromIP, fromPort, fromUin, filesreceived, cookie);
                }
            }
        }
    }
}
