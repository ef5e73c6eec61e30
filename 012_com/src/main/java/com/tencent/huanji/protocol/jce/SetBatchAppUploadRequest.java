/*
 * Holds one batch of an app-info upload request and converts it to and from the tagged JCE binary
 * form. writeTo emits tags 0 to 8 in rising order, and readFrom consumes them in that same order.
 * On read only tags 0 and 1 are required; a missing optional numeric tag keeps the field's current
 * value. The static list template is shared by all instances and is never returned to callers.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetBatchAppUploadRequest extends JceStruct
{
    /**
     * Holds one AppInfoForUpdate, built in the static block. readFrom passes it so the reader
     * knows which element type to build for the tag-0 list.
     */
    static ArrayList cache_appInfoForUpdateList;
    public int action;
    public ArrayList appInfoForUpdateList;
    public byte backupFlag;
    public byte batchNo;
    public long clientSerialNo;
    public long clientTimestamp;
    public String deviceName;
    public int pid;
    public byte totalBatchNo;

    public SetBatchAppUploadRequest()
    {
        // Starts as an empty string, so a default-built request writes tag 5 instead of leaving it
        // out.
        deviceName = "";
    }

    public SetBatchAppUploadRequest(ArrayList updateList, byte batch, byte totalBatch, long serialNo, byte flag, String name, int processId, 
            int actionType, long timestamp)
    {
        deviceName = "";
        appInfoForUpdateList = updateList;
        batchNo = batch;
        totalBatchNo = totalBatch;
        clientSerialNo = serialNo;
        backupFlag = flag;
        // Replaces the empty default. A null name stays null, and writeTo then leaves tag 5 out.
        deviceName = name;
        pid = processId;
        action = actionType;
        clientTimestamp = timestamp;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        appInfoForUpdateList = (ArrayList)jceinputstream.read(cache_appInfoForUpdateList, 0, true);
        batchNo = jceinputstream.read(batchNo, 1, true);
        totalBatchNo = jceinputstream.read(totalBatchNo, 2, false);
        clientSerialNo = jceinputstream.read(clientSerialNo, 3, false);
        backupFlag = jceinputstream.read(backupFlag, 4, false);
        deviceName = jceinputstream.readString(5, false);
        pid = jceinputstream.read(pid, 6, false);
        action = jceinputstream.read(action, 7, false);
        clientTimestamp = jceinputstream.read(clientTimestamp, 8, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tag 0 is written without a null guard because readFrom requires it. The list must
        // therefore be set before writing.
        jceoutputstream.write(appInfoForUpdateList, 0);
        jceoutputstream.write(batchNo, 1);
        jceoutputstream.write(totalBatchNo, 2);
        jceoutputstream.write(clientSerialNo, 3);
        jceoutputstream.write(backupFlag, 4);
        if (deviceName != null)
        {
            jceoutputstream.write(deviceName, 5);
        }
        jceoutputstream.write(pid, 6);
        jceoutputstream.write(action, 7);
        jceoutputstream.write(clientTimestamp, 8);
    }

    static 
    {
        cache_appInfoForUpdateList = new ArrayList();
        AppInfoForUpdate appinfoforupdate = new AppInfoForUpdate();
        cache_appInfoForUpdateList.add(appinfoforupdate);
    }
}
