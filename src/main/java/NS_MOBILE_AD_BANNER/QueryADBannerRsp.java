package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The banners of a board.
 */
public final class QueryADBannerRsp extends JceStruct
{
	static ArrayList<QueryADBannerUnit> cache_vecAdBanner;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vecAdBanner = new ArrayList<QueryADBannerUnit>();
		cache_vecAdBanner.add(new QueryADBannerUnit());
	}

	public ArrayList<QueryADBannerUnit> vecAdBanner = null;

	public QueryADBannerRsp()
	{
	}

	public ArrayList<QueryADBannerUnit> getVecAdBanner()
	{
		return vecAdBanner;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vecAdBanner != null) {
			os.write(this.vecAdBanner, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vecAdBanner = (ArrayList<QueryADBannerUnit>) is.read(cache_vecAdBanner, 0, false);
	}
}
