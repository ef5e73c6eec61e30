package com.syteria.proxy.feedcomponent.model;

/** The clicked area of a feed: its top and height in the list's coordinates. */
public class ClickedPoint
{
	private final int top;
	private final int height;

	public ClickedPoint(int top, int height)
	{
		this.top = top;
		this.height = height;
	}

	public int getTop()
	{
		return this.top;
	}

	public int getHeight()
	{
		return this.height;
	}
}
