/*
 * Builds the comment area of a feed item. bindComments clears the comment layout and turns
 * comments and replies into a flat list of typed ReplyItemHolder entries through buildItems. It
 * then creates one view per entry and adds the views in order. The display state picks the
 * builder, so the same data can appear as a full list, a collapsed list with loading and collapse
 * rows, an expand row alone, or an expanded list with spacer and collapse rows. Text rows are
 * CellTextViews taken from the ViewPool when one is given, and their nickname cells carry a uin
 * for the shared cell click listener; the other methods size feed pictures from the available
 * width and picture dimensions.
 */
package com.syteria.view.myfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.util.NickUtil;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.component.feed.BaseFeedContent;
import com.syteria.view.component.feed.ImageItem;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.view.model.ReplyData;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CommentHelperCellClickListener;
import unnamed.CommentHelperClickListener;
import unnamed.ReplyItemHolder;

public abstract class BaseCommentHelper extends BaseFeedHelper
{
  /**
   * Shared by all instances: it is read once, from the first helper whose comment layout exists,
   * and stays -1 until then.
   */
  private static int commentLayoutMarginTop;
  private Context context;
  protected LinearLayout commentLayout;
  public CellTextView$OnCellClickListener cellClickListener = new CommentHelperCellClickListener(this);
  private LayoutInflater inflater;
  public boolean isExpanded;
  View.OnClickListener itemClickListener = new CommentHelperClickListener(this);
  /**
   * computePhotoSize overwrites both for a single picture that is not shown big; they start at
   * 200.
   */
  public int maxHeight = 200;
  public int maxWidth = 200;
  protected String ownerName;
  private static final boolean penetrate = false;
  /**
   * Pool key and pool used by obtainCellView; both are set at the start of bindComments, and while
   * the pool is null every cell is inflated fresh.
   */
  private int poolType;
  private int smallImageMaxHeight;
  private int smallImageMaxWidth;
  private ViewPool viewPool;

  static
  {
    commentLayoutMarginTop = -1;
  }

