package com.tencent.mobileqq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the friend search results (SearchFriendsAdapter): the friend's name, the
 * second line (alias or uin) and the face.
 */
public class ViewHolder
{
	public TextView nameText;
	public TextView infoText;
	public ImageView faceImage;
}
