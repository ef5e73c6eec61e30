/*
 * Holds a seal's picture as an original SealImageItem and a SealImageRich set of sizes, under JCE
 * tags 0 and 1. Either part may be null and is then left out of the stream.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A seal's picture, and its sizes when it moves.
 */
public final class SealImage extends JceStruct
{
	static SealImageItem cache_original = new SealImageItem();
	static SealImageRich cache_rich = new SealImageRich();

	public SealImageItem original = null;
	public SealImageRich rich = null;

	public SealImage()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.original != null) {
			os.write(this.original, 0);
		}
		if (this.rich != null) {
			os.write(this.rich, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// Each nested struct is built from its own static template.
		this.original = (SealImageItem) is.read(cache_original, 0, false);
		this.rich = (SealImageRich) is.read(cache_rich, 1, false);
	}
}
