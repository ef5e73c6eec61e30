/*
 * Encodes an ad's text, image url, jump url, relative time, price and ad id as JCE tags 0 to 5.
 * The fields get their defaults from initializers, so the empty constructor needs no body.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EccAdMsg extends JceStruct {

	/**
	 * 文案
	 */
	public java.lang.String msg = "";
	/**
	 * 弹出图片url
	 */
	public java.lang.String picUrl = "";
	/**
	 * 跳转url
	 */
	public java.lang.String jmpUrl = "";
	/**
	 * 相对时间戳
	 */
	public int relativeTime = 0;
	/**
	 * 价格
	 */
	public double price = 0.0;
	/**
	 * 广告id
	 */
	public java.lang.String AdId = "";

	public EccAdMsg() {
	}

	public EccAdMsg(String msg, String picUrl, String jmpUrl,
			int relativeTime, double price, String AdId) {
		super();
		this.msg = msg;
		this.picUrl = picUrl;
		this.jmpUrl = jmpUrl;
		this.relativeTime = relativeTime;
		this.price = price;
		this.AdId = AdId;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != this.msg) {
			os.write(this.msg, 0);
		}
		if (null != this.picUrl) {
			os.write(this.picUrl, 1);
		}
		if (null != this.jmpUrl) {
			os.write(this.jmpUrl, 2);
		}
		os.write(this.relativeTime, 3);
		// price is a double and goes through the double overload of write. Tag 4 must be read back
		// as a double, which readFrom does by passing a double default.
		os.write(this.price, 4);
		if (null != this.AdId) {
			os.write(this.AdId, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {

		this.msg = is.readString(0, false);

		this.picUrl = is.readString(1, false);

		this.jmpUrl = is.readString(2, false);

		this.relativeTime = is.read(this.relativeTime, 3, false);

		// As with the int at tag 3, the current value is the default when tag 4 is absent, so a
		// fresh instance decodes to 0.0.
		this.price = is.read(this.price, 4, false);

		this.AdId = is.readString(5, false);
	}
}
