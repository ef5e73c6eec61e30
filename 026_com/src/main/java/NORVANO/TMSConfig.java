/*
 * Serializes a list of RunTimePeriod structs and four int settings as a JCE struct under tags 0 to
 * 4, with readFrom and writeTo pairing the same tag with each field.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TMSConfig extends JceStruct {

	/**
	 * 运行时间段
	 */
	public ArrayList runPeriod = null;
	public int reConnectTime = 0;
	public int reConnectInterval = 0;
	public int reConnectFailConnectInterval = 0;
	public int getTMSConfigInterval = 0;

	public TMSConfig() {
	}

	public TMSConfig(ArrayList runPeriod, int reConnectTime,
			int reConnectInterval, int reConnectFailConnectInterval,
			int getTMSConfigInterval) {
		this.runPeriod = runPeriod;
		this.reConnectTime = reConnectTime;
		this.reConnectInterval = reConnectInterval;
		this.reConnectFailConnectInterval = reConnectFailConnectInterval;
		this.getTMSConfigInterval = getTMSConfigInterval;
	}

	public void readFrom(JceInputStream _is) {

		// On the first call, the shared prototype is built as a one-element list holding an empty
		// RunTimePeriod. The reader takes the element type of the list at tag 0 from it, and the
		// decoded result is assigned to runPeriod.
		if (null == cache_runPeriod) {
			cache_runPeriod = new ArrayList();
			RunTimePeriod period = new RunTimePeriod();
			cache_runPeriod.add(period);
		}
		this.runPeriod = (ArrayList) _is.read(cache_runPeriod, 0, true);

		this.reConnectTime = _is.read(this.reConnectTime, 1, true);

		this.reConnectInterval = _is.read(this.reConnectInterval, 2, true);

		this.reConnectFailConnectInterval = _is.read(
				this.reConnectFailConnectInterval, 3, true);

		this.getTMSConfigInterval = _is.read(this.getTMSConfigInterval, 4, true);
	}

	/**
	 * This list is shared by all instances and filled only by readFrom; writeTo never uses it.
	 */
	static ArrayList cache_runPeriod;

	public void writeTo(JceOutputStream _os) {

		_os.write(this.runPeriod, 0);
		_os.write(this.reConnectTime, 1);
		_os.write(this.reConnectInterval, 2);
		_os.write(this.reConnectFailConnectInterval, 3);
		_os.write(this.getTMSConfigInterval, 4);
	}

}
