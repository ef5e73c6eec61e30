package LBSAddrProtocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks the address server where the phone is, from the location data the LBS library gathered. */
public final class ReqGetPositionApi extends JceStruct {
	static byte[] cache_vLBSKeyData = new byte[] { 0 };
	public byte[] vLBSKeyData = null;
	public int iPosType = 0;

	public ReqGetPositionApi() {
	}

	public ReqGetPositionApi(byte[] vLBSKeyData, int iPosType) {
		this.vLBSKeyData = vLBSKeyData;
		this.iPosType = iPosType;
	}

	public void writeTo(JceOutputStream os) {
		if (this.vLBSKeyData != null) {
			os.write(this.vLBSKeyData, 0);
		}
		os.write(this.iPosType, 1);
	}

	public void readFrom(JceInputStream is) {
		this.vLBSKeyData = is.read(cache_vLBSKeyData, 0, false);
		this.iPosType = is.read(this.iPosType, 1, false);
	}
}
