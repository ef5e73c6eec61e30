/*
 * Holds an int result, an int index and a list of VerContItem entries at JCE tags 0, 1 and 2, and
 * all three are required when reading.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetVersionDetailResp extends com.qq.taf.jce.JceStruct
{

	public int result = 0;

	public int index = 0;

	public java.util.ArrayList verContList = null;

	public GetVersionDetailResp()
	{

	}

	public GetVersionDetailResp(int result, int index, java.util.ArrayList verContList)
	{
		this.result = result;
		this.index = index;
		this.verContList = verContList;
	}

	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);

		this.index = _is.read(this.index, 1, true);

		// A one-element static list, built on the first read and shared afterwards, supplies the
		// VerContItem template. The decoder uses it for each entry at tag 2.
		if (null == cache_verContList)
		{
			cache_verContList = new java.util.ArrayList();
			VerContItem item = new VerContItem();
			cache_verContList.add(item);

		}
		this.verContList = (java.util.ArrayList) _is.read(cache_verContList, 2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		_os.write(this.index, 1);
		_os.write(this.verContList, 2);
	}

	static int cache_result;

	static java.util.ArrayList cache_verContList;
}
