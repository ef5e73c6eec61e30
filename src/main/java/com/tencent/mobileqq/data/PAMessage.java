package com.tencent.mobileqq.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A public account's message: one or more articles (items), its kind (type), when it was sent
 * (seconds) and the text of its "more" link.
 */
public class PAMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ArrayList<Item> items;
	public int type;
	public long sendTime;
	public String moreText;

	/** One article: its title, cover picture, summary lines, links and time (seconds; 0 for the message's). */
	public static class Item implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String title;
		public String cover;
		public List<String> digestList;
		public String url;
		public String actionUrl;
		public String nativeJumpString;
		public String iconsString;
		public long time;
	}
}
