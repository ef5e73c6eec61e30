/*
 * Caches the child views of one list row so the adapter can rebind them without looking them up
 * again. Only the fields for the row's layout type are set; the rest stay null. picUrl records the
 * image URL last loaded into imageView, so rebinding the same picture can skip the reload.
 */
package com.tencent.qqreadinjoy.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.qqreadinjoy.kandian.TopicView;
import com.tencent.qqreadinjoy.subscribe.SubscribeView;

public class ArticleListAdapter$ViewHolder
{
  public View itemView;
  public ImageView shieldIcon;
  public RelativeLayout topicLayout;
  public TextView titleView;
  public URLImageView imageView;
  public TopicView topicView;
  public SubscribeView subscribeView;
  public String picUrl;
  public TextView nameView;
  public URLImageView topicImage;
  public TextView timeView;
  public URLImageView subscribeMore;
  public TextView commentLabel;
  public TextView commentNumView;
  public TextView topicTitle;
  public TextView subscribeTitle;
}
