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

/**
 * Binds a feed's likes and comments. Its comment layout id is the same view held as
 * likeListLayout.
 */
public class MyFeedCommentHelper extends BaseCommentHelper
  implements View.OnClickListener
{
  private LinearLayout commentsLayout;
  private View dividerBottom;
  private View dividerTop;
  private float lineSpacing;
  private LinearLayout likeLayout = (LinearLayout)findView(R.id.qz_myfeed_like_layout);
  private LinearLayout likeListLayout = (LinearLayout)findView(R.id.qz_myfeed_like_list_layout);
  private CellTextView likeText = (CellTextView)findView(R.id.qz_myfeed_like_text);

  public MyFeedCommentHelper(FeedView paramFeedView, View paramView)
  {
    super(paramFeedView, paramView);
    this.commentsLayout = ((LinearLayout)findView(R.id.qz_myfeed_comments_layout));
    this.dividerTop = findView(R.id.qz_myfeed_divider_top);
    this.dividerBottom = findView(R.id.qz_myfeed_divider_bottom);
  }

  private boolean isEmptyList(List<?> paramList)
  {
    return (paramList == null) || (paramList.size() == 0);
  }

  public void bindFeedComments(int paramInt1, ViewPool paramViewPool, List<Pair<Long, String>> paramList, List<Comment> paramList1, int paramInt2, int paramInt3, boolean paramBoolean, int paramInt4)
  {
    // With no likes, no comments and a comment total of 0, nothing changes, including visible and
    // the existing views.
    if ((!isEmptyList(paramList)) || (!isEmptyList(paramList1)) || (paramInt3 > 0))
    {
      this.visible = true;
      if ((paramList != null) && (paramList.size() > 0))
      {
        this.likeLayout.setVisibility(View.VISIBLE);
        ArrayList localArrayList = new ArrayList();
        ImageCell localImageCell1 = new ImageCell(R.drawable.qzone_img_icon_praise_praised, getContext());
        TextCell localTextCell = new TextCell();
        localTextCell.text = " ";
        localArrayList.add(localImageCell1);
        localArrayList.add(localTextCell);
        // Each name falls back to the uin text when blank, and names are joined with "、".
        for (int i = 0; i < paramList.size(); i++)
        {
          Pair localPair = (Pair)paramList.get(i);
          ColorTextCell localColorTextCell2 = new ColorTextCell(3);
          localColorTextCell2.color = getContext().getResources().getColor(R.color.feed_detail_nick_color);
          if (!TextUtils.isEmpty((CharSequence)localPair.second))
            localColorTextCell2.text = ((String)localPair.second);
          else
            localColorTextCell2.text = ((Long)localPair.first).toString();
          localColorTextCell2.uid = (Long)localPair.first;
          localArrayList.add(localColorTextCell2);
          ColorTextCell localColorTextCell3 = new ColorTextCell();
          // No separator after the last name
          if (i >= paramList.size() - 1)
            break;
          localColorTextCell3.color = getContext().getResources().getColor(R.color.qz_feed_comment_text);
          localColorTextCell3.text = "、";
          localArrayList.add(localColorTextCell3);
        }
        ColorTextCell localColorTextCell1 = new ColorTextCell();
        localColorTextCell1.color = getContext().getResources().getColor(R.color.qz_feed_comment_text);
        // When the like total exceeds the listed names, the total is shown, e.g. 3 names out of 10
        // gives "等10人也觉得赞".
        if (paramInt2 > paramList.size())
          localColorTextCell1.text = ("等" + paramInt2 + "人也觉得赞");
        else
          localColorTextCell1.text = "也觉得赞";
        localArrayList.add(localColorTextCell1);
        this.likeText.setText(localArrayList);
        this.likeText.setCellClickable(true);
        this.likeText.setOnCellClickListener(this.cellClickListener);
      }
      else
      {
        this.likeLayout.setVisibility(View.GONE);
      }
      // Comments are hidden only in mode 0 with neither loaded comments nor a positive total.
      if ((paramInt4 == 0) && ((paramList1 == null) || (paramList1.size() <= 0)) && (paramInt3 <= 0))
      {
        this.commentsLayout.setVisibility(View.GONE);
      }
      else
      {
        this.commentsLayout.setVisibility(View.VISIBLE);
        bindComments(paramInt1, paramViewPool, paramList1, paramInt3, paramInt4);
      }
      // The dividers show only when both sections are visible.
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
  public void onClick(View paramView)
  {
  }

  @Override
  public void refresh()
  {
  }

  /**
   * Same as the base version, plus a fixed text color.
   */
  @Override
  protected void setCommentText(String paramString, CellTextView paramCellTextView)
  {
    paramCellTextView.setRichText((CharSequence)paramString);
    paramCellTextView.setTextColor(getContext().getResources().getColor(R.color.qz_myfeed_comment_text));
  }
}
