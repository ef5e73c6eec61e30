package com.tencent.mobileqq.olympic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's torch as the torch server describes it: its number and picture, how often it was
 * passed on, the city it has reached and the cities on its way (TorchInfo$CityInfo).
 */
public class TorchInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public long id;
	public int torch_type;
	public String torch_pic_url;
	public String torch_pic_md5;
	/** Seconds the main screen waits before its first report. */
	public long delay_time;
	public long transfer_num;
	public long cur_city_id;
	public long reach_next_city_num;
	public boolean isOnlyTorcher;
	public long ranking;
	/** The cities reached so far, the next one last. */
	public ArrayList<TorchInfo$CityInfo> city_list;
	public int business_entry_seq;
	public int business_entry_new;
	public boolean transferOverLimit;
	public long transferLimitTs;
}
