package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One gift as the gift screens show it: sender, receiver, the item and its card, and when.
 */
public final class Gift extends JceStruct
{
	public long gift_id = 0L;
	public long item_id = 0L;
	public String name = "";
	public String url_audio = "";
	public String picUrl = "";
	public int arch = 0;
	public int s_back_id = 0;
	public String content = "";
	public boolean isSqqGift = false;
	public int from = 0;
	public long send_uin = 0L;
	public String send_name = "";
	public long recv_uin = 0L;
	public String recv_name = "";
	public int time = 0;

	public Gift()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.gift_id, 0);
		os.write(this.item_id, 1);
		if (this.name != null) {
			os.write(this.name, 2);
		}
		if (this.url_audio != null) {
			os.write(this.url_audio, 3);
		}
		if (this.picUrl != null) {
			os.write(this.picUrl, 4);
		}
		os.write(this.arch, 5);
		os.write(this.s_back_id, 6);
		if (this.content != null) {
			os.write(this.content, 7);
		}
		os.write(this.isSqqGift, 8);
		os.write(this.from, 9);
		os.write(this.send_uin, 10);
		if (this.send_name != null) {
			os.write(this.send_name, 11);
		}
		os.write(this.recv_uin, 12);
		if (this.recv_name != null) {
			os.write(this.recv_name, 13);
		}
		os.write(this.time, 14);
	}

	public void readFrom(JceInputStream is)
	{
		this.gift_id = is.read(this.gift_id, 0, false);
		this.item_id = is.read(this.item_id, 1, false);
		this.name = is.readString(2, false);
		this.url_audio = is.readString(3, false);
		this.picUrl = is.readString(4, false);
		this.arch = is.read(this.arch, 5, false);
		this.s_back_id = is.read(this.s_back_id, 6, false);
		this.content = is.readString(7, false);
		this.isSqqGift = is.read(this.isSqqGift, 8, false);
		this.from = is.read(this.from, 9, false);
		this.send_uin = is.read(this.send_uin, 10, false);
		this.send_name = is.readString(11, false);
		this.recv_uin = is.read(this.recv_uin, 12, false);
		this.recv_name = is.readString(13, false);
		this.time = is.read(this.time, 14, false);
	}
}
