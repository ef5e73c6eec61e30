/*
 * Gift-type entry with tags 0 to 4. type_id, name, total and category are always written and
 * gift_list only when non-null, and readFrom reads them back in the same order.
 * template_gift_type_list_rsp carries lists of these as common_list and diy_list.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A gift type with its gifts.
 */
public final class template_gift_type extends JceStruct
{
	static ArrayList<template_gift_item> cache_gift_list;

	/** Model that tells the reader the element type of gift_list. */
	static
	{
		cache_gift_list = new ArrayList<template_gift_item>();
		cache_gift_list.add(new template_gift_item());
	}

	public int type_id = 0;
	public String name = "";
	/**
	 * total is sent as its own int at tag 2 and is not computed from gift_list, so the two can
	 * differ, for example total 30 with 10 listed items.
	 */
	public int total = 0;
	public int category = 0;
	public ArrayList<template_gift_item> gift_list = null;

	public template_gift_type()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.type_id, 0);
		os.write(this.name, 1);
		os.write(this.total, 2);
		os.write(this.category, 3);
		if (this.gift_list != null) {
			os.write(this.gift_list, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.type_id = is.read(this.type_id, 0, false);
		this.name = is.readString(1, false);
		this.total = is.read(this.total, 2, false);
		this.category = is.read(this.category, 3, false);
		this.gift_list = (ArrayList<template_gift_item>) is.read(cache_gift_list, 4, false);
	}
}
