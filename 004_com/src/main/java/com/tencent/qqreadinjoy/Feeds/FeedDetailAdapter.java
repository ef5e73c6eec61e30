/*
 * Adapter that turns a list of FeedComment objects into rows for a feed detail list. setItems
 * copies the caller's list into the adapter's own list, and getCount, getItem and getView read
 * from that copy. getView recycles row holders, shows the avatar, display name, formatted time and
 * comment text, and adds a reply prefix with a clickable nickname for replies. It also tags the
 * row, avatar and name with the row's position, so onClick can pass taps to the item click
 * listener. The context and inflater are held through weak references.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.text.QQText;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FeedDetailViewHolder;

public class FeedDetailAdapter
  extends ReadInJoyBaseAdapter
  implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * The adapter's own copy of the rows that getCount, getItem and getView read; setItems refills
   * it and removeComment shrinks it.
   */
  private List comments = new ArrayList();
  /**
   * Weak references to removed comments, keyed by mCommentID; removeComment adds an entry and only
   * removeCommentRef drops it.
   */
  private HashMap commentRefMap = new HashMap();
  /**
   * Held weakly; getView casts the referent to ReadInJoyTitleBarActivity and buildNickText casts
   * it to FeedDetailActivity, so the context passed in must pass whichever casts are reached. Both
   * references stay unset when the constructor gets a null context.
   */
  private WeakReference contextRef;
  private WeakReference inflaterRef;
  private FeedDetailAdapter$ItemClickListener itemClickListener;
  
  public static void openProfile(Context context, String uin)
  {
    startProfileActivity(context, uin);
  }
  
  public FeedDetailAdapter(Context context, LayoutInflater inflater)
  {
    super(inflater);
    if (context != null)
    {
      this.contextRef = new WeakReference(context);
      this.inflaterRef = new WeakReference(inflater);
    }
  }
  
  public void setItemClickListener(FeedDetailAdapter$ItemClickListener listener)
  {
    this.itemClickListener = listener;
  }
  
  /**
   * Before removal, a FeedComment's weak reference is recorded under its mCommentID. The list
   * removal itself runs for any object, matched by equals.
   */
  public void removeComment(Object comment)
  {
    if ((comment != null) && ((comment instanceof FeedComment))) {
      this.commentRefMap.put(((FeedComment)comment).mCommentID, new WeakReference(comment));
    }
    this.comments.remove(comment);
  }
  
  public void removeCommentRef(Object commentId)
  {
    this.commentRefMap.remove(commentId);
  }
  
  public void setItems(List commentList)
  {
    super.setData(commentList);
    // Any non-null list replaces the contents, including an empty one; null leaves the old
    // comments shown.
    if (commentList != null)
    {
      this.comments.clear();
      this.comments.addAll(commentList);
    }
  }
  
  public int getCount()
  {
    if (this.comments == null) {
      return 0;
    }
    return this.comments.size();
  }
  
  /**
   * Out-of-range positions return null instead of throwing: with three comments, position 3 or -1
   * gives null.
   */
  public Object getItem(int position)
  {
    if ((position < getCount()) && (position >= 0) && (this.comments != null)) {
      return this.comments.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Reuses a recycled row's holder from its tag or inflates a new one, then rebinds every field,
   * so no text or listener from an earlier position survives.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FeedDetailViewHolder holder;
    if (convertView == null)
    {
      convertView = ((LayoutInflater)this.inflaterRef.get()).inflate(R.layout.readinjoy_feeds_detail_item, null);
      holder = new FeedDetailViewHolder(null);
      holder.head = ((ImageView)convertView.findViewById(R.id.head));
      holder.name = ((TextView)convertView.findViewById(R.id.name));
      holder.postTime = ((TextView)convertView.findViewById(R.id.post_time));
      holder.commentText = ((TextView)convertView.findViewById(R.id.comment_text));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FeedDetailViewHolder)convertView.getTag();
    }
    FeedComment comment = (FeedComment)this.comments.get(position);
    Bitmap avatar = FeedNickName.getAvatar((ReadInJoyTitleBarActivity)this.contextRef.get(), comment.mCommentUin);
    String nickName = FeedNickName.getDisplayName((ReadInJoyTitleBarActivity)this.contextRef.get(), comment.mCommentUin, 2);
    String timeStr = ReadInJoyTimeUtils.formatMessageTime(comment.mCommentTime, true);
    holder.head.setImageBitmap(avatar);
    holder.name.setText(nickName);
    holder.postTime.setText(timeStr);
    // Cleared first because the rest of the text is appended; without this, a recycled row would
    // keep its old comment.
    holder.commentText.setText("");
    // -1 marks a plain comment; any other uin gets a reply prefix followed by the replied user's
    // clickable nickname.
    if (comment.mReplyUin != -1L)
    {
      holder.commentText.append("回复 ");
      QQText replyText = buildNickText(comment.mReplyUin);
      holder.commentText.append(replyText);
      holder.commentText.append(": ");
    }
    String contentStr = ReadInJoyDisplayUtils.encodeEmotcation(comment.mContent);
    QQText contentText = new QQText(contentStr, 6, 16);
    holder.commentText.append(contentText);
    // The position is stored under R.string.tag on the row, avatar and name, so onClick can tell
    // which comment was tapped.
    convertView.setTag(R.string.tag, Integer.valueOf(position));
    holder.head.setTag(R.string.tag, Integer.valueOf(position));
    holder.name.setTag(R.string.tag, Integer.valueOf(position));
    convertView.setOnClickListener(this);
    convertView.setOnLongClickListener(this);
    holder.head.setOnClickListener(this);
    holder.name.setOnClickListener(this);
    return convertView;
  }
  
  // clickable nickname of the replied user
  private QQText buildNickText(long uin)
  {
    String nickName = FeedNickName.getDisplayName(((FeedDetailActivity)this.contextRef.get()).getAppInterface(), uin, 2);
    NickClickSpan nickSpan = new NickClickSpan((Context)this.contextRef.get(), uin, null);
    QQText nickText = new QQText(nickName, 1, 16);
    // The span runs from 0 to the nickname's length, covering the whole name.
    nickText.setSpan(nickSpan, 0, nickText.length(), 17);
    return nickText;
  }
  
  /**
   * The context must be a ReadInJoyTitleBarActivity, because the profile card is opened from its
   * getOutActivity().
   */
  private static void startProfileActivity(Context context, String uin)
  {
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 19);
    ProfileActivity.openProfileCard(((ReadInJoyTitleBarActivity)context).getOutActivity(), allInOne);
  }
  
  /**
   * Clicks on the name, the row layout or the avatar go to the item listener with the tagged
   * position; other views, or a missing listener, do nothing.
   */
  public void onClick(View view)
  {
    Integer position = (Integer)view.getTag(R.string.tag);
    switch (view.getId())
    {
    case R.id.name:
    case R.id.detail_item_layout:
    case R.id.head:
      if (this.itemClickListener != null) {
        this.itemClickListener.onItemChildClick(view, position);
      }
      break;
    default:
      break;
    }
  }
  
  /**
   * Returning false leaves the long press unconsumed.
   */
  public boolean onLongClick(View view)
  {
    return false;
  }
}
