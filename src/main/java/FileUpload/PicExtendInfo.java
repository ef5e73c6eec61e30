package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * More about an uploaded picture: its EXIF values by code.
 */
public final class PicExtendInfo extends JceStruct
{
	static Map<String, String> cache_mapExif;

	static
	{
		cache_mapExif = new HashMap<String, String>();
		cache_mapExif.put("", "");
	}

	public Map<String, String> mapExif = null;

	public PicExtendInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.mapExif != null) {
			os.write(this.mapExif, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.mapExif = (Map<String, String>) is.read(cache_mapExif, 0, false);
	}
}
