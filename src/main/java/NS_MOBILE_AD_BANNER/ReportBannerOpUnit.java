/*
 * Holds one banner operation record as five numeric fields and encodes them in declaration order
 * under JCE tags 0 to 4. ReportBannerOpRpt carries a list of these, and its static model list
 * holds one default instance of this class.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One show or click of a banner.
 */
public final class ReportBannerOpUnit extends JceStruct
{
	public int iAdID = 0;
	public int eOpType = 0;
	public long iTraceID = 0L;
	public int iOpLevel = 0;
	public int iPosition = 0;

	public ReportBannerOpUnit()
	{
	}

	/**
	 * Sets all five fields at once. The no-argument constructor leaves each field at zero, and
	 * readFrom passes that value as the fallback for a missing tag.
	 */
	public ReportBannerOpUnit(int iAdID, int eOpType, long iTraceID, int iOpLevel, int iPosition)
	{
		this.iAdID = iAdID;
		this.eOpType = eOpType;
		this.iTraceID = iTraceID;
		this.iOpLevel = iOpLevel;
		this.iPosition = iPosition;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iAdID, 0);
		os.write(this.eOpType, 1);
		os.write(this.iTraceID, 2);
		os.write(this.iOpLevel, 3);
		os.write(this.iPosition, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.iAdID = is.read(this.iAdID, 0, false);
		this.eOpType = is.read(this.eOpType, 1, false);
		this.iTraceID = is.read(this.iTraceID, 2, false);
		this.iOpLevel = is.read(this.iOpLevel, 3, false);
		this.iPosition = is.read(this.iPosition, 4, false);
	}
}
