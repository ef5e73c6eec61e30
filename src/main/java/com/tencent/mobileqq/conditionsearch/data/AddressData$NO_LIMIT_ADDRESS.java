package com.tencent.mobileqq.conditionsearch.data;

/** The "no limit" entry of a picker column at level (code "0"). */
public class AddressData$NO_LIMIT_ADDRESS extends BaseAddress {
	public AddressData$NO_LIMIT_ADDRESS(int level) {
		super("0", "不限", level);
	}
}
