package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One photo of a card's photo album: its file key (vFaceID), which names its files.
 */
public final class FaceInfo extends JceStruct
{
	static byte[] cache_vFaceID;

	/** Model that tells the reader the type of vFaceID. */
	static
	{
		cache_vFaceID = new byte[1];
	}

	public byte[] vFaceID = null;

	public FaceInfo()
	{
	}

	public FaceInfo(byte[] vFaceID)
	{
		this.vFaceID = vFaceID;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vFaceID != null) {
			os.write(this.vFaceID, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vFaceID = is.read(cache_vFaceID, 0, false);
	}
}
