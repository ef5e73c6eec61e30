package com.tencent.sc.data;

import MessageSvcPack.SvcGetMsgInfo;

import QQService.SvcMsgInfo;

import android.os.Parcel;
import android.os.Parcelable;

import cannoninner.Notification;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.R;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.utils.EmoWindow;


/**
 * Parcelable record of one chat message, built from either of two wire formats or from a Parcel;
 * the Parcel form carries no msgBytes or senderUin.
 */
public class MessageRecordInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MessageRecordInfoCreator();
	public String selfUin = "";
	public String peerUin = "";
	public int msgTime = 0;
	public short msgType = 0;
	public String content = "";
	public String nickName;
	private byte[] msgBytes;
	public short faceId;
	public boolean isRead = false;
	public boolean isSelf = false;
	private int extraInt1;
	private int extraInt2;
	public String senderUin = "";

	public MessageRecordInfo() {

	}

	/**
	 * msgType stays 0 for any shMsgType other than 9, 193 or 169. If encoding throws, content
	 * keeps its "" default.
	 */
	public MessageRecordInfo(SvcGetMsgInfo svcGetMsgInfo) {
		setMsgBytes(svcGetMsgInfo.vMsg);
		this.faceId = 0;
		this.selfUin = AccountInfo.uin;
		this.peerUin = svcGetMsgInfo.lFromUin + "";
		this.isRead = false;
		this.isSelf = false;
		this.nickName = null;
		this.senderUin = svcGetMsgInfo.lFromUin + "";
		this.msgTime = svcGetMsgInfo.uMsgTime;
		if (svcGetMsgInfo.shMsgType == 9)
			this.msgType = 1;
		else if (svcGetMsgInfo.shMsgType == 193)
			this.msgType = 2;
		else if (svcGetMsgInfo.shMsgType == 169)
			this.msgType = 4;
		try {
			byte[] arrayOfByte = EmoWindow.encodeEmo(svcGetMsgInfo.vMsg);
			this.content = new String(arrayOfByte, "utf-8");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Reads optional entries from msgByteInfos by key; a missing "nickName" leaves nickName null.
	 */
	private MessageRecordInfo(SvcMsgInfo svcMsgInfo) {
		this.selfUin = AccountInfo.uin;
		this.peerUin = (svcMsgInfo.lFromUin + "");
		this.isSelf = false;
		this.msgTime = svcMsgInfo.tTimeStamp;
		this.msgType = (short) svcMsgInfo.iMsgType;
		this.senderUin = (svcMsgInfo.lFromUin + "");
		if (svcMsgInfo.msgByteInfos.get("nickName") != null) {
			this.nickName = new String((byte[]) svcMsgInfo.msgByteInfos
					.get("nickName"));
		}
		byte[] arrayOfByte = (byte[]) svcMsgInfo.msgByteInfos.get("faceId");
		if ((arrayOfByte != null) && (arrayOfByte.length != 0)) {
			// face id is two unsigned bytes, high byte first
			int i;
			// Java bytes are signed, so adding 256 recovers the unsigned value, e.g. bytes {0x01,
			// 0xF4} give 1 << 8 plus 244, which is 500.
			if (arrayOfByte[0] < 0)
				i = arrayOfByte[0] + 256;
			else
				i = arrayOfByte[0];
			int j = i << 8;
			// Needs at least two bytes; a one-byte array throws here, outside the try, and aborts
			// construction.
			if (arrayOfByte[1] < 0)
				j += arrayOfByte[1] + 256;
			else
				j += arrayOfByte[1];
			this.faceId = (short) j;
		}
		// Any failure below leaves content at "" and msgBytes unset, since setMsgBytes runs last.
		try {
			arrayOfByte = (byte[]) svcMsgInfo.msgByteInfos.get("msgByteInfo");
			if (svcMsgInfo.iMsgType == 4) {
				// Only the second byte selects the text; a missing array acts as sub 0. Values
				// other than 0 to 2 leave content as "".
				byte sub = arrayOfByte != null ? arrayOfByte[1] : 0;
				String str = "";
				switch (sub) {
				case 0:
					str = BaseApplication.getContext().getString(R.string.sc_recommend_connect);
					break;
				case 1:
					str = BaseApplication.getContext().getString(R.string.sc_account_prohibt);
					break;
				case 2:
					str = "["
							+ BaseApplication.getContext().getString(R.string.sc_system_message)
							+ "]";
					break;
				}
				this.content = str;
			} else if (svcMsgInfo.iMsgType == 8) {
				// Type 8 content comes from a UTF-8 packet under "qzonepush" and replaces any
				// nickName read from "nickName" above.
				byte[] pushBytes = (byte[]) svcMsgInfo.msgByteInfos
						.get("qzonepush");

				UniPacket localUniPacket = new UniPacket();
				localUniPacket.setEncodeName("utf8");
				localUniPacket.decode(pushBytes);
				Notification localNotification = (Notification) localUniPacket
						.get("Notification");

				byte[] arrayOfByte1 = localNotification.message;
				this.content = new String(arrayOfByte1, "utf8");
				this.nickName = localNotification.op_nick;
			} else {
				byte[] encodedBytes = EmoWindow.encodeEmo(arrayOfByte);

				this.content = new String(encodedBytes, "utf-8");
			}
			setMsgBytes(arrayOfByte);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final byte[] getMsgBytes() {
		return msgBytes;
	}

	public final void setMsgBytes(byte[] msgBytes) {
		this.msgBytes = msgBytes;
	}

	/**
	 * Field order must match writeToParcel exactly; reading out of order shifts every later value.
	 */
	public MessageRecordInfo(Parcel paramParcel) {
		this.selfUin = paramParcel.readString();
		this.peerUin = paramParcel.readString();
		this.msgTime = paramParcel.readInt();
		// msgType and faceId travel as ints and are narrowed back to short on read.
		this.msgType = ((short) paramParcel.readInt());
		this.content = paramParcel.readString();
		this.nickName = paramParcel.readString();
		this.faceId = ((short) paramParcel.readInt());
		this.isRead = (paramParcel.readByte() != 0);
		this.isSelf = (paramParcel.readByte() != 0);
		this.extraInt1 = paramParcel.readInt();
		this.extraInt2 = paramParcel.readInt();
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.selfUin);
		paramParcel.writeString(this.peerUin);
		paramParcel.writeInt(this.msgTime);
		paramParcel.writeInt(this.msgType);
		paramParcel.writeString(this.content);
		paramParcel.writeString(this.nickName);
		paramParcel.writeInt(this.faceId);
		paramParcel.writeByte((byte) (this.isRead ? 1 : 0));
		paramParcel.writeByte((byte) (this.isSelf ? 1 : 0));
		paramParcel.writeInt(this.extraInt1);
		paramParcel.writeInt(this.extraInt2);
	}

	/**
	 * Same order as the Parcel constructor; both must change together with writeToParcel.
	 */
	private void readFromParcel(Parcel paramParcel) {
		this.selfUin = paramParcel.readString();
		this.peerUin = paramParcel.readString();
		this.msgTime = paramParcel.readInt();
		this.msgType = ((short) paramParcel.readInt());
		this.content = paramParcel.readString();
		this.nickName = paramParcel.readString();
		this.faceId = ((short) paramParcel.readInt());
		this.isRead = (paramParcel.readByte() != 0);
		this.isSelf = (paramParcel.readByte() != 0);
		this.extraInt1 = paramParcel.readInt();
		this.extraInt2 = paramParcel.readInt();
	}

	private int getExtraInt1() {
		return this.extraInt1;
	}

	private void setExtraInt1(int paramInt) {
		this.extraInt1 = paramInt;
	}

	private int getExtraInt2() {
		return this.extraInt2;
	}

	private void setExtraInt2(int paramInt) {
		this.extraInt2 = paramInt;
	}

}
