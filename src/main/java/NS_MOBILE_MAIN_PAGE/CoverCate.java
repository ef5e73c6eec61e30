package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One cover category: its name, how many covers it shows, its paging and its covers.
 */
public final class CoverCate extends JceStruct
{
	static ArrayList<CoverItem> cache_coverItems;

	static
	{
		cache_coverItems = new ArrayList<CoverItem>();
		cache_coverItems.add(new CoverItem());
	}

	public String categrayName = "";
	public int showCount = 0;
	public String attachInfo = "";
	public int iHasMore = 0;
	public int totalCount = 0;
	public String categoryType = "";
	public ArrayList<CoverItem> coverItems = null;

	public void writeTo(JceOutputStream os)
	{
		if (this.categrayName != null) {
			os.write(this.categrayName, 0);
		}
		os.write(this.showCount, 1);
		if (this.attachInfo != null) {
			os.write(this.attachInfo, 2);
		}
		os.write(this.iHasMore, 3);
		os.write(this.totalCount, 4);
		if (this.categoryType != null) {
			os.write(this.categoryType, 5);
		}
		if (this.coverItems != null) {
			os.write(this.coverItems, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.categrayName = is.readString(0, false);
		this.showCount = is.read(this.showCount, 1, false);
		this.attachInfo = is.readString(2, false);
		this.iHasMore = is.read(this.iHasMore, 3, false);
		this.totalCount = is.read(this.totalCount, 4, false);
		this.categoryType = is.readString(5, false);
		this.coverItems = (ArrayList<CoverItem>) is.read(cache_coverItems, 6, false);
	}
}
