/*
 * Encodes the upload place as five JCE strings at tags 0 to 4: an id, x and y coordinates kept as
 * text, a name and an address. writeTo skips null strings, and readFrom reads each tag as optional
 * in the same order, so a round trip keeps every field's tag.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The place a picture is uploaded from.
 */
public final class stPoi extends JceStruct
{
	public String poi_id = "";
	public String poi_x = "";
	public String poi_y = "";
	public String poi_name = "";
	public String poi_address = "";

	public stPoi()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.poi_id != null) {
			os.write(this.poi_id, 0);
		}
		if (this.poi_x != null) {
			os.write(this.poi_x, 1);
		}
		if (this.poi_y != null) {
			os.write(this.poi_y, 2);
		}
		if (this.poi_name != null) {
			os.write(this.poi_name, 3);
		}
		if (this.poi_address != null) {
			os.write(this.poi_address, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.poi_id = is.readString(0, false);
		this.poi_x = is.readString(1, false);
		this.poi_y = is.readString(2, false);
		this.poi_name = is.readString(3, false);
		this.poi_address = is.readString(4, false);
	}
}
