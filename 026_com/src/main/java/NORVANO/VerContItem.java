/*
 * Pairs two strings as a JCE struct, with name under tag 0 and mobile under tag 1; both are
 * required on read and written with the same tags.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerContItem extends JceStruct {

	public String name = "";
	public String mobile = "";

	public VerContItem() {
	}

	public VerContItem(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}

	public void readFrom(JceInputStream _is) {

		this.name = _is.readString(0, true);

		this.mobile = _is.readString(1, true);
	}

	public void writeTo(JceOutputStream _os) {

		_os.write(this.name, 0);
		_os.write(this.mobile, 1);
	}

}
