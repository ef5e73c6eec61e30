/*
 * Describes one menu entry: an integer id at tag 0, normal and pressed icon structs at tags 1 and
 * 2, and a URL string at tag 3. Every tag is optional on read, and writeTo leaves out any null
 * icon or URL.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetMenuItemInfo extends JceStruct
{
	/**
	 * 菜单栏ID
	 */
	public int iItemID = 0;

	/**
	 * 图标
	 */
	public AiWidgetFile stIcon = null;

	/**
	 * 高亮图标
	 */
	public AiWidgetFile stIconPress = null;

	/**
	 * 点击跳转
	 */
	public String strUrl = "";

	public AiWidgetMenuItemInfo()
	{
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iItemID, 0);
		if (null != stIcon) {
			_os.write(stIcon, 1);
		}
		if (null != stIconPress) {
			_os.write(stIconPress, 2);
		}
		if (null != strUrl) {
			_os.write(strUrl, 3);
		}
	}

	/**
	 * Two templates of the same type; they only tell the reader what struct to build for tags 1
	 * and 2.
	 */
	static AiWidgetFile cache_stIcon = new AiWidgetFile();

	static AiWidgetFile cache_stIconPress = new AiWidgetFile();

	public void readFrom(JceInputStream _is)
	{
		this.iItemID = _is.read(iItemID, 0, false);
		this.stIcon = (AiWidgetFile)_is.read(cache_stIcon, 1, false);
		this.stIconPress = (AiWidgetFile)_is.read(cache_stIconPress, 2, false);
		this.strUrl = _is.readString(3, false);
	}

}
