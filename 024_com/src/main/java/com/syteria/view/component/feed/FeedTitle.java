/*
 * Shows a feed entry's header, the poster's nickname and a time string, styled from the FeedTitle
 * XML attributes and inflated from the qz_feed_title layout. The constructor reads the colors and
 * sizes, inflates the children and applies the style before any data arrives. setData then fills
 * the two text views, sets their visibility and stores the uid as the nickname view's tag. A click
 * on the nickname hands that tag to the base class's feedListener as a USER_NICKNAME element, and
 * the color and size setters keep the cached fields in step with the views.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syteria.business.datamodel.User;
import com.syteria.view.feed.FeedElement;
import com.tencent.mobileqq.R;

public class FeedTitle extends BaseFeedView implements View.OnClickListener
{
  private Context mContext;
  private int nickNameColor;
  private int nickNameTextSize;
  private TextView nickNameView;
  private int timeTextColor;
  private int timeTextSize;
  private TextView timeView;

  public FeedTitle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FeedTitle);
    // Styleable indexes 0 and 2 hold the nickname and time colors, and 1 and 3 hold their sizes;
    // -1 is kept when an attribute is absent.
    this.nickNameColor = attributes.getColor(0, -1);
    this.timeTextColor = attributes.getColor(2, -1);
    this.nickNameTextSize = attributes.getDimensionPixelSize(1, -1);
    this.timeTextSize = attributes.getDimensionPixelSize(3, -1);
    // Recycling releases the TypedArray, so every value must be read before this point.
    attributes.recycle();
    // Inflating with this as root attaches the layout's children here, which the findViewById
    // calls below depend on.
    LayoutInflater.from(context).inflate(R.layout.qz_feed_title, this);
    this.nickNameView = ((TextView)findViewById(R.id.feed_title_nickname));
    this.nickNameView.setBackgroundResource(R.drawable.qz_feed_title_nickname_bg);
    this.nickNameView.getPaint().setFakeBoldText(true);
    this.timeView = ((TextView)findViewById(R.id.feed_title_time));
    setTextColorAndSize(this.nickNameColor, this.nickNameTextSize, this.nickNameView);
    setTextColorAndSize(this.timeTextColor, this.timeTextSize, this.timeView);
    // Only the nickname listens for clicks; the time view has no listener.
    this.nickNameView.setOnClickListener(this);
  }

  private static void setTextSize(TextView textView, int size)
  {
    if (textView.getTextSize() != size)
      textView.setTextSize(size);
  }

  @Override
  public void onClick(View view)
  {
    if (this.feedListener != null)
    {
      switch (view.getId())
      {
      case R.id.feed_title_nickname:
        // The tag is the uid Long set in setData, or null if setData never gave the view a
        // nickname.
        this.feedListener.onElementClick(FeedElement.USER_NICKNAME, view.getTag(), view);
        break;
      default:
        break;
      }
    }
  }

  public void setData(User user, int paramInt, String time, boolean paramBoolean)
  {
    this.hasContent = true;
    // A null user leaves uid 0 and nickname null, which sends the nickname to the hidden branch
    // below.
    long uid = 0L;
    String nickname = null;
    if (user != null)
    {
      uid = user.getUid();
      nickname = user.getNickname();
    }
    // TextUtils.isEmpty is true only for null or "", so a whitespace-only nickname still enters
    // this branch and reaches the uid fallback; an empty one gets 4, View.INVISIBLE's value, so it
    // keeps its space.
    if (!TextUtils.isEmpty(nickname))
    {
      setViewVisbile(this.nickNameView);
      // a blank nickname falls back to the uid
      if (nickname.trim().equals(""))
        this.nickNameView.setText(String.valueOf(uid));
      else
        this.nickNameView.setText(nickname);
      this.nickNameView.setTag(Long.valueOf(uid));
    }
    else
      setVisibility(4, this.nickNameView);
    // A null or empty time goes through setViewGone instead of the invisible state used for the
    // nickname.
    if ((time != null) && (time.length() > 0))
    {
      setViewVisbile(this.timeView);
      // The time color is reset from the feed_title_time resource on each call, replacing the
      // styled color; setTimeTextColor only touches the view when the value differs.
      setTimeTextColor(this.mContext.getResources().getColor(R.color.feed_title_time));
      this.timeView.setText(time);
    }
    else
      setViewGone(this.timeView);
  }

  /**
   * Shows the nickname exactly as given, with no blank-name fallback, and leaves the time color as
   * styled.
   */
  @Deprecated
  public void setData(User user, int paramInt, String time, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5)
  {
    this.hasContent = true;
    long uid = 0L;
    String nickname = null;
    if (user != null)
    {
      uid = user.getUid();
      nickname = user.getNickname();
    }
    if (!TextUtils.isEmpty(nickname))
    {
      setViewVisbile(this.nickNameView);
      this.nickNameView.setText(nickname);
      this.nickNameView.setTag(Long.valueOf(uid));
    }
    else
      setVisibility(4, this.nickNameView);
    if ((time != null) && (time.length() > 0))
    {
      setViewVisbile(this.timeView);
      this.timeView.setText(time);
    }
    else
      setViewGone(this.timeView);
  }

  public void setNickNameColor(int color)
  {
    // Equal values skip the setTextColor call.
    if (this.nickNameColor != color)
    {
      this.nickNameColor = color;
      this.nickNameView.setTextColor(color);
    }
  }

  public void setNickNameTextSize(int size)
  {
    // The field is stored even when the view already shows this size; the view is only changed
    // when getTextSize differs.
    this.nickNameTextSize = size;
    TextView view = this.nickNameView;
    if (view.getTextSize() != size)
      view.setTextSize(size);
  }

  public void setTimeTextColor(int color)
  {
    if (this.timeTextColor != color)
    {
      this.timeTextColor = color;
      this.timeView.setTextColor(color);
    }
  }

  public void setTimeTextSize(int size)
  {
    this.timeTextSize = size;
    TextView view = this.timeView;
    if (view.getTextSize() != size)
      view.setTextSize(size);
  }
}
