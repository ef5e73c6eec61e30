package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a comment of a feed: the feed (app, owner, id), the comment (writer, id) and where the delete comes from.
 */
public final class operation_delcomment_req extends JceStruct
{
	static Map<Integer, String> cache_mapBusiParam;

	/** A model that tells the reader the key and value types of mapBusiParam. */
	static
	{
		cache_mapBusiParam = new HashMap<Integer, String>();
		cache_mapBusiParam.put(Integer.valueOf(0), "");
	}

	public long iAppID = 0L;
	public long iSrcUin = 0L;
	public String strSrcID = "";
	public long iCommentUin = 0L;
	public String strCommentID = "";
	public int iDelSource = 0;
	public Map<Integer, String> mapBusiParam = null;

	public operation_delcomment_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iAppID, 0);
		os.write(this.iSrcUin, 1);
		if (this.strSrcID != null) {
			os.write(this.strSrcID, 2);
		}
		os.write(this.iCommentUin, 3);
		if (this.strCommentID != null) {
			os.write(this.strCommentID, 4);
		}
		os.write(this.iDelSource, 5);
		if (this.mapBusiParam != null) {
			os.write(this.mapBusiParam, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.iAppID = is.read(this.iAppID, 0, false);
		this.iSrcUin = is.read(this.iSrcUin, 1, false);
		this.strSrcID = is.readString(2, false);
		this.iCommentUin = is.read(this.iCommentUin, 3, false);
		this.strCommentID = is.readString(4, false);
		this.iDelSource = is.read(this.iDelSource, 5, false);
		this.mapBusiParam = (Map<Integer, String>) is.read(cache_mapBusiParam, 6, false);
	}
}
