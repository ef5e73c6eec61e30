package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A home page; part_error tells which parts are missing, profile is the owner's profile.
 */
public final class mobile_main_page_rsp extends JceStruct
{
	static s_part_error cache_part_error;
	static s_profile cache_profile;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_part_error = new s_part_error();
		cache_profile = new s_profile();
	}

	public s_part_error part_error = null;
	public s_profile profile = null;

	public mobile_main_page_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.part_error != null) {
			os.write(this.part_error, 0);
		}
		if (this.profile != null) {
			os.write(this.profile, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.part_error = (s_part_error) is.read(cache_part_error, 0, false);
		this.profile = (s_profile) is.read(cache_profile, 1, false);
	}
}
