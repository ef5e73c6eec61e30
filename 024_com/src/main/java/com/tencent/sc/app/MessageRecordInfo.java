/*
 * Holds one chat message and converts it between forms. Two constructors build it from the network
 * structures SvcGetMsgInfo and SvcMsgInfo, turning the sender number into strings and the payload
 * bytes into display text. The Parcelable methods flatten it so it can pass between Android
 * components. writeToParcel, the Parcel constructor and readFromParcel must all use the same field
 * order, and senderId and msgBytes are not part of that parcel layout.
 */
package com.tencent.sc.app;

import MessageSvcPack.SvcGetMsgInfo;

import QQService.SvcMsgInfo;

import android.os.Parcel;
import android.os.Parcelable;

import cannoninner.Notification;

import com.qq.jce.wup.UniPacket;
import com.tencent.sc.utils.EmoWindow;

import unnamed.MessageRecordInfoCreator;

/**
 * 聊天信息
 */
public class MessageRecordInfo implements Parcelable {
    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new MessageRecordInfoCreator();

    public String accountUin     = "";   // 帐号
    public String fromUinText     = "";   // 发送者帐号
    public int    msgTime         = 0;    // 消息时间
    public short  msgType         = 0;    // 消息类型
    public String content         = "";   // 消息内容
    public String nickName;               // 消息发送者名字
    public short  faceId;                 // 发送者头像id
    public boolean isRead      = false;   // 是否已读
    public boolean isFlagged   = false;
    public String  senderId      = "";    // 发送者帐号
    private int    extraInt1;
    private int    extraInt2;
    /**
     * Raw payload bytes, set by the network constructors; writeToParcel does not write them, so a
     * parcelled copy has null here.
     */
    private byte[] msgBytes;

    public final byte[] getMsgBytes() {
        return this.msgBytes;
    }

    public final void setMsgBytes(byte[] paramArrayOfByte) {
        this.msgBytes = paramArrayOfByte;
    }

    public MessageRecordInfo() {}

