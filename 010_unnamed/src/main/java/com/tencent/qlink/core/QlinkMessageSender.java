/*
 * Offers files to a peer and serves them when the peer requests them. sendFilesInternal turns each
 * SendFileInfo into a stored QlinkMessage, and sendFileMsgSync posts the whole list to a dedicated
 * handler thread as a FileSendRunnable. The peer fetches each file from a URL built by
 * buildFileUrl or buildThumbUrl, whose query is the encrypted session id. onFileRequest decodes
 * that URL and tells the native proxy to serve the file or refuse it. onSendProgress and
 * onSendDone then update the store's running byte total, speed, progress and status. Thumbnail
 * transfers are tracked by id in mThumbIds and kept out of that accounting.
 */
package com.tencent.qlink.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.Cryptor;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DecodedUrl;
import unnamed.FileSendRunnable;

public class QlinkMessageSender
{

    /**
     * Used both to encrypt the ids in buildFileUrl and buildThumbUrl and to decrypt them in
     * decodeUrl. Both sides must use the same bytes, or decodeUrl returns null.
     */
    private static String CRYPT_KEY = "REPLACE_WITH_KEY";
    // Thumbnail transfers use the file's session id plus this offset as their own id
    private static int THUMB_ID_OFFSET = 100;
    /**
     * Holds the last sent byte count reported for each session id, so the store's running total is
     * adjusted by the change instead of adding the full count again.
     */
    private Map<Long, Long> mLastSizes;
    private QlinkLogicProcessor mLogicProcessor;
    private QlinkProtocolProcessor mProtocolProcessor;
    private QlinkJniProxy mJniProxy;
    private QlinkMessageStore mMessageStore;
    /**
     * All FileSendRunnable work runs on this thread's looper, one post at a time and in the order
     * posted.
     */
    private HandlerThread mSendThread;
    private Handler mSendHandler;
    /**
     * Holds the ids of thumbnails being served. Callbacks carrying these ids skip the byte and
     * status accounting used for real files.
     */
    private Set<Long> mThumbIds;

    public static QlinkLogicProcessor getLogicProcessor(QlinkMessageSender qlinkmessagesender)
    {
        return qlinkmessagesender.mLogicProcessor;
    }

    public static QlinkProtocolProcessor getProtocolProcessor(QlinkMessageSender qlinkmessagesender)
    {
        return qlinkmessagesender.mProtocolProcessor;
    }

    public QlinkMessageSender(QlinkLogicProcessor qlinklogicprocessor, QlinkMessageStore qlinkmessagestore, QlinkProtocolProcessor qlinkprotocolprocessor, QlinkJniProxy qlinkjniproxy)
    {
        mThumbIds = new HashSet<Long>();
        mLastSizes = new HashMap<Long, Long>();
        mLogicProcessor = qlinklogicprocessor;
        mProtocolProcessor = qlinkprotocolprocessor;
        mMessageStore = qlinkmessagestore;
        mJniProxy = qlinkjniproxy;
        mSendThread = new HandlerThread("QlinkSendMsgThread");
        mSendThread.start();
        mSendHandler = new Handler(mSendThread.getLooper());
    }

    public static String buildFileUrl(long l, short word0)
    {
        String s = Base64Util.encodeToString((new Cryptor()).encrypt(String.valueOf(l).getBytes(), CRYPT_KEY.getBytes()), 0);
        return (new StringBuilder()).append("http://{fromip}:").append(word0).append("/?").append(s).toString();
    }

    public static String buildThumbUrl(long l, short word0)
    {
        // Thumbnail payloads add "#t=thumb" after the id, for example "42#t=thumb", which
        // decodeUrl uses to tell them apart from file payloads.
        String obj = (new StringBuilder()).append(String.valueOf(l)).append("#t=thumb").toString();
        String s = Base64Util.encodeToString((new Cryptor()).encrypt(obj.getBytes(), CRYPT_KEY.getBytes()), 0);
        return (new StringBuilder()).append("http://{fromip}:").append(word0).append("/?").append(s).toString();
    }

