/*
 * Encodes a total length, a current length and a packet id as JCE tags 0 to 2. The two ints are
 * always written; packetId is written only when it is non-null.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FirecrackerMsg extends JceStruct {

	public int totalLen;
	public int currentLen;
	public java.lang.String packetId;

	public FirecrackerMsg() {
		this.totalLen = 0;
		this.currentLen = 0;
		this.packetId = "";
	}

	public FirecrackerMsg(int totalLen, int currentLen, String packetId) {
		this.totalLen = totalLen;
		this.currentLen = currentLen;
		this.packetId = packetId;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.totalLen, 0);
		_os.write(this.currentLen, 1);
		if (null != this.packetId) {
			_os.write(this.packetId, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads follow the write order. A missing int tag keeps the field's current value, which
		// is 0 for a fresh instance.
		this.totalLen = _is.read(this.totalLen, 0, false);
		this.currentLen = _is.read(this.currentLen, 1, false);
		this.packetId = _is.readString(2, false);
	}
}
