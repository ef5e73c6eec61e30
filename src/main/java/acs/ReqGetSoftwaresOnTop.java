package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks the recommendation service for a page of its top apps. */
public final class ReqGetSoftwaresOnTop extends JceStruct
{
	public int pageno = 0;
	public int pagesize = 0;
	public int sorttype = 0;

	public void setPageno(int pageno)
	{
		this.pageno = pageno;
	}

	public void setPagesize(int pagesize)
	{
		this.pagesize = pagesize;
	}

	public void setSorttype(int sorttype)
	{
		this.sorttype = sorttype;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.pageno, 0);
		os.write(this.pagesize, 1);
		os.write(this.sorttype, 2);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.pageno = is.read(this.pageno, 0, false);
		this.pagesize = is.read(this.pagesize, 1, false);
		this.sorttype = is.read(this.sorttype, 2, false);
	}
}
