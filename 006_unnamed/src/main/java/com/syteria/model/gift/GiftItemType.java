package com.syteria.model.gift;

import NS_MOBILE_TEMPLATE_GIFT.template_gift_item;
import NS_MOBILE_TEMPLATE_GIFT.template_gift_type;

import java.util.ArrayList;

/**
 * A gift type with its gifts. Cached as a GiftItemTypeCacheData whose id is the type id, "_" and
 * the cache tag; its gifts are cached apart.
 */
public class GiftItemType {

	public int typeId;
	public String name;
	public int total;
	public int category;
	public ArrayList<GiftItem> giftList = new ArrayList<GiftItem>();

	public GiftItemType(template_gift_type type) {
		typeId = type.type_id;
		name = type.name;
		total = type.total;
		category = type.category;
		if (type.gift_list != null) {
			for (template_gift_item item : type.gift_list) {
				giftList.add(new GiftItem(item));
			}
		}
	}

	public GiftItemType(GiftItemTypeCacheData data) {
		typeId = (int) GiftItem.cachedId(data.id);
		name = data.name;
		total = data.total;
		category = data.category;
	}

	public GiftItemTypeCacheData toCacheData(int tag) {
		GiftItemTypeCacheData data = new GiftItemTypeCacheData();
		data.id = typeId + "_" + tag;
		data.name = name;
		data.total = total;
		data.category = category;
		return data;
	}
}
