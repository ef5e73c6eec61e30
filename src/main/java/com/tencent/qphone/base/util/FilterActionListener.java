package com.tencent.qphone.base.util;

import com.tencent.qphone.base.FromServiceMsgFilter;

/** A service reply listener that carries a filter for the answers it is given. */
public abstract class FilterActionListener extends BaseActionListener {
	private FromServiceMsgFilter filter;

	public FromServiceMsgFilter getFilter() {
		return filter;
	}

	public void setFilter(FromServiceMsgFilter filter) {
		this.filter = filter;
	}
}
