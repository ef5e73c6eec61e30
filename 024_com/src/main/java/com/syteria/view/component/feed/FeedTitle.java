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

/**
 * Feed header view with a bold, clickable nickname line and a time line, styled from the FeedTitle
 * attributes.
 */
public class FeedTitle extends BaseFeedView implements View.OnClickListener
{
  private Context mContext;
  private int nickNameColor;
  private int nickNameTextSize;
  private TextView nickNameView;
  private int timeTextColor;
  private int timeTextSize;
  private TextView timeView;

  public FeedTitle(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.mContext = paramContext;
    // Attribute values default to -1 when absent, and setTextColorAndSize receives that -1 as it
    // is.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.FeedTitle);
    this.nickNameColor = localTypedArray.getColor(0, -1);
    this.timeTextColor = localTypedArray.getColor(2, -1);
    this.nickNameTextSize = localTypedArray.getDimensionPixelSize(1, -1);
    this.timeTextSize = localTypedArray.getDimensionPixelSize(3, -1);
    // The typed array is recycled before inflation, since every value needed has already been
    // copied into fields.
    localTypedArray.recycle();
    LayoutInflater.from(paramContext).inflate(R.layout.qz_feed_title, this);
    this.nickNameView = ((TextView)findViewById(R.id.feed_title_nickname));
    this.nickNameView.setBackgroundResource(R.drawable.qz_feed_title_nickname_bg);
    this.nickNameView.getPaint().setFakeBoldText(true);
    this.timeView = ((TextView)findViewById(R.id.feed_title_time));
    setTextColorAndSize(this.nickNameColor, this.nickNameTextSize, this.nickNameView);
    setTextColorAndSize(this.timeTextColor, this.timeTextSize, this.timeView);
    // Only the nickname is clickable, and the click reports the uid stored in its tag.
    this.nickNameView.setOnClickListener(this);
  }

  /**
   * Skips setTextSize when the current size already equals the requested one.
   */
  private static void setTextSize(TextView paramTextView, int paramInt)
  {
    if (paramTextView.getTextSize() != paramInt)
      paramTextView.setTextSize(paramInt);
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicks are dropped while no element listener is set.
    if (this.feedListener != null)
    {
      switch (paramView.getId())
      {
      case R.id.feed_title_nickname:
        this.feedListener.onElementClick(FeedElement.USER_NICKNAME, paramView.getTag(), paramView);
        break;
      default:
        break;
      }
    }
  }

  /**
   * A null user leaves the uid at 0 and the nickname null, so the nickname view is hidden as
   * INVISIBLE and still keeps its space.
   */
  public void setData(User paramUser, int paramInt, String paramString, boolean paramBoolean)
  {
    this.hasContent = true;
    long l = 0L;
    String str = null;
    if (paramUser != null)
    {
      l = paramUser.getUid();
      str = paramUser.getNickname();
    }
    if (!TextUtils.isEmpty(str))
    {
      setViewVisbile(this.nickNameView);
      // a blank nickname falls back to the uid
      if (str.trim().equals(""))
        this.nickNameView.setText(String.valueOf(l));
      else
        this.nickNameView.setText(str);
      // The tag always holds the uid as a Long, and onClick passes it on as the element payload.
      this.nickNameView.setTag(Long.valueOf(l));
    }
    else
      setVisibility(4, this.nickNameView);
    // A null or empty time string removes the time view entirely (GONE), unlike the nickname.
    if ((paramString != null) && (paramString.length() > 0))
    {
      setViewVisbile(this.timeView);
      // The time color is reset on every call, so a color set earlier through setTimeTextColor
      // does not survive setData.
      setTimeTextColor(this.mContext.getResources().getColor(R.color.feed_title_time));
      this.timeView.setText(paramString);
    }
    else
      setViewGone(this.timeView);
  }

  /**
   * Older variant that does no blank-nickname fallback and no time recoloring; the extra arguments
   * are ignored.
   */
  @Deprecated
  public void setData(User paramUser, int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5)
  {
    this.hasContent = true;
    long l = 0L;
    String str = null;
    if (paramUser != null)
    {
      l = paramUser.getUid();
      str = paramUser.getNickname();
    }
    if (!TextUtils.isEmpty(str))
    {
      setViewVisbile(this.nickNameView);
      this.nickNameView.setText(str);
      this.nickNameView.setTag(Long.valueOf(l));
    }
    else
      setVisibility(4, this.nickNameView);
    if ((paramString1 != null) && (paramString1.length() > 0))
    {
      setViewVisbile(this.timeView);
      this.timeView.setText(paramString1);
    }
    else
      setViewGone(this.timeView);
  }

  public void setNickNameColor(int paramInt)
  {
    if (this.nickNameColor != paramInt)
    {
      this.nickNameColor = paramInt;
      this.nickNameView.setTextColor(paramInt);
    }
  }

  /**
   * The stored size is updated even when the view already shows that size.
   */
  public void setNickNameTextSize(int paramInt)
  {
    this.nickNameTextSize = paramInt;
    TextView localTextView = this.nickNameView;
    if (localTextView.getTextSize() != paramInt)
      localTextView.setTextSize(paramInt);
  }

  public void setTimeTextColor(int paramInt)
  {
    if (this.timeTextColor != paramInt)
    {
      this.timeTextColor = paramInt;
      this.timeView.setTextColor(paramInt);
    }
  }

  public void setTimeTextSize(int paramInt)
  {
    this.timeTextSize = paramInt;
    TextView localTextView = this.timeView;
    if (localTextView.getTextSize() != paramInt)
      localTextView.setTextSize(paramInt);
  }
}
