/*
 * Gift item with seven tagged fields, 0 to 6, written by writeTo and read by readFrom in the same
 * ascending order; send_common_gift_req carries one of these under its tag 0. gift_id, gift_type
 * and the two booleans are always written, while receiver_uins, message and back_id are skipped
 * when null.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A gift to send: which gift, to whom, with what message, and whether it answers another gift.
 */
public final class s_send_gift_item extends JceStruct
{
	static ArrayList<Long> cache_receiver_uins;

	/** Model that tells the reader the element type of receiver_uins. */
	static
	{
		cache_receiver_uins = new ArrayList<Long>();
		cache_receiver_uins.add(Long.valueOf(0L));
	}

	public long gift_id = 0;
	public int gift_type = 0;
	/**
	 * receiver_uins starts null, so a fresh item writes no tag 2 at all. An empty list is
	 * different, since it is non-null and does get written.
	 */
	public ArrayList<Long> receiver_uins = null;
	public String message = "";
	public boolean is_anonymous = false;
	public boolean is_gift_back = false;
	public String back_id = "";

	public s_send_gift_item()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.gift_id, 0);
		os.write(this.gift_type, 1);
		if (this.receiver_uins != null) {
			os.write(this.receiver_uins, 2);
		}
		if (this.message != null) {
			os.write(this.message, 3);
		}
		os.write(this.is_anonymous, 4);
		os.write(this.is_gift_back, 5);
		if (this.back_id != null) {
			os.write(this.back_id, 6);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.gift_id = is.read(this.gift_id, 0, false);
		this.gift_type = is.read(this.gift_type, 1, false);
		this.receiver_uins = (ArrayList<Long>) is.read(cache_receiver_uins, 2, false);
		this.message = is.readString(3, false);
		this.is_anonymous = is.read(this.is_anonymous, 4, false);
		this.is_gift_back = is.read(this.is_gift_back, 5, false);
		this.back_id = is.readString(6, false);
	}
}
