/*
 * Request that reports an action trace. Common info at tag 0 and the trace string at tag 1 are
 * both required on read, while the extra map at tag 2 and iOpt at tag 3 are optional.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 交互上报请求
 */
public final class AiWidgetReportReq extends JceStruct
{
	/**
	 * 通用信息
	 */
	public InteractReqCommInfo stCommInfo = null;

	/**
	 * 行为轨迹
	 */
	public String strActionTrace = "";

	/**
	 * 扩展信息
	 */
	public Map<String, String> mapExtInfo = null;

	/**
	 * 保留
	 */
	public int iOpt = 0;

	public AiWidgetReportReq()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		// Tags 0 and 1 are written without null checks, so stCommInfo and strActionTrace must be
		// non-null before writeTo.
		_os.write(stCommInfo, 0);
		_os.write(strActionTrace, 1);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 2);
		}
		_os.write(iOpt, 3);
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
		// If either required tag is absent, readFrom fails instead of keeping a default.
		this.stCommInfo = (InteractReqCommInfo)_is.read(cache_stCommInfo, 0, true);
		this.strActionTrace = _is.readString(1, true);
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 2, false);
		this.iOpt = _is.read(iOpt, 3, false);
	}

}
