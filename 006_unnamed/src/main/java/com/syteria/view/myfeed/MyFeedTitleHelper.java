/*
 * Binds the title row of a feed item: a nickname, a count label, a title text and a comment
 * button. bind fills each view from its arguments and shows or hides it. When a count is shown,
 * bind sizes the nickname so that nickname and count fit the row, measuring text instead of
 * waiting for layout. Comment-button clicks come to onClick, which forwards them to the feed's
 * click listener, while nickname cell clicks go to a separate listener object.
 */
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

public class MyFeedTitleHelper extends BaseFeedHelper implements View.OnClickListener
{
  private TextView titleText;
  private TextView countText;
  private TextView commentButton;
  private CellTextView nicknameView;
  /**
   * Set to COMMENT when bind shows the comment button.
   */
  private FeedReplyType action = FeedReplyType.NONE;
  private int screenWidth;
  /**
   * Upper width for the row, used to estimate the room for the nickname before the row has been
   * laid out.
   */
  private int titleMaxWidth;
  private CellTextView$OnCellClickListener nicknameClickListener = new MyFeedTitleCellClickListener(this);

  public MyFeedTitleHelper(FeedView feedView, View host)
  {
    super(feedView, host);
    this.nicknameView = ((CellTextView)findView(R.id.qz_myfeed_title_nickname));
    this.nicknameView.setMaxLine(1);
    this.titleText = ((TextView)findView(R.id.qz_myfeed_title_text));
    this.countText = ((TextView)findView(R.id.qz_myfeed_title_count));
    this.commentButton = ((TextView)findView(R.id.qz_myfeed_title_comment_button));
    this.commentButton.setOnClickListener(this);
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.qz_feed_title_spacing);
    int avatarWidth = getContext().getResources().getDimensionPixelSize(R.dimen.qz_feed_title_avatar_width);
    // Screen width minus the avatar and three spacings, for example 1080 - 120 - 3*30 = 870 px.
    this.titleMaxWidth = (BaseConfig.getScreenWidth() - avatarWidth - 3 * spacing);
  }

  /**
   * Only user, count, title and showComment are read; the other arguments are not used here.
   * visible is set true on every call.
   */
  public void bind(User user, int position, String count, String title, String paramString3, boolean paramBoolean1, boolean showComment, boolean paramBoolean3)
  {
    refresh();
    this.visible = true;
    long uin;
    String nickname = null;
    if (user != null)
    {
      uin = user.uin;
      nickname = user.nickname;
    }
    else
    {
      uin = 0L;
    }
    if ((title != null) && (title.length() > 0))
    {
      try
      {
        setViewVisibility(0, this.titleText);
        this.titleText.setText(title);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.titleText.setText("------");
      }
    }
    else
    {
      setViewVisibility(8, this.titleText);
    }
    if (showComment)
    {
      this.action = FeedReplyType.COMMENT;
      this.commentButton.setText(R.string.qz_myfeed_comment);
      showView(this.commentButton);
    }
    else
    {
      hideView(this.commentButton);
    }
    // A whitespace-only nickname is replaced by the uin as text. The view's tag holds the uin for
    // onClick's nickname case, and the cell carries the uin and colour for cell clicks.
    if (!TextUtils.isEmpty(nickname))
    {
      showView(this.nicknameView);
      if (nickname.trim().equals(""))
        nickname = String.valueOf(uin);
      this.nicknameView.setTag(Long.valueOf(uin));
      ColorTextCell userNameCell = new ColorTextCell(3);
      // user is non-null here, because a non-empty nickname is only taken from a user.
      userNameCell.uid = user.uin;
      userNameCell.text = nickname;
      int nickColor = getContext().getResources().getColor(R.color.feed_detail_nick_color);
      userNameCell.color = nickColor;
      ArrayList<TextCell> nameCells = new ArrayList<TextCell>();
      nameCells.add(userNameCell);
      this.nicknameView.setText(nameCells);
      this.nicknameView.setTextColor(nickColor);
      this.nicknameView.setCellClickable(true);
      this.nicknameView.setOnCellClickListener(this.nicknameClickListener);
    }
    else
    {
      setViewVisibility(8, this.nicknameView);
    }
    // Without a count, the nickname takes the full row width (-1 is MATCH_PARENT). With a count,
    // both widths are set explicitly from measured text.
    if (TextUtils.isEmpty(count))
    {
      hideView(this.countText);
      ((LinearLayout.LayoutParams)this.nicknameView.getLayoutParams()).width = -1;
    }
    else
    {
      showView(this.countText);
      this.countText.setText(count);
      float nicknameWidth = this.nicknameView.getTextPaint().measureText(this.nicknameView.getDisplayText());
      float countWidth = this.countText.getPaint().measureText(count);
      // The parent's width is 0 before the first layout pass, a case handled below.
      int availableWidth = ((View)this.countText.getParent()).getWidth();
      // not laid out yet: estimate the available width from the comment button
      if (availableWidth == 0)
      {
        // makeMeasureSpec(0, 0) is UNSPECIFIED, so the button measures at its natural size, and
        // that width is subtracted from titleMaxWidth.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.commentButton.measure(widthSpec, heightSpec);
        int buttonWidth = this.commentButton.getMeasuredWidth();
        availableWidth = this.titleMaxWidth - buttonWidth;
      }
      LinearLayout.LayoutParams nicknameParams = (LinearLayout.LayoutParams)this.nicknameView.getLayoutParams();
      int nicknameMargins = nicknameParams.leftMargin + nicknameParams.rightMargin;
      LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams)this.countText.getLayoutParams();
      int margins = nicknameMargins + (countParams.leftMargin + countParams.rightMargin);
      // If nickname, count and all four margins overflow the room, the nickname shrinks to what
      // remains. For example, room 600, nickname 500, count 80 and margins 40 give 620 > 600, so
      // the nickname width is 480. Otherwise the nickname keeps its measured width.
      nicknameParams.width = ((int)(nicknameWidth + countWidth + margins > availableWidth ? availableWidth - countWidth - margins : nicknameWidth));
      countParams.width = ((int)countWidth);
    }
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void onClick(View view)
  {
    OnFeedElementClickListener listener = getClickListener();
    if (listener != null)
    {
      switch (view.getId())
      {
      case R.id.friend_feed_avatar:
        listener.onElementClick(FeedElement.USER_AVATAR, view.getTag(R.id.friend_feed_avatar), view);
        break;
      case R.id.qz_myfeed_title_nickname:
        listener.onElementClick(FeedElement.USER_NICKNAME, view.getTag(), view);
        break;
      case R.id.qz_myfeed_title_comment_button:
        listener.onElementClick(FeedElement.COMMENT_BUTTON, this.feedView.getTag(), view);
        break;
      default:
        break;
      }
    }
  }
}
