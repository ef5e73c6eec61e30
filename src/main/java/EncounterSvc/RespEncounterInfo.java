package EncounterSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A person met near the user.
 */
public final class RespEncounterInfo extends JceStruct
{
	static byte[] cache_sig;
	static byte[] cache_vIntroContent;
	static RishState cache_richState;
	static QQService.VipBaseInfo cache_vipBaseInfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_sig = new byte[] { 0 };
		cache_vIntroContent = new byte[] { 0 };
		cache_richState = new RishState();
		cache_vipBaseInfo = new QQService.VipBaseInfo();
	}

	public long lEctID = 0L;
	public long tiny_id = 0L;
	public String strNick = "";
	public byte cSex = (byte) 0;
	public byte cAge = (byte) 0;
	public short wFace = (short) 0;
	public int iDistance = 0;
	public byte[] sig = null;
	public byte authFlag = (byte) 0;
	public String strCertification = "";
	public String strCompanyName = "";
	public String strSchoolName = "";
	public String strDescription = "";
	public byte[] vIntroContent = null;
	public int profession_id = 0;
	public int constellation = 0;
	public int marriage = 0;
	public int nFaceNum = 0;
	public int stranger_face_timestamp = 0;
	public long common_face_timestamp = 0L;
	public RishState richState = null;
	public QQService.VipBaseInfo vipBaseInfo = null;

	public RespEncounterInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lEctID, 0);
		os.write(this.tiny_id, 1);
		if (this.strNick != null) {
			os.write(this.strNick, 2);
		}
		os.write(this.cSex, 3);
		os.write(this.cAge, 4);
		os.write(this.wFace, 5);
		os.write(this.iDistance, 6);
		if (this.sig != null) {
			os.write(this.sig, 7);
		}
		os.write(this.authFlag, 8);
		if (this.strCertification != null) {
			os.write(this.strCertification, 9);
		}
		if (this.strCompanyName != null) {
			os.write(this.strCompanyName, 10);
		}
		if (this.strSchoolName != null) {
			os.write(this.strSchoolName, 11);
		}
		if (this.strDescription != null) {
			os.write(this.strDescription, 12);
		}
		if (this.vIntroContent != null) {
			os.write(this.vIntroContent, 13);
		}
		os.write(this.profession_id, 14);
		os.write(this.constellation, 15);
		os.write(this.marriage, 16);
		os.write(this.nFaceNum, 17);
		os.write(this.stranger_face_timestamp, 18);
		os.write(this.common_face_timestamp, 19);
		if (this.richState != null) {
			os.write(this.richState, 20);
		}
		if (this.vipBaseInfo != null) {
			os.write(this.vipBaseInfo, 21);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.lEctID = is.read(this.lEctID, 0, false);
		this.tiny_id = is.read(this.tiny_id, 1, false);
		this.strNick = is.readString(2, false);
		this.cSex = is.read(this.cSex, 3, false);
		this.cAge = is.read(this.cAge, 4, false);
		this.wFace = is.read(this.wFace, 5, false);
		this.iDistance = is.read(this.iDistance, 6, false);
		this.sig = is.read(cache_sig, 7, false);
		this.authFlag = is.read(this.authFlag, 8, false);
		this.strCertification = is.readString(9, false);
		this.strCompanyName = is.readString(10, false);
		this.strSchoolName = is.readString(11, false);
		this.strDescription = is.readString(12, false);
		this.vIntroContent = is.read(cache_vIntroContent, 13, false);
		this.profession_id = is.read(this.profession_id, 14, false);
		this.constellation = is.read(this.constellation, 15, false);
		this.marriage = is.read(this.marriage, 16, false);
		this.nFaceNum = is.read(this.nFaceNum, 17, false);
		this.stranger_face_timestamp = is.read(this.stranger_face_timestamp, 18, false);
		this.common_face_timestamp = is.read(this.common_face_timestamp, 19, false);
		this.richState = (RishState) is.read(cache_richState, 20, false);
		this.vipBaseInfo = (QQService.VipBaseInfo) is.read(cache_vipBaseInfo, 21, false);
	}

	/** The status the person shows (richState's bytes); the empty status when none was sent. */
	public com.tencent.mobileqq.richstatus.RichStatus getRichStatus()
	{
		return com.tencent.mobileqq.richstatus.RichStatus.parseStatus(this.richState == null ? null : this.richState.vState);
	}
}
