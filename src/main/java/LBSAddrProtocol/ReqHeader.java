package LBSAddrProtocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Header of a request to the address server: version, ids, the account's token and the caller's name. */
public final class ReqHeader extends JceStruct {
	public short shVersion = 0;
	public long lMID = 0L;
	public String strAuthToken = "";
	public int iReqType = 0;
	public int iSeq = 0;
	public String strAuthName = "";
	public String strAuthPassword = "";
	public String strExtra = "";

	public ReqHeader() {
	}

	public ReqHeader(short shVersion, long lMID, String strAuthToken, int iReqType, int iSeq,
			String strAuthName, String strAuthPassword, String strExtra) {
		this.shVersion = shVersion;
		this.lMID = lMID;
		this.strAuthToken = strAuthToken;
		this.iReqType = iReqType;
		this.iSeq = iSeq;
		this.strAuthName = strAuthName;
		this.strAuthPassword = strAuthPassword;
		this.strExtra = strExtra;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.shVersion, 0);
		os.write(this.lMID, 1);
		if (this.strAuthToken != null) {
			os.write(this.strAuthToken, 2);
		}
		os.write(this.iReqType, 3);
		os.write(this.iSeq, 4);
		if (this.strAuthName != null) {
			os.write(this.strAuthName, 5);
		}
		if (this.strAuthPassword != null) {
			os.write(this.strAuthPassword, 6);
		}
		if (this.strExtra != null) {
			os.write(this.strExtra, 7);
		}
	}

	public void readFrom(JceInputStream is) {
		this.shVersion = is.read(this.shVersion, 0, true);
		this.lMID = is.read(this.lMID, 1, true);
		this.strAuthToken = is.readString(2, false);
		this.iReqType = is.read(this.iReqType, 3, false);
		this.iSeq = is.read(this.iSeq, 4, false);
		this.strAuthName = is.readString(5, false);
		this.strAuthPassword = is.readString(6, false);
		this.strExtra = is.readString(7, false);
	}
}
