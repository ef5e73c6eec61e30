package com.syteria.proxy.feedcomponent.text;

import com.syteria.component.textwidget.TextCell;

/** A link written in a comment as {url:,text:}: shows its text in the link colour; a click opens url. */
public class UrlCell extends TextCell {
	/** What the link's markup carried after its url. */
	public String post;

	public UrlCell(String text, String url, String post) {
		super(4, text);
		this.url = url;
		this.post = post;
	}

	public String getUrl() {
		return url;
	}
}
