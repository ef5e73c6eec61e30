/*
 * Holds three SealImageItem sizes, big, middle and small, under JCE tags 0, 1 and 2. Any of them
 * may be null and is then skipped by writeTo.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The sizes of a dynamic seal's picture.
 */
public final class SealImageRich extends JceStruct
{
	/**
	 * One template is kept per tag, even though all three describe the same SealImageItem type.
	 * They are static and shared by every instance.
	 */
	static SealImageItem cache_big = new SealImageItem();
	static SealImageItem cache_middle = new SealImageItem();
	static SealImageItem cache_small = new SealImageItem();

	public SealImageItem big = null;
	public SealImageItem middle = null;
	public SealImageItem small = null;

	public SealImageRich()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.big != null) {
			os.write(this.big, 0);
		}
		if (this.middle != null) {
			os.write(this.middle, 1);
		}
		if (this.small != null) {
			os.write(this.small, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.big = (SealImageItem) is.read(cache_big, 0, false);
		this.middle = (SealImageItem) is.read(cache_middle, 1, false);
		this.small = (SealImageItem) is.read(cache_small, 2, false);
	}
}
