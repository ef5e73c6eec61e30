/*
 * Pairs a long uin at tag 0 with a model key string at tag 1. The key is left out when null, and
 * both tags are optional when read back.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetValidator extends JceStruct
{
	/**
	 * uin
	 */
	public long lUin = 0;

	/**
	 * 模型唯一标识
	 */
	public String strModelKey = "";

	public AiWidgetValidator()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(lUin, 0);
		if (null != strModelKey) {
			_os.write(strModelKey, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.lUin = _is.read(lUin, 0, false);
		this.strModelKey = _is.readString(1, false);
	}

}
