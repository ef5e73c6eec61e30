package com.tencent.mobileqq.wlx.model;

/** The notice shown over a card's code: its text (HTML) and the page it links to. */
public class NoticeInfo {
	public String content;
	public String url;
}
