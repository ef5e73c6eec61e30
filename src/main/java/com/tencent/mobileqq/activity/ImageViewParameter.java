package com.tencent.mobileqq.activity;

import android.view.View;

/**
 * What the chat history keeps of one picture or share message for its row: the view the picture
 * is drawn in, and the values the picture preview (or, for a share, the share's page) is opened with.
 */
public class ImageViewParameter
{
	/** The row's picture view; the preview opens from its place on screen. */
	public View thumbView;
	/** The chat's type (friend, troop, discussion...). */
	public int curType;
	/** The picture's path on this device. */
	public String url;
	/** The picture's path on the server. */
	public String urlAtServer;
	public String picMd5;
	/** The message's unique id. */
	public long id;
	public String friendUin;
	/** The message's send flag. */
	public int isSend;
	public int msgVersionCode;
	/** A share's title, summary and picture link, which its page is found from. */
	public String shareInfo;
	public String shareExtra;
	public String shareParam;
}
