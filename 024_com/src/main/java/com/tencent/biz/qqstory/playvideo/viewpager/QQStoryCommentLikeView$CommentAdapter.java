/*
 * Fills the comment list rows, picking one of two layouts for each entry from its type field and
 * filling it from the panel's shared comment list, nickname manager and dialog. Rows are reused
 * through a holder kept in the view tag. Clicks on the failed mark go to the panel, with the row
 * position as the mark's tag. The avatar carries its entry for the avatar listener.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.List;

public class QQStoryCommentLikeView$CommentAdapter
  extends BaseAdapter
{
  /**
   * The owning panel: getView reads its app, nickname manager and dialog, and the panel also takes
   * clicks on the failed mark.
   */
  public final QQStoryCommentLikeView commentLikeView;
  public View.OnClickListener avatarClickListener = new AvatarClickListener(this);
  public Context context;
  /**
   * This is the list object the panel held when this adapter was built. When the panel replaces
   * its list, it also builds a new adapter.
   */
  public List commentList;
  /**
   * Read once in pixels and used only to cap the nickname width.
   */
  public int screenWidth;

  public QQStoryCommentLikeView$CommentAdapter(QQStoryCommentLikeView view, Context context, List commentList)
  {
    super();
    commentLikeView = view;
    this.context = context;
    this.commentList = commentList;
    screenWidth = view.getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  public int getCount()
  {
    return commentList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return commentList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is the position, so the panel's item click handlers use it directly as a commentList
    // index.
    return position;
  }

  @Override
  public int getItemViewType(int position)
  {
    // The entry type must be 0 or 1 to stay within the two view types reported below. Type 1 gets
    // the text-only layout and any other type gets the full layout.
    return ((CommentEntry) commentList.get(position)).type;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CommentEntry item = (CommentEntry) getItem(position);
    int itemViewType = getItemViewType(position);
    CommentViewHolder holder;
    // A recycled view is reused as it is. This relies on the list passing back a view of the same
    // type, so that its tag holds the matching holder fields.
    if (convertView == null)
    {
      holder = new CommentViewHolder(this);
      View itemView;
      if (itemViewType == 1)
      {
        itemView = LayoutInflater.from(context).inflate(R.layout.qqstory_comment_item_text, null);
        holder.contentText = (TextView) itemView.findViewById(R.id.qqstory_comment_content);
      }
      else
      {
        itemView = LayoutInflater.from(context).inflate(R.layout.qqstory_comment_item, null);
        holder.avatarView = (ImageView) itemView.findViewById(R.id.qqstory_comment_avatar);
        holder.nickText = (TextView) itemView.findViewById(R.id.qqstory_comment_nick);
        holder.contentText = (TextView) itemView.findViewById(R.id.qqstory_comment_content);
        holder.sendingView = (ImageView) itemView.findViewById(R.id.qqstory_comment_sending);
        holder.failedText = (TextView) itemView.findViewById(R.id.qqstory_comment_failed);
        // The panel's onClick handles the failed mark and reads the position that is set as its
        // tag further down.
        holder.failedText.setOnClickListener(commentLikeView);
      }
      itemView.setTag(holder);
      convertView = itemView;
    }
    else
    {
      holder = (CommentViewHolder) convertView.getTag();
    }
    if (itemViewType == 1)
    {
      holder.contentText.setText(item.content);
    }
    else
    {
      Drawable defaultFace = ImageUtil.getDefaultFaceDrawable();
      FaceDrawable faceDrawable = FaceDrawable.getFaceDrawable(commentLikeView.app, 1, Long.toString(item.authorUin), 3, defaultFace, defaultFace);
      holder.avatarView.setImageDrawable(faceDrawable);
      // The looked-up nickname is also written back into the entry's authorName.
      String authorName = item.authorName = commentLikeView.nickNameManager.getNickName(String.valueOf(item.authorUin), true);
      holder.nickText.setText(authorName);
      // Nickname width is the screen width minus 163 dp. For example, at 3x density on a 1080 px
      // screen, 1080 minus 489 leaves 591 px.
      holder.nickText.setMaxWidth(screenWidth - AIOUtils.dp2px(163.0F, context.getResources()));
      // Status 1 shows the sending mark and status 2 the failed mark; 0 and 8 are the visible and
      // gone values.
      holder.sendingView.setVisibility(item.status == 1 ? 0 : 8);
      holder.failedText.setVisibility(item.status == 2 ? 0 : 8);
      holder.failedText.setTag(Integer.valueOf(position));
      // A reply shows a fixed prefix, the replier's nickname, a colon and the content, and the
      // nickname is also stored in replierName.
      if (item.replyUin != 0L)
      {
        String text = "\u56de\u590d " + (item.replierName = commentLikeView.nickNameManager.getNickName(String.valueOf(item.replyUin), true)) + ": "
            + item.content;
        SpannableString spannable = new SpannableString(text);
        // Only the first two characters, the prefix, get the semi-transparent white color.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99ffffff")), 0, 2, 33);
        holder.contentText.setText(spannable);
      }
      else
      {
        holder.contentText.setText(item.content);
      }
      holder.avatarView.setTag(item);
      // When the dialog is in VIP mode, avatar taps are turned off by clearing the listener.
      if (commentLikeView.dialog != null && commentLikeView.dialog.isVipMode) {
        holder.avatarView.setOnClickListener(null);
      } else {
        holder.avatarView.setOnClickListener(avatarClickListener);
      }
    }
    return convertView;
  }
}
