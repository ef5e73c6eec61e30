/*
 * Binds rows of a discussion cursor into the row layout passed to the constructor. bindView fills
 * each row with the group's face and name and attaches a QQServiceEntry.Tag that holds the uin and
 * the display name. The icon can send clicks to a shared listener, controlled by a flag.
 */
package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.utils.ImageUtil;

import unnamed.ForwardDiscussionClickListener;

public class ForwardDiscussionListAdapter extends ResourceCursorAdapter
{
  public QQAppInterface app;
  Context context;
  View.OnClickListener clickListener = new ForwardDiscussionClickListener(this);
  private float density;
  private boolean isImageClickEnabled = true;
  private int pxOfHeight;
  private int pxOfWidth;

  public ForwardDiscussionListAdapter(Context context, QQAppInterface app, int layout, Cursor cursor)
  {
    super(context, layout, cursor);
    this.context = context;
    this.app = app;
    this.density = context.getResources().getDisplayMetrics().density;
    // 72 density-independent pixels are converted to pixels, so a density of 2.0 gives 144; the
    // width is set equal to the height.
    this.pxOfHeight = ((int)(72.0F * this.density));
    this.pxOfWidth = this.pxOfHeight;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    // The cursor must contain the faceUinSet, uin and discussionName columns.
    TextView nameView = (TextView)view.findViewById(R.id.forward_discussion_name);
    ImageView iconView = (ImageView)view.findViewById(R.id.forward_discussion_icon);
    cursor.getString(cursor.getColumnIndex("faceUinSet"));
    String uin = cursor.getString(cursor.getColumnIndex("uin"));
    view.setBackgroundResource(R.drawable.forward_discussion_item_bg);
    System.currentTimeMillis();
    // The face is looked up by uin through the business handler, and a null result falls back to
    // the default face.
    Drawable face = ((DiscussionHandler)this.app.getBusinessHandler(6)).getDiscussionFaceDrawable(uin, true);
    iconView.setBackgroundDrawable(face == null ? ImageUtil.getDefaultFaceDrawable() : face);
    System.currentTimeMillis();
    // With image clicks enabled, the icon sends clicks to the shared listener; otherwise the icon
    // is made unclickable.
    if (this.isImageClickEnabled)
      iconView.setOnClickListener(this.clickListener);
    else
      iconView.setClickable(false);
    String name = cursor.getString(cursor.getColumnIndex("discussionName"));
    // A null or empty name falls back to the default discussion name string, and the tag carries
    // that fallback too.
    if ((name == null) || (name.length() == 0))
      name = this.context.getResources().getString(com.tencent.mobileqq.R.string.discussion_default_name);
    nameView.setText(name);
    QQServiceEntry.Tag tag = (QQServiceEntry.Tag)view.getTag();
    // A recycled row's Tag object is reused and its fields are overwritten.
    if (tag == null)
      tag = new QQServiceEntry.Tag();
    tag.uinString = uin;
    // ForwardSelectionActivity reads the row's uin.
    tag.uin = uin;
    tag.displayName = name;
    // The same Tag goes on both the icon and the row, so either view carries the uin and the name.
    iconView.setTag(tag);
    view.setTag(tag);
  }

  public boolean isImageClickEnabled()
  {
    return this.isImageClickEnabled;
  }

  public void setAppInterface(QQAppInterface app)
  {
    this.app = app;
  }

  public void setImageClickEnabled(boolean enabled)
  {
    this.isImageClickEnabled = enabled;
  }

  /** Whether rows may be ticked; the forward lists pick one chat at a time (false). */
  public boolean multiSelect;

  public void setMultiSelect(boolean multiSelect)
  {
    this.multiSelect = multiSelect;
  }

  /**
   * Does the same as setAppInterface; later bindView calls use the new app for face lookups.
   */
  public void setApp(QQAppInterface app)
  {
    setAppInterface(app);
  }
}
