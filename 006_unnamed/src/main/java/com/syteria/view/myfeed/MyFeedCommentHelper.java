/*
 * Fills the like row and the comment list of a feed item in one call. bindFeedComments builds the
 * like line from (uin, name) pairs as clickable cells and hands the comment data to bindComments.
 * It shows both dividers only when the like row and the comments layout are both visible. With no
 * likers, no comments and a comment count of 0, nothing is changed.
 */
package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.business.datamodel.Comment;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.ImageCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedView;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

public class MyFeedCommentHelper extends BaseCommentHelper
  implements View.OnClickListener
{
  private LinearLayout commentsLayout;
  private View dividerBottom;
  private View dividerTop;
  private float lineSpacing;
  /**
   * Field initialisers run after the base constructor and before the body of this constructor.
   */
  private LinearLayout likeLayout = (LinearLayout)findView(R.id.qz_myfeed_like_layout);
  private LinearLayout likeListLayout = (LinearLayout)findView(R.id.qz_myfeed_like_list_layout);
  private CellTextView likeText = (CellTextView)findView(R.id.qz_myfeed_like_text);

  public MyFeedCommentHelper(FeedView feedView, View host)
  {
    super(feedView, host);
    this.commentsLayout = ((LinearLayout)findView(R.id.qz_myfeed_comments_layout));
    this.dividerTop = findView(R.id.qz_myfeed_divider_top);
    this.dividerBottom = findView(R.id.qz_myfeed_divider_bottom);
  }

  private boolean isEmptyList(List<?> list)
  {
    return (list == null) || (list.size() == 0);
  }

  /**
   * position is the view pool key, commentCount the total for the expand row and commentState the
   * display state passed to bindComments.
   */
  public void bindFeedComments(int position, ViewPool pool, List<Pair<Long, String>> likers, List<Comment> comments, int likeCount, int commentCount, boolean hasMoreComments, int commentState)
  {
    if ((!isEmptyList(likers)) || (!isEmptyList(comments)) || (commentCount > 0))
    {
      this.visible = true;
      if ((likers != null) && (likers.size() > 0))
      {
        this.likeLayout.setVisibility(View.VISIBLE);
        ArrayList cells = new ArrayList();
        ImageCell praiseIcon = new ImageCell(R.drawable.qzone_img_icon_praise_praised, getContext());
        TextCell spaceCell = new TextCell();
        spaceCell.text = " ";
        cells.add(praiseIcon);
        cells.add(spaceCell);
        for (int i = 0; i < likers.size(); i++)
        {
          Pair liker = (Pair)likers.get(i);
          ColorTextCell nameCell = new ColorTextCell(3);
          nameCell.color = getContext().getResources().getColor(R.color.feed_detail_nick_color);
          // An empty name falls back to the uin's digits: likers (1001, A) and (1002, empty) show
          // A, a separator and then 1002.
          if (!TextUtils.isEmpty((CharSequence)liker.second))
            nameCell.text = ((String)liker.second);
          else
            nameCell.text = ((Long)liker.first).toString();
          nameCell.uid = (Long)liker.first;
          cells.add(nameCell);
          ColorTextCell separatorCell = new ColorTextCell();
          // No separator after the last name
          if (i >= likers.size() - 1)
            break;
          separatorCell.color = getContext().getResources().getColor(R.color.qz_feed_comment_text);
          separatorCell.text = "、";
          cells.add(separatorCell);
        }
        ColorTextCell suffixCell = new ColorTextCell();
        suffixCell.color = getContext().getResources().getColor(R.color.qz_feed_comment_text);
        // The suffix carries the count only when likeCount exceeds the listed likers, for example
        // 5 likes with 2 names.
        if (likeCount > likers.size())
          suffixCell.text = ("等" + likeCount + "人也觉得赞");
        else
          suffixCell.text = "也觉得赞";
        cells.add(suffixCell);
        this.likeText.setText(cells);
        this.likeText.setCellClickable(true);
        this.likeText.setOnCellClickListener(this.cellClickListener);
      }
      else
      {
        this.likeLayout.setVisibility(View.GONE);
      }
      // State 0 with no comments and a count of 0 hides the layout. Any other state shows it even
      // with no comments, so bindComments can add its expand, loading or collapse rows.
      if ((commentState == 0) && ((comments == null) || (comments.size() <= 0)) && (commentCount <= 0))
      {
        this.commentsLayout.setVisibility(View.GONE);
      }
      else
      {
        this.commentsLayout.setVisibility(View.VISIBLE);
        bindComments(position, pool, comments, commentCount, commentState);
      }
      if ((this.commentsLayout.getVisibility() == View.VISIBLE) && (this.likeLayout.getVisibility() == View.VISIBLE))
      {
        this.dividerTop.setVisibility(View.VISIBLE);
        this.dividerBottom.setVisibility(View.VISIBLE);
      }
      else
      {
        this.dividerTop.setVisibility(View.GONE);
        this.dividerBottom.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected int getCommentLayoutId()
  {
    // The base class looks up its comment layout with this id, so comment rows are added to the
    // like-list layout.
    return R.id.qz_myfeed_like_list_layout;
  }

  @Override
  protected int getLeftIndent()
  {
    return 0;
  }

  @Override
  protected int getRightIndent()
  {
    return 0;
  }

  @Override
  public void onClick(View view)
  {
  }

  @Override
  public void refresh()
  {
  }

  @Override
  protected void setCommentText(String text, CellTextView textView)
  {
    textView.setRichText((CharSequence)text);
    // The color is applied after the rich text is set.
    textView.setTextColor(getContext().getResources().getColor(R.color.qz_myfeed_comment_text));
  }
}
