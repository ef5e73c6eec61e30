/*
 * Holds one chat message record and builds it from two kinds of server message objects, turning
 * the raw payload into display text as it goes. The public constructor takes an SvcGetMsgInfo, and
 * the private one takes an SvcMsgInfo whose byte-map entries supply the nick name, face id and
 * payload. Both constructors set selfUin from AccountInfo.uin and use the sender's uin as both
 * peer and sender. The record crosses process boundaries as a Parcelable, so writeToParcel, the
 * Parcel constructor and readFromParcel must keep the same field order.
 */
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


public class MessageRecordInfo implements Parcelable {
	/**
	 * Android finds this static field to rebuild instances when it reads them out of a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new MessageRecordInfoCreator();
	public String selfUin = "";
	public String peerUin = "";
	public int msgTime = 0;
	public short msgType = 0;
	public String content = "";
	public String nickName;
	/**
	 * Raw payload as received; it is not written to a Parcel, so after a round trip it is null,
	 * and senderUin is back to "".
	 */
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
	 * Fills a record from a fetched message, with isRead and isSelf false, faceId 0 and no nick
	 * name.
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
		// Server types 9, 193 and 169 map to 1, 2 and 4; any other type leaves msgType at 0.
		if (svcGetMsgInfo.shMsgType == 9)
			this.msgType = 1;
		else if (svcGetMsgInfo.shMsgType == 193)
			this.msgType = 2;
		else if (svcGetMsgInfo.shMsgType == 169)
			this.msgType = 4;
		try {
			// The payload goes through EmoWindow.encodeEmo before UTF-8 decoding; on failure the
			// trace is printed and content stays "".
			byte[] encoded = EmoWindow.encodeEmo(svcGetMsgInfo.vMsg);
			this.content = new String(encoded, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
			// Adding 256 to a negative byte gives its unsigned value, so -12 becomes 244.
			if (arrayOfByte[0] < 0)
				i = arrayOfByte[0] + 256;
			else
				i = arrayOfByte[0];
			// Example: for bytes {1, -12}, the high byte 1 shifts to 256, and adding 244 gives a
			// faceId of 500.
			int j = i << 8;
			if (arrayOfByte[1] < 0)
				j += arrayOfByte[1] + 256;
			else
				j += arrayOfByte[1];
			// Values above 32767 wrap to negative numbers in the short.
			this.faceId = (short) j;
		}
		try {
			arrayOfByte = (byte[]) svcMsgInfo.msgByteInfos.get("msgByteInfo");
			if (svcMsgInfo.iMsgType == 4) {
				// The second payload byte picks the text, and a missing payload counts as case 0;
				// any other value leaves content as "".
				byte sub = arrayOfByte != null ? arrayOfByte[1] : 0;
				String text = "";
				switch (sub) {
				case 0:
					text = BaseApplication.getContext().getString(R.string.sc_recommend_connect);
					break;
				case 1:
					text = BaseApplication.getContext().getString(R.string.sc_account_prohibt);
					break;
				case 2:
					text = "["
							+ BaseApplication.getContext().getString(R.string.sc_system_message)
							+ "]";
					break;
				}
				this.content = text;
			} else if (svcMsgInfo.iMsgType == 8) {
				// A type 8 payload comes from the "qzonepush" entry and is decoded as a UTF-8
				// UniPacket; its "Notification" object supplies both content and nick name.
				byte[] pushBytes = (byte[]) svcMsgInfo.msgByteInfos
						.get("qzonepush");

				UniPacket packet = new UniPacket();
				packet.setEncodeName("utf8");
				packet.decode(pushBytes);
				Notification notification = (Notification) packet
						.get("Notification");

				byte[] messageBytes = notification.message;
				this.content = new String(messageBytes, "utf8");
				this.nickName = notification.op_nick;
			} else {
				byte[] encodedBytes = EmoWindow.encodeEmo(arrayOfByte);

				this.content = new String(encodedBytes, "utf-8");
			}
			// Reached only when no branch threw, so an exception leaves msgBytes null.
			setMsgBytes(arrayOfByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final byte[] getMsgBytes() {
		return msgBytes;
	}

	public final void setMsgBytes(byte[] msgBytes) {
		this.msgBytes = msgBytes;
	}

	/**
	 * Reads in exactly the order writeToParcel writes, so any change must be made here, there and
	 * in readFromParcel.
	 */
	public MessageRecordInfo(Parcel in) {
		this.selfUin = in.readString();
		this.peerUin = in.readString();
		this.msgTime = in.readInt();
		this.msgType = ((short) in.readInt());
		this.content = in.readString();
		this.nickName = in.readString();
		this.faceId = ((short) in.readInt());
		this.isRead = (in.readByte() != 0);
		this.isSelf = (in.readByte() != 0);
		this.extraInt1 = in.readInt();
		this.extraInt2 = in.readInt();
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.selfUin);
		dest.writeString(this.peerUin);
		dest.writeInt(this.msgTime);
		// Short and boolean fields widen to int and byte, and the readers cast them back.
		dest.writeInt(this.msgType);
		dest.writeString(this.content);
		dest.writeString(this.nickName);
		dest.writeInt(this.faceId);
		dest.writeByte((byte) (this.isRead ? 1 : 0));
		dest.writeByte((byte) (this.isSelf ? 1 : 0));
		dest.writeInt(this.extraInt1);
		dest.writeInt(this.extraInt2);
	}

	private void readFromParcel(Parcel in) {
		this.selfUin = in.readString();
		this.peerUin = in.readString();
		this.msgTime = in.readInt();
		this.msgType = ((short) in.readInt());
		this.content = in.readString();
		this.nickName = in.readString();
		this.faceId = ((short) in.readInt());
		this.isRead = (in.readByte() != 0);
		this.isSelf = (in.readByte() != 0);
		this.extraInt1 = in.readInt();
		this.extraInt2 = in.readInt();
	}

	private int getExtraInt1() {
		return this.extraInt1;
	}

	private void setExtraInt1(int extraInt1) {
		this.extraInt1 = extraInt1;
	}

	private int getExtraInt2() {
		return this.extraInt2;
	}

	private void setExtraInt2(int extraInt2) {
		this.extraInt2 = extraInt2;
	}

}
