package com.tencent.mobileqq.utils.dialogutils;

/** One entry of a QQCustomMenu: an id reported on click and the text shown. */
public class QQCustomMenuItem
{
	private int id;
	private String text;
	public String title;

	public QQCustomMenuItem()
	{
	}

	public QQCustomMenuItem(int id, String text)
	{
		this.id = id;
		this.text = text;
		this.title = text;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getText()
	{
		return text;
	}

	public String getTitle()
	{
		return text;
	}

	public void setTitle(String text)
	{
		this.text = text;
		this.title = text;
	}
}
