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

/**
 * Cursor-backed list of discussions for forwarding; each row's tag carries the uin and display
 * name for the click listener.
 */
public class ForwardDiscussionListAdapter extends ResourceCursorAdapter
{
  public QQAppInterface app;
  Context context;
  View.OnClickListener clickListener = new ForwardDiscussionClickListener(this);
  private float density;
  private boolean isImageClickEnabled = true;
  private int pxOfHeight;
  private int pxOfWidth;

  public ForwardDiscussionListAdapter(Context paramContext, QQAppInterface paramQQAppInterface, int paramInt, Cursor paramCursor)
  {
    super(paramContext, paramInt, paramCursor);
    this.context = paramContext;
    this.app = paramQQAppInterface;
    this.density = paramContext.getResources().getDisplayMetrics().density;
    // Example: at density 2.0 the face size is 144 px square.
    this.pxOfHeight = ((int)(72.0F * this.density));
    this.pxOfWidth = this.pxOfHeight;
  }

  @Override
  public void bindView(View paramView, Context paramContext, Cursor paramCursor)
  {
    TextView localTextView = (TextView)paramView.findViewById(R.id.forward_discussion_name);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.forward_discussion_icon);
    paramCursor.getString(paramCursor.getColumnIndex("faceUinSet"));
    String str = paramCursor.getString(paramCursor.getColumnIndex("uin"));
    paramView.setBackgroundResource(R.drawable.forward_discussion_item_bg);
    System.currentTimeMillis();
    Drawable localDrawable = ((DiscussionHandler)this.app.getBusinessHandler(6)).getDiscussionFaceDrawable(str, true);
    localImageView.setBackgroundDrawable(localDrawable == null ? ImageUtil.getDefaultFaceDrawable() : localDrawable);
    System.currentTimeMillis();
    if (this.isImageClickEnabled)
      localImageView.setOnClickListener(this.clickListener);
    else
      localImageView.setClickable(false);
    String str2 = paramCursor.getString(paramCursor.getColumnIndex("discussionName"));
    // A null or empty discussion name falls back to a string resource.
    if ((str2 == null) || (str2.length() == 0))
      str2 = this.context.getResources().getString(com.tencent.mobileqq.R.string.discussion_default_name);
    localTextView.setText(str2);
    // The existing tag is reused when the view is recycled, so only uin and name are overwritten.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)paramView.getTag();
    if (localTag == null)
      localTag = new QQServiceEntry.Tag();
    localTag.uinString = str;
    // ForwardSelectionActivity reads the row's uin.
    localTag.uin = str;
    localTag.displayName = str2;
    // Both the image and the row share one tag, so either click target sees the same uin.
    localImageView.setTag(localTag);
    paramView.setTag(localTag);
  }

  public boolean isImageClickEnabled()
  {
    return this.isImageClickEnabled;
  }

  public void setAppInterface(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
  }

  public void setImageClickEnabled(boolean paramBoolean)
  {
    this.isImageClickEnabled = paramBoolean;
  }

  /** Whether rows may be ticked; the forward lists pick one chat at a time (false). */
  public boolean multiSelect;

  public void setMultiSelect(boolean multiSelect)
  {
    this.multiSelect = multiSelect;
  }

  public void setApp(QQAppInterface app)
  {
    setAppInterface(app);
  }
}
