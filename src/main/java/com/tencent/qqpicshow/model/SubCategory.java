package com.tencent.qqpicshow.model;

import com.google.gson.annotations.SerializedName;

/** A sub-category of the resource list's items: its id, name, and place (higher seq first). */
public class SubCategory {
	@SerializedName("id")
	public int id;

	@SerializedName("name")
	public String name;

	@SerializedName("seq")
	public int seq;
}
