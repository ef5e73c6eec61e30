package com.syteria.model.gift;

import NS_MOBILE_TEMPLATE_GIFT.template_gift_type;

import java.util.ArrayList;

/**
 * The gift types of one answer (or of the cache) and how many types there are in all.
 */
public class GiftTypeResult {

	public ArrayList<GiftItemType> giftTypes = new ArrayList<GiftItemType>();
	public int count;

	public GiftTypeResult() {
	}

	public GiftTypeResult(ArrayList<template_gift_type> types, int total) {
		for (template_gift_type type : types) {
			giftTypes.add(new GiftItemType(type));
		}
		count = total;
	}

	public ArrayList<GiftItemType> getTypeList() {
		return giftTypes;
	}
}
