package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Forwards (shares) a feed: the source feed (app, sub id, owner, id, sub ids, title, abstract, images), the reason written, and where it goes (album id and type).
 */
public final class operation_forward_req extends JceStruct
{
	static ArrayList<String> cache_srcSubid;
	static ArrayList<String> cache_srcImages;
	static Map<Integer, String> cache_busi_param;

	static
	{
		cache_srcSubid = new ArrayList<String>();
		cache_srcSubid.add("");
		cache_srcImages = new ArrayList<String>();
		cache_srcImages.add("");
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public int appid = 0;
	public int subid = 0;
	public long uin = 0L;
	public long ownUin = 0L;
	public String srcId = "";
	public ArrayList<String> srcSubid = null;
	public String reason = "";
	public String srcTitle = "";
	public String srcAbstract = "";
	public ArrayList<String> srcImages = null;
	public int srcPicNum = 0;
	public int source = 0;
	public int isverified = 0;
	public String category = "";
	public int operatemask = 0;
	public String dstAlbumId = "";
	public int dstAlbumType = 0;
	public Map<Integer, String> busi_param = null;

	public operation_forward_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.appid, 0);
		os.write(this.subid, 1);
		os.write(this.uin, 2);
		os.write(this.ownUin, 3);
		if (this.srcId != null) {
			os.write(this.srcId, 4);
		}
		if (this.srcSubid != null) {
			os.write(this.srcSubid, 5);
		}
		if (this.reason != null) {
			os.write(this.reason, 6);
		}
		if (this.srcTitle != null) {
			os.write(this.srcTitle, 7);
		}
		if (this.srcAbstract != null) {
			os.write(this.srcAbstract, 8);
		}
		if (this.srcImages != null) {
			os.write(this.srcImages, 9);
		}
		os.write(this.srcPicNum, 10);
		os.write(this.source, 11);
		os.write(this.isverified, 12);
		if (this.category != null) {
			os.write(this.category, 13);
		}
		os.write(this.operatemask, 14);
		if (this.dstAlbumId != null) {
			os.write(this.dstAlbumId, 15);
		}
		os.write(this.dstAlbumType, 16);
		if (this.busi_param != null) {
			os.write(this.busi_param, 17);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.appid = is.read(this.appid, 0, false);
		this.subid = is.read(this.subid, 1, false);
		this.uin = is.read(this.uin, 2, false);
		this.ownUin = is.read(this.ownUin, 3, false);
		this.srcId = is.readString(4, false);
		this.srcSubid = (ArrayList<String>) is.read(cache_srcSubid, 5, false);
		this.reason = is.readString(6, false);
		this.srcTitle = is.readString(7, false);
		this.srcAbstract = is.readString(8, false);
		this.srcImages = (ArrayList<String>) is.read(cache_srcImages, 9, false);
		this.srcPicNum = is.read(this.srcPicNum, 10, false);
		this.source = is.read(this.source, 11, false);
		this.isverified = is.read(this.isverified, 12, false);
		this.category = is.readString(13, false);
		this.operatemask = is.read(this.operatemask, 14, false);
		this.dstAlbumId = is.readString(15, false);
		this.dstAlbumType = is.read(this.dstAlbumType, 16, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 17, false);
	}
}
