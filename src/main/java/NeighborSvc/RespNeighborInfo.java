/*
 * Holds one nearby person: a long id, a nick, sex and age bytes, a distance, four descriptive
 * strings and an optional nested VIP record, written under tags 0 to 9. writeTo skips null strings
 * and a null vipBaseInfo, and readFrom reads every tag as optional.
 */
package NeighborSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A person near the user.
 */
public final class RespNeighborInfo extends JceStruct
{
	static QQService.VipBaseInfo cache_vipBaseInfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		// This one static instance is the model passed to the reader at tag 9 for every
		// RespNeighborInfo.
		cache_vipBaseInfo = new QQService.VipBaseInfo();
	}

	public long lNBID = 0L;
	public String strNick = "";
	public byte cSex = (byte) 0;
	public byte cAge = (byte) 0;
	public int iDistance = 0;
	public String strCompanyName = "";
	public String strSchoolName = "";
	public String strDescription = "";
	public String strPYFaceUrl = "";
	public QQService.VipBaseInfo vipBaseInfo = null;

	public RespNeighborInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lNBID, 0);
		if (this.strNick != null) {
			os.write(this.strNick, 1);
		}
		// cSex and cAge are signed bytes on the wire, so each holds -128 to 127.
		os.write(this.cSex, 2);
		os.write(this.cAge, 3);
		os.write(this.iDistance, 4);
		if (this.strCompanyName != null) {
			os.write(this.strCompanyName, 5);
		}
		if (this.strSchoolName != null) {
			os.write(this.strSchoolName, 6);
		}
		if (this.strDescription != null) {
			os.write(this.strDescription, 7);
		}
		if (this.strPYFaceUrl != null) {
			os.write(this.strPYFaceUrl, 8);
		}
		if (this.vipBaseInfo != null) {
			os.write(this.vipBaseInfo, 9);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.lNBID = is.read(this.lNBID, 0, false);
		this.strNick = is.readString(1, false);
		this.cSex = is.read(this.cSex, 2, false);
		this.cAge = is.read(this.cAge, 3, false);
		this.iDistance = is.read(this.iDistance, 4, false);
		this.strCompanyName = is.readString(5, false);
		this.strSchoolName = is.readString(6, false);
		this.strDescription = is.readString(7, false);
		this.strPYFaceUrl = is.readString(8, false);
		// A missing tag 9 is allowed, and the cast relies on the reader returning the model's
		// struct type.
		this.vipBaseInfo = (QQService.VipBaseInfo) is.read(cache_vipBaseInfo, 9, false);
	}
}
