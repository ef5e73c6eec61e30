package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The answer to getSetCoverList: the cover categories, each with its first covers.
 */
public final class mobile_sub_get_setcover_list_rsp extends JceStruct
{
	static ArrayList<CoverCate> cache_coverCates;

	static
	{
		cache_coverCates = new ArrayList<CoverCate>();
		cache_coverCates.add(new CoverCate());
	}

	public ArrayList<CoverCate> coverCates = null;

	public void writeTo(JceOutputStream os)
	{
		if (this.coverCates != null) {
			os.write(this.coverCates, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.coverCates = (ArrayList<CoverCate>) is.read(cache_coverCates, 0, false);
	}
}
