/*
 * Describes one seal by its id, title, VIP limit, a SealImage, its kind, a post_proxy string and
 * its group id, under JCE tags 0 to 6. It is the element type of the seal list in
 * GetSealGroupItem.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A sign-in seal a user can post: id, title, the VIP level it needs, its picture and kind, and its group.
 */
public final class PersonSeal extends JceStruct
{
	static SealImage cache_image = new SealImage();

	public int id = 0;
	public String title = "";
	public int qzone_vip_limit = 0;
	public SealImage image = null;
	public int seal_type = 0;
	public String post_proxy = "";
	public int group_id = 0;

	public PersonSeal()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.id, 0);
		if (this.title != null) {
			os.write(this.title, 1);
		}
		os.write(this.qzone_vip_limit, 2);
		// A null image is not written, so tag 3 is missing on the wire and the reader gets no
		// picture for this seal.
		if (this.image != null) {
			os.write(this.image, 3);
		}
		os.write(this.seal_type, 4);
		if (this.post_proxy != null) {
			os.write(this.post_proxy, 5);
		}
		os.write(this.group_id, 6);
	}

	public void readFrom(JceInputStream is)
	{
		this.id = is.read(this.id, 0, false);
		this.title = is.readString(1, false);
		this.qzone_vip_limit = is.read(this.qzone_vip_limit, 2, false);
		// The nested SealImage is decoded through cache_image, a static template that only fixes
		// the struct type for tag 3.
		this.image = (SealImage) is.read(cache_image, 3, false);
		this.seal_type = is.read(this.seal_type, 4, false);
		this.post_proxy = is.readString(5, false);
		this.group_id = is.read(this.group_id, 6, false);
	}
}
