package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The record of one user action, as UserActionSTManager builds it from an STInfoV2: where (scene,
 * slot, and where the user came from), what (action, app, content, extra data), who called, and
 * when. The code gives no tag numbers: these follow the fields' order.
 */
public final class StatUserAction extends JceStruct {
    public int scene;
    public int sourceScene;
    public String slot = "";
    public String sourceSceneSlot = "";
    public int action;
    public String extraData = "";
    public long appId;
    public String packageName = "";
    public int type;
    public byte[] otherData;
    public String pushInfo = "";
    public long pushId;
    public String contentId = "";
    public String searchUid = "";
    public String expatiation = "";
    public long callerUin;
    public String callerVia = "";
    public int callerVersionCode;
    public String traceId = "";
    public int actionFlag;
    public String createVia = "";
    public String versionInfo = "";
    public long time;
    /** 1 when the record was saved after a failed real-time report. */
    public byte isCache;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.scene, 0);
        out.write(this.sourceScene, 1);
        if (this.slot != null) {
            out.write(this.slot, 2);
        }
        if (this.sourceSceneSlot != null) {
            out.write(this.sourceSceneSlot, 3);
        }
        out.write(this.action, 4);
        if (this.extraData != null) {
            out.write(this.extraData, 5);
        }
        out.write(this.appId, 6);
        if (this.packageName != null) {
            out.write(this.packageName, 7);
        }
        out.write(this.type, 8);
        if (this.otherData != null) {
            out.write(this.otherData, 9);
        }
        if (this.pushInfo != null) {
            out.write(this.pushInfo, 10);
        }
        out.write(this.pushId, 11);
        if (this.contentId != null) {
            out.write(this.contentId, 12);
        }
        if (this.searchUid != null) {
            out.write(this.searchUid, 13);
        }
        if (this.expatiation != null) {
            out.write(this.expatiation, 14);
        }
        out.write(this.callerUin, 15);
        if (this.callerVia != null) {
            out.write(this.callerVia, 16);
        }
        out.write(this.callerVersionCode, 17);
        if (this.traceId != null) {
            out.write(this.traceId, 18);
        }
        out.write(this.actionFlag, 19);
        if (this.createVia != null) {
            out.write(this.createVia, 20);
        }
        if (this.versionInfo != null) {
            out.write(this.versionInfo, 21);
        }
        out.write(this.time, 22);
        out.write(this.isCache, 23);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.scene = in.read(this.scene, 0, false);
        this.sourceScene = in.read(this.sourceScene, 1, false);
        this.slot = in.readString(2, false);
        this.sourceSceneSlot = in.readString(3, false);
        this.action = in.read(this.action, 4, false);
        this.extraData = in.readString(5, false);
        this.appId = in.read(this.appId, 6, false);
        this.packageName = in.readString(7, false);
        this.type = in.read(this.type, 8, false);
        this.otherData = in.read(this.otherData, 9, false);
        this.pushInfo = in.readString(10, false);
        this.pushId = in.read(this.pushId, 11, false);
        this.contentId = in.readString(12, false);
        this.searchUid = in.readString(13, false);
        this.expatiation = in.readString(14, false);
        this.callerUin = in.read(this.callerUin, 15, false);
        this.callerVia = in.readString(16, false);
        this.callerVersionCode = in.read(this.callerVersionCode, 17, false);
        this.traceId = in.readString(18, false);
        this.actionFlag = in.read(this.actionFlag, 19, false);
        this.createVia = in.readString(20, false);
        this.versionInfo = in.readString(21, false);
        this.time = in.read(this.time, 22, false);
        this.isCache = in.read(this.isCache, 23, false);
    }
}
