package com.tencent.sc.adapter;

/** One service of the contact card's grid: its icon, its name and the flag that picks it. */
public class ServiceItem {
	public int iconResId;
	public String label;
	public int serviceFlag;
}
