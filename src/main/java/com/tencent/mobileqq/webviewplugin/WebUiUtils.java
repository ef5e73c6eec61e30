package com.tencent.mobileqq.webviewplugin;

/** The kinds of web screens that pages' plugins talk to. */
public class WebUiUtils {
	/** A reading (article) web screen. */
	public interface ReadInJoyUiInterface {
	}

	/** A web screen that can share its page. */
	public interface WebShareInterface {
	}

	/** A web screen whose title bar and buttons the page may set. */
	public interface WebUiMethodInterface {
	}
}
