/*
 * Stands in for the outside browser's "special call" SDK (the maker's browser app, not served by
 * any registry): the answer the browser sends back when the user taps one of the caller's menu items.
 */
package com.tencent.mtt.spcialcall.sdk;

/** The id of the tapped menu item and the text (the page address) it carries. */
public class RspContent {
	private final int id;
	private final String content;

	public RspContent(int id, String content) {
		this.id = id;
		this.content = content;
	}

	public int getID() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
