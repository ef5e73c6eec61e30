/*
 * Holds the common part of a feed: numeric app, type, time and mask fields plus several string
 * keys and a URL, encoded under JCE tags 0 to 14 in declaration order. The getters return seven of
 * the fields unchanged, and every field is also public. writeTo and readFrom must keep the same
 * tag for each field, or encoded data stops decoding into the right fields.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Common cell of a feed: app ids, time, action and the like keys.
 */
public final class cell_comm extends JceStruct
{
	public int appid = 0;
	public int subid = 0;
	public String refer = "";
	/**
	 * time is a 32-bit int, unlike the long time fields of other structs such as
	 * cell_pic.lastupdatetime.
	 */
	public int time = 0;
	public int actiontype = 0;
	public String actionurl = "";
	public int originaltype = 0;
	public int operatemask = 0;
	public String feedskey = "";
	public String orglikekey = "";
	public String curlikekey = "";
	public int feedstype = 0;
	public String clientkey = "";
	public String ugckey = "";
	public int feedsattr = 0;

	public cell_comm()
	{
	}

	public int getAppid()
	{
		return appid;
	}

	public int getSubid()
	{
		return subid;
	}

	public String getRefer()
	{
		return refer;
	}

	public int getTime()
	{
		return time;
	}

	public int getOperatemask()
	{
		return operatemask;
	}

	public String getOrglikekey()
	{
		return orglikekey;
	}

	public String getCurlikekey()
	{
		return curlikekey;
	}

	/**
	 * Strings are written only when non-null, so a null key drops its tag from the output. The
	 * seven int fields are always written, even when zero.
	 */
	public void writeTo(JceOutputStream os)
	{
		os.write(this.appid, 0);
		os.write(this.subid, 1);
		if (this.refer != null) {
			os.write(this.refer, 2);
		}
		os.write(this.time, 3);
		os.write(this.actiontype, 4);
		if (this.actionurl != null) {
			os.write(this.actionurl, 5);
		}
		os.write(this.originaltype, 6);
		os.write(this.operatemask, 7);
		if (this.feedskey != null) {
			os.write(this.feedskey, 8);
		}
		if (this.orglikekey != null) {
			os.write(this.orglikekey, 9);
		}
		if (this.curlikekey != null) {
			os.write(this.curlikekey, 10);
		}
		os.write(this.feedstype, 11);
		if (this.clientkey != null) {
			os.write(this.clientkey, 12);
		}
		if (this.ugckey != null) {
			os.write(this.ugckey, 13);
		}
		os.write(this.feedsattr, 14);
	}

	/**
	 * Each tag is read as optional. The int reads pass the current field value as the fallback for
	 * an absent tag, so reading into an object that already holds data can keep its old values for
	 * int tags missing from the input.
	 */
	public void readFrom(JceInputStream is)
	{
		this.appid = is.read(this.appid, 0, false);
		this.subid = is.read(this.subid, 1, false);
		this.refer = is.readString(2, false);
		this.time = is.read(this.time, 3, false);
		this.actiontype = is.read(this.actiontype, 4, false);
		this.actionurl = is.readString(5, false);
		this.originaltype = is.read(this.originaltype, 6, false);
		this.operatemask = is.read(this.operatemask, 7, false);
		this.feedskey = is.readString(8, false);
		this.orglikekey = is.readString(9, false);
		this.curlikekey = is.readString(10, false);
		this.feedstype = is.read(this.feedstype, 11, false);
		this.clientkey = is.readString(12, false);
		this.ugckey = is.readString(13, false);
		this.feedsattr = is.read(this.feedsattr, 14, false);
	}
}
