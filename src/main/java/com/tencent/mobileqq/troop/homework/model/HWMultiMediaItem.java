package com.tencent.mobileqq.troop.homework.model;

/**
 * One piece of a homework's or a comment's content, by type: 0 text, 1 picture (url, picInfo),
 * 3 video (url, coverUrl, title, subtitle). It belongs to a detail (hwId, key "") or to a comment
 * (key = the comment's id, hwId -1), as TroopHomeworkManager stamps it.
 */
public class HWMultiMediaItem
{
	public int type;
	public String text;
	public String url;
	public Object picInfo;
	public String coverUrl;
	public String title;
	public String subtitle;
	public String reportId;
	public String key;
	public long hwId = -1L;
	public String token;
	public String commentKey;
	/** The homework this item shows in, -1 when none. */
	public long detailId = -1L;
}
