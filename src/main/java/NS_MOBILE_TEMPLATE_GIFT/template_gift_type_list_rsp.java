/*
 * Gift-type page response with four tags: common_list at 0, common_total at 1, diy_list at 2 and
 * user_yellow_info at 3. writeTo always writes common_total and skips each list, or the
 * yellow_info, when it is null; readFrom reads the four tags back in the same order. The two list
 * models each hold one empty template_gift_type, and the yellow_info model is created in its field
 * initializer, all shared by every instance.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import NS_MOBILE_COMM.yellow_info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One page of the common gift types, the user's own (diy) types and the user's yellow-diamond info.
 */
public final class template_gift_type_list_rsp extends JceStruct
{
	static ArrayList<template_gift_type> cache_common_list;
	static ArrayList<template_gift_type> cache_diy_list;
	static yellow_info cache_user_yellow_info = new yellow_info();

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_common_list = new ArrayList<template_gift_type>();
		cache_common_list.add(new template_gift_type());
		cache_diy_list = new ArrayList<template_gift_type>();
		cache_diy_list.add(new template_gift_type());
	}

	public ArrayList<template_gift_type> common_list = null;
	/**
	 * common_total is its own int at tag 1, and nothing here ties it to the size of common_list.
	 */
	public int common_total = 0;
	public ArrayList<template_gift_type> diy_list = null;
	public yellow_info user_yellow_info = null;

	public template_gift_type_list_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.common_list != null) {
			os.write(this.common_list, 0);
		}
		os.write(this.common_total, 1);
		if (this.diy_list != null) {
			os.write(this.diy_list, 2);
		}
		if (this.user_yellow_info != null) {
			os.write(this.user_yellow_info, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.common_list = (ArrayList<template_gift_type>) is.read(cache_common_list, 0, false);
		this.common_total = is.read(this.common_total, 1, false);
		this.diy_list = (ArrayList<template_gift_type>) is.read(cache_diy_list, 2, false);
		this.user_yellow_info = (yellow_info) is.read(cache_user_yellow_info, 3, false);
	}
}
