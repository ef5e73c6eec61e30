package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * An album of the photo space: owner, name, cover, privacy and question.
 */
public final class Album extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public String albumid = "";
	public String name = "";
	public String desc = "";
	public int priv = 0;
	public int type = 0;
	public long uin = 0L;
	public int total = 0;
	public String coverurl = "";
	public long svrtime = 0L;
	public String question = "";
	public String answer = "";
	public Map<Integer, String> busi_param = null;
	/** Whether the album's photos may be shared. */
	public boolean allow_share = false;

	public Album()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
		if (this.name != null) {
			os.write(this.name, 1);
		}
		if (this.desc != null) {
			os.write(this.desc, 2);
		}
		os.write(this.priv, 3);
		os.write(this.type, 4);
		os.write(this.uin, 5);
		os.write(this.total, 6);
		if (this.coverurl != null) {
			os.write(this.coverurl, 7);
		}
		os.write(this.svrtime, 8);
		if (this.question != null) {
			os.write(this.question, 9);
		}
		if (this.answer != null) {
			os.write(this.answer, 10);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 11);
		}
		os.write(this.allow_share, 12);
	}

	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
		this.name = is.readString(1, false);
		this.desc = is.readString(2, false);
		this.priv = is.read(this.priv, 3, false);
		this.type = is.read(this.type, 4, false);
		this.uin = is.read(this.uin, 5, false);
		this.total = is.read(this.total, 6, false);
		this.coverurl = is.readString(7, false);
		this.svrtime = is.read(this.svrtime, 8, false);
		this.question = is.readString(9, false);
		this.answer = is.readString(10, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 11, false);
		this.allow_share = is.read(this.allow_share, 12, false);
	}
}
