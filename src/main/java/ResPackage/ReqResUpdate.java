package ResPackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the changes of one resource list (ResID) since the update SeqID the app has. */
public final class ReqResUpdate extends JceStruct
{
	public int ResID = 0;
	public long SeqID = 0L;

	public ReqResUpdate()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ResID, 0);
		os.write(this.SeqID, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.ResID = is.read(this.ResID, 0, true);
		this.SeqID = is.read(this.SeqID, 1, true);
	}
}
