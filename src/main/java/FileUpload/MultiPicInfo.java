/*
 * Encodes a picture's place in a batch upload as two ints: the batch size at tag 0 and the current
 * upload at tag 1. Both are always written, and both are read as optional, keeping their current
 * values when absent.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a picture stands in a batch upload.
 */
public final class MultiPicInfo extends JceStruct
{
	public int iBatUploadNum = 0;
	public int iCurUpload = 0;

	public MultiPicInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iBatUploadNum, 0);
		os.write(this.iCurUpload, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.iBatUploadNum = is.read(this.iBatUploadNum, 0, false);
		this.iCurUpload = is.read(this.iCurUpload, 1, false);
	}
}
