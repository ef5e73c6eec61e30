package com.tencent.mobileqq.conditionsearch.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One place of the address tree (country, province, city, district) with its code, name and the
 * places under it by code. A code of "0" marks the "no limit" choice of a column.
 */
public class BaseAddress {
	public String code;
	public String name;
	/** 0 for a country, 1 province, 2 city, 3 district. */
	public int level;
	public final LinkedHashMap<String, BaseAddress> children = new LinkedHashMap<String, BaseAddress>();

	public BaseAddress() {
	}

	public BaseAddress(String code, String name, int level) {
		this.code = code;
		this.name = name;
		this.level = level;
	}

	/** The places under this one, in the order they were added. */
	public ArrayList<BaseAddress> getChildren() {
		return new ArrayList<BaseAddress>(children.values());
	}

	/** The list a picker column shows for this place: its children. */
	public ArrayList<BaseAddress> getItems() {
		return getChildren();
	}

	/** How many levels lie under this place (the number of picker columns it needs). */
	public int getColumnCount() {
		int deepest = 0;
		for (BaseAddress child : children.values()) {
			deepest = Math.max(deepest, child.getColumnCount());
		}
		return children.isEmpty() ? 0 : deepest + 1;
	}

	@Override
	public String toString() {
		return name;
	}
}
