/*
 * Carries the place a mood is posted from: four strings and four ints under JCE tags 0 to 7.
 * writeTo skips any null string, always writes the ints, and readFrom reads the tags back in the
 * same order.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a mood is published: coordinates as text and the place.
 */
public final class LbsInfo extends JceStruct
{
	/**
	 * The coordinates are kept as text, not numbers, so any parsing is up to the caller.
	 */
	public String lbs_x = "";
	public String lbs_y = "";
	public String lbs_nm = "";
	public String lbs_idnm = "";
	public int lbs_id = 0;
	public int i_poi_num = 0;
	public int i_poi_order_type = 0;
	public int i_poi_type = 0;

	public LbsInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.lbs_x != null) {
			os.write(this.lbs_x, 0);
		}
		if (this.lbs_y != null) {
			os.write(this.lbs_y, 1);
		}
		if (this.lbs_nm != null) {
			os.write(this.lbs_nm, 2);
		}
		if (this.lbs_idnm != null) {
			os.write(this.lbs_idnm, 3);
		}
		// The four ints are written even when 0, so a zero here is sent as a real value.
		os.write(this.lbs_id, 4);
		os.write(this.i_poi_num, 5);
		os.write(this.i_poi_order_type, 6);
		os.write(this.i_poi_type, 7);
	}

	public void readFrom(JceInputStream is)
	{
		// Each tag is optional; the strings come from readString, while the ints pass their
		// current values as fallback.
		this.lbs_x = is.readString(0, false);
		this.lbs_y = is.readString(1, false);
		this.lbs_nm = is.readString(2, false);
		this.lbs_idnm = is.readString(3, false);
		this.lbs_id = is.read(this.lbs_id, 4, false);
		this.i_poi_num = is.read(this.i_poi_num, 5, false);
		this.i_poi_order_type = is.read(this.i_poi_order_type, 6, false);
		this.i_poi_type = is.read(this.i_poi_type, 7, false);
	}
}
