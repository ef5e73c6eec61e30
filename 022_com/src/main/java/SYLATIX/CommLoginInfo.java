/*
 * Carries login details for a request as ten JCE tags, 0 to 9: uins and ids, two key strings,
 * client and server IPs, and platform, app and source types. Every tag is optional on read, and
 * only the two strings can be left out of the output, when they are null. InteractReqCommInfo
 * nests this struct at its tag 4.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 登录信息
 */
public final class CommLoginInfo extends JceStruct
{
	/**
	 * 主uin
	 */
	public long uiLoginUin = 0;

	/**
	 * 登录方式
	 */
	public long iAuthType = 0;

	/**
	 * 登录key
	 */
	public String sKey = "";

	/**
	 * 扩展key
	 */
	public String sExKey = "";

	/**
	 * 客户端IP
	 */
	public long iClientIp = 0;

	/**
	 * 服务端IP
	 */
	public long iServerIp = 0;

	/**
	 * ptlogin_id
	 */
	public long iPtloginId = 0;

	/**
	 * 调用者平台类型
	 */
	public int iPlatformType = 0;

	/**
	 * 应用类型
	 */
	public long uiAppType = 0;

	/**
	 * 业务来源
	 */
	public long uiSourceType = 0;

	public CommLoginInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(uiLoginUin, 0);
		_os.write(iAuthType, 1);
		if (null != sKey) {
			_os.write(sKey, 2);
		}
		if (null != sExKey) {
			_os.write(sExKey, 3);
		}
		// Both IPs are held and sent as long numbers rather than text.
		_os.write(iClientIp, 4);
		_os.write(iServerIp, 5);
		_os.write(iPtloginId, 6);
		// iPlatformType is the only int among these numeric fields; the other seven are long.
		_os.write(iPlatformType, 7);
		_os.write(uiAppType, 8);
		_os.write(uiSourceType, 9);
	}

	public void readFrom(JceInputStream _is)
	{
		this.uiLoginUin = _is.read(uiLoginUin, 0, false);
		this.iAuthType = _is.read(iAuthType, 1, false);
		this.sKey = _is.readString(2, false);
		this.sExKey = _is.readString(3, false);
		this.iClientIp = _is.read(iClientIp, 4, false);
		this.iServerIp = _is.read(iServerIp, 5, false);
		this.iPtloginId = _is.read(iPtloginId, 6, false);
		this.iPlatformType = _is.read(iPlatformType, 7, false);
		this.uiAppType = _is.read(uiAppType, 8, false);
		this.uiSourceType = _is.read(uiSourceType, 9, false);
	}

}
