package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The description of an avatar (head picture) upload.
 */
public final class HeadDesc extends JceStruct
{
	public int portrait_type = 0;
	public int uc_platform_qzone_subid = 0;

	public HeadDesc()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.portrait_type, 0);
		os.write(this.uc_platform_qzone_subid, 1);
	}


	public void readFrom(JceInputStream is)
	{
		this.portrait_type = is.read(this.portrait_type, 0, false);
		this.uc_platform_qzone_subid = is.read(this.uc_platform_qzone_subid, 1, false);
	}
}
