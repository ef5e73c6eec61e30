/*
 * Keeps one shared set of items, indexed by id, and builds grouped item lists for the UI from it.
 * refreshItems must run first: it replaces the whole set, and until then the lookups return null.
 * getItemListByCategory keeps the items of one category that have a thumbnail. It groups them by
 * subcategory, taking each group's name and seq from ResourceManager, and drops groups whose name
 * is empty. getCompoundItemList does this for the normal category and orders the groups by seq.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.qqpicshow.mgr.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ItemManager {
	public static final int CATEGORY_NORMAL = 1;
	public static final int CATEGORY_INTELLIGENT = 2;
	public static final int CATEGORY_CLOUD = 3;
	public static final int CATEGORY_SMILE = 4;
	public static final int CATEGORY_DEMOTICON = 5;
	public static final int CATEGORY_FLAG = 6;
	public static final int CATEGORY_CHARM = 7;

	/**
	 * Created lazily in getInstance with double-checked locking, so concurrent first calls build
	 * only one instance.
	 */
	private static ItemManager _instance;

	/**
	 * Null until refreshItems runs; getItem and getItemListByCategory return null while it is.
	 */
	private ResourceList<Item> mItems;

	/**
	 * When ResourceManager does not know the subcategory id, name is "" and seq is
	 * Integer.MAX_VALUE.
	 */
	public class ItemSubcategory {
		public int id;
		public String name;
		public int seq;
	}

	private ItemManager() {

	}

	public static ItemManager getInstance() {
		if (_instance == null) {
			synchronized (ItemManager.class) {
				if (_instance == null) {
					_instance = new ItemManager();
				}
			}
		}
		return _instance;
	}

	public void refreshItems(List<Item> items) {
		// Building the ResourceList parses every item and indexes it by getSId, discarding the
		// previous set.
		mItems = new ResourceList<Item>(items);
	}

	public Item getItem(int id) {
		return (mItems == null) ? null : mItems.get(id);
	}

	/**
	 * Needs refreshItems to have run. It changes only the id index, not the flat list, so grouped
	 * lists built afterwards do not include the item.
	 */
	public void putItem(int id, Item item) {
		mItems.put(id, item);
	}

	public List<Pair<ItemSubcategory, List<Item>>> getItemListByCategory(int category) {
		List<Pair<ItemSubcategory, List<Item>>> ret = null;
		if (mItems == null) {
			return ret;
		}
		List<Item> totalItems = mItems.getList();
		if (totalItems == null) {
			return ret;
		}
		List<Item> item = new ArrayList<Item>();
		for (Item i : totalItems) {
			// Items with an empty thumb are dropped before grouping.
			if (i.category == category && !TextUtils.isEmpty(i.thumb)) {
				item.add(i);
			}
		}
		ret = this.getItemListBySubcategory(item);

		// 如果发现里面有元素显示名字为空,则删除.
		if (ret == null || ret.size() == 0)
			return ret;
		for (int i = 0; i < ret.size(); i++) {
			Pair<ItemSubcategory, List<Item>> curPair = ret.get(i);
			if (curPair == null) {
				continue;
			}

			// Unknown subcategories get an empty name while grouping, so their whole group is
			// removed here.
			if (TextUtils.isEmpty(curPair.first.name)) {
				ret.remove(i);
				// Stepping back after a removal makes the next pass check the element that shifted
				// into slot i.
				i--;
			}
		}

		return ret;
	}

	public List<Pair<ItemSubcategory, List<Item>>> getCompoundItemList() {
		List<Pair<ItemSubcategory, List<Item>>> compoudItems = this
				.getItemListByCategory(CATEGORY_NORMAL);
		// Sorts in place with the largest seq first; a null list is left alone.
		orderItemPairsBySeq(compoudItems);
		return compoudItems;

	}

	private void orderItemPairsBySeq(List<Pair<ItemSubcategory, List<Item>>> itemPairs) {
		if (itemPairs != null) {
			Collections.sort(itemPairs, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					Pair<ItemSubcategory, List<Item>> obj0 = (Pair<ItemSubcategory, List<Item>>) arg0;
					Pair<ItemSubcategory, List<Item>> obj1 = (Pair<ItemSubcategory, List<Item>>) arg1;
					// 从大到小
					return obj1.first.seq - obj0.first.seq;
				}
			});
		}
	}

	// 根据subcategory,将items做成分组列表
	public List<Pair<ItemSubcategory, List<Item>>> getItemListBySubcategory(List<Item> totalItems) {
		if (totalItems == null) {
			return null;
		}

		// One ItemSubcategory per distinct id, looked up through ResourceManager only the first
		// time that id is seen.
		SparseArray<ItemSubcategory> subcatList = new SparseArray<ItemSubcategory>();
		{
			for (Item item : totalItems) {
				if (subcatList.get(item.subcategory) == null) {
					ItemSubcategory is = new ItemSubcategory();
					is.id = item.subcategory;

					SubCategory subCategory = ResourceManager.getInstance(null).getCategoryById(
							is.id);
					is.name = (subCategory == null) ? "" : subCategory.name;

					is.seq = (subCategory == null) ? Integer.MAX_VALUE : subCategory.seq;
					subcatList.put(item.subcategory, is);
				}
			}
		}

		// 获取subcategory id列表.

		int[] subcatId = new int[subcatList.size()];
		// SparseArray keeps its keys in ascending order, so subcategories 5, 2, 5 give subcatId
		// [2, 5] and the groups come out in that order.
		for (int i = 0; i < subcatList.size(); i++) {
			subcatId[i] = subcatList.valueAt(i).id;
		}

		SparseArray<List<Item>> data = new SparseArray<List<Item>>();
		for (int i = 0; i < totalItems.size(); i++) {
			final Item item = totalItems.get(i);
			for (int j = 0; j < subcatId.length; j++) {
				if (item.subcategory == subcatId[j]) {
					List<Item> listItem;
					listItem = data.get(subcatId[j]);
					if (listItem == null) {
						listItem = new ArrayList<Item>();
						data.put(subcatId[j], listItem);
					}
					listItem.add(item);
				}
			}
		}

		List<Pair<ItemSubcategory, List<Item>>> result = new ArrayList<Pair<ItemSubcategory, List<Item>>>();

		for (int i = 0; i < subcatId.length; i++) {

			List<Item> itemForSubcat = data.get(subcatId[i]);
			if (itemForSubcat != null) {
				Collections.sort(itemForSubcat, new Comparator() {
					@Override
					public int compare(Object object1, Object object2) {
						Item d0 = (Item) object1;
						Item d1 = (Item) object2;
						// The newest modifytime comes first within each group.
						return d1.modifytime - d0.modifytime;
					}
				});
				result.add(new Pair<ItemSubcategory, List<Item>>(subcatList.get(subcatId[i]),
						itemForSubcat));
			}
		}

		// An empty input gives an empty list; a null input gave null above.
		return result;
	}
};
