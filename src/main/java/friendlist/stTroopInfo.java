package friendlist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One troop (group) of the account's troop list: number, kind, flags, owner and name.
 */
public final class stTroopInfo extends JceStruct
{
	public long troopUin = 0L;
	public byte troopType = 0;
	public int troopFlag = 0;
	public long troopOwnerUin = 0L;
	public byte troopNameLength = 0;
	public String troopName = "";
	public short troopFace = 0;

	public stTroopInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.troopUin, 0);
		os.write(this.troopType, 1);
		os.write(this.troopFlag, 2);
		os.write(this.troopOwnerUin, 3);
		os.write(this.troopNameLength, 4);
		if (this.troopName != null) {
			os.write(this.troopName, 5);
		}
		os.write(this.troopFace, 6);
	}

	public void readFrom(JceInputStream is)
	{
		this.troopUin = is.read(this.troopUin, 0, false);
		this.troopType = is.read(this.troopType, 1, false);
		this.troopFlag = is.read(this.troopFlag, 2, false);
		this.troopOwnerUin = is.read(this.troopOwnerUin, 3, false);
		this.troopNameLength = is.read(this.troopNameLength, 4, false);
		this.troopName = is.readString(5, false);
		this.troopFace = is.read(this.troopFace, 6, false);
	}
}
