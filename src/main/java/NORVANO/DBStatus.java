package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's record counts of one kind of data (dataType 1 is contacts): its total and what was
 * added, modified and deleted.
 */
public final class DBStatus extends JceStruct
{
	public int dataType = 0;
	public int totalCount = 0;
	public int addCount = 0;
	public int mdfCount = 0;
	public int delCount = 0;

	public DBStatus()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.dataType, 0);
		os.write(this.totalCount, 1);
		os.write(this.addCount, 2);
		os.write(this.mdfCount, 3);
		os.write(this.delCount, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.dataType = is.read(this.dataType, 0, true);
		this.totalCount = is.read(this.totalCount, 1, false);
		this.addCount = is.read(this.addCount, 2, false);
		this.mdfCount = is.read(this.mdfCount, 3, false);
		this.delCount = is.read(this.delCount, 4, false);
	}
}
