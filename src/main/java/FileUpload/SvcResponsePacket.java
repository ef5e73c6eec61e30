package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The upload server's answer: the command it answers (0 control, 1 file data, 2 progress), the result codes and text, the upload type and the command's own reply data.
 */
public final class SvcResponsePacket extends JceStruct
{
	static byte[] cache_vRspData;

	static
	{
		cache_vRspData = new byte[1];
		cache_vRspData[0] = 0;
	}

	public int iCmdID = 0;
	public int iRetCode = 0;
	public int iRetSubCode = 0;
	public String sResultDes = "";
	public int iUploadType = 0;
	public byte[] vRspData = null;

	public SvcResponsePacket()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iCmdID, 0);
		os.write(this.iRetCode, 1);
		os.write(this.iRetSubCode, 2);
		if (this.sResultDes != null) {
			os.write(this.sResultDes, 3);
		}
		os.write(this.iUploadType, 4);
		if (this.vRspData != null) {
			os.write(this.vRspData, 5);
		}
	}


	public void readFrom(JceInputStream is)
	{
		this.iCmdID = is.read(this.iCmdID, 0, false);
		this.iRetCode = is.read(this.iRetCode, 1, false);
		this.iRetSubCode = is.read(this.iRetSubCode, 2, false);
		this.sResultDes = is.readString(3, false);
		this.iUploadType = is.read(this.iUploadType, 4, false);
		this.vRspData = is.read(cache_vRspData, 5, false);
	}
}
