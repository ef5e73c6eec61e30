/*
 * Response to a report: an integer result code at tag 0, required when reading, and an optional
 * string map at tag 1 that the writer omits when null.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetReportRsp extends JceStruct
{
	/**
	 * 错误码
	 */
	public int iCode = 0;

	/**
	 * 扩展信息
	 */
	public Map<String, String> mapExtInfo = null;

	public AiWidgetReportRsp()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iCode, 0);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 1);
		}
	}

	static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
	static {
		String vkey0 = "";
		String vval0 = "";
		cache_mapExtInfo.put(vkey0, vval0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.iCode = _is.read(iCode, 0, true);
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 1, false);
	}

}
