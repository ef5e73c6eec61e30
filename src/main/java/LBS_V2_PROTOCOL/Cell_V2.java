/*
 * Carries one cell tower reading as a JCE struct: writeTo encodes the seven fields under tags 0 to
 * 6 in declaration order, and readFrom decodes the same tags back into the same fields.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A mobile cell the device sees: country and network code, area, cell id, signal, and the station position when known.
 */
public final class Cell_V2 extends JceStruct
{
	public short shMcc = (short) 0;
	public short shMnc = (short) 0;
	public int iLac = 0;
	public int iCellId = 0;
	public int iRssi = 0;
	public double dStationLat = 0.0;
	public double dStationLon = 0.0;

	public Cell_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.shMcc, 0);
		os.write(this.shMnc, 1);
		os.write(this.iLac, 2);
		os.write(this.iCellId, 3);
		os.write(this.iRssi, 4);
		os.write(this.dStationLat, 5);
		os.write(this.dStationLon, 6);
	}

	/**
	 * Every tag is read as optional, so a field whose tag is missing keeps the value it had before
	 * the call, which is its zero default on a fresh object.
	 */
	public void readFrom(JceInputStream is)
	{
		this.shMcc = is.read(this.shMcc, 0, false);
		this.shMnc = is.read(this.shMnc, 1, false);
		this.iLac = is.read(this.iLac, 2, false);
		this.iCellId = is.read(this.iCellId, 3, false);
		this.iRssi = is.read(this.iRssi, 4, false);
		this.dStationLat = is.read(this.dStationLat, 5, false);
		this.dStationLon = is.read(this.dStationLon, 6, false);
	}
}
