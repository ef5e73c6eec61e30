package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.app.BaseConfig;
import com.tencent.mobileqq.R;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

import unnamed.FeedReplyType;
import unnamed.MyFeedTitleCellClickListener;

import java.util.ArrayList;

/**
 * Binds the title row: the nickname, title, count text and comment button.
 */
public class MyFeedTitleHelper extends BaseFeedHelper implements View.OnClickListener
{
  private TextView titleText;
  private TextView countText;
  private TextView commentButton;
  private CellTextView nicknameView;
  private FeedReplyType action = FeedReplyType.NONE;
  private int screenWidth;
  private int titleMaxWidth;
  private CellTextView$OnCellClickListener nicknameClickListener = new MyFeedTitleCellClickListener(this);

  public MyFeedTitleHelper(FeedView paramFeedView, View paramView)
  {
    super(paramFeedView, paramView);
    this.nicknameView = ((CellTextView)findView(R.id.qz_myfeed_title_nickname));
    this.nicknameView.setMaxLine(1);
    this.titleText = ((TextView)findView(R.id.qz_myfeed_title_text));
    this.countText = ((TextView)findView(R.id.qz_myfeed_title_count));
    this.commentButton = ((TextView)findView(R.id.qz_myfeed_title_comment_button));
    this.commentButton.setOnClickListener(this);
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    int i = getContext().getResources().getDimensionPixelSize(R.dimen.qz_feed_title_spacing);
    int j = getContext().getResources().getDimensionPixelSize(R.dimen.qz_feed_title_avatar_width);
    // This is the available title width used before layout, e.g. 1080 - 100 - 3*20 = 920 pixels.
    this.titleMaxWidth = (BaseConfig.getScreenWidth() - j - 3 * i);
  }

  public void bind(User paramUser, int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    refresh();
    this.visible = true;
    long l;
    String nickname = null;
    if (paramUser != null)
    {
      l = paramUser.uin;
      nickname = paramUser.nickname;
    }
    else
    {
      l = 0L;
    }
    if ((paramString2 != null) && (paramString2.length() > 0))
    {
      try
      {
        setViewVisibility(0, this.titleText);
        this.titleText.setText(paramString2);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        this.titleText.setText("------");
      }
    }
    else
    {
      setViewVisibility(8, this.titleText);
    }
    if (paramBoolean2)
    {
      this.action = FeedReplyType.COMMENT;
      this.commentButton.setText(R.string.qz_myfeed_comment);
      showView(this.commentButton);
    }
    else
    {
      hideView(this.commentButton);
    }
    if (!TextUtils.isEmpty(nickname))
    {
      showView(this.nicknameView);
      // A nickname made only of spaces is shown as the uin instead.
      if (nickname.trim().equals(""))
        nickname = String.valueOf(l);
      // The uin in the plain tag is what onClick reports for USER_NICKNAME.
      this.nicknameView.setTag(Long.valueOf(l));
      ColorTextCell localUserNameCell = new ColorTextCell(3);
      // paramUser is non-null here, because a non-empty nickname is only taken from a user.
      localUserNameCell.uid = paramUser.uin;
      localUserNameCell.text = nickname;
      int i = getContext().getResources().getColor(R.color.feed_detail_nick_color);
      localUserNameCell.color = i;
      ArrayList<TextCell> nameCells = new ArrayList<TextCell>();
      nameCells.add(localUserNameCell);
      this.nicknameView.setText(nameCells);
      this.nicknameView.setTextColor(i);
      this.nicknameView.setCellClickable(true);
      this.nicknameView.setOnCellClickListener(this.nicknameClickListener);
    }
    else
    {
      setViewVisibility(8, this.nicknameView);
    }
    if (TextUtils.isEmpty(paramString1))
    {
      hideView(this.countText);
      ((LinearLayout.LayoutParams)this.nicknameView.getLayoutParams()).width = -1;
    }
    else
    {
      showView(this.countText);
      this.countText.setText(paramString1);
      float f1 = this.nicknameView.getTextPaint().measureText(this.nicknameView.getDisplayText());
      float f2 = this.countText.getPaint().measureText(paramString1);
      // Before the first layout the parent width is 0, so an estimate is used instead.
      int j = ((View)this.countText.getParent()).getWidth();
      // not laid out yet: estimate the available width from the comment button
      if (j == 0)
      {
        // makeMeasureSpec(0, 0) is UNSPECIFIED, so the button is measured at its natural width.
        int m = View.MeasureSpec.makeMeasureSpec(0, 0);
        int n = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.commentButton.measure(m, n);
        int i1 = this.commentButton.getMeasuredWidth();
        j = this.titleMaxWidth - i1;
      }
      LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)this.nicknameView.getLayoutParams();
      int k = localLayoutParams1.leftMargin + localLayoutParams1.rightMargin;
      LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)this.countText.getLayoutParams();
      int margins = k + (localLayoutParams2.leftMargin + localLayoutParams2.rightMargin);
      // The nickname keeps its text width unless nickname, count and margins together exceed the
      // available width; then it shrinks to the remainder. For example, with available 600, count
      // 100, margins 40 and nickname 500, the total 640 > 600, so the width is 460.
      localLayoutParams1.width = ((int)(f1 + f2 + margins > j ? j - f2 - margins : f1));
      localLayoutParams2.width = ((int)f2);
    }
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void onClick(View paramView)
  {
    OnFeedElementClickListener localOnFeedElementClickListener = getClickListener();
    if (localOnFeedElementClickListener != null)
    {
      // The avatar case reads the keyed tag, the nickname case the plain tag, and the comment
      // button case passes the feed view's tag.
      switch (paramView.getId())
      {
      case R.id.friend_feed_avatar:
        localOnFeedElementClickListener.onElementClick(FeedElement.USER_AVATAR, paramView.getTag(R.id.friend_feed_avatar), paramView);
        break;
      case R.id.qz_myfeed_title_nickname:
        localOnFeedElementClickListener.onElementClick(FeedElement.USER_NICKNAME, paramView.getTag(), paramView);
        break;
      case R.id.qz_myfeed_title_comment_button:
        localOnFeedElementClickListener.onElementClick(FeedElement.COMMENT_BUTTON, this.feedView.getTag(), paramView);
        break;
      default:
        break;
      }
    }
  }
}
