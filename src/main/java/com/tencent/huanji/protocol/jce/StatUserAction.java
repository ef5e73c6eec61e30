package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The record of one user action, as UserActionSTManager builds it from an STInfoV2: where (scene,
 * slot, and where the user came from), what (action, app, content, extra data), who called, and
 * when. The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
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
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
