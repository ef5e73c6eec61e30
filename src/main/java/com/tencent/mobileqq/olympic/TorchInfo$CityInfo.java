package com.tencent.mobileqq.olympic;

import java.io.Serializable;

/** One city on the torch's way: its name, its picture and the picture shown when the torch is passed on there. */
public class TorchInfo$CityInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public long city_id;
	public String city_name;
	public String city_pic_url;
	public long city_pic_id;
	public String city_pic_md5;
	public String cons_pic_url;
	public String cons_pic_md5;
}
