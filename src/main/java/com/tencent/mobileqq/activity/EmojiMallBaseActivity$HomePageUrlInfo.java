package com.tencent.mobileqq.activity;

/**
 * Local copies of the mall's home and detail pages, with whether each needs the client key; empty
 * when there are none, and then the screen loads its built-in addresses from the net.
 */
public class EmojiMallBaseActivity$HomePageUrlInfo
{
	public String homeUrl;
	public String detailUrl;
	public boolean homeNeedKey;
	public boolean detailNeedKey;
	final EmojiMallBaseActivity activity;

	public EmojiMallBaseActivity$HomePageUrlInfo(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}
}
