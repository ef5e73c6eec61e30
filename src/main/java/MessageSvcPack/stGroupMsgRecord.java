/*
 * Encodes one stored group message as a JCE struct under tags 0 to 9: group code, sender, time,
 * sequence, group type, body bytes, picture entries, a share id with cookie bytes, and a
 * colour-text id. The two byte arrays and the picture list are written only when non-null, and
 * every other field is always written. readFrom decodes the same tags in order.
 */
package MessageSvcPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One roamed group message.
 */
public final class stGroupMsgRecord extends JceStruct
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

	public long lGroupCode = 0L;
	public long lSendUin = 0L;
	public int uMsgTime = 0;
	/**
	 * The sequence is a long here, while the one-to-one MsgRecord keeps its sequence in a short.
	 */
	public long lsMsgSeq = 0L;
	public byte cGroupType = (byte) 0;
	public byte[] vMsg = null;
	public ArrayList<GPicInfo> vGPicInfo = null;
	public long uAppShareID = 0L;
	public byte[] vAppShareCookie = null;
	public long uColorTextID = 0L;

	public stGroupMsgRecord()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lGroupCode, 0);
		os.write(this.lSendUin, 1);
		os.write(this.uMsgTime, 2);
		os.write(this.lsMsgSeq, 3);
		os.write(this.cGroupType, 4);
		if (this.vMsg != null) {
			os.write(this.vMsg, 5);
		}
		if (this.vGPicInfo != null) {
			os.write(this.vGPicInfo, 6);
		}
		os.write(this.uAppShareID, 7);
		if (this.vAppShareCookie != null) {
			os.write(this.vAppShareCookie, 8);
		}
		os.write(this.uColorTextID, 9);
	}

	public void readFrom(JceInputStream is)
	{
		this.lGroupCode = is.read(this.lGroupCode, 0, false);
		this.lSendUin = is.read(this.lSendUin, 1, false);
		this.uMsgTime = is.read(this.uMsgTime, 2, false);
		this.lsMsgSeq = is.read(this.lsMsgSeq, 3, false);
		this.cGroupType = is.read(this.cGroupType, 4, false);
		this.vMsg = is.read(cache_vMsg, 5, false);
		// Picture entries decode as GPicInfo, the type of the single model in the cache list.
		this.vGPicInfo = (ArrayList<GPicInfo>) is.read(cache_vGPicInfo, 6, false);
		this.uAppShareID = is.read(this.uAppShareID, 7, false);
		this.vAppShareCookie = is.read(cache_vAppShareCookie, 8, false);
		this.uColorTextID = is.read(this.uColorTextID, 9, false);
	}
}
