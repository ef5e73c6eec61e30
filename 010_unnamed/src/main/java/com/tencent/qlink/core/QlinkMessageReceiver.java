/*
 * Receives files that a peer has announced over HTTP, using the native proxy, and keeps the shared
 * message store in step with each transfer. handleFileSendInfos first validates and stores one
 * message per announced file. It then starts a download, plus a thumbnail fetch when a thumbnail
 * URL is given, for each stored entry as long as space allows. The proxy's callbacks come back
 * through onRecvStart, onRecvProgress and onRecvDone. Ids found in mThumbIds are routed to
 * thumbnail handling. Any other id updates the store's running byte total, speed, progress and
 * status. A successful download is moved from its receive path into the cache root before it is
 * marked done.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QlinkMessageReceiver
{

    /**
     * Holds the last transferred byte count reported for each session id, so the store's shared
     * running total can be adjusted by the change instead of adding the full count again.
     */
    private Map<Long, Long> mLastSizes;
    private QlinkLogicProcessor mLogicProcessor;
    private QlinkJniProxy mJniProxy;
    /**
     * Once set, handleFileSendInfos starts no further downloads, and a failed finish marks every
     * message as failed. This class only ever sets it to true.
     */
    private boolean mHappenNoSpace;
    private QlinkMessageStore mMessageStore;
    /**
     * Maps each session id to the receive path of a download that has not been finalized yet. It
     * is locked on itself because buildTmpFileBundle iterates over it.
     */
    private Map<Long, String> mTempPaths;
    /**
     * Holds the ids of thumbnail fetches in flight. Callbacks carrying these ids skip the byte and
     * status accounting used for real files.
     */
    private Set<Long> mThumbIds;
    // Thumbnail transfers use the file's session id plus this offset as their own id
    private static int THUMB_ID_OFFSET = 100;

    public QlinkMessageReceiver(QlinkLogicProcessor qlinklogicprocessor, QlinkMessageStore qlinkmessagestore, QlinkJniProxy qlinkjniproxy)
    {
        mThumbIds = new HashSet<Long>();
        mLastSizes = new HashMap<Long, Long>();
        mTempPaths = new HashMap<Long, String>();
        mLogicProcessor = qlinklogicprocessor;
        mJniProxy = qlinkjniproxy;
        mMessageStore = qlinkmessagestore;
    }

    public String replaceFromIp(String s, int i)
    {
        if(s != null && i != 0)
        {
            // Fills the "{fromip}" placeholder that QlinkMessageSender.buildFileUrl and
            // buildThumbUrl leave in URLs with the sender's dotted address. A null URL or an ip of
            // 0 is returned unchanged.
            s = s.replace("{fromip}", QlinkNetworkUtil.intToIp(i));
        }
        return s;
    }

    /**
     * Here i is the peer's ip, used to complete the URLs, and l is the peer uin stored in each
     * message. Storing every message before any download starts lets the callbacks find them by
     * session id.
     */
    public void handleFileSendInfos(int i, short word0, long l, ArrayList<QlinkMessage.NBFileSendInfo> arraylist)
    {
        ArrayList<QlinkMessage.NBFileSendInfo> arraylist1 = new ArrayList<QlinkMessage.NBFileSendInfo>();
        ArrayList<QlinkMessage> arraylist2 = new ArrayList<QlinkMessage>();
        for(QlinkMessage.NBFileSendInfo qlinkmessage$nbfilesendinfo : arraylist)
        {
            // If any announced session id is already in the store, the whole call ends at once,
            // and entries accepted earlier in this loop are not stored either.
            if(mMessageStore.getMessage(qlinkmessage$nbfilesendinfo.getSessionId()) != null)
            {
                return;
            }
            // An entry whose path or md5 contains a ".." segment is logged and skipped, so it is
            // never stored or fetched.
            if(containsParentSegment(qlinkmessage$nbfilesendinfo.getFilePath()) || containsParentSegment(qlinkmessage$nbfilesendinfo.getMd5()))
            {
                QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(qlinkmessage$nbfilesendinfo.getSessionId()).append("] invalid file path:").append(qlinkmessage$nbfilesendinfo.getFilePath()).toString());
                continue;
            }
            String s = QlinkUtil.getFileNameFromPath(qlinkmessage$nbfilesendinfo.getFilePath());
            if(s == null || s.length() == 0)
            {
                // A path without a usable last segment still gives the message a fixed placeholder
                // name.
                s = "unkonwname";
            }
            qlinkmessage$nbfilesendinfo.setFileName(s);
            arraylist2.add(new QlinkMessage(qlinkmessage$nbfilesendinfo.getSessionId(), l, qlinkmessage$nbfilesendinfo, mLogicProcessor.getCmdType()));
            arraylist1.add(qlinkmessage$nbfilesendinfo);
        }

        mMessageStore.addMessages(arraylist2);
        for(QlinkMessage.NBFileSendInfo qlinkmessage$nbfilesendinfo1 : arraylist1)
        {
            // Each file is compared against the free space reported at that moment, one file at a
            // time, not against the total size of the batch.
            long l1 = FMSettings.getInstance().getFreeSpace();
            long l2 = qlinkmessage$nbfilesendinfo1.getFileSize();
            if(l2 <= l1 && !mHappenNoSpace)
            {
                String s1 = QlinkUtil.prependRecvRootPath(qlinkmessage$nbfilesendinfo1.getFilePath());
                synchronized(mTempPaths)
                {
                    // The receive path is recorded before the download starts, so it can be listed
                    // by buildTmpFileBundle if space runs out midway.
                    mTempPaths.put(qlinkmessage$nbfilesendinfo1.getSessionId(), s1);
                }
                String s2 = QlinkUtil.prependRecvRootPath(qlinkmessage$nbfilesendinfo1.getFilePath());
                recvFile(replaceFromIp(qlinkmessage$nbfilesendinfo1.getUrl(), i), s2, qlinkmessage$nbfilesendinfo1.getMd5(), qlinkmessage$nbfilesendinfo1.getSessionId());
                String s3 = qlinkmessage$nbfilesendinfo1.getThumbUrl();
                if(s3 != null && s3.length() > 0)
                {
                    getThumb(replaceFromIp(s3, i), QlinkUtil.getThumbnailPath(BaseApplication.getContext(), qlinkmessage$nbfilesendinfo1.getFilePath()), qlinkmessage$nbfilesendinfo1.getThumbMd5(), qlinkmessage$nbfilesendinfo1.getSessionId());
                }
                continue;
            }
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(qlinkmessage$nbfilesendinfo1.getSessionId()).append("]:is nospace, freeSpace:").append(l1).append(" downSpace:").append(l2).append(" mHappenNoSpace:").append(mHappenNoSpace).toString());
            // The first entry that does not fit marks every stored message 122 and ends the call,
            // so the entries after it are never fetched.
            mMessageStore.updateMessagesStatus(122);
            if(!mHappenNoSpace)
            {
                mHappenNoSpace = true;
                // The app gets the temp-file bundle only once, on the transition into the no-space
                // state.
                mLogicProcessor.onExtraData(buildTmpFileBundle());
            }
            return;
        }
    }

    private static boolean containsParentSegment(String s)
    {
        if(s == null)
        {
            return false;
        }
        // Splits on either '/' or '\'. For example, "a/../b" returns true, while "a..b" returns
        // false because ".." is not a whole segment there.
        for(String s1 : s.split("[/\\\\]"))
        {
            if("..".equals(s1))
            {
                return true;
            }
        }
        return false;
    }

    private void getThumb(String s, String s1, String s2, long l)
    {
        // The thumbnail id is the session id plus the offset, so session 42 uses 142, and it is
        // passed for both id arguments.
        long l1 = THUMB_ID_OFFSET + l;
        if(mJniProxy.fetchPortrait(s, s1, s2, l1, l1))
        {
            // Only a fetch that started is registered, so a failed one never causes later
            // callbacks to be treated as a thumbnail.
            mThumbIds.add(Long.valueOf(l1));
        } else
        {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] getThumb failed.").toString());
        }
    }

    private boolean recvFile(String s, String s1, String s2, long l)
    {
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] recvFile. ").append(" filePath:").append(s1).append(" fileMd5:").append(s2).append(" url:").append(s).toString());
        // The session id is passed for both id arguments of the proxy call. The result only says
        // whether the transfer started, not whether it finished.
        boolean flag = mJniProxy.recvFile(s, s1, s2, l, l);
        if(!flag)
        {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] recvFile failed.").append(" filePath:").append(s1).append(" fileMd5:").append(s2).append(" url:").append(s).toString());
        }
        return flag;
    }

    public boolean isThumbPending(long l)
    {
        return mThumbIds.contains(Long.valueOf(l));
    }

    public void onRecvStart(String s, long l, long l1, long l2)
    {
        if(!mThumbIds.contains(Long.valueOf(l2)))
        {
            // Starting the baseline at 0 means the first progress report adds its whole count to
            // the shared total.
            mLastSizes.put(Long.valueOf(l2), Long.valueOf(0L));
            mMessageStore.onTransferStarted();
            mMessageStore.updateMessageStatus(l2, 112);
        }
    }

    public void onRecvProgress(String s, long l, long l1, int i, long l2, int j, int k, long l3)
    {
        if(!mThumbIds.contains(Long.valueOf(l3)))
        {
            long l4 = mMessageStore.getSumSize();
            if(mLastSizes.containsKey(Long.valueOf(l3)))
            {
                // The byte total is updated by the change since the last report. For example, with
                // a total of 500, a last value of 100 for this id and a new count of 250, the
                // total becomes 500 - 100 + 250 = 650.
                l4 -= ((Long)mLastSizes.get(Long.valueOf(l3))).longValue();
            }
            long l5 = l4 + l;
            mLastSizes.put(Long.valueOf(l3), Long.valueOf(l));
            mMessageStore.setSumSize(l5);
            mMessageStore.setAveSpeed(j + k);
            if(l1 > 0L)
            {
                // The percentage uses integer division, so 250 of 1000 bytes gives 25. A file size
                // of 0 or less leaves the progress unchanged.
                int i1 = (int)((l * 100L) / l1);
                mMessageStore.updateMessageProgress(l3, i1);
            }
        }
    }

    public void onRecvDone(boolean flag, int i, String s, String s1, int j, int k, long l)
    {
        if(mThumbIds.contains(Long.valueOf(l)))
        {
            mThumbIds.remove(Long.valueOf(l));
            // Subtracting the offset maps the thumbnail id back to its file's message, for example
            // 142 back to 42. The message then gets the thumbnail's path, and the app is told to
            // refresh.
            QlinkMessage qlinkmessage = mMessageStore.getMessage(l - (long)THUMB_ID_OFFSET);
            if(qlinkmessage != null)
            {
                qlinkmessage.getFileInfo().setThumbPath(s1);
                mLogicProcessor.onMessagesLoaded(false, null);
            }
        } else
        {
            QlinkMessage qlinkmessage1 = mMessageStore.getMessage(l);
            if(qlinkmessage1 != null)
            {
                // Whatever the outcome, the last partial count is replaced by the full file size.
                // For example, a total of 650 with a last value of 250 for a 1000-byte file
                // becomes 1400.
                long l1 = mMessageStore.getSumSize();
                if(mLastSizes.containsKey(Long.valueOf(l)))
                {
                    l1 -= ((Long)mLastSizes.get(Long.valueOf(l))).longValue();
                    mLastSizes.remove(Long.valueOf(l));
                }
                long l2 = l1 + qlinkmessage1.getFileInfo().getFileSize();
                mLastSizes.remove(Long.valueOf(l));
                mMessageStore.onTransferStopped();
                mMessageStore.setSumSize(l2);
                mMessageStore.setAveSpeed(j + k);
                boolean flag1 = flag;
                if(flag1)
                {
                    // A message already in status 123 or 116 returns before the move. Its file
                    // stays at the receive path, its status is unchanged, and its temp entry
                    // remains.
                    if(123 == qlinkmessage1.getStatus() || 116 == qlinkmessage1.getStatus())
                    {
                        QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] recvFile suc. but user cancel before").toString());
                        return;
                    }
                    // A native success only counts once the file has been moved into the cache
                    // root, and a failed move falls through to the failure branch.
                    flag1 = finalizeRecvFile(qlinkmessage1, s1);
                }
                if(flag1)
                {
                    synchronized(mTempPaths)
                    {
                        // The finalized path is dropped so that later temp-file bundles no longer
                        // include it.
                        mTempPaths.remove(Long.valueOf(l));
                    }
                    mMessageStore.updateMessageStatus(l, 103);
                    QlinkMessageStore.insertFileInfo(qlinkmessage1, false);
                } else
                {
                    mMessageStore.updateMessageStatus(l, 122);
                    // Error code 4, or an earlier no-space event, marks every message 122 and
                    // notifies the app, but only the first time.
                    if(4 == i || mHappenNoSpace)
                    {
                        QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] onRecvDone, is nospace, ").append(" mHappenNoSpace:").append(mHappenNoSpace).toString());
                        mMessageStore.updateMessagesStatus(122);
                        if(!mHappenNoSpace)
                        {
                            mHappenNoSpace = true;
                            mLogicProcessor.onExtraData(buildTmpFileBundle());
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Here s is the received file's path as reported by the transfer. The file is moved to the
     * cache-root form of the message's path, and if that path is taken, QlinkUtil.makeUniquePath
     * supplies another. The message's path and name then follow the final location. The method
     * returns false if the path is null, the file is missing, or the rename fails.
     */
    private static boolean finalizeRecvFile(QlinkMessage qlinkmessage, String s)
    {
        long l = qlinkmessage.getSessionId();
        if(s == null)
        {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] onRecvDone. but temp path is null").toString());
            return false;
        }
        if(!FileUtils.fileExists(s))
        {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] onRecvDone. but temp file is not exist.").append(" path:").append(s).toString());
            return false;
        }
        String s1 = QlinkUtil.prependCacheRootPath(qlinkmessage.getFileInfo().getFilePath());
        String s2 = s1;
        if(FileUtils.fileExists(s1))
        {
            s2 = QlinkUtil.makeUniquePath(s1);
            QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] onRecvDone. is exsited. reCreateFilePath").append(" path:").append(s1).append("-> path:").append(s2).toString());
        }
        if(!FileUtils.renameFile(new File(s), new File(s2)))
        {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_FLAG, (new StringBuilder()).append("[").append(l).append("] onRecvDone. rename").append(" path:").append(s).append("-> path:").append(s2).append(" failed.").toString());
            return false;
        } else
        {
            qlinkmessage.getFileInfo().setFilePath(s2);
            qlinkmessage.getFileInfo().setFileName(FileManagerUtil.getFileName(s2));
            return true;
        }
    }

    private Bundle buildTmpFileBundle()
    {
        Bundle bundle = new Bundle();
        ArrayList<String> arraylist = new ArrayList<String>();
        long l = 0L;
        synchronized(mTempPaths)
        {
            Iterator<String> iterator = mTempPaths.values().iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                String s = (String)iterator.next();
                // Only files with a positive size are listed. For example, temp files of 300 and 0
                // bytes give a one-item list and a total of 300.
                long l1 = FileUtil.getFileSize(s);
                if(l1 > 0L)
                {
                    long l2 = l + l1;
                    arraylist.add(s);
                    l = l2;
                }
            } while(true);
        }
        bundle.putStringArrayList("tmpfile_list", arraylist);
        bundle.putLong("tmpfile_size", l);
        return bundle;
    }
}