    /**
     * The message type keeps its default 0 unless shMsgType matches one of three codes: 9 gives 1,
     * 193 gives 2 and 169 gives 4. Both sender fields become the decimal text of lFromUin, so
     * 12345 becomes "12345". If converting the text fails, the stack trace is printed and content
     * stays "".
     */
    public MessageRecordInfo(SvcGetMsgInfo paramSvcGetMsgInfo) {
        this.msgBytes = paramSvcGetMsgInfo.vMsg;
        this.faceId = 0;
        this.accountUin  = AccountInfo.uin;
        this.fromUinText = ("" + paramSvcGetMsgInfo.lFromUin);
        this.isRead      = false;
        this.isFlagged   = false;
        this.nickName    = null;
        this.senderId    = ("" + paramSvcGetMsgInfo.lFromUin);
        this.msgTime     = paramSvcGetMsgInfo.uMsgTime;
        if (paramSvcGetMsgInfo.shMsgType == 9) {
            this.msgType = 1;
        }
        else if (paramSvcGetMsgInfo.shMsgType == 193) {
            this.msgType = 2;
        }
        else if (paramSvcGetMsgInfo.shMsgType == 169) {
            this.msgType = 4;
        }
        try {
            // The payload goes through EmoWindow.encodeEmo before it is decoded as UTF-8.
            byte[] b = EmoWindow.encodeEmo(paramSvcGetMsgInfo.vMsg);
            this.content = new String(b, "utf-8");
            return;
        }
        catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * The sender name, avatar id and payload are all read from the msgByteInfos map by key. A
     * missing "nickName" leaves nickName null.
     */
    private MessageRecordInfo(SvcMsgInfo paramSvcMsgInfo) {
        this.accountUin  = AccountInfo.uin;
        this.fromUinText = ("" + paramSvcMsgInfo.lFromUin);
        this.isFlagged   = false;
        this.msgTime     = paramSvcMsgInfo.tTimeStamp;
        this.msgType     = (short) paramSvcMsgInfo.iMsgType;
        this.senderId    = ("" + paramSvcMsgInfo.lFromUin);
        if (paramSvcMsgInfo.msgByteInfos.get("nickName") != null) {
            // new String(byte[]) decodes with the platform default charset, not an explicit UTF-8.
            this.nickName = new String((byte[]) paramSvcMsgInfo.msgByteInfos.get("nickName"));
        }
        byte[] faceArray = (byte[]) paramSvcMsgInfo.msgByteInfos.get("faceId");
        if ((faceArray != null) && (faceArray.length != 0)) {
            // two unsigned bytes, big-endian
            int k = (faceArray[0] < 0 ? faceArray[0] + 256 : faceArray[0]) << 8;
            int j = faceArray[1];
            if (j < 0) {
                j += 256;
            }
            // For the bytes {0x01, 0x2C}, k is 256 and j is 44, so faceId is 300; for {-1, -1} the
            // sum 65535 is cast to short and becomes -1.
            this.faceId = ((short) (k + j));
        }
        try {
            byte[] msgByteInfo = (byte[]) paramSvcMsgInfo.msgByteInfos.get("msgByteInfo");
            String str1;
            // Type 4 shows only a placeholder label chosen by the second payload byte. A null
            // payload falls back to byte 0, which gives "[文件]".
            if (paramSvcMsgInfo.iMsgType == 4) {
                byte b = 0;
                if (msgByteInfo != null) {
                    b = msgByteInfo[1];
                }
                switch (b) {
                    case 0: str1 = "[文件]"; break;
                    case 1: str1 = "[图片]"; break;
                    case 2: str1 = "[语音]"; break;
                    default:str1 = "";
                }
                this.content = str1;
            }
            else if (paramSvcMsgInfo.iMsgType == 8) {
                byte[] arrayOfByte2 = (byte[])paramSvcMsgInfo.msgByteInfos.get("qzonepush");
                UniPacket localUniPacket = new UniPacket();
                localUniPacket.setEncodeName("utf8");
                localUniPacket.decode(arrayOfByte2);
                Notification localNotification = (Notification)localUniPacket.get("Notification");
                this.content = new String(localNotification.message, "utf8");
                this.nickName = localNotification.op_nick;
            }
            else
            {
                byte[] arrayOfByte1 = EmoWindow.encodeEmo(msgByteInfo);
                this.content = new String(arrayOfByte1, "utf-8");
            }
            // This line is reached only when every branch above succeeded; if any step throws,
            // msgBytes stays null.
            this.msgBytes = msgByteInfo;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The short fields are read
     * back from ints and the booleans from single bytes. senderId keeps its "" initializer.
     */
    public MessageRecordInfo(Parcel paramParcel)
    {
        this.accountUin = paramParcel.readString();
        this.fromUinText = paramParcel.readString();
        this.msgTime = paramParcel.readInt();
        this.msgType = ((short)paramParcel.readInt());
        this.content = paramParcel.readString();
        this.nickName = paramParcel.readString();
        this.faceId = ((short)paramParcel.readInt());
        this.isRead = paramParcel.readByte() != 0;
        this.isFlagged = paramParcel.readByte() != 0;
        this.extraInt1 = paramParcel.readInt();
        this.extraInt2 = paramParcel.readInt();
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcelled form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        paramParcel.writeString(this.accountUin);
        paramParcel.writeString(this.fromUinText);
        paramParcel.writeInt(this.msgTime);
        // msgType and faceId are widened to int here, and the readers cast them back to short.
        paramParcel.writeInt(this.msgType);
        paramParcel.writeString(this.content);
        paramParcel.writeString(this.nickName);
        paramParcel.writeInt(this.faceId);
        // Each boolean is stored as one byte, 1 or 0; the readers treat any nonzero byte as true.
        paramParcel.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        paramParcel.writeByte(this.isFlagged ? (byte) 1 : (byte) 0);
        paramParcel.writeInt(this.extraInt1);
        paramParcel.writeInt(this.extraInt2);
    }

    /**
     * Uses the same field sequence as the Parcel constructor, but fills an existing instance
     * instead of a new one.
     */
    private void readFromParcel(Parcel paramParcel)
    {
        this.accountUin = paramParcel.readString();
        this.fromUinText = paramParcel.readString();
        this.msgTime = paramParcel.readInt();
        this.msgType = ((short)paramParcel.readInt());
        this.content = paramParcel.readString();
        this.nickName = paramParcel.readString();
        this.faceId = ((short)paramParcel.readInt());
        this.isRead = paramParcel.readByte() != 0;
        this.isFlagged = paramParcel.readByte() != 0;
        this.extraInt1 = paramParcel.readInt();
        this.extraInt2 = paramParcel.readInt();
    }

    private int getExtraInt1()
    {
        return this.extraInt1;
    }

    private void setExtraInt1(int paramInt)
    {
        this.extraInt1 = paramInt;
    }

    private int getExtraInt2()
    {
        return this.extraInt2;
    }

    private void setExtraInt2(int paramInt)
    {
        this.extraInt2 = paramInt;
    }
}
