/*
 * Common block placed at tag 0 of the switch and report requests. It holds login and host uins,
 * optional geo info, a qua string and a nested CommLoginInfo. Null nested structs and a null
 * string are skipped on write, and every tag is optional on read.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 交互请求中涉及的通用类型
 */
public final class InteractReqCommInfo extends JceStruct
{
	/**
	 * 当前登录的uin
	 */
	public long lLoginUin = 0;

	/**
	 * Host UIN
	 */
	public long lHostUin = 0;

	/**
	 * 地理信息
	 */
	public AiWidgetGeoInfo stGeoInfo = null;

	/**
	 * qua字符串
	 */
	public String strQua = "";

	/**
	 * 用户登录相关信息
	 */
	public CommLoginInfo stAuthInfo = null;

	public InteractReqCommInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(lLoginUin, 0);
		_os.write(lHostUin, 1);
		if (null != stGeoInfo) {
			_os.write(stGeoInfo, 2);
		}
		if (null != strQua) {
			_os.write(strQua, 3);
		}
		if (null != stAuthInfo) {
			_os.write(stAuthInfo, 4);
		}
	}

	/**
	 * Templates that tell the reader which struct types tags 2 and 4 hold.
	 */
	static AiWidgetGeoInfo cache_stGeoInfo = new AiWidgetGeoInfo();

	static CommLoginInfo cache_stAuthInfo = new CommLoginInfo();

	public void readFrom(JceInputStream _is)
	{
		this.lLoginUin = _is.read(lLoginUin, 0, false);
		this.lHostUin = _is.read(lHostUin, 1, false);
		this.stGeoInfo = (AiWidgetGeoInfo)_is.read(cache_stGeoInfo, 2, false);
		this.strQua = _is.readString(3, false);
		this.stAuthInfo = (CommLoginInfo)_is.read(cache_stAuthInfo, 4, false);
	}

}
