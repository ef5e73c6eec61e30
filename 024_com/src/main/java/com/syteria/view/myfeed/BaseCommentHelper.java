/*
 * Builds the comment area of a feed item and sizes feed photos. bindComments turns Comment objects
 * and their replies into typed CommentItem rows, renders each row as a rich-text CellTextView or
 * an inflated layout, and appends it to a LinearLayout that a subclass locates by id. A state code
 * decides whether comments are collapsed behind a toggle row or expanded with a loading or footer
 * row and a closing collapse row. Text views come from a ViewPool when bindComments is given one.
 * The photo helpers derive display sizes from picture pixel sizes, photo count, PhotoMode and
 * subclass paddings, and flag images much taller than wide.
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
import com.syteria.util.NickUtil;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.component.feed.ImageItem;
import com.syteria.view.component.photo.MyFeedPhotoLayoutManager;
import com.syteria.view.component.photo.MyPhotoView;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.view.model.ClickedPicture;
import com.syteria.component.widget.drawable.DrawableContainer;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentClickListener;
import unnamed.CellClickListener;
import unnamed.CommentItem;

public abstract class BaseCommentHelper
  extends BaseFeedHelper
{
  private static final boolean penetrate = false;
  /**
   * Static, so it is shared by every instance: -1 means unread, and only the first instance whose
   * comment layout exists records that layout's top margin.
   */
  private static int commentLayoutMarginTop = -1;
  /**
   * Pixel size from a dimension resource; in the ALWAYS_SMALL photo branch it caps the single
   * photo's height.
   */
  private int photoMaxSize;
  /**
   * Pixel size from a dimension resource; despite its name, the ALWAYS_SMALL photo branch uses it
   * as the width limit and the fallback side length.
   */
  private int photoSidePadding;
  /**
   * poolType and viewPool are stored by bindComments and read by getHandler, so they must be set
   * before any comment text is built.
   */
  private int poolType;
  private ViewPool viewPool;
  /**
   * Single listener instances shared by every row this helper adds; rows tell them apart through
   * the tag set in bindComments.
   */
  View.OnClickListener clickListener = new CommentClickListener(this);
  public CellTextView$OnCellClickListener cellClickListener = new CellClickListener(this);
  protected LinearLayout commentLayout;
  private Context context = BaseApplication.getContext();
  private LayoutInflater inflater = LayoutInflater.from(getContext());
  protected String ownerKey;
  
  public BaseCommentHelper(FeedView feedView, View rootView)
  {
    super(feedView, rootView);
    // May be null if the root view lacks the id; bindComments then fails on its first call, so
    // subclasses must return a real id.
    this.commentLayout = ((LinearLayout)rootView.findViewById(getCommentLayoutId()));
    if ((commentLayoutMarginTop == -1) && (this.commentLayout != null)) {
      commentLayoutMarginTop = ((ViewGroup.MarginLayoutParams)this.commentLayout.getLayoutParams()).topMargin;
    }
    // Both sizes are read once per instance in pixels and feed only the ALWAYS_SMALL sizing
    // branches.
    this.photoSidePadding = getContext().getResources().getDimensionPixelOffset(2131361947);
    this.photoMaxSize = getContext().getResources().getDimensionPixelOffset(2131361948);
  }
  
  /**
   * bindComments asks for the true variant on type 3 rows and the false variant on type 4 rows;
   * the text is set plainly, with no nickname cell.
   */
  private CellTextView createToggleView(boolean isMore)
  {
    int textId;
    if (!isMore) {
      textId = 2131427521;
    } else {
      textId = 2131427520;
    }
    CellTextView view = createCommentText(getContext().getString(textId), false, null);
    view.setTextColor(getContext().getResources().getColor(2131296360));
    return view;
  }
  
  /**
   * Clears the layout first so a rebind replaces rows instead of appending. States: 0 shows
   * comment rows, with a toggle row first when more exist; 1 shows all rows plus a loading row and
   * a collapse row; 2 shows only a toggle row; 3 is like 1 but with a footer row. Example: state
   * 1, 3 comments, totalCount 10 gives comment rows, loading row, collapse row; with totalCount 3
   * the loading row is left out.
   */
  protected final void bindComments(int poolType, ViewPool viewPool, List comments, int totalCount, int commentState)
  {
    this.commentLayout.removeAllViews();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    int addedCount = 0;
    // These assignments must come before buildCommentItems below, because it creates its text
    // views through getHandler.
    this.poolType = poolType;
    this.viewPool = viewPool;
    List items;
    // State 0 with no comments renders nothing, as does any unknown state; in both cases the
    // layout has already been emptied.
    if ((commentState != 0) || ((comments != null) && (comments.size() > 0)))
    {
      switch (commentState)
      {
      case 0: 
        items = buildCommentItems(comments, totalCount, false);
        break;
      case 1: 
        items = buildCommentItems(comments, totalCount, true);
        // The loading or footer row appears only while loaded comments fall short of totalCount or
        // none are loaded yet.
        if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
          items.add(new CommentItem(6, totalCount));
        }
        items.add(new CommentItem(5, totalCount));
        break;
      case 2: 
        items = new ArrayList();
        items.add(new CommentItem(3, totalCount));
        break;
      case 3: 
        items = buildCommentItems(comments, totalCount, true);
        if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
          items.add(new CommentItem(7, totalCount));
        }
        items.add(new CommentItem(5, totalCount));
        break;
      default: 
        items = null;
        break;
      }
    }
    else
    {
      items = null;
    }
    if (items != null)
    {
      for (CommentItem item : (List<CommentItem>)items)
      {
        CellTextView textView = null;
        View itemView = null;
        switch (item.type)
        {
        // Types 1 and 2 already carry a text view built by buildCommentItems; here they only get
        // the shared colour and background.
        case 1: 
          textView = item.view;
          textView.setTextColor(getContext().getResources().getColor(2131296298));
          textView.setBackgroundResource(2130839152);
          break;
        case 2: 
          textView = item.subView;
          textView.setTextColor(getContext().getResources().getColor(2131296298));
          textView.setBackgroundResource(2130839152);
          break;
        case 3: 
          textView = createToggleView(true);
          break;
        case 4: 
          textView = createToggleView(false);
          break;
        case 5: 
          textView = getHandler();
          // Top padding is 12 density-independent units: at density 2.0 this is 24 pixels.
          textView.setPadding(textView.getPaddingLeft(), (int)(12.0F * BaseConfig.getDensity()), textView.getPaddingRight(), textView.getPaddingBottom());
          textView.setText("\u6536\u8d77");
          textView.setTextColor(getContext().getResources().getColor(2131296360));
          break;
        case 6: 
        {
          // The spinner animation starts as soon as the row is inflated, before it is attached.
          LinearLayout loadingLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(2130903352, null);
          ((ImageView)loadingLayout.findViewById(2131625125)).startAnimation(AnimationUtils.loadAnimation(getContext(), 2130968618));
          itemView = loadingLayout;
          break;
        }
        case 7: 
          itemView = LayoutInflater.from(getContext()).inflate(2130903351, null);
          break;
        default: 
          break;
        }
        if (textView != null) {
          itemView = textView;
        }
        if (itemView != null)
        {
          // addedCount only ever reaches 1, so it marks whether the first row has been placed;
          // that row gets 4 raw pixels of top padding and later rows get 2, except the collapse
          // row, which keeps the padding set above.
          if (addedCount == 0)
          {
            itemView.setPadding(itemView.getPaddingLeft(), 4, itemView.getPaddingRight(), 0);
            addedCount++;
          }
          else if (item.type != 5)
          {
            itemView.setPadding(itemView.getPaddingLeft(), 2, itemView.getPaddingRight(), 0);
          }
          itemView.setOnClickListener(this.clickListener);
          // Action rows (collapse, toggle, footer, loading) are tagged with their type as an
          // Integer; comment, reply and type 4 rows are tagged with their item data.
          if ((item.type != 5) && (item.type != 3) && (item.type != 7) && (item.type != 6)) {
            itemView.setTag(item.data);
          } else {
            itemView.setTag(Integer.valueOf(item.type));
          }
          this.commentLayout.addView(itemView, layoutParams);
        }
        if (textView != null)
        {
          // Every text row, toggles and collapse included, is made cell-clickable so nickname
          // cells can be tapped.
          textView.setCellClickable(true);
          textView.setOnCellClickListener(this.cellClickListener);
        }
      }
    }
  }
  
  // Reuses a pooled text view when one is available, otherwise inflates a new one.
  private CellTextView getHandler()
  {
    CellTextView view;
    if (this.viewPool == null)
    {
      view = (CellTextView)LayoutInflater.from(getContext()).inflate(2130903350, null);
    }
    else
    {
      // The cast means any view pooled under poolType must be a CellTextView; a pool that yields
      // nothing falls back to inflating.
      view = (CellTextView)this.viewPool.getView(this.poolType);
      if (view == null) {
        view = (CellTextView)LayoutInflater.from(getContext()).inflate(2130903350, null);
      }
    }
    return view;
  }
  
  /**
   * With parseText true the nickname cell (its name passed through NickUtil.substring with a limit
   * of 20) and a colon cell are put before the parsed text. With parseText false the view gets the
   * raw text and the nickname cells are not used.
   */
  private CellTextView createCommentText(String text, boolean parseText, User user)
  {
    ArrayList cells = new ArrayList();
    CellTextView view = getHandler();
    ColorTextCell nickCell = new ColorTextCell(3);
    if ((user != null) && (!TextUtils.isEmpty(user.getNickname())))
    {
      nickCell.text = NickUtil.substring(user.getNickname(), 20);
      nickCell.color = this.context.getResources().getColor(2131296360);
      nickCell.uid = user.getUid();
      cells.add(nickCell);
      TextCell colonCell = new TextCell(0);
      colonCell.text = "：";
      cells.add(colonCell);
    }
    if (parseText)
    {
      cells.addAll(view.parseCells(text));
      view.setText(cells);
    }
    else
    {
      view.setText(text);
    }
    trackView(view);
    return view;
  }
  
  /**
   * Builds the same collapse row that bindComments builds inline for type 5.
   */
  private CellTextView createCollapseView()
  {
    CellTextView view = getHandler();
    view.setPadding(view.getPaddingLeft(), (int)(12.0F * BaseConfig.getDensity()), view.getPaddingRight(), view.getPaddingBottom());
    view.setText("\u6536\u8d77");
    view.setTextColor(getContext().getResources().getColor(2131296360));
    return view;
  }
  
  /**
   * Builds the same animated loading row that bindComments inflates for type 6.
   */
  private View createLoadMoreView()
  {
    LinearLayout layout = (LinearLayout)LayoutInflater.from(getContext()).inflate(2130903352, null);
    ((ImageView)layout.findViewById(2131625125)).startAnimation(AnimationUtils.loadAnimation(getContext(), 2130968618));
    return layout;
  }
  
  private View createFooterView()
  {
    return LayoutInflater.from(getContext()).inflate(2130903351, null);
  }
  
  protected void setCommentText(String text, CellTextView view)
  {
    view.setParsedText(text);
  }
  
  /**
   * Caps the view at two lines; the nickname is coloured separately from the body text and carries
   * the uid for cell clicks.
   */
  protected final void setUserNameText(String nickname, String text, Long uid, CellTextView view)
  {
    ColorTextCell nickCell = new ColorTextCell(nickname);
    nickCell.color = getContext().getResources().getColor(2131296360);
    nickCell.uid = uid;
    view.setTextColor(getContext().getResources().getColor(2131296380));
    view.setMaxLine(2);
    view.setUserNameRichText(nickCell, text);
  }
  
  /**
   * Trims the given list in place from the front and returns that same list: 13 elements lose the
   * first 3, leaving the last 10. Null is returned as null.
   */
  private static List getLast10Element(List list)
  {
    if (list != null)
    {
      int size = list.size();
      while (size > 10)
      {
        list.remove(0);
        size -= 1;
      }
    }
    return list;
  }
  
  /**
   * Produces the same item list that bindComments builds for each state, returned instead of
   * rendered; it still creates text views through getHandler with the current pool fields.
   */
  private List buildItemsForState(List comments, int totalCount, int commentState)
  {
    if ((commentState != 0) || ((comments != null) && (comments.size() > 0)))
    {
      List items;
      switch (commentState)
      {
      case 0: 
        return buildCommentItems(comments, totalCount, false);
      case 1: 
        items = buildCommentItems(comments, totalCount, true);
        if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
          items.add(new CommentItem(6, totalCount));
        }
        items.add(new CommentItem(5, totalCount));
        return items;
      case 2: 
        items = new ArrayList();
        items.add(new CommentItem(3, totalCount));
        return items;
      case 3: 
        items = buildCommentItems(comments, totalCount, true);
        if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
          items.add(new CommentItem(7, totalCount));
        }
        items.add(new CommentItem(5, totalCount));
        return items;
      default: 
        break;
      }
    }
    return null;
  }
  
  /**
   * The item list for state 2: a lone toggle row.
   */
  private static List onStateCollapse(int totalCount)
  {
    List items = new ArrayList();
    items.add(new CommentItem(3, totalCount));
    return items;
  }
  
  /**
   * The item list for state 1: expanded rows, a loading row while more remain, then the collapse
   * row.
   */
  private List onStateExpandLoading(List comments, int totalCount)
  {
    List items = buildCommentItems(comments, totalCount, true);
    if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
      items.add(new CommentItem(6, totalCount));
    }
    items.add(new CommentItem(5, totalCount));
    return items;
  }
  
  /**
   * The item list for state 3: expanded rows, a footer row while more remain, then the collapse
   * row.
   */
  private List onStateExpandEnd(List comments, int totalCount)
  {
    List items = buildCommentItems(comments, totalCount, true);
    if ((comments == null) || (comments.size() <= 0) || (totalCount > comments.size())) {
      items.add(new CommentItem(7, totalCount));
    }
    items.add(new CommentItem(5, totalCount));
    return items;
  }
  
  private List onStateNormal(List comments, int totalCount)
  {
    return buildCommentItems(comments, totalCount, false);
  }
  
  /**
   * Each comment gives a type 1 row followed by type 2 rows for its replies. When not expanded, a
   * toggle row is put at index 0 if totalCount exceeds the comment count or any comment's
   * replyCount exceeds its loaded replies. Example: 2 comments, totalCount 5, not expanded puts
   * the toggle row first. Empty or null input gives an empty list.
   */
  private List buildCommentItems(List comments, int totalCount, boolean expanded)
  {
    List items = new ArrayList();
    if ((comments != null) && (comments.size() > 0))
    {
      boolean showMore = (!expanded) && (totalCount > comments.size());
      for (Comment comment : (List<Comment>)comments)
      {
        BaseCommentHelper$ReplyData commentData = new BaseCommentHelper$ReplyData(this);
        commentData.text = comment.commentId;
        commentData.user = comment.user;
        // comment.user must be non-null here; the dereference throws otherwise.
        commentData.userId = comment.user.getUid();
        items.add(new CommentItem(1, commentData, createCommentText(comment.content, true, comment.user), null, comment.selected, comment.user));
        List replies = comment.replies;
        if ((replies != null) && (!replies.isEmpty()))
        {
          if ((!expanded) && (comment.replyCount > comment.replies.size())) {
            showMore = true;
          }
          for (Reply reply : (List<Reply>)replies)
          {
            BaseCommentHelper$ReplyData replyData = new BaseCommentHelper$ReplyData(this);
            replyData.text = comment.commentId;
            replyData.user = reply.replyUser;
            replyData.subText = reply.replyId;
            // A reply's userId is the parent comment author's uid, not the replier's, while user
            // holds the replier.
            replyData.userId = comment.user.getUid();
            if ((reply.targetUser != null) && (reply.replyUser != null))
            {
              // A reply to oneself is shown without the target name.
              if ((reply.targetUser != null) && (reply.targetUser.getUid() == reply.replyUser.getUid())) {
                items.add(new CommentItem(2, replyData, null, createReplyText(reply.replyUser, reply.content, null), reply.isPrivate, reply.replyUser));
              } else {
                items.add(new CommentItem(2, replyData, null, createReplyText(reply.replyUser, reply.content, reply.targetUser), reply.isPrivate, reply.replyUser));
              }
            }
            else
            {
              // When either user is missing the target is passed through, and createReplyText
              // leaves out any user without a nickname.
              items.add(new CommentItem(2, replyData, null, createReplyText(reply.replyUser, reply.content, reply.targetUser), reply.isPrivate, reply.replyUser));
            }
          }
        }
      }
      if (showMore) {
        items.add(0, new CommentItem(3, totalCount));
      }
    }
    return items;
  }
  
  /**
   * Reads the PictureInfo that showPhoto tagged on the view; without that tag the url is null. The
   * feed view's tag must be an Integer for the cast. With no listener the click is dropped.
   */
  private void notifyPhotoClicked(View view)
  {
    OnFeedElementClickListener listener = getClickListener();
    PictureInfo info = (PictureInfo)view.getTag(2131625225);
    String url = ((info != null) && (info.url != null)) ? info.url.url : null;
    ClickedPicture picture = new ClickedPicture((Integer)this.feedView.getTag(), 0, url, true);
    if (listener != null) {
      listener.onClick(FeedElement.PHOTO, picture, view);
    }
  }
  
  private static void showPhoto(PictureInfo info, MyPhotoView view)
  {
    // The tag is only set when a url exists, so notifyPhotoClicked gets a null url for such
    // photos; info itself must be non-null.
    if (info.url != null) {
      view.setTag(2131625225, info);
    }
    MyFeedPhotoLayoutManager.layout(view, info);
  }
  
  /**
   * The full-width colon is added even without a nickname: a null user with "hi" gives "：hi".
   */
  private static String buildCommentString(User user, String text)
  {
    StringBuilder builder = new StringBuilder();
    if ((user != null) && (!TextUtils.isEmpty(user.getNickname()))) {
      builder.append(NickUtil.substring(user.getNickname(), 20));
    }
    builder.append("：").append(text);
    return builder.toString();
  }
  
  /**
   * Cells in order: replier name, then the reply word and target name when the target has a
   * nickname, then the parsed colon-prefixed text. Self-replies reach here with a null target and
   * so show only the replier.
   */
  private CellTextView createReplyText(User replyUser, String text, User targetUser)
  {
    ArrayList cells = new ArrayList();
    CellTextView view = getHandler();
    view.setCellClickable(true);
    view.setTextSize(this.context.getResources().getDimension(2131361911));
    ColorTextCell replyUserCell = new ColorTextCell(3);
    ColorTextCell targetUserCell = new ColorTextCell(3);
    TextCell replyWordCell = new TextCell();
    if ((replyUser != null) && (!TextUtils.isEmpty(replyUser.getNickname())))
    {
      replyUserCell.text = NickUtil.substring(replyUser.getNickname(), 20);
      replyUserCell.uid = replyUser.getUid();
      replyUserCell.color = this.context.getResources().getColor(2131296360);
      cells.add(replyUserCell);
    }
    if ((targetUser != null) && (!TextUtils.isEmpty(targetUser.getNickname())))
    {
      replyWordCell.text = "回复";
      cells.add(replyWordCell);
      targetUserCell.text = NickUtil.substring(targetUser.getNickname(), 20);
      targetUserCell.uid = targetUser.getUid();
      targetUserCell.color = this.context.getResources().getColor(2131296360);
      cells.add(targetUserCell);
    }
    cells.addAll(view.parseCells("：" + text));
    view.setText(cells);
    view.setCellClickable(true);
    return view;
  }
  
  /**
   * Counts entries that are non-null and whose url isUrlEmpty rejects; a null array gives 0.
   */
  protected static int getImageCount(PictureInfo[] infos)
  {
    int count = 0;
    if (infos != null)
    {
      for (PictureInfo info : infos) {
        if ((info != null) && (!isUrlEmpty(info.url))) {
          count++;
        }
      }
    }
    return count;
  }
  
  // An image counts as a long image when its height exceeds twice its width.
  public static boolean isGoldenCudgel(int width, int height)
  {
    // The comparison is strict: 100 by 201 is true, 100 by 200 is false.
    return width * 2 < height;
  }
  
  public static void checkIsGoldenCudgel(FeedImageView view)
  {
    if (view != null)
    {
      Drawable drawable = view.getDrawable();
      if (drawable != null)
      {
        // Unwrap nested containers down to the innermost drawable.
        Drawable inner;
        // If a container holds nothing, the loop stops on that container and its own intrinsic
        // size is tested.
        for (; drawable instanceof DrawableContainer; drawable = inner)
        {
          inner = ((DrawableContainer)drawable).getDrawable();
          if (inner == null) {
            break;
          }
        }
        // Only marks long images; the view's image type is never reset here. postInvalidate lets
        // this run off the UI thread.
        if (isGoldenCudgel(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()))
        {
          view.setImageType(FeedImageView$ImageType.IMAGE_CHANGTU);
          view.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
          view.postInvalidate();
        }
        return;
      }
    }
  }
  
  /**
   * With 4 photos, 3 or more, or 2 outside ALWAYS_BIG, each cell is a third of the inner width.
   * Example: totalWidth 720, margins 30, spacing 10 gives 213 by 202 (213*111/117); 2 photos in
   * ALWAYS_BIG gives 325 by 308. A count of 0 or less gives 0 by 0. The result is clamped to 580
   * by 800.
   */
  protected final Pair computePhotoSize(int totalWidth, int count, FeedViewBuilder$PhotoMode mode, boolean useFixedSize, boolean useFixedSizeAlt, PictureInfo info, int leftMargin, int rightMargin, int spacing)
  {
    int width = 0;
    int height = 0;
    if (count == 4)
    {
      width = (totalWidth - leftMargin - rightMargin - spacing * 2) / 3;
      height = width * 111 / 117;
    }
    else if (count == 2)
    {
      if (mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG)
      {
        width = (totalWidth - leftMargin - rightMargin - spacing) / 2;
        height = width * 168 / 177;
      }
      else
      {
        width = (totalWidth - leftMargin - rightMargin - spacing * 2) / 3;
        height = width * 111 / 117;
      }
    }
    else if (count > 2)
    {
      width = (totalWidth - leftMargin - rightMargin - spacing * 2) / 3;
      height = width * 111 / 117;
    }
    else if (count == 1)
    {
      int cellWidth = (totalWidth - leftMargin - rightMargin - spacing * 2) / 3;
      if (info != null)
      {
        boolean fixedSize = (useFixedSize) || (useFixedSizeAlt);
        PictureUrl url = info.url;
        int leftPadding = getLeftPadding();
        int rightPadding = getRightPadding();
        int size;
        int itemWidth;
        // Single photo: keeps the aspect ratio at the clamped width, then caps height at
        // photoMaxSize (ALWAYS_SMALL) or at 4/3 of the padded width. Example: padded width 600,
        // picture 300 by 900 gives 300 by 800. A zero picture width gives a square.
        if ((!fixedSize) && (mode == FeedViewBuilder$PhotoMode.ALWAYS_SMALL))
        {
          size = this.photoSidePadding;
          if (url.width == 0)
          {
            itemWidth = size;
          }
          else
          {
            itemWidth = Math.min(url.width, size);
            int scaledHeight = (int)(url.height * (itemWidth / (url.width * 1.0D)));
            size = this.photoMaxSize;
            if (scaledHeight <= size) {
              size = scaledHeight;
            }
          }
        }
        else
        {
          size = totalWidth - leftPadding - rightPadding;
          if (url.width == 0)
          {
            itemWidth = size;
          }
          else
          {
            itemWidth = Math.min(url.width, size);
            int scaledHeight = (int)(url.height * (itemWidth / (url.width * 1.0D)));
            size = (int)(size * 1.3333333333333333D);
            if (scaledHeight <= size) {
              size = scaledHeight;
            }
          }
        }
        boolean isLong = url.width * 2 < url.height;
        ImageItem item = new ImageItem(itemWidth, size, isLong, false);
        width = item.width;
        height = item.height;
      }
      // Either fixed-size flag overrides the computed size: cellWidth 213 gives 255 by 191 (1.2
      // times, then 3/4). This also applies when info is null.
      if ((useFixedSizeAlt) || (useFixedSize))
      {
        width = (int)(cellWidth * 1.2000000000000002D);
        height = width * 3 / 4;
      }
    }
    return new Pair(Math.min(width, 580), Math.min(height, 800));
  }
  
  /**
   * Uses the same calculation as the single-photo branch of computePhotoSize, with fixedSize
   * standing for either fixed-size flag.
   */
  private ImageItem computeImageItem(boolean fixedSize, FeedViewBuilder$PhotoMode mode, int totalWidth, PictureUrl url)
  {
    int leftPadding = getLeftPadding();
    int rightPadding = getRightPadding();
    int size;
    int width;
    if ((!fixedSize) && (mode == FeedViewBuilder$PhotoMode.ALWAYS_SMALL))
    {
      size = this.photoSidePadding;
      if (url.width == 0)
      {
        width = size;
      }
      else
      {
        width = Math.min(url.width, size);
        int scaledHeight = (int)(url.height * (width / (url.width * 1.0D)));
        size = this.photoMaxSize;
        if (scaledHeight <= size) {
          size = scaledHeight;
        }
      }
    }
    else
    {
      size = totalWidth - leftPadding - rightPadding;
      if (url.width == 0)
      {
        width = size;
      }
      else
      {
        width = Math.min(url.width, size);
        int scaledHeight = (int)(url.height * (width / (url.width * 1.0D)));
        size = (int)(size * 1.3333333333333333D);
        if (scaledHeight <= size) {
          size = scaledHeight;
        }
      }
    }
    boolean isLong = url.width * 2 < url.height;
    return new ImageItem(width, size, isLong, false);
  }
  
  /**
   * A zero picture width gives a square of width minus both paddings. A narrower picture keeps its
   * width, or the full width (marked clipped) when it exceeds width - 2*left - right; height
   * scales and is capped at 4/3 of the width. Example, width 600, paddings 20: 590 by 400 gives
   * 600 by 406, clipped. A wider picture gets the full width and a height no greater than that
   * width.
   */
  private ImageItem computeFitImageItem(int width, PictureUrl url)
  {
    int leftPadding = getLeftPadding();
    int rightPadding = getRightPadding();
    int height;
    boolean clipped;
    if (url.width == 0)
    {
      height = width - leftPadding - rightPadding;
      clipped = false;
      width = height;
    }
    else if (url.width < width)
    {
      if (url.width > width - leftPadding * 2 - rightPadding)
      {
        clipped = true;
      }
      else
      {
        width = url.width;
        clipped = false;
      }
      int scaledHeight = (int)(url.height * (width / (url.width * 1.0D)));
      height = (int)(width * 1.3333333333333333D);
      if (scaledHeight <= height) {
        height = scaledHeight;
      }
    }
    else
    {
      int minWidth = Math.min(url.width, width);
      height = Math.min(url.height, width);
      width = minWidth;
      clipped = false;
    }
    boolean isLong = url.width * 2 < url.height;
    return new ImageItem(width, height, isLong, clipped);
  }
  
  /**
   * Calculates the same way as computeImageItem.
   */
  private ImageItem computeThumbItem(boolean fixedSize, FeedViewBuilder$PhotoMode mode, int totalWidth, PictureUrl url)
  {
    int leftPadding = getLeftPadding();
    int rightPadding = getRightPadding();
    int size;
    int width;
    if ((!fixedSize) && (mode == FeedViewBuilder$PhotoMode.ALWAYS_SMALL))
    {
      size = this.photoSidePadding;
      if (url.width == 0)
      {
        width = size;
      }
      else
      {
        width = Math.min(url.width, size);
        int scaledHeight = (int)(url.height * (width / (url.width * 1.0D)));
        size = this.photoMaxSize;
        if (scaledHeight <= size) {
          size = scaledHeight;
        }
      }
    }
    else
    {
      size = totalWidth - leftPadding - rightPadding;
      if (url.width == 0)
      {
        width = size;
      }
      else
      {
        width = Math.min(url.width, size);
        int scaledHeight = (int)(url.height * (width / (url.width * 1.0D)));
        size = (int)(size * 1.3333333333333333D);
        if (scaledHeight <= size) {
          size = scaledHeight;
        }
      }
    }
    boolean isLong = url.width * 2 < url.height;
    return new ImageItem(width, size, isLong, false);
  }
  
  /**
   * Id of the LinearLayout under the root view that receives the comment rows.
   */
  protected abstract int getCommentLayoutId();
  
  /**
   * Horizontal paddings subtracted from the available width in single-photo sizing.
   */
  protected abstract int getLeftPadding();
  
  protected abstract int getRightPadding();
}
