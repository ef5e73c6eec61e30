/*
 * Wraps a single long uin at tag 0, always written and optional on read, so an absent tag keeps
 * the current value.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 用户信息
 */
public final class AiWidgetUserInfo extends JceStruct
{
	/**
	 * uin
	 */
	public long lUin = 0;

	public AiWidgetUserInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(lUin, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.lUin = _is.read(lUin, 0, false);
	}

}
