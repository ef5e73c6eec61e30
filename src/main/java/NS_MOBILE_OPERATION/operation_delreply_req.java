package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a reply to a comment of a feed: the feed (app, owner, id), the comment and the reply (writer, id), and where the delete comes from.
 */
public final class operation_delreply_req extends JceStruct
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
	public long iReplyUin = 0L;
	public String strReplyID = "";
	public int iDelSource = 0;
	public Map<Integer, String> mapBusiParam = null;

	public operation_delreply_req()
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
		os.write(this.iReplyUin, 5);
		if (this.strReplyID != null) {
			os.write(this.strReplyID, 6);
		}
		os.write(this.iDelSource, 7);
		if (this.mapBusiParam != null) {
			os.write(this.mapBusiParam, 8);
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
		this.iReplyUin = is.read(this.iReplyUin, 5, false);
		this.strReplyID = is.readString(6, false);
		this.iDelSource = is.read(this.iDelSource, 7, false);
		this.mapBusiParam = (Map<Integer, String>) is.read(cache_mapBusiParam, 8, false);
	}
}
