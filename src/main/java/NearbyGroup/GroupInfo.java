/*
 * Holds one group record of ten fields and moves it to and from the tagged binary format. writeTo
 * emits tags 0 to 9 in field order and readFrom reads the same tags back, so each tag number must
 * keep meaning the same field in both methods and for every peer.
 */
package NearbyGroup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A group near the user.
 */
public final class GroupInfo extends JceStruct
{
	public long lCode = 0L;
	public String strName = "";
	public String strLocation = "";
	public int iMemberCnt = 0;
	public String strIntro = "";
	public int iFaceId = 0;
	public boolean bAlive = false;
	public int iDistance = 0;
	public int iMaxMemberCnt = 0;
	public long dwGroupFlagExt = 0L;

	public GroupInfo()
	{
	}

	/**
	 * Stores every argument as given, including null strings, which writeTo then leaves out of the
	 * output.
	 */
	public GroupInfo(long lCode, String strName, String strLocation, int iMemberCnt, String strIntro, int iFaceId, boolean bAlive, int iDistance, int iMaxMemberCnt, long dwGroupFlagExt)
	{
		this.lCode = lCode;
		this.strName = strName;
		this.strLocation = strLocation;
		this.iMemberCnt = iMemberCnt;
		this.strIntro = strIntro;
		this.iFaceId = iFaceId;
		this.bAlive = bAlive;
		this.iDistance = iDistance;
		this.iMaxMemberCnt = iMaxMemberCnt;
		this.dwGroupFlagExt = dwGroupFlagExt;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lCode, 0);
		// A null string is skipped rather than written, so the reader sees tag 1 as absent.
		if (this.strName != null) {
			os.write(this.strName, 1);
		}
		if (this.strLocation != null) {
			os.write(this.strLocation, 2);
		}
		os.write(this.iMemberCnt, 3);
		if (this.strIntro != null) {
			os.write(this.strIntro, 4);
		}
		os.write(this.iFaceId, 5);
		os.write(this.bAlive, 6);
		os.write(this.iDistance, 7);
		os.write(this.iMaxMemberCnt, 8);
		os.write(this.dwGroupFlagExt, 9);
	}

	public void readFrom(JceInputStream is)
	{
		// Each read passes false for required, so an absent tag does not fail the decode, and
		// numeric fields fall back to the value passed in.
		this.lCode = is.read(this.lCode, 0, false);
		this.strName = is.readString(1, false);
		this.strLocation = is.readString(2, false);
		this.iMemberCnt = is.read(this.iMemberCnt, 3, false);
		this.strIntro = is.readString(4, false);
		this.iFaceId = is.read(this.iFaceId, 5, false);
		this.bAlive = is.read(this.bAlive, 6, false);
		this.iDistance = is.read(this.iDistance, 7, false);
		this.iMaxMemberCnt = is.read(this.iMaxMemberCnt, 8, false);
		this.dwGroupFlagExt = is.read(this.dwGroupFlagExt, 9, false);
	}
}
