/*
 * Holds a relation-chain total at tag 0 and a list of AiWidgetUserInfo entries at tag 1. A null
 * list is left out when writing, and both tags are optional on read.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AiWidgetRelationChain extends JceStruct
{
	/**
	 * 关系链总数
	 */
	public int iTotal = 0;

	/**
	 * 关系链内容
	 */
	public ArrayList<AiWidgetUserInfo> vecFriInfo = null;

	public AiWidgetRelationChain()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		// iTotal is a separate field, not derived from the size of vecFriInfo.
		_os.write(iTotal, 0);
		if (null != vecFriInfo) {
			_os.write(vecFriInfo, 1);
		}
	}

	static ArrayList<AiWidgetUserInfo> cache_vecFriInfo = new ArrayList<AiWidgetUserInfo>();
	static {
		AiWidgetUserInfo vVal0 = new AiWidgetUserInfo();
		cache_vecFriInfo.add(vVal0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.iTotal = _is.read(iTotal, 0, false);
		this.vecFriInfo = (ArrayList<AiWidgetUserInfo>)_is.read(cache_vecFriInfo, 1, false);
	}

}
