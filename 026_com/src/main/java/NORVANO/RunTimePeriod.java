/*
 * Holds five int fields as a JCE struct, which are written and read under tags 0 to 4; TMSConfig
 * decodes a list of these.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RunTimePeriod extends JceStruct {

	public int begin = 0;
	public int end = 0;
	public int keep = 0;
	public int unkeep = 0;
	public int helloFrequency = 0;

	public RunTimePeriod() {
	}

	public RunTimePeriod(int begin, int end, int keep, int unkeep,
			int helloFrequency) {

		this.begin = begin;
		this.end = end;
		this.keep = keep;
		this.unkeep = unkeep;
		this.helloFrequency = helloFrequency;
	}

	/**
	 * Every tag is read as required, and each tag number must match the one writeTo uses for the
	 * same field, or values land in the wrong field.
	 */
	public void readFrom(JceInputStream _is) {

		this.begin = _is.read(this.begin, 0, true);

		this.end = _is.read(this.end, 1, true);

		this.keep = _is.read(this.keep, 2, true);

		this.unkeep = _is.read(this.unkeep, 3, true);

		this.helloFrequency = _is.read(this.helloFrequency, 4, true);
	}

	public void writeTo(JceOutputStream _os) {

		_os.write(this.begin, 0);
		_os.write(this.end, 1);
		_os.write(this.keep, 2);
		_os.write(this.unkeep, 3);
		_os.write(this.helloFrequency, 4);
	}

}
