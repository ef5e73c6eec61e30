/*
 * Wraps an ItemStyle and an item type as a BatchDownloadable. Its batch list is a new empty list
 * on every call, so it adds no resource downloads of its own.
 */
package com.tencent.qqpicshow.model;

import java.util.LinkedList;
import java.util.List;

public class ItemStyleDownloadable extends BatchDownloadable {

	public ItemStyle mItemStyle;
	private int itemType;
	
	public ItemStyleDownloadable(ItemStyle itemStyle, int itemType) {
		mItemStyle = itemStyle;
		this.itemType = itemType;
	}

	@Override
	public List<ResourceDownloadable> getDownloadableListImpl() {
		LinkedList<ResourceDownloadable> downloadAbles = new LinkedList<ResourceDownloadable>();
		return downloadAbles;
	}

	@Override
	public String toString() {
		return "ItemStyleDownloadable{" +
				"mItemStyle=" + mItemStyle +
				", itemType=" + itemType +
				'}';
	}
}
