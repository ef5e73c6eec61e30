package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The points of interest of a combined answer, how many there are in all, and the key of the next page.
 */
public final class PoiList_V2 extends JceStruct
{
	static ArrayList<PoiInfo_V2> cache_vPoiList;

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_vPoiList = new ArrayList<PoiInfo_V2>();
		cache_vPoiList.add(new PoiInfo_V2());
	}

	public ArrayList<PoiInfo_V2> vPoiList = null;
	public int iTotalNum = 0;
	public String strAttachInfo = "";

	public PoiList_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vPoiList != null) {
			os.write(this.vPoiList, 0);
		}
		os.write(this.iTotalNum, 1);
		if (this.strAttachInfo != null) {
			os.write(this.strAttachInfo, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vPoiList = (ArrayList<PoiInfo_V2>) is.read(cache_vPoiList, 0, false);
		this.iTotalNum = is.read(this.iTotalNum, 1, false);
		this.strAttachInfo = is.readString(2, false);
	}
}
