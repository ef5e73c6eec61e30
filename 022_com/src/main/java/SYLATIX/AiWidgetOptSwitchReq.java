/*
 * Request to act on the widget show switch. It carries common request info at tag 0, an optional
 * string map at tag 1, then operation and desired-state integers at tags 2 and 3. Tag 0 is the one
 * field readFrom requires.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * AiWidget开关操作请求
 */
public final class AiWidgetOptSwitchReq extends JceStruct
{
	/**
	 * 通用信息
	 */
	public InteractReqCommInfo stCommInfo = null;

	/**
	 * 扩展信息
	 */
	public Map<String, String> mapExtInfo = null;

	/**
	 * 操作类型
	 */
	public int iOpt = 0;

	/**
	 * 要设置的开关状态
	 */
	public int iShowSwitchState = 0;

	public AiWidgetOptSwitchReq()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		// Written without a null check, unlike mapExtInfo, and required on read, so stCommInfo
		// must be set before writeTo.
		_os.write(stCommInfo, 0);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 1);
		}
		_os.write(iOpt, 2);
		_os.write(iShowSwitchState, 3);
	}

	static InteractReqCommInfo cache_stCommInfo = new InteractReqCommInfo();

	static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
	static {
		String vkey0 = "";
		String vval0 = "";
		cache_mapExtInfo.put(vkey0, vval0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.stCommInfo = (InteractReqCommInfo)_is.read(cache_stCommInfo, 0, true);
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 1, false);
		this.iOpt = _is.read(iOpt, 2, false);
		this.iShowSwitchState = _is.read(iShowSwitchState, 3, false);
	}

}
