package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Which parts of a home page failed: is_happen 1 and a bit per part.
 */
public final class s_part_error extends JceStruct
{
	public int is_happen = 0;
	public int part_error_place = 0;

	public s_part_error()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.is_happen, 0);
		os.write(this.part_error_place, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.is_happen = is.read(this.is_happen, 0, false);
		this.part_error_place = is.read(this.part_error_place, 1, false);
	}
}
