/*
 * Holds the child views of one secret-message session row, looked up once when the row is inflated
 * and reused when the list recycles it, plus the row's position and session id so the click
 * handlers can find the session again.
 */
package com.tencent.mobileqq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SecMsgSessionListAdapter$ViewHolder
  extends FacePreloadBaseAdapter$ViewHolder
{
  public View actionView;
  public ImageView avatarIcon;
  public ImageView extraIcon;
  public View lockedOverlay;
  public TextView msgCountText;
  public TextView nameText;
  public ImageView paperBadge;
  public ImageView paperIcon;
  public View paperView;
  public int position;
  public String sessionId;
  public ImageView shieldIcon;
  public ImageView statusIcon;
  public TextView subjectText;
  public ImageView unreadDot;
}
