/*
 * Holds one pushed group message: sender and group ids, time, sequence, group type, raw message
 * bytes, picture entries, share id and cookie, and a bubble id, under tags 0 to 10. The numeric
 * fields are always written, while the two byte arrays and the picture list are written only when
 * non-null. readFrom decodes each tag as optional, using static models for the array and list
 * types.
 */
package PushNotifyPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A group message pushed to this client.
 */
public final class RequestPushGroupMsg extends JceStruct
{
	static byte[] cache_vMsg;
	static ArrayList<GPicInfo> cache_vGPicInfo;
	static byte[] cache_vAppShareCookie;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vMsg = new byte[] { 0 };
		cache_vGPicInfo = new ArrayList<GPicInfo>();
		cache_vGPicInfo.add(new GPicInfo());
		cache_vAppShareCookie = new byte[] { 0 };
	}

	public long lUin = 0L;
	public long lGroupCode = 0L;
	public long lSendUin = 0L;
	/**
	 * uMsgTime is a 32-bit int, unlike the 64-bit ids beside it, so it is encoded as an int under
	 * tag 3.
	 */
	public int uMsgTime = 0;
	public long lsMsgSeq = 0L;
	public byte cGroupType = (byte) 0;
	public byte[] vMsg = null;
	public ArrayList<GPicInfo> vGPicInfo = null;
	public long uAppShareID = 0L;
	public byte[] vAppShareCookie = null;
	public long uSuperQQBubbleId = 0L;

	public RequestPushGroupMsg()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		// Tags follow field order from 0 to 10, so a new field needs the next unused tag in both
		// writeTo and readFrom, not a reused one.
		os.write(this.lUin, 0);
		os.write(this.lGroupCode, 1);
		os.write(this.lSendUin, 2);
		os.write(this.uMsgTime, 3);
		os.write(this.lsMsgSeq, 4);
		os.write(this.cGroupType, 5);
		if (this.vMsg != null) {
			os.write(this.vMsg, 6);
		}
		if (this.vGPicInfo != null) {
			os.write(this.vGPicInfo, 7);
		}
		os.write(this.uAppShareID, 8);
		if (this.vAppShareCookie != null) {
			os.write(this.vAppShareCookie, 9);
		}
		os.write(this.uSuperQQBubbleId, 10);
	}

	public void readFrom(JceInputStream is)
	{
		this.lUin = is.read(this.lUin, 0, false);
		this.lGroupCode = is.read(this.lGroupCode, 1, false);
		this.lSendUin = is.read(this.lSendUin, 2, false);
		this.uMsgTime = is.read(this.uMsgTime, 3, false);
		this.lsMsgSeq = is.read(this.lsMsgSeq, 4, false);
		this.cGroupType = is.read(this.cGroupType, 5, false);
		this.vMsg = is.read(cache_vMsg, 6, false);
		this.vGPicInfo = (ArrayList<GPicInfo>) is.read(cache_vGPicInfo, 7, false);
		this.uAppShareID = is.read(this.uAppShareID, 8, false);
		this.vAppShareCookie = is.read(cache_vAppShareCookie, 9, false);
		this.uSuperQQBubbleId = is.read(this.uSuperQQBubbleId, 10, false);
	}
}
