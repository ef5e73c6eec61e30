package com.tencent.qlink.core;

import android.os.Bundle;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Callbacks and queries between the qlink core and the app side. The message classes here call
 * notifyBundle, notifyFlagMessages and getNetworkType.
 */
public interface QlinkLogicProcessor
{

    void notifyStart();

    void notifyStop();

    List<QlinkMessage> getPendingMessages();

    void notifyStatus(int i, int j, String s, long l);

    void notifyData(int i, short word0, int j, byte abyte0[], long l);

    void notifyEvent(int i, short word0, long l, int j);

    void notifyFileSendInfos(int i, short word0, long l, ArrayList<QlinkMessage$NBFileSendInfo> arraylist, long l1);

    void notifyFileInfo(int i, short word0, long l, int j, String s, int k, long l1);

    void notifyFileDetail(int i, short word0, long l, int j, String s, short word1, int k, int i1, long l1);

    void notifyFileDetailB(int i, short word0, long l, int j, String s, short word1, int k, long l1);

    void notifyFileDetailC(int i, short word0, long l, int j, String s, short word1, int k, long l1);

    void notifyFileUpdate(int i, short word0, long l, int j, String s, short word1, int k, long l1);

    void notifyFileSize(int i, short word0, long l, String s, int j, long l1);

    void notifyFileTask(int i, short word0, long l, String s, int j, int k, int i1, long l1);

    void notifyFileTaskB(int i, short word0, long l, String s, int j, int k, int i1, long l1);

    void notifyTransfer(int i, short word0, long l, long l1, int j, int k);

    void notifyProgress(String s, long l, long l1, int i, long l2, int j, int k, long l3);

    void notifyProgressB(String s, long l, long l1, int i, long l2, int j, int k, long l3);

    void notifyTimes(String s, long l, long l1, long l2);

    void notifyError(String s);

    void notifyTextCode(String s, int i);

    void notifyMessage(String s);

    void notifyIdle();

    void notifyNameMap(Map<Long, String> map);

    void notifyIdSet(Set<Long> set);

    void notifyIdSetB(Set<Long> set);

    void notifyUinText(long l, String s);

    void notifyPath(String s);

    void notifyIndex(int i);

    void notifyPort(short word0);

    void notifyPortB(short word0);

    void notifyFlag(boolean flag);

    /**
     * QlinkMessageReceiver calls this with (false, null) after a thumbnail arrives, so
     * implementations must accept a null list.
     */
    void notifyFlagMessages(boolean flag, ArrayList<QlinkMessage> arraylist);

    void notifyFlagUin(boolean flag, long l);

    void notifyFlagPaths(boolean flag, String s, String s1, int i, int j);

    void notifyResultText(boolean flag, int i, String s, String s1, int j, int k, long l);

    void notifyUin(long l);

    void notifyCode(int i);

    void notifyCodeC(int i);

    /**
     * QlinkMessageReceiver sends a bundle with "tmpfile_list" and "tmpfile_size" here the first
     * time a receive runs out of space.
     */
    void notifyBundle(Bundle bundle);

    void notifyResult(boolean flag, int i, String s, int j, int k, long l);

    void notifySendFiles(QlAndQQInterface.SendFileInfos sendfileinfos);

    void notifyReady();

    boolean isReady();

    int getState();

    void notifyTimeout(long l);

    long getLocalUin();

    String getNameById(long l);

    short getPeerPort();

    int getOffset();

    int getLimit();

    int getCount();

    int getIndex();

    int getSessionCount();

    String getPathById(long l);

    int getStatusByPath(String s);

    long getUin();

    /**
     * Read each time a QlinkMessage is created and passed to its constructor, so a later change
     * does not reach messages already built.
     */
    int getNetworkType();
}