  public BaseCommentHelper(FeedView paramFeedView, View paramView)
  {
    super(paramFeedView, paramView);
    this.context = BaseApplication.getContext();
    this.inflater = LayoutInflater.from(getContext());
    // The id comes from the subclass during the base constructor, before the subclass's own fields
    // are initialised, so getCommentLayoutId must not depend on them.
    this.commentLayout = ((LinearLayout)paramView.findViewById(getCommentLayoutId()));
    if ((commentLayoutMarginTop == -1) && (this.commentLayout != null))
      commentLayoutMarginTop = ((ViewGroup.MarginLayoutParams)this.commentLayout.getLayoutParams()).topMargin;
    // Caps used by buildImageItemSmall for ALWAYS_SMALL pictures.
    this.smallImageMaxWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_small_photo_max_width);
    this.smallImageMaxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_small_photo_max_height);
  }

  private CellTextView buildCollapseView()
  {
    CellTextView localCellTextView = obtainCellView();
    // Gives the collapse row a density-scaled 12dp top padding; bindComments keeps this padding
    // unless the collapse row is the first row added.
    localCellTextView.setPadding(localCellTextView.getPaddingLeft(), (int)(12.0F * BaseConfig.getDensity()), localCellTextView.getPaddingRight(), localCellTextView.getPaddingBottom());
    localCellTextView.setText("收起");
    localCellTextView.setTextColor(getContext().getResources().getColor(R.color.feed_detail_nick_color));
    return localCellTextView;
  }

  private View buildLoadingView()
  {
    // Inflated without a parent, so bindComments supplies the layout params; the icon's rotation
    // starts as soon as the view is built.
    LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.qz_feed_comment_loading, null);
    ((ImageView)localLinearLayout.findViewById(R.id.qz_feed_comment_loading_icon)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
    return localLinearLayout;
  }

  private View buildSpacerView()
  {
    return LayoutInflater.from(getContext()).inflate(R.layout.qz_feed_comment_spacer, null);
  }

  // Flattens comments and their replies into display items; an expand item is put first
  // when more comments or replies exist than are listed (only when not already expanded).
  private List<ReplyItemHolder> buildCommentItems(List<Comment> paramList, int paramInt, boolean paramBoolean)
  {
    // Set to 1 when an expand entry (type 3) should lead the list.
    int i = 0;
    ArrayList localArrayList = new ArrayList();
    if ((paramList != null) && (paramList.size() > 0))
    {
      // Example: 3 comments listed out of a total of 5 sets the flag, and the entry at index 0
      // carries 5.
      if ((!paramBoolean) && (paramInt > paramList.size()))
        i = 1;
      Iterator localIterator1 = paramList.iterator();
      while (localIterator1.hasNext())
      {
        Comment localComment = (Comment)localIterator1.next();
        ReplyData localReplyData1 = new ReplyData();
        // A selected comment keeps its extra text in the ReplyData, but the text shown is still
        // built from content.
        localReplyData1.content = (localComment.selected ? localComment.extra : localComment.content);
        localReplyData1.commentUser = localComment.user;
        // For a top-level comment the target user is the commenter, and replyId stays null.
        localReplyData1.targetUser = localComment.user;
        localReplyData1.userId = localComment.user.uin;
        localReplyData1.isFlagged = localComment.selected;
        localArrayList.add(new ReplyItemHolder(1, localReplyData1, buildCommentText(localComment.content, true, localComment.user), null, localComment.selected, localComment.user));
        List localList = localComment.replies;
        if ((localList != null) && (!localList.isEmpty()))
        {
          // One comment whose replyCount exceeds its loaded replies is enough to add the expand
          // entry for the whole list.
          if ((!paramBoolean) && (localComment.replyCount > localComment.replies.size()))
            i = 1;
          Iterator localIterator2 = localList.iterator();
          while (localIterator2.hasNext())
          {
            Reply localReply = (Reply)localIterator2.next();
            ReplyData localReplyData2 = new ReplyData();
            localReplyData2.content = localComment.content;
            localReplyData2.targetUser = localReply.replyUser;
            localReplyData2.commentUser = localComment.user;
            // A private reply stores extra in replyContent, while the text shown is built from its
            // content.
            localReplyData2.replyContent = (localReply.isPrivate ? localReply.extra : localReply.content);
            localReplyData2.userId = localComment.user.uin;
            localReplyData2.isFlagged = localReply.isPrivate;
            // Three cases pick the names shown. If either user is missing, the target is passed as
            // given, so a null target shows no reply-to part. If the target has the same uin as
            // the replier, it is dropped, so a self-reply shows one name. Otherwise both names
            // appear.
            if ((localReply.targetUser == null) || (localReply.replyUser == null))
              localArrayList.add(new ReplyItemHolder(2, localReplyData2, null, buildReplyText(localReply.replyUser, localReply.content, localReply.targetUser), localReply.isPrivate, localReply.replyUser));
            else if ((localReply.targetUser != null) && (localReply.targetUser.uin == localReply.replyUser.uin))
              localArrayList.add(new ReplyItemHolder(2, localReplyData2, null, buildReplyText(localReply.replyUser, localReply.content, null), localReply.isPrivate, localReply.replyUser));
            else
              localArrayList.add(new ReplyItemHolder(2, localReplyData2, null, buildReplyText(localReply.replyUser, localReply.content, localReply.targetUser), localReply.isPrivate, localReply.replyUser));
          }
        }
      }
    }
    else if ((!paramBoolean) && (paramInt > 0))
      i = 1;
    // An empty list with a count above 0 also sets the flag when not expanded, and the result is
    // then the expand entry alone.
    if (i != 0)
      localArrayList.add(0, new ReplyItemHolder(3, paramInt));
    return localArrayList;
  }

  /**
   * Full mode: the comments, led by an expand entry when more exist than are listed.
   */
  private List<ReplyItemHolder> buildAllItems(List<Comment> paramList, int paramInt)
  {
    return buildCommentItems(paramList, paramInt, false);
  }

  /**
   * Collapsed mode: entries without an expand row, then a loading row (type 6) when the list is
   * empty or the total exceeds it, then a collapse row (type 5).
   */
  private List<ReplyItemHolder> buildCollapsedItems(List<Comment> paramList, int paramInt)
  {
    List localList = buildCommentItems(paramList, paramInt, true);
    if ((paramList == null) || (paramList.size() <= 0) || (paramInt > paramList.size()))
      localList.add(new ReplyItemHolder(6, paramInt));
    localList.add(new ReplyItemHolder(5, paramInt));
    return localList;
  }

  /**
   * Shows an expand row only; any comments passed in are not shown.
   */
  private List<ReplyItemHolder> buildExpandItem(int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new ReplyItemHolder(3, paramInt));
    return localArrayList;
  }

  /**
   * Same as buildCollapsedItems, except that the trailing filler is a spacer (type 7) instead of a
   * loading row.
   */
  private List<ReplyItemHolder> buildExpandedItems(List<Comment> paramList, int paramInt)
  {
    List localList = buildCommentItems(paramList, paramInt, true);
    if ((paramList == null) || (paramList.size() <= 0) || (paramInt > paramList.size()))
      localList.add(new ReplyItemHolder(7, paramInt));
    localList.add(new ReplyItemHolder(5, paramInt));
    return localList;
  }

  /**
   * paramInt1 is the total comment count and paramInt2 the state: 0 full, 1 collapsed, 2 expand
   * row only, 3 expanded. It returns null for state 0 with no comments and a count of 0, or for a
   * state outside 0 to 3.
   */
  private List<ReplyItemHolder> buildItems(List<Comment> paramList, int paramInt1, int paramInt2)
  {
    if ((paramInt2 != 0) || ((paramList != null) && (paramList.size() > 0)) || (paramInt1 > 0))
    {
      switch (paramInt2)
      {
      case 0:
        return buildAllItems(paramList, paramInt1);
      case 1:
        return buildCollapsedItems(paramList, paramInt1);
      case 2:
        return buildExpandItem(paramInt1);
      case 3:
        return buildExpandedItems(paramList, paramInt1);
      default:
        break;
      }
    }
    return null;
  }

  /**
   * Cells are added in this order: replier nickname, then the fixed reply word and the target
   * nickname, then the text. Each nickname is cut by NickUtil.substring to 20 and carries its
   * user's uin. The word and target are added only when the target has a nickname.
   */
  private CellTextView buildReplyText(User paramUser1, String paramString, User paramUser2)
  {
    ArrayList localArrayList = new ArrayList();
    CellTextView localCellTextView = obtainCellView();
    localCellTextView.setCellClickable(true);
    localCellTextView.setTextSize(this.context.getResources().getDimension(R.dimen.qz_feed_reply_text_size));
    ColorTextCell localColorTextCell1 = new ColorTextCell(3);
    ColorTextCell localColorTextCell2 = new ColorTextCell(3);
    TextCell localTextCell = new TextCell();
    if ((paramUser1 != null) && (!TextUtils.isEmpty(paramUser1.nickname)))
    {
      localColorTextCell1.text = NickUtil.substring(paramUser1.nickname, 20);
      localColorTextCell1.setUin(Long.valueOf(paramUser1.uin));
      localColorTextCell1.setTextColor(this.context.getResources().getColor(R.color.feed_detail_nick_color));
      localArrayList.add(localColorTextCell1);
    }
    if ((paramUser2 != null) && (!TextUtils.isEmpty(paramUser2.nickname)))
    {
      localTextCell.text = "回复";
      localArrayList.add(localTextCell);
      localColorTextCell2.text = NickUtil.substring(paramUser2.nickname, 20);
      localColorTextCell2.setUin(Long.valueOf(paramUser2.uin));
      localColorTextCell2.setTextColor(this.context.getResources().getColor(R.color.feed_detail_nick_color));
      localArrayList.add(localColorTextCell2);
    }
    // The text is prefixed with a full-width colon before rich-text parsing, so the colon appears
    // even when no nickname cell precedes it.
    localArrayList.addAll(localCellTextView.parseRichText("：" + paramString));
    localCellTextView.setText(localArrayList);
    localCellTextView.setCellClickable(true);
    return localCellTextView;
  }

  /**
   * Marks a tall picture, one at least twice as high as wide, as the long-image type with its icon
   * at the bottom right; a null view or drawable is ignored.
   */
  public static void checkIsGoldenCudgel(FeedImageView paramFeedImageView)
  {
    if (paramFeedImageView != null)
    {
      Drawable localDrawable1 = paramFeedImageView.getDrawable();
      if (localDrawable1 != null)
      {
        // Unwrap nested containers down to the drawable actually shown
        while ((localDrawable1 instanceof DrawableContainer))
        {
          // Stops at the first container whose inner drawable is null, and that container's own
          // size is measured instead.
          Drawable localDrawable2 = ((DrawableContainer)localDrawable1).getDrawable();
          if (localDrawable2 == null)
            break;
          localDrawable1 = localDrawable2;
        }
        if (isGoldenCudgel(localDrawable1.getIntrinsicWidth(), localDrawable1.getIntrinsicHeight()))
        {
          paramFeedImageView.setImageType(FeedImageView$ImageType.IMAGE_CHANGTU);
          paramFeedImageView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
          // postInvalidate requests the redraw without needing to be on the UI thread.
          paramFeedImageView.postInvalidate();
        }
        return;
      }
    }
  }

  private CellTextView createActionView(boolean paramBoolean, int paramInt)
  {
    int i = paramBoolean ? R.string.qz_feed_comment_more : R.string.qz_feed_comment_less;
    // Built as plain text with no nickname, so no rich-text parsing happens.
    CellTextView localCellTextView = buildCommentText(getContext().getString(i), false, null);
    localCellTextView.setTextColor(getContext().getResources().getColor(R.color.feed_detail_nick_color));
    return localCellTextView;
  }

  // Reuses a pooled view when available, inflating a new one otherwise
  private CellTextView obtainCellView()
  {
    CellTextView localCellTextView;
    if (this.viewPool == null)
    {
      localCellTextView = (CellTextView)LayoutInflater.from(getContext()).inflate(R.layout.qz_feed_comment_cell, null);
    }
    else
    {
      // A null from the pool falls back to inflation, so an empty pool does not change the result.
      localCellTextView = (CellTextView)this.viewPool.obtain(this.poolType);
      if (localCellTextView == null)
        localCellTextView = (CellTextView)LayoutInflater.from(getContext()).inflate(R.layout.qz_feed_comment_cell, null);
    }
    return localCellTextView;
  }

  /**
   * paramInt1 is the pool key, paramInt2 the total comment count and paramInt3 the display state
   * passed to buildItems.
   */
  protected void bindComments(int paramInt1, ViewPool paramViewPool, List<Comment> paramList, int paramInt2, int paramInt3)
  {
    // Cleared before anything else, so a null from buildItems leaves an empty layout.
    this.commentLayout.removeAllViews();
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Stored before buildItems runs, because the builders obtain their cells through
    // obtainCellView, which reads this pool and key.
    this.poolType = paramInt1;
    this.viewPool = paramViewPool;
    List localList = buildItems(paramList, paramInt2, paramInt3);
    if (localList == null)
      return;
    int i = 0;
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      ReplyItemHolder localReplyItemHolder = (ReplyItemHolder)localIterator.next();
      CellTextView localCellTextView = null;
      View localView = null;
      // Types 3 and 4 give the more and less rows, 5 the collapse row, 6 loading and 7 spacer; any
      // other type produces no view and is skipped.
      switch (ReplyItemHolder.getPosition(localReplyItemHolder))
      {
      case 1:
        // A comment's text is the holder's body text, a reply's its content text (buildCommentItems).
        localCellTextView = ReplyItemHolder.getBodyText(localReplyItemHolder);
        localCellTextView.setTextColor(getContext().getResources().getColor(R.color.qz_feed_comment_text));
        localCellTextView.setBackgroundResource(R.drawable.qz_feed_comment_item_bg);
        break;
      case 2:
        localCellTextView = ReplyItemHolder.getContentText(localReplyItemHolder);
        localCellTextView.setTextColor(getContext().getResources().getColor(R.color.qz_feed_comment_text));
        localCellTextView.setBackgroundResource(R.drawable.qz_feed_comment_item_bg);
        break;
      case 3:
        localCellTextView = createActionView(true, ReplyItemHolder.getExtra(localReplyItemHolder));
        break;
      case 4:
        localCellTextView = createActionView(false, ReplyItemHolder.getExtra(localReplyItemHolder));
        break;
      case 5:
        localCellTextView = buildCollapseView();
        break;
      case 6:
        localView = buildLoadingView();
        break;
      case 7:
        localView = buildSpacerView();
        break;
      default:
        break;
      }
      if (localCellTextView != null)
        localView = localCellTextView;
      if (localView != null)
      {
        // Only the first row added gets a top padding of 4 px. Later rows get 2 px, except
        // collapse rows, which keep the padding from buildCollapseView.
        if (i == 0)
        {
          localView.setPadding(localView.getPaddingLeft(), 4, localView.getPaddingRight(), 0);
          i++;
        }
        else if (ReplyItemHolder.getPosition(localReplyItemHolder) != 5)
        {
          localView.setPadding(localView.getPaddingLeft(), 2, localView.getPaddingRight(), 0);
        }
        localView.setOnClickListener(this.itemClickListener);
        // Content rows are tagged with their ReplyData and the control rows (3, 5, 6, 7) with
        // their type number, so every tag is either a ReplyData or an Integer.
        if ((ReplyItemHolder.getPosition(localReplyItemHolder) != 5) && (ReplyItemHolder.getPosition(localReplyItemHolder) != 3) && (ReplyItemHolder.getPosition(localReplyItemHolder) != 7) && (ReplyItemHolder.getPosition(localReplyItemHolder) != 6))
          localView.setTag(ReplyItemHolder.getReplyData(localReplyItemHolder));
        else
          localView.setTag(Integer.valueOf(ReplyItemHolder.getPosition(localReplyItemHolder)));
        this.commentLayout.addView(localView, localLayoutParams);
      }
      // Nickname clicks go to cellClickListener, apart from the row click set above; loading and
      // spacer rows are plain views and get only the row click.
      if (localCellTextView != null)
      {
        localCellTextView.setCellClickable(true);
        localCellTextView.setOnCellClickListener(this.cellClickListener);
      }
    }
  }

  /**
   * paramBoolean chooses rich-text parsing; without it the string is set as plain text and the
   * nickname cells built here are not shown.
   */
  private CellTextView buildCommentText(String paramString, boolean paramBoolean, User paramUser)
  {
    ArrayList localArrayList = new ArrayList();
    CellTextView localCellTextView = obtainCellView();
    ColorTextCell localColorTextCell = new ColorTextCell(3);
    // The nickname and its following colon cell are added only when the user has a non-empty
    // nickname.
    if ((paramUser != null) && (!TextUtils.isEmpty(paramUser.nickname)))
    {
      localColorTextCell.text = NickUtil.substring(paramUser.nickname, 20);
      localColorTextCell.setTextColor(this.context.getResources().getColor(R.color.feed_detail_nick_color));
      localColorTextCell.setUin(Long.valueOf(paramUser.uin));
      localArrayList.add(localColorTextCell);
      TextCell localTextCell = new TextCell(0);
      localTextCell.text = "：";
      localArrayList.add(localTextCell);
    }
    if (paramBoolean)
    {
      localArrayList.addAll(localCellTextView.parseRichText(paramString));
      localCellTextView.setText(localArrayList);
    }
    else
    {
      localCellTextView.setText(paramString);
    }
    // The cell is passed to trackView before it is returned.
    trackView(localCellTextView);
    return localCellTextView;
  }

  /**
   * paramInt1 is the full width and paramInt2 the picture count; paramInt3 and paramInt4 are
   * subtracted once, and paramInt5 once per gap. The pair holds the width, then the height.
   */
  protected Pair<Integer, Integer> computePhotoSize(int paramInt1, int paramInt2, FeedViewBuilder$PhotoMode paramPhotoMode, boolean paramBoolean1, boolean paramBoolean2, PictureInfo paramPictureInfo, int paramInt3, int paramInt4, int paramInt5)
  {
    int i = 0;
    int j = 0;
    if (paramInt2 == 4)
    {
      // Three per row: with a width of 720, no insets and a gap of 10, i = (720 - 20) / 3 = 233
      // and j = 233 * 111 / 117 = 221.
      i = (paramInt1 - paramInt3 - paramInt4 - paramInt5 * 2) / 3;
      j = i * 111 / 117;
    }
    else if (paramInt2 == 2)
    {
      // Two pictures shown ALWAYS_BIG split the width into halves around one gap; otherwise two
      // pictures use the three-per-row size.
      if (paramPhotoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG)
      {
        i = (paramInt1 - paramInt3 - paramInt4 - paramInt5) / 2;
        j = i * 168 / 177;
      }
      else
      {
        i = (paramInt1 - paramInt3 - paramInt4 - paramInt5 * 2) / 3;
        j = i * 111 / 117;
      }
    }
    else if (paramInt2 > 2)
    {
      i = (paramInt1 - paramInt3 - paramInt4 - paramInt5 * 2) / 3;
      j = i * 111 / 117;
    }
    else if (paramInt2 == 1)
    {
      // k is the three-per-row cell width; only the big-picture branch below uses it.
      int k = (paramInt1 - paramInt3 - paramInt4 - paramInt5 * 2) / 3;
      if (paramPictureInfo != null)
      {
        ImageItem localImageItem = buildImageItem((paramBoolean1) || (paramBoolean2), paramPhotoMode, paramInt1, paramPictureInfo.getUrl());
        int itemWidth = localImageItem.width;
        int itemHeight = localImageItem.height;
      }
      // With neither flag set, the picture's own size is scaled; this branch reads
      // paramPictureInfo's url, so it needs a non-null paramPictureInfo.
      if ((!paramBoolean2) && (!paramBoolean1))
      {
        i = paramPictureInfo.getUrl().getWidth();
        j = paramPictureInfo.getUrl().getHeight();
        int m = (int)(BaseConfig.getScreenWidth() * 0.618F);
        // n marks a wide picture and i1 a tall one, both judged against
        // BaseFeedContent.GOLDEN_CUDGEL_RATIO.
        int n = j * BaseFeedContent.GOLDEN_CUDGEL_RATIO < i ? 1 : 0;
        int i1 = i * BaseFeedContent.GOLDEN_CUDGEL_RATIO < j ? 1 : 0;
        // Wide pictures may use the full available width
        if (n != 0)
          m = paramInt1 - paramInt3 - paramInt4;
        // m starts at 0.618 of the screen width, or the width minus insets for a wide picture.
        // maxHeight is maxWidth times 1.7777778, so a maxWidth of 600 gives 1066.
        this.maxWidth = m;
        this.maxHeight = (int)(this.maxWidth * 1.7777778F);
        if ((i != this.maxWidth) || (j != this.maxHeight))
        {
          // f1 is the scale that fits the picture inside maxWidth by maxHeight.
          float f1 = Math.min((float)this.maxWidth / i, (float)this.maxHeight / j);
          // Example: maxWidth 600, maxHeight 1066 and a 300x400 picture that is neither wide nor
          // tall give f1 = min(2, 2.665) = 2. At an xdpi of 160 the second term is 1, so f2 = 1
          // and the picture stays 300 px wide.
          float f2 = Math.min(i1 != 0 ? Math.max(1.0F, (float)this.maxWidth / i) : f1, Math.max(1.0F, getContext().getResources().getDisplayMetrics().xdpi / 163.80933F));
          i = (int)(i * f2);
          // The scaled height is also capped at the width times the ratio.
          j = (int)Math.min(j * f2, i * BaseFeedContent.GOLDEN_CUDGEL_RATIO);
          // The limits are reset to the scaled size, falling back to m when it is zero; maxHeight
          // uses the scaled height before the ratio cap.
          this.maxWidth = (i == 0 ? m : i);
          int i2 = (int)(paramPictureInfo.getUrl().getHeight() * f2);
          this.maxHeight = (i2 != 0 ? i2 : m);
        }
      }
      else
      {
        // With k = 233, i = (int)(233 * 1.2) = 279 and j = 279 * 3 / 4 = 209.
        i = (int)(k * 1.2000000000000002D);
        j = i * 3 / 4;
      }
    }
    return new Pair(Integer.valueOf(i), Integer.valueOf(j));
  }

  /**
   * Counts entries that are non-null and whose url isUrlEmpty rejects as not empty; a null array
   * gives 0.
   */
  protected int countValidPictures(PictureInfo[] paramArrayOfPictureInfo)
  {
    int i = 0;
    if (paramArrayOfPictureInfo != null)
    {
      int j = paramArrayOfPictureInfo.length;
      int k = 0;
      while (i < j)
      {
        PictureInfo localPictureInfo = paramArrayOfPictureInfo[i];
        if ((localPictureInfo != null) && (!isUrlEmpty(localPictureInfo.getUrl())))
          k++;
        i++;
      }
      return k;
    }
    return 0;
  }

  protected ImageItem buildImageItem(boolean paramBoolean, FeedViewBuilder$PhotoMode paramPhotoMode, int paramInt, PictureUrl paramPictureUrl)
  {
    return buildImageItemSmall(paramBoolean, paramPhotoMode, paramInt, paramPictureUrl);
  }

  private ImageItem buildImageItemFit(int paramInt, PictureUrl paramPictureUrl)
  {
    boolean bool1 = true;
    int i = getLeftIndent();
    int j = getRightIndent();
    int k;
    boolean bool2;
    // An unknown width gives a square as wide as the available width, which is paramInt minus both
    // indents.
    if (paramPictureUrl.getWidth() == 0)
    {
      k = paramInt - i - j;
      bool2 = false;
      paramInt = k;
    }
    else if (paramPictureUrl.getWidth() < paramInt)
    {
      // A picture wider than paramInt minus twice the left indent and the right indent keeps
      // paramInt as its width and sets the last ImageItem flag; a narrower one keeps its own
      // width.
      if (paramPictureUrl.getWidth() > paramInt - i * 2 - j)
      {
        bool2 = true;
      }
      else
      {
        paramInt = paramPictureUrl.getWidth();
        bool2 = false;
      }
      // Height follows the aspect ratio, capped near 4/3 of the width: a 300x200 picture at width
      // 300 keeps a height of 200.
      int m = (int)(paramPictureUrl.getHeight() * (paramInt / (paramPictureUrl.getWidth() * 1.0D)));
      k = (int)(1.3333333333333333D * paramInt);
      if (m <= k)
        k = m;
    }
    else
    {
      // A picture at least paramInt wide is clipped in each dimension to paramInt, not scaled.
      int n = Math.min(paramPictureUrl.getWidth(), paramInt);
      k = Math.min(paramPictureUrl.getHeight(), paramInt);
      paramInt = n;
      bool2 = false;
    }
    // The third ImageItem argument is true only for a picture more than twice as high as it is
    // wide.
    boolean bool3 = paramPictureUrl.getWidth() * 2 >= paramPictureUrl.getHeight() ? false : bool1;
    return new ImageItem(paramInt, k, bool3, bool2);
  }

  private ImageItem buildImageItemSmall(boolean paramBoolean, FeedViewBuilder$PhotoMode paramPhotoMode, int paramInt, PictureUrl paramPictureUrl)
  {
    int i = getLeftIndent();
    int j = getRightIndent();
    int k;
    int m;
    // ALWAYS_SMALL without paramBoolean caps the width and height at the small-photo limits; every
    // other case fits the width left after the indents.
    if ((!paramBoolean) && (paramPhotoMode == FeedViewBuilder$PhotoMode.ALWAYS_SMALL))
    {
      k = this.smallImageMaxWidth;
      if (paramPictureUrl.getWidth() == 0)
      {
        // An unknown width gives a square of the small maximum width.
        m = k;
      }
      else
      {
        m = Math.min(paramPictureUrl.getWidth(), k);
        int n = (int)(paramPictureUrl.getHeight() * (m / (paramPictureUrl.getWidth() * 1.0D)));
        k = this.smallImageMaxHeight;
        if (n <= k)
          k = n;
      }
    }
    else
    {
      k = paramInt - i - j;
      if (paramPictureUrl.getWidth() == 0)
      {
        m = k;
      }
      else
      {
        m = Math.min(paramPictureUrl.getWidth(), k);
        int n = (int)(paramPictureUrl.getHeight() * (m / (paramPictureUrl.getWidth() * 1.0D)));
        // Example: paramInt 700, no indents and a 1400x2800 picture give a width of 700, a scaled
        // height of 1400 and a cap of (int)933.33 = 933, so the height is 933.
        k = (int)(1.3333333333333333D * k);
        if (n <= k)
          k = n;
      }
    }
    // For that picture 1400 * 2 = 2800 is not less than 2800, so it is not flagged tall.
    boolean bool1 = paramPictureUrl.getWidth() * 2 < paramPictureUrl.getHeight();
    return new ImageItem(m, k, bool1, false);
  }

  protected abstract int getCommentLayoutId();

  protected abstract int getLeftIndent();

  protected abstract int getRightIndent();

  /**
   * Tall test used by checkIsGoldenCudgel: 100x200 passes and 100x199 does not.
   */
  public static boolean isGoldenCudgel(int paramInt1, int paramInt2)
  {
    return paramInt1 * 2 <= paramInt2;
  }

  protected void setCommentText(String paramString, CellTextView paramCellTextView)
  {
    paramCellTextView.setRichText((CharSequence)paramString);
  }

  protected void setUserNameText(String paramString1, String paramString2, Long paramLong, CellTextView paramCellTextView)
  {
    ColorTextCell localColorTextCell = new ColorTextCell(3, paramString1);
    localColorTextCell.setTextColor(getContext().getResources().getColor(R.color.feed_detail_nick_color));
    localColorTextCell.setUin(paramLong);
    paramCellTextView.setTextColor(getContext().getResources().getColor(R.color.qz_feed_user_name_text));
    // The nickname cell carries paramLong for clicks, and both texts go to setUserNameRichText
    // within two lines.
    paramCellTextView.setMaxLine(2);
    paramCellTextView.setUserNameRichText(localColorTextCell, paramString2);
  }
}
