package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Comments on a qun photo or album: the qun, the writer, the owner, the item, the text, the type (2 photo, 1 otherwise) and the album.
 */
public final class qun_add_comment_req extends JceStruct
{
	public String qunid = "";
	public long uin = 0L;
	public long ownuin = 0L;
	public String srcid = "";
	public String content = "";
	public int comment_type = 0;
	public String albumId = "";

	public qun_add_comment_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.qunid != null) {
			os.write(this.qunid, 0);
		}
		os.write(this.uin, 1);
		os.write(this.ownuin, 2);
		if (this.srcid != null) {
			os.write(this.srcid, 3);
		}
		if (this.content != null) {
			os.write(this.content, 4);
		}
		os.write(this.comment_type, 5);
		if (this.albumId != null) {
			os.write(this.albumId, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.uin = is.read(this.uin, 1, false);
		this.ownuin = is.read(this.ownuin, 2, false);
		this.srcid = is.readString(3, false);
		this.content = is.readString(4, false);
		this.comment_type = is.read(this.comment_type, 5, false);
		this.albumId = is.readString(6, false);
	}
}
