/*
 * Shows a single reply under a comment and reports taps on it. setData fills in the avatar, the
 * nickname with an optional author badge, the rich-text content with an optional "reply to"
 * prefix, the time, and whether the action area is visible. Clicks and long clicks on the child
 * views and on the row itself all go through onClick and onLongClick. These forward to the
 * OnCommentElementClickListener with an integer code, the row index given to setPosition, and
 * either the reply's poster or the comment and reply pair. With no listener set, every tap is
 * dropped silently.
 */
package com.tencent.biz.subscribe.comment;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StComment;
import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StReply;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.Utils;
import com.tencent.biz.qqstory.storyHome.discover.RoundCornerImageView;
import com.tencent.biz.subscribe.widget.textview.AsyncRichTextView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.net.URLEncoder;

import unnamed.AvatarFileHelper;
import unnamed.BitmapDecoder;
import unnamed.CommentSwitch;
import unnamed.CommentTimeFormatter;
import unnamed.CountFormatter;
import unnamed.OnCommentElementClickListener;
import unnamed.ResourceStrings;
import unnamed.StringUtil;

public class ReplyView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener
{
  private static final String TAG = ReplyView.class.getName();
  private CertifiedAccountMeta$StComment comment;
  private Drawable authorBadgeDrawable;
  ImageView actionIcon;
  LinearLayout actionContainer;
  TextView extraView;
  private BitmapDrawable defaultAvatarDrawable;
  private boolean contentTruncated;
  TextView nickView;
  RoundCornerImageView avatarView;
  AsyncRichTextView contentView;
  TextView timeView;
  TextView replyLabel;
  private OnCommentElementClickListener elementClickListener;
  /**
   * Row index supplied by the owner and passed unchanged as the third argument of every listener
   * callback.
   */
  private int position;
  /**
   * Resolved once per instance at construction and used as the first styled segment of the
   * reply-to prefix built in setData.
   */
  private final String replyPrefixText = ResourceStrings.getString(2131713792);
  private CertifiedAccountMeta$StReply reply;
  
  public ReplyView(Context context)
  {
    this(context, null);
  }
  
