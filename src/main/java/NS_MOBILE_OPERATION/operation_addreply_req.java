/*
 * Builds the request to reply to a comment, under JCE tags 0 to 8. Beside the fields of
 * operation_addcomment_req, it carries commentuin and commentid for the comment being answered.
 * Because commentuin comes in at tag 2, the later tags shift: appid is tag 3 here but tag 2 in the
 * comment request. Tag numbers therefore cannot be copied from one class to the other.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Replies to a comment.
 */
public final class operation_addreply_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public long ownuin = 0L;
	public long commentuin = 0L;
	public int appid = 0;
	public String srcId = "";
	public String commentid = "";
	public String content = "";
	public int isverified = 0;
	public Map<Integer, String> busi_param = null;

	public operation_addreply_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.ownuin, 1);
		os.write(this.commentuin, 2);
		os.write(this.appid, 3);
		if (this.srcId != null) {
			os.write(this.srcId, 4);
		}
		if (this.commentid != null) {
			os.write(this.commentid, 5);
		}
		if (this.content != null) {
			os.write(this.content, 6);
		}
		// isverified moves to tag 7 and busi_param to tag 8, two places later than in the comment
		// request.
		os.write(this.isverified, 7);
		if (this.busi_param != null) {
			os.write(this.busi_param, 8);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.ownuin = is.read(this.ownuin, 1, false);
		this.commentuin = is.read(this.commentuin, 2, false);
		this.appid = is.read(this.appid, 3, false);
		this.srcId = is.readString(4, false);
		this.commentid = is.readString(5, false);
		this.content = is.readString(6, false);
		this.isverified = is.read(this.isverified, 7, false);
		// busi_param is read through the static template map, whose single entry only sets the key
		// and value types.
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 8, false);
	}
}
