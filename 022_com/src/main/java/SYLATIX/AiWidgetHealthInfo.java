/*
 * Carries two integer health values as JCE tags 0 and 1. readFrom treats both as optional, so an
 * absent tag leaves the field's current value in place.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetHealthInfo extends JceStruct
{
	/**
	 * 健康值
	 */
	public int iHealthy = 0;

	/**
	 * 状态
	 */
	public int iState = 0;

	public AiWidgetHealthInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iHealthy, 0);
		_os.write(iState, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		this.iHealthy = _is.read(iHealthy, 0, false);
		this.iState = _is.read(iState, 1, false);
	}

}
