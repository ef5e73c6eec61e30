/*
 * One gift-package entry with image URL, description and count under JCE tags 0, 1 and 2, read
 * back as optional tags in the same order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftPackageItem extends JceStruct
{

	public GiftPackageItem()
	{
	}

	public String sImgUrl = "";

	public String sDesc = "";

	public int iNum = 0;

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != sImgUrl)
		{
			_os.write(sImgUrl, 0);
		}
		if (null != sDesc)
		{
			_os.write(sDesc, 1);
		}
		// The count is always written, even when it is 0.
		_os.write(iNum, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		sImgUrl = _is.readString(0, false);
		sDesc = _is.readString(1, false);
		iNum = _is.read(iNum, 2, false);
	}
}