    /**
     * Takes the text after the first "/?", then Base64-decodes and decrypts it with the same key.
     * Text containing "t=thumb" yields the id before '#' as a thumbnail; any other text must be a
     * bare id. For example, "42#t=thumb" gives 42 as a thumbnail and "42" gives 42 as a file.
     * Returns null when the marker is missing, decoding or decryption fails, or the id is not a
     * number.
     */
    private static DecodedUrl decodeUrl(String s)
    {
        if(s == null)
        {
            QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. url = null");
            return null;
        }
        int j = s.length();
        int i = s.indexOf("/?");
        if(i < 0)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. format error. not find ?");
            return null;
        }
        // The payload starts just after the marker, so a "/?" at index 20 makes the payload start
        // at index 22.
        i += 2;
        String s1 = s.substring(i, j);
        if(s1 == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. no urlData");
            return null;
        }
        byte[] abyte0 = Base64Util.decode(s1, 0);
        if(abyte0 == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. base64 decode err");
            return null;
        }
        byte[] abyte1 = (new Cryptor()).decrypt(abyte0, CRYPT_KEY.getBytes());
        if(abyte1 == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. decrypt err");
            return null;
        }
        String s2 = new String(abyte1);
        DecodedUrl decodedurl = new DecodedUrl(null);
        int k = s2.length();
        try
        {
            if(s2.contains("t=thumb"))
            {
                // indexOf returns -1 when there is no '#', which makes this value 0 and rejects
                // the payload. For "42#t=thumb" it is 3, and the id is "42".
                int i1 = s2.indexOf('#') + 1;
                if(i1 <= 0)
                {
                    QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decode thrumbUrl failed. format error");
                    return null;
                }
                decodedurl.sessionId = Long.valueOf(s2.substring(0, i1 - 1));
                decodedurl.isThumb = true;
                return decodedurl;
            }
            // Without the thumbnail tag, the whole decrypted text must parse as a number,
            // otherwise it falls into the catch below.
            decodedurl.sessionId = Long.valueOf(s2.substring(0, k));
        }
        catch(NumberFormatException e)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "decodeUrl failed. format error");
            return null;
        }
        decodedurl.isThumb = false;
        return decodedurl;
    }

    public boolean sendFiles(long l, QlAndQQInterface.SendFileInfos sendfileinfos)
    {
        // An ip and port of 0 mean sendFileMsgSync posts nothing, so the messages are only stored
        // with status 101 and this returns false. sendCacheFiles can send them later.
        return sendFilesInternal(l, 0, (short)0, sendfileinfos, false);
    }

    public void sendCacheFiles(int i, short word0)
    {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("sendCacheFiles. peerIp:").append(i).append(" peerPort:").append(word0).toString());
        List<QlinkMessage> linkedlist = new LinkedList<QlinkMessage>();
        // Every non-null stored message is reset to 104 and posted again, whatever its current
        // status.
        for(QlinkMessage qlinkmessage : mMessageStore.getMessages())
        {
            if(qlinkmessage != null)
            {
                qlinkmessage.setStatus(104);
                linkedlist.add(qlinkmessage);
            }
        }

        sendFileMsgSync(i, word0, linkedlist);
    }

    public boolean sendFilesToPeer(long l, int i, short word0, QlAndQQInterface.SendFileInfos sendfileinfos)
    {
        return sendFilesInternal(l, i, word0, sendfileinfos, true);
    }

    public void onFileRequest(String s, long l)
    {
        // Here l is the request id that the proxy uses to answer the peer, and s is the URL the
        // peer asked for.
        DecodedUrl decodedurl = decodeUrl(s);
        if(decodedurl == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("onFileRequest. decode url failed").append(" url:").append(s).toString());
            return;
        }
        QlinkMessage qlinkmessage = mMessageStore.getMessage(decodedurl.sessionId);
        if(qlinkmessage == null)
        {
            // A request for an unknown session is refused, and the store is left unchanged.
            mJniProxy.refuseFile(l, decodedurl.sessionId, "not find msg");
        } else if(decodedurl.isThumb)
        {
            long l1 = decodedurl.sessionId;
            // A thumbnail is served under the session id plus the offset, for example 142 for
            // session 42, and that id is registered first so its callbacks are recognized.
            long l2 = THUMB_ID_OFFSET + l1;
            mThumbIds.add(Long.valueOf(l2));
            mJniProxy.acceptFile(l, l2, qlinkmessage.getFileInfo().getThumbPath(), l2);
        } else if(mJniProxy.acceptFile(l, decodedurl.sessionId, qlinkmessage.getFileInfo().getFilePath(), decodedurl.sessionId))
        {
            mMessageStore.updateMessageStatus(decodedurl.sessionId, 111);
            mMessageStore.onTransferStarted();
        } else
        {
            mMessageStore.updateMessageStatus(decodedurl.sessionId, 122);
        }
    }

    public void onSendProgress(String s, long l, long l1, int i, long l2, int j, int k, long l3)
    {
        if(!mThumbIds.contains(Long.valueOf(l3)))
        {
            long l4 = mMessageStore.getSumSize();
            if(mLastSizes.containsKey(Long.valueOf(l3)))
            {
                // The total is updated the same way as on the receiving side. For example, 500 -
                // 100 + 250 = 650, and a report of 250 of 1000 bytes gives 25 percent.
                l4 -= ((Long)mLastSizes.get(Long.valueOf(l3))).longValue();
            }
            long l5 = l4 + l;
            mLastSizes.put(Long.valueOf(l3), Long.valueOf(l));
            mMessageStore.setSumSize(l5);
            mMessageStore.setAveSpeed(j + k);
            if(l1 > 0L)
            {
                int i1 = (int)((l * 100L) / l1);
                mMessageStore.updateMessageProgress(l3, i1);
            }
        }
    }

    public void onFileResult(long l, int i, int j)
    {
        QlinkMessage qlinkmessage = mMessageStore.getMessage(l);
        if(qlinkmessage != null)
        {
            // A result of 1 marks the message 103, and any other value marks it 122. Unknown
            // session ids are ignored.
            if(1 == i)
            {
                mMessageStore.updateMessageStatus(l, 103);
                return;
            } else
            {
                mMessageStore.updateMessageStatus(l, 122);
                return;
            }
        } else
        {
            return;
        }
    }

    public void onSendDone(boolean flag, int i, String s, int j, int k, long l)
    {
        if(mThumbIds.contains(Long.valueOf(l)))
        {
            // A finished thumbnail only clears its id, so the store's totals and statuses are not
            // touched.
            mThumbIds.remove(Long.valueOf(l));
        } else
        {
            QlinkMessage qlinkmessage = mMessageStore.getMessage(l);
            if(qlinkmessage != null)
            {
                long l1 = mMessageStore.getSumSize();
                if(mLastSizes.containsKey(Long.valueOf(l)))
                {
                    l1 -= ((Long)mLastSizes.get(Long.valueOf(l))).longValue();
                    mLastSizes.remove(Long.valueOf(l));
                }
                // The last partial count is replaced by the full file size. For example, a total
                // of 650 with a last value of 250 for a 1000-byte file becomes 1400.
                long l2 = l1 + qlinkmessage.getFileInfo().getFileSize();
                mMessageStore.onTransferStopped();
                mMessageStore.setSumSize(l2);
                mMessageStore.setAveSpeed(j + k);
                if(flag)
                {
                    // A successful send is marked 105 and recorded with insertFileInfo using true,
                    // while the receiver records its files with false.
                    mMessageStore.updateMessageStatus(l, 105);
                    QlinkMessageStore.insertFileInfo(qlinkmessage, true);
                    return;
                } else
                {
                    mMessageStore.updateMessageStatus(l, 122);
                    return;
                }
            }
        }
    }

    /**
     * Here l is the peer uin, i and word0 are the peer's ip and port, and flag says whether a peer
     * is connected. A null or empty list returns false before anything is stored.
     */
    public boolean sendFilesInternal(long l, int i, short word0, QlAndQQInterface.SendFileInfos sendfileinfos, boolean flag)
    {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("sendFiles").append(" peerUin:").append(l).append(" peerIp:").append(i).append(" peerPort:").append(word0).append(" bConnected:").append(flag).toString());
        if(sendfileinfos == null || sendfileinfos.infos == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "sendFiles param error");
            return false;
        }
        if(sendfileinfos.infos.size() <= 0)
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "sendFiles. no any file");
            return false;
        }
        ArrayList<QlinkMessage> arraylist = new ArrayList<QlinkMessage>();
        // Messages are added to the store in groups of up to 10, so 23 files become three calls
        // with 10, 10 and 3 messages. All of them are also collected for one send.
        ArrayList<QlinkMessage> arraylist1 = new ArrayList<QlinkMessage>(10);
        for(Object obj : sendfileinfos.infos)
        {
            QlAndQQInterface.SendFileInfo sendfileinfo = (QlAndQQInterface.SendFileInfo)obj;
            QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(sendfileinfo.sessionid).append("] sendFiles ->").append(" contact:").append(l).append(" filePath:").append(sendfileinfo.filePath).append(" fileSize:").append(sendfileinfo.fileSize).toString());
            QlinkMessage.NBFileSendInfo qlinkmessage$nbfilesendinfo = new QlinkMessage.NBFileSendInfo();
            qlinkmessage$nbfilesendinfo.setSessionId(sendfileinfo.sessionid);
            qlinkmessage$nbfilesendinfo.setFilePath(sendfileinfo.filePath);
            qlinkmessage$nbfilesendinfo.setFileName(QlinkUtil.getFileNameFromPath(sendfileinfo.filePath));
            qlinkmessage$nbfilesendinfo.setFileSize(sendfileinfo.fileSize);
            QlinkMessage qlinkmessage = new QlinkMessage(sendfileinfo.sessionid, l, qlinkmessage$nbfilesendinfo, mLogicProcessor.getCmdType());
            if(!flag)
            {
                // Files queued with no connected peer get status 101. Otherwise they keep the
                // status that QlinkMessage gives them.
                qlinkmessage.setStatus(101);
            }
            arraylist1.add(qlinkmessage);
            arraylist.add(qlinkmessage);
            if(arraylist1.size() >= 10)
            {
                mMessageStore.addMessages(arraylist1);
                arraylist1 = new ArrayList<QlinkMessage>(10);
            }
        }

        if(arraylist1.size() > 0)
        {
            mMessageStore.addMessages(arraylist1);
        }
        return sendFileMsgSync(i, word0, arraylist);
    }

    private boolean sendFileMsgSync(int i, short word0, List<QlinkMessage> list)
    {
        boolean flag = false;
        if(list != null && list.size() != 0)
        {
            QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("sendFileMsgSync").append("  peerIp:").append(i).append(" peerPort:").append(word0).append(" msgsize:").append(list.size()).toString());
            // With no peer ip nothing is posted, so the result is false even though the messages
            // were stored.
            if(i != 0)
            {
                // The result only says whether the runnable was queued on the send thread, not
                // whether any file was sent.
                flag = mSendHandler.post(new FileSendRunnable(this, list, i, word0));
            }
        } else
        {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LOG_FLAG, "sendFileMsgSync. no any msg");
        }
        return flag;
    }
}
