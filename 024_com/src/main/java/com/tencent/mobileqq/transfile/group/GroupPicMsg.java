/*
 * Holds one group picture packet as header fields plus a body array, which GroupPicMsgPkger fills
 * and then serialises.
 */
package com.tencent.mobileqq.transfile.group;

public class GroupPicMsg {
    public short subCmd;

    public short cmd;

    public short seqNo;

    public short length;

    public byte[] reserved;

    public byte flag;

    public byte[] body;

    public long id;

    public void setHeader(short command, short len, short seno, short subCmd,
            long id, byte flag, byte[] reserver) {
        this.length = len;
        this.cmd = command;
        this.seqNo = seno;
        this.subCmd = subCmd;
        this.id = id;
        this.flag = flag;
        this.reserved = reserver;
    }

    /**
     * Only the array reference is stored; len is not kept, so the encoder relies on body.length.
     */
    public void setBody(byte[] body, int len) {
        this.body = body;
    }
    
}
