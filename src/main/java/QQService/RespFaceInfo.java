package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The answer to a request for a card's photo album: the album's time stamp (uFaceTimeStamp, which
 * the card keeps to ask only for a newer album) and its photos in order (vFaceInfo).
 */
public final class RespFaceInfo extends JceStruct
{
	static RespHeader cache_stHeader;
	static ArrayList<FaceInfo> cache_vFaceInfo;

	/** Models that tell the reader the struct and element types of the fields below. */
	static
	{
		cache_stHeader = new RespHeader();
		cache_vFaceInfo = new ArrayList<FaceInfo>();
		cache_vFaceInfo.add(new FaceInfo());
	}

	public RespHeader stHeader = null;
	public int uFaceTimeStamp = 0;
	public ArrayList<FaceInfo> vFaceInfo = null;

	public RespFaceInfo()
	{
	}

	public RespFaceInfo(RespHeader stHeader, int uFaceTimeStamp, ArrayList<FaceInfo> vFaceInfo)
	{
		this.stHeader = stHeader;
		this.uFaceTimeStamp = uFaceTimeStamp;
		this.vFaceInfo = vFaceInfo;
	}

	public int getUFaceTimeStamp()
	{
		return this.uFaceTimeStamp;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.stHeader != null) {
			os.write(this.stHeader, 0);
		}
		os.write(this.uFaceTimeStamp, 1);
		if (this.vFaceInfo != null) {
			os.write(this.vFaceInfo, 2);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.stHeader = (RespHeader) is.read(cache_stHeader, 0, false);
		this.uFaceTimeStamp = is.read(this.uFaceTimeStamp, 1, false);
		this.vFaceInfo = (ArrayList<FaceInfo>) is.read(cache_vFaceInfo, 2, false);
	}
}
