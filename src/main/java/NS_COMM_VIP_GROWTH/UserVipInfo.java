package NS_COMM_VIP_GROWTH;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A user's VIP levels as the growth server sends them: the user, the user type, and the VIP,
 * yearly VIP, super VIP and super-super VIP levels with the highest type. Wire struct (JCE); tags
 * follow the field order.
 */
public final class UserVipInfo extends JceStruct {
	public String strUid = "";
	public int iUserType = 0;
	public int iVip = 0;
	public int iYearVip = 0;
	public int iSuperVip = 0;
	public int iSSuperVip = 0;
	public int iMaxVipType = 0;

	public UserVipInfo() {
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (strUid != null) {
			os.write(strUid, 0);
		}
		os.write(iUserType, 1);
		os.write(iVip, 2);
		os.write(iYearVip, 3);
		os.write(iSuperVip, 4);
		os.write(iSSuperVip, 5);
		os.write(iMaxVipType, 6);
	}

	@Override
	public void readFrom(JceInputStream is) {
		strUid = is.readString(0, false);
		iUserType = is.read(iUserType, 1, false);
		iVip = is.read(iVip, 2, false);
		iYearVip = is.read(iYearVip, 3, false);
		iSuperVip = is.read(iSuperVip, 4, false);
		iSSuperVip = is.read(iSSuperVip, 5, false);
		iMaxVipType = is.read(iMaxVipType, 6, false);
	}
}
