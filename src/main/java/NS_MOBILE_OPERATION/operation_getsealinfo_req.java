/*
 * Request body for one seal lookup, written and read as two tagged fields in the same order: uin
 * under tag 0, then seal_id under tag 1.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one seal.
 */
public final class operation_getsealinfo_req extends JceStruct
{
	public long uin = 0L;
	public int seal_id = 0;

	public operation_getsealinfo_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.seal_id, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.seal_id = is.read(this.seal_id, 1, false);
	}
}
