package ResPackage;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The changes of one resource list (ResID) up to the update SeqID: one ResUpdate each. */
public final class RspResUpdate extends JceStruct
{
	private static final ArrayList<ResUpdate> cache_ResInfo = new ArrayList<ResUpdate>();

	static {
		cache_ResInfo.add(new ResUpdate());
	}

	public int ResID = 0;
	public long SeqID = 0L;
	public ArrayList<ResUpdate> ResInfo = null;

	public RspResUpdate()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ResID, 0);
		os.write(this.SeqID, 1);
		if (this.ResInfo != null) {
			os.write(this.ResInfo, 2);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.ResID = is.read(this.ResID, 0, true);
		this.SeqID = is.read(this.SeqID, 1, true);
		// the model list comes back when the answer has no list: then there are no changes
		Object list = is.read(cache_ResInfo, 2, false);
		this.ResInfo = list == cache_ResInfo ? new ArrayList<ResUpdate>() : (ArrayList<ResUpdate>) list;
	}
}
