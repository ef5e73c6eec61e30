package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The GSM cell the phone is in, sent with a mood or an address query. */
public final class GSMCell extends JceStruct {
	public short mcc = 0;
	public short mnc = 0;
	public int lac = 0;
	public int cellid = 0;

	public GSMCell() {
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.mcc, 0);
		os.write(this.mnc, 1);
		os.write(this.lac, 2);
		os.write(this.cellid, 3);
	}

	public void readFrom(JceInputStream is) {
		this.mcc = is.read(this.mcc, 0, true);
		this.mnc = is.read(this.mnc, 1, true);
		this.lac = is.read(this.lac, 2, true);
		this.cellid = is.read(this.cellid, 3, true);
	}
}
