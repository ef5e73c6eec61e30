package LBSAddrProtocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A position the address server gives: latitude, longitude (degrees x 1e6) and altitude. */
public final class GPS extends JceStruct {
	public int iLat = 900000000;
	public int iLon = 900000000;
	public int iAlt = -10000000;

	public int getILat() {
		return iLat;
	}

	public int getILon() {
		return iLon;
	}

	public int getIAlt() {
		return iAlt;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.iLat, 0);
		os.write(this.iLon, 1);
		os.write(this.iAlt, 2);
	}

	public void readFrom(JceInputStream is) {
		this.iLat = is.read(this.iLat, 0, true);
		this.iLon = is.read(this.iLon, 1, true);
		this.iAlt = is.read(this.iAlt, 2, false);
	}
}
