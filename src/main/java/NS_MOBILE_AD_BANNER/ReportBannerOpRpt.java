/*
 * Carries one banner operation report: a user number, an app source id, the strPhoneQua string and
 * a list of ReportBannerOpUnit entries, encoded under JCE tags 0 to 3. writeTo and readFrom use
 * the same tag for each field, so a tag changed on one side breaks decoding on the other.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reports banner shows and clicks.
 */
public final class ReportBannerOpRpt extends JceStruct
{
	static ArrayList<ReportBannerOpUnit> cache_vecBannerOp;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vecBannerOp = new ArrayList<ReportBannerOpUnit>();
		cache_vecBannerOp.add(new ReportBannerOpUnit());
	}

	public long iUin = 0L;
	public long iAppSourceID = 0L;
	public String strPhoneQua = "";
	public ArrayList<ReportBannerOpUnit> vecBannerOp = null;

	public ReportBannerOpRpt()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iUin, 0);
		os.write(this.iAppSourceID, 1);
		// Null string and list fields are left out of the output rather than written, so the
		// decoder finds those tags absent.
		if (this.strPhoneQua != null) {
			os.write(this.strPhoneQua, 2);
		}
		if (this.vecBannerOp != null) {
			os.write(this.vecBannerOp, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iUin = is.read(this.iUin, 0, false);
		this.iAppSourceID = is.read(this.iAppSourceID, 1, false);
		this.strPhoneQua = is.readString(2, false);
		this.vecBannerOp = (ArrayList<ReportBannerOpUnit>) is.read(cache_vecBannerOp, 3, false);
	}
}
