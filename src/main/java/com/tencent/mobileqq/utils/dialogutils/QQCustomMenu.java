package com.tencent.mobileqq.utils.dialogutils;

import java.util.ArrayList;
import java.util.List;

/** The entries of a context menu, in the order added, with an optional title. */
public class QQCustomMenu
{
	private final List<QQCustomMenuItem> items = new ArrayList<QQCustomMenuItem>();
	private String title;

	public QQCustomMenuItem add(int id, String text)
	{
		QQCustomMenuItem item = new QQCustomMenuItem(id, text);
		items.add(item);
		return item;
	}

	public QQCustomMenuItem addItem(int id, String text)
	{
		return add(id, text);
	}

	/** As addItem(id, text); the bubble menu shows entries by their text, so icon is not drawn. */
	public QQCustomMenuItem addItem(int id, String text, int icon)
	{
		return add(id, text);
	}

	public void add(QQCustomMenuItem item)
	{
		items.add(item);
	}

	public void addTitle(String title)
	{
		this.title = title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public int size()
	{
		return items.size();
	}

	public int getItemCount()
	{
		return items.size();
	}

	public QQCustomMenuItem getItem(int index)
	{
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public QQCustomMenuItem[] getItems()
	{
		return toItemArray();
	}

	public QQCustomMenuItem[] toItemArray()
	{
		return items.toArray(new QQCustomMenuItem[items.size()]);
	}

	/** The menu itself, for chained calls. */
	public QQCustomMenu build()
	{
		return this;
	}
}
