package KQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One item of a check-update request: which service it is for (eServiceID), the kind of
 * operation (cOperType) and the service's own encoded request (vecParam).
 */
public final class ReqItem extends JceStruct
{
	public byte cOperType = 1;
	public int eServiceID = 0;
	public byte[] vecParam = null;

	public ReqItem()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.cOperType, 0);
		os.write(this.eServiceID, 1);
		if (this.vecParam != null) {
			os.write(this.vecParam, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.cOperType = is.read(this.cOperType, 0, false);
		this.eServiceID = is.read(this.eServiceID, 1, true);
		this.vecParam = is.read(new byte[0], 2, false);
	}
}
