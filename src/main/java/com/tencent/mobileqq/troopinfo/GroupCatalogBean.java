package com.tencent.mobileqq.troopinfo;

import java.util.ArrayList;

/** One group class in the tree of group classes: its id, name, depth (roots are 1) and its parent and children. */
public class GroupCatalogBean {
	public String id;
	/** The same as id. */
	public String catalogId;
	public String name;
	public int level;
	public GroupCatalogBean parent;
	public ArrayList<GroupCatalogBean> children = new ArrayList<GroupCatalogBean>();

	public GroupCatalogBean(String id, String name, int level) {
		this.id = id;
		this.catalogId = id;
		this.name = name;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public String getCatalogName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The names from the root down to this class, joined by "-". */
	public String getFullName() {
		StringBuilder sb = new StringBuilder(name == null ? "" : name);
		for (GroupCatalogBean p = parent; p != null; p = p.parent) {
			sb.insert(0, (p.name == null ? "" : p.name) + "-");
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getFullName();
	}
}
