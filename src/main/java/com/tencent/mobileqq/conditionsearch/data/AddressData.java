package com.tencent.mobileqq.conditionsearch.data;

import java.util.LinkedHashMap;

/** The address tree a location picker chooses from: the countries by code. */
public class AddressData {
	public final LinkedHashMap<String, BaseAddress> countries = new LinkedHashMap<String, BaseAddress>();
}
