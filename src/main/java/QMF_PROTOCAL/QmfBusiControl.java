package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a response body is packed: compFlag 1 is compressed.
 */
public final class QmfBusiControl extends JceStruct
{
	public int compFlag = 0;

	public QmfBusiControl()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.compFlag, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.compFlag = is.read(this.compFlag, 0, false);
	}
}
