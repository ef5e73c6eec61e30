package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of every upload request: who uploads (uin, login data and key, refer), what (upload and file type, file and description MD5 and lengths), where the file resumes (offset), the command (0 control, 1 file data) and the device (network, operator, QUA, device info).
 */
public final class SvcRequestHead extends JceStruct
{
	static byte[] cache_vLoginData;
	static byte[] cache_vLoginKey;

	static
	{
		cache_vLoginData = new byte[1];
		cache_vLoginData[0] = 0;
		cache_vLoginKey = new byte[1];
		cache_vLoginKey[0] = 0;
	}

	public int iVersionId = 0;
	public int iSource = 0;
	public long iUin = 0L;
	public String sRefer = "";
	public int iUploadType = 0;
	public String sDescMD5 = "";
	public String sFileMD5 = "";
	public long iFileLen = 0L;
	public long iOffset = 0L;
	public int iFileType = 0;
	public int iSync = 0;
	public int iNetType = 0;
	public String sOperator = "";
	public int iLoginType = 0;
	public byte[] vLoginData = null;
	public byte[] vLoginKey = null;
	public String sQua = "";
	public String sDeviceInfo = "";
	public int httpRspProcess = 0;
	public int iCmdID = 0;
	public int iDescLen = 0;

	public SvcRequestHead()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iVersionId, 0);
		os.write(this.iSource, 1);
		os.write(this.iUin, 2);
		if (this.sRefer != null) {
			os.write(this.sRefer, 3);
		}
		os.write(this.iUploadType, 4);
		if (this.sDescMD5 != null) {
			os.write(this.sDescMD5, 5);
		}
		if (this.sFileMD5 != null) {
			os.write(this.sFileMD5, 6);
		}
		os.write(this.iFileLen, 7);
		os.write(this.iOffset, 8);
		os.write(this.iFileType, 9);
		os.write(this.iSync, 10);
		os.write(this.iNetType, 11);
		if (this.sOperator != null) {
			os.write(this.sOperator, 12);
		}
		os.write(this.iLoginType, 13);
		if (this.vLoginData != null) {
			os.write(this.vLoginData, 14);
		}
		if (this.vLoginKey != null) {
			os.write(this.vLoginKey, 15);
		}
		if (this.sQua != null) {
			os.write(this.sQua, 16);
		}
		if (this.sDeviceInfo != null) {
			os.write(this.sDeviceInfo, 17);
		}
		os.write(this.httpRspProcess, 18);
		os.write(this.iCmdID, 19);
		os.write(this.iDescLen, 20);
	}


	public void readFrom(JceInputStream is)
	{
		this.iVersionId = is.read(this.iVersionId, 0, false);
		this.iSource = is.read(this.iSource, 1, false);
		this.iUin = is.read(this.iUin, 2, false);
		this.sRefer = is.readString(3, false);
		this.iUploadType = is.read(this.iUploadType, 4, false);
		this.sDescMD5 = is.readString(5, false);
		this.sFileMD5 = is.readString(6, false);
		this.iFileLen = is.read(this.iFileLen, 7, false);
		this.iOffset = is.read(this.iOffset, 8, false);
		this.iFileType = is.read(this.iFileType, 9, false);
		this.iSync = is.read(this.iSync, 10, false);
		this.iNetType = is.read(this.iNetType, 11, false);
		this.sOperator = is.readString(12, false);
		this.iLoginType = is.read(this.iLoginType, 13, false);
		this.vLoginData = is.read(cache_vLoginData, 14, false);
		this.vLoginKey = is.read(cache_vLoginKey, 15, false);
		this.sQua = is.readString(16, false);
		this.sDeviceInfo = is.readString(17, false);
		this.httpRspProcess = is.read(this.httpRspProcess, 18, false);
		this.iCmdID = is.read(this.iCmdID, 19, false);
		this.iDescLen = is.read(this.iDescLen, 20, false);
	}
}