  public ReplyView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public ReplyView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initViews();
    initListeners();
  }
  
  /**
   * Builds the inline mention tag placed in the rich text. The nickname is URL-encoded as UTF-8,
   * so commas or '>' come out escaped and cannot end a field early. For example, uin "123" and
   * nickname "a,b" give "<uin:123,nickname:a%2Cb>".
   */
  private String buildNicknameTag(String uin, String nickname)
  {
    try
    {
      nickname = URLEncoder.encode(nickname, "UTF-8");
    }
    catch (Exception e)
    {
      // If encoding fails, the nickname goes into the tag unencoded.
      QLog.e(TAG, 1, "build nickname partially failed" + e);
    }
    return "<uin:" + uin + ",nickname:" + nickname + ">";
  }
  
  private void initViews()
  {
    // Inflating with attach set to true makes the layout's views children of this view, so the
    // lookups below search this view's own subtree.
    View view = LayoutInflater.from(getContext()).inflate(2131558752, this, true);
    this.avatarView = ((RoundCornerImageView)view.findViewById(2131368694));
    this.avatarView.setCorner(ImmersiveUtils.dpToPx(18.0F));
    this.nickView = ((TextView)view.findViewById(2131375622));
    this.contentView = ((AsyncRichTextView)view.findViewById(2131375620));
    this.contentView.setNeedParseColor(true);
    this.timeView = ((TextView)view.findViewById(2131375621));
    this.replyLabel = ((TextView)view.findViewById(2131363684));
    this.actionContainer = ((LinearLayout)view.findViewById(2131375615));
    this.actionIcon = ((ImageView)view.findViewById(2131375614));
    this.extraView = ((TextView)view.findViewById(2131375616));
    // Adds 5dp of bottom padding below each reply row.
    setPadding(0, 0, 0, Utils.dp2px(5.0D));
  }
  
  private void initListeners()
  {
    this.avatarView.setOnClickListener(this);
    this.nickView.setOnClickListener(this);
    this.contentView.setOnClickListener(this);
    this.replyLabel.setOnClickListener(this);
    this.actionContainer.setOnClickListener(this);
    // Registering the row itself lets taps outside the child views reach onClick's default branch,
    // which the instanceof check accepts.
    setOnClickListener(this);
    this.contentView.setOnLongClickListener(this);
    setOnLongClickListener(this);
  }
  
  /**
   * Only a long press on the content view is reported, with code 8 and the comment and reply pair.
   * Any other view, including the row itself, returns false so the press is not consumed.
   */
  public boolean onLongClick(View view)
  {
    boolean handled = true;
    switch (view.getId())
    {
    case 2131375620: 
      if (this.elementClickListener != null)
      {
        Object[] data = new Object[] { this.comment, this.reply };
        this.elementClickListener.onElementLongClick(view, 8, this.position, data);
      }
      break;
    default: 
      handled = false;
      break;
    }
    return handled;
  }
  
  /**
   * Each case is selected by a view id bound in initViews. The avatar gives code 1 and the
   * nickname gives code 2; both pass the reply's poster and need a non-null reply. The content
   * view gives code 7 with the comment and reply pair.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131368694: 
      if ((this.elementClickListener != null) && (this.reply != null)) {
        this.elementClickListener.onElementClick(view, 1, this.position, this.reply.postUser);
      }
      break;
    // Taps on the action container are taken here and produce no callback.
    case 2131375615: 
      break;
    case 2131375620: 
      if (this.elementClickListener != null) {
        this.elementClickListener.onElementClick(view, 7, this.position, new Object[] { this.comment, this.reply });
      }
      break;
    case 2131375622: 
      if ((this.elementClickListener != null) && (this.reply != null)) {
        this.elementClickListener.onElementClick(view, 2, this.position, this.reply.postUser);
      }
      break;
    default: 
      // Falls through for any view other than this row or the reply label, or when no listener is
      // set. Otherwise it reports code 7, the same as a content tap.
      if (((!(view instanceof ReplyView)) && (view.getId() != 2131363684)) || (this.elementClickListener == null)) {
        break;
      }
      this.elementClickListener.onElementClick(view, 7, this.position, new Object[] { this.comment, this.reply });
      break;
    }
  }
  
  /**
   * Both fields are assigned before the null check, so later clicks report exactly what was passed
   * in. If either value is null, the child views keep whatever the previous call rendered.
   */
  public void setData(CertifiedAccountMeta$StComment comment, CertifiedAccountMeta$StReply reply, String authorId)
  {
    this.comment = comment;
    this.reply = reply;
    if ((comment == null) || (reply == null)) {
      return;
    }
    if (reply.postUser != null)
    {
      // the current account's own reply without an icon shows the locally stored avatar
      if ((BaseApplicationImpl.getApplication().getRuntime().getAccount().equals(reply.postUser.id.get())) && (StringUtil.isEmpty(reply.postUser.icon.get())))
      {
        // The decoded avatar is cached in the view and decoded from the face file only on first
        // use.
        if (this.defaultAvatarDrawable == null)
        {
          // The file is decoded to a 50x50 bitmap.
          Bitmap bitmap = BitmapDecoder.decodeFile(AvatarFileHelper.getFaceFile(AvatarFileHelper.createFaceRequest(null, 1, reply.postUser.id.get(), 0)).path, 50, 50);
          this.defaultAvatarDrawable = new BitmapDrawable(bitmap);
        }
        // An empty URL is passed, so the cached bitmap serves as the displayed image. Here the
        // size is 35dp with an 18dp corner, against 22dp with an 11dp corner for other users.
        CountFormatter.loadImage(this.avatarView, "", CountFormatter.dpToPx(getContext(), 35.0F), CountFormatter.dpToPx(getContext(), 35.0F), CountFormatter.dpToPx(getContext(), 18.0F), this.defaultAvatarDrawable, null);
      }
      else
      {
        CountFormatter.loadImage(this.avatarView, reply.postUser.icon.get(), CountFormatter.dpToPx(getContext(), 22.0F), CountFormatter.dpToPx(getContext(), 22.0F), CountFormatter.dpToPx(getContext(), 11.0F), BitmapDecoder.getDefaultFaceDrawable(), null);
      }
      this.nickView.setText(reply.postUser.nick.get());
      // The badge is shown only when the poster's id equals the authorId argument.
      if (reply.postUser.id.get().equals(authorId))
      {
        if (this.authorBadgeDrawable == null)
        {
          this.authorBadgeDrawable = getResources().getDrawable(2130850164);
          // Bounds must be set explicitly because setCompoundDrawables uses the drawable's bounds
          // as given, here 21x12dp.
          this.authorBadgeDrawable.setBounds(0, 0, ImmersiveUtils.dpToPx(21.0F), ImmersiveUtils.dpToPx(12.0F));
        }
        this.nickView.setCompoundDrawablePadding(ImmersiveUtils.dpToPx(2.0F));
        this.nickView.setCompoundDrawables(null, null, this.authorBadgeDrawable, null);
      }
      else
      {
        // Clearing the drawables keeps a reused view from carrying over an earlier badge.
        this.nickView.setCompoundDrawables(null, null, null, null);
      }
    }
    StringBuilder builder = new StringBuilder();
    // The prefix is added only when the reply targets someone other than the comment's poster.
    if ((comment != null) && (reply.targetUser != null) && (!comment.postUser.id.get().equals(reply.targetUser.id.get())))
    {
      // The colour is written as the hex of the ARGB int, for example 0xFF888888 becomes
      // "ff888888".
      builder.append("{text:").append(this.replyPrefixText).append(",color:").append(Integer.toHexString(getResources().getColor(2131167068))).append(",useDefaultFont:1,useSuperFont:0}");
      builder.append(buildNicknameTag(reply.targetUser.id.get(), reply.targetUser.nick.get()));
      builder.append("{text:").append("：").append(",color:").append(Integer.toHexString(getResources().getColor(2131167069))).append(",useDefaultFont:1,useSuperFont:0}");
    }
    // The reply text is appended raw after any prefix segments.
    builder.append(reply.content.get());
    this.contentView.setText(builder);
    // createTime is in seconds; for example 1600000000 becomes 1600000000000 ms for the formatter.
    this.timeView.setText(CommentTimeFormatter.format(reply.createTime.get() * 1000L));
    this.contentTruncated = false;
    // A value of 0 is VISIBLE and 8 is GONE, so the action area is hidden whenever the switch says
    // so.
    this.actionContainer.setVisibility(!CommentSwitch.isReplyActionHidden() ? 0 : 8);
  }
  
  public void setOnCommentElementClickListener(OnCommentElementClickListener listener)
  {
    this.elementClickListener = listener;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
}
