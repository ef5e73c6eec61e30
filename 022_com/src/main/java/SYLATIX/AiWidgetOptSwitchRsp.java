/*
 * Response to a switch operation: a result code at tag 0, an optional extra map at tag 1, and
 * whether the switch may be enabled plus its current state at tags 2 and 3. Unlike
 * AiWidgetReportRsp, even the code is optional on read, so an absent tag 0 leaves iCode at its
 * prior value, 0 for a new instance.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetOptSwitchRsp extends JceStruct
{
	/**
	 * 错误码
	 */
	public int iCode = 0;

	/**
	 * 扩展信息
	 */
	public Map<String, String> mapExtInfo = null;

	/**
	 * AiWidget当前的开关是否允许开启
	 */
	public int iShowSwitchEnable = 0;

	/**
	 * AiWidget当前的开关状态
	 */
	public int iShowSwitchState = 0;

	public AiWidgetOptSwitchRsp()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iCode, 0);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 1);
		}
		_os.write(iShowSwitchEnable, 2);
		_os.write(iShowSwitchState, 3);
	}

	static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
	static {
		String vkey0 = "";
		String vval0 = "";
		cache_mapExtInfo.put(vkey0, vval0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.iCode = _is.read(iCode, 0, false);
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 1, false);
		this.iShowSwitchEnable = _is.read(iShowSwitchEnable, 2, false);
		this.iShowSwitchState = _is.read(iShowSwitchState, 3, false);
	}

}
