package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to adding members to a discussion: the discussion and, for each member asked for, a
 * result code (0 means the member was added). DiscussionObserver hands the added ones to
 * onAddMembers.
 */
public final class RespAddDiscussMember extends JceStruct
{
	static Map<Long, Integer> cache_AddResult;

	/** Model that tells the reader the key and value types of AddResult. */
	static
	{
		cache_AddResult = new HashMap<Long, Integer>();
		cache_AddResult.put(Long.valueOf(0L), Integer.valueOf(0));
	}

	public long DiscussUin = 0L;
	public Map<Long, Integer> AddResult = null;

	public RespAddDiscussMember()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.DiscussUin, 0);
		if (this.AddResult != null) {
			os.write(this.AddResult, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.DiscussUin = is.read(this.DiscussUin, 0, true);
		this.AddResult = is.readMap(cache_AddResult, 1, false);
	}
}
