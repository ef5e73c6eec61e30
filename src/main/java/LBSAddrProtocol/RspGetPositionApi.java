package LBSAddrProtocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The address server's answer: where the user is, and the road there. */
public final class RspGetPositionApi extends JceStruct {
	static GPS cache_stUsrLoc = new GPS();
	public GPS stUsrLoc = null;
	public String strRoad = "";

	public GPS getStUsrLoc() {
		return stUsrLoc;
	}

	public String getStrRoad() {
		return strRoad;
	}

	public void writeTo(JceOutputStream os) {
		if (this.stUsrLoc != null) {
			os.write(this.stUsrLoc, 0);
		}
		if (this.strRoad != null) {
			os.write(this.strRoad, 1);
		}
	}

	public void readFrom(JceInputStream is) {
		this.stUsrLoc = (GPS) is.read(cache_stUsrLoc, 0, false);
		this.strRoad = is.readString(1, false);
	}
}
