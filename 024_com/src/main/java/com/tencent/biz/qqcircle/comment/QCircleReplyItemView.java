/*
 * Renders one reply row under a comment. setPreData supplies the feed, the parent comment and the
 * parent's row position; bindData then sets the avatar, the nickname with a poster badge, the
 * time, the content and the praise layout. The content is built as an optional reply prefix, a
 * clickable target nickname with an optional poster badge and a "：" separator, then the reply text
 * and at most one badge. Taps and long presses go to the CommentElementClickListener, and taps on
 * the row outside its child views count as content taps. While attached to a window, the view
 * updates the like state of the matching reply from praise events.
 */
package com.tencent.biz.qqcircle.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqcircle.events.QCircleCommentPraiseUpdateEvent;
import com.tencent.biz.qqcircle.widgets.QCircleAsyncTextView;
import com.tencent.biz.qqcircle.widgets.QCircleAvatarView;
import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.biz.qqcircle.widgets.QCircleCommentPraiseLayout;
import com.tencent.biz.richframework.eventbus.SimpleBaseEvent;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta$StComment;
import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StReply;

import java.util.ArrayList;

import unnamed.TimeFormatUtils;
import unnamed.CommentElementClickListener;
import unnamed.ResourceUtils;
import unnamed.FeedUtils;
import unnamed.ReplyRowData;
import unnamed.ReplyPraiseHookListener;
import unnamed.ReplyNickClickListener;
import unnamed.ReplyRichTextListener;
import unnamed.EventBus;
import unnamed.EventReceiver;

public class QCircleReplyItemView extends QCircleBaseWidgetView<ReplyRowData>
        implements View.OnClickListener, View.OnLongClickListener, EventReceiver
{
    //头像控件
    private QCircleAvatarView avatarView;

    //昵称
    private QCircleAsyncTextView nickText;

    //回复内容
    private QCircleAsyncTextView contentText;

    //赞布局
    private QCircleCommentPraiseLayout praiseLayout;

    //时间
    private TextView timeText;

    /**
     * feed and comment come from setPreData. reply comes from the row data in bindData and is null
     * until the first successful bind.
     */
    private FeedCloudMeta$StFeed feed;
    private FeedCloudMeta$StComment comment;
    private FeedCloudMeta$StReply reply;

    /**
     * Parent comment's row position from setPreData. index is this reply's own index from
     * bindData.
     */
    private int position;
    private int index;
    private CommentElementClickListener clickListener;
    /**
     * Resolved once when the view is constructed. Its length marks where the clickable target
     * nickname starts in the content.
     */
    private final String replyPrefix = ResourceUtils.getString(2131712183);

    private ReplyRowData data;

    //博主徽标
    private Drawable posterBadge;
    //博主赞过徽标
    private Drawable likeBadge;
    //typeFlag为1时的徽标
    private Drawable topBadge;

    public static int getPosition(QCircleReplyItemView view)
    {
        return view.position;
    }

    public static CommentElementClickListener getClickListener(QCircleReplyItemView view)
    {
        return view.clickListener;
    }

    public static QCircleCommentPraiseLayout getPraiseLayout(QCircleReplyItemView view)
    {
        return view.praiseLayout;
    }

    public static FeedCloudMeta$StComment getCommentOf(QCircleReplyItemView view)
    {
        return view.comment;
    }

    /**
     * Returns the reply from the last successful bind, or null before one.
     */
    public static FeedCloudMeta$StReply getReplyOf(QCircleReplyItemView view)
    {
        return view.reply;
    }

    public QCircleReplyItemView(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public String getLogTag()
    {
        return "QCircleReplyItemView";
    }

    @Override
    public void initView(Context context, View rootView)
    {
        nickText = rootView.findViewById(2131376397);
        contentText = rootView.findViewById(2131376395);
        contentText.setNeedParseColor(true);
        praiseLayout = rootView.findViewById(2131372815);
        avatarView = rootView.findViewById(2131363088);
        timeText = rootView.findViewById(2131379870);
        bindClickListeners();
    }

    @Override
    public int getLayoutId()
    {
        return 2131560779;
    }

    private void bindClickListeners()
    {
        nickText.setOnClickListener(this);
        contentText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // The row itself also listens, so a tap outside the child views reaches onClick's default
        // branch. A long press there returns false, since onLongClick handles only the content id.
        setOnClickListener(this);

        contentText.setOnLongClickListener(this);
        setOnLongClickListener(this);
    }

    public void setPreData(FeedCloudMeta$StFeed feed, FeedCloudMeta$StComment comment, int position)
    {
        this.feed = feed;
        this.comment = comment;
        this.position = position;
    }

    @Override
    protected void onDataChanged(ReplyRowData replyRowData)
    {

    }

    @Override
    public void bindData(ReplyRowData data, int i)
    {
        // On this early return, every field and widget keeps what the previous bind set.
        if (feed == null || comment == null || data == null || data.reply == null)
        {
            return;
        }
        this.index = i;
        this.data = data;
        this.reply = data.reply;
        //昵称
        if (reply.postUser != null && reply.postUser.nick.get() != null)
        {
            //头像
            if (getContext() instanceof BaseActivity)
            {
                avatarView.setUser(((BaseActivity) getContext()).app, reply.postUser);
            }
            SpannableStringBuilder name = new SpannableStringBuilder(reply.postUser.nick.get());
            // Compares the reply author's id with the feed poster's id. On a match, posterBadge is
            // appended after the nickname.
            if (reply.postUser.id.get().equals(feed.poster.id.get()))
            {
                if(posterBadge == null)
                {
                    // Same lazy load as the comment row: bounds of 2dp,1.5dp to 28dp,15.5dp make
                    // the badge 26dp by 14dp.
                    posterBadge = getResources().getDrawable(2130843903);
                    posterBadge.setBounds(ImmersiveUtils.dpToPx(2.0F), ImmersiveUtils.dpToPx(1.5F),
                            ImmersiveUtils.dpToPx(28.0F), ImmersiveUtils.dpToPx(15.5F));
                }
                nickText.addImageSpan(name, name.length(), posterBadge);
                nickText.setHasImageSpan(true);
            }
            else
            {
                nickText.setHasImageSpan(false);
            }
            nickText.setText(name);
        }
        //时间
        timeText.setText(TimeFormatUtils.formatTime(reply.createTime.get() * 1000L));
        // Passes the parent comment so the target-user prefix can be built.
        updateContentText(comment, reply);
        //赞布局
        praiseLayout.setData(2, feed, comment, reply, true);
        praiseLayout.setOnClickHookListener(new ReplyPraiseHookListener(this));
    }

    public void setOnCommentElementClickListener(CommentElementClickListener listener)
    {
        clickListener = listener;
    }

    /**
     * 更新回复内容
     * @param comment 评论对象
     * @param reply 回复对象
     */
    private void updateContentText(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply)
    {
        if (feed == null)
        {
            return;
        }
        SpannableStringBuilder content = new SpannableStringBuilder();
        // The prefix is added only when a target user with a non-empty id exists. Otherwise the
        // content is just the reply text plus any badge.
        if (comment != null && reply.targetUser != null && !TextUtils.isEmpty(reply.targetUser.id.get()))
        {
            content.append(replyPrefix).append(reply.targetUser.nick.get());
            //昵称点击
            contentText.addClickSpan(content, replyPrefix.length(),
                    replyPrefix.length() + reply.targetUser.nick.get().length(),
                    new ReplyNickClickListener(this, reply));
            //博主身份
            if (reply.targetUser.id.get().equals(feed.poster.id.get()))
            {
                if(posterBadge == null)
                {
                    posterBadge = getResources().getDrawable(2130843903);
                    posterBadge.setBounds(ImmersiveUtils.dpToPx(2.0F), ImmersiveUtils.dpToPx(1.5F),
                            ImmersiveUtils.dpToPx(28.0F), ImmersiveUtils.dpToPx(15.5F));
                }
                // The poster badge goes after the target nickname and before the separator
                // appended on the next line.
                contentText.addImageSpan(content, content.length(), posterBadge);
            }
            content.append("：");
        }
        content.append(reply.content.get());

        //内容徽标
        if (reply.typeFlag.get() == 1)
        {
            if(topBadge == null)
            {
                topBadge = getResources().getDrawable(2130843905);
                topBadge.setBounds(ImmersiveUtils.dpToPx(2.0F), ImmersiveUtils.dpToPx(1.5F),
                        ImmersiveUtils.dpToPx(28.0F), ImmersiveUtils.dpToPx(15.5F));
            }
            contentText.addImageSpan(content, content.length(), topBadge);
            contentText.setHasImageSpan(true);
        }
        //博主赞过徽标
        else if(reply.likeInfo.ownerStatus.get() == 1)
        {
            if(likeBadge == null)
            {
                likeBadge = getResources().getDrawable(2130843904);
                likeBadge.setBounds(ImmersiveUtils.dpToPx(2.0F), ImmersiveUtils.dpToPx(1.5F),
                        ImmersiveUtils.dpToPx(46.0F), ImmersiveUtils.dpToPx(15.5F));
            }
            contentText.addImageSpan(content, content.length(), likeBadge);
            contentText.setHasImageSpan(true);
        }
        else
        {
            contentText.setHasImageSpan(false);
        }
        contentText.resetRichText();

        contentText.setRichText(content, new ReplyRichTextListener(this));
    }

    //--- ClickListener ---

    @Override
    public boolean onLongClick(View v)
    {
        // Only the content text's long press is consumed and reported, as code 8 with an array of
        // the comment and the reply.
        boolean handled = false;
        switch (v.getId())
        {
            case 2131376395://回复内容
                handled = true;
                if (clickListener != null)
                {
                    Object[] params = new Object[2];
                    params[0] = comment;
                    params[1] = reply;
                    clickListener.onElementLongClick(v, 8, position, params);
                }
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Reports code 1 with this reply's index and the reply author.
            case 2131363088://头像
                if (clickListener != null && comment != null)
                {
                    clickListener.onElementClick(v, 1, index, reply.postUser);
                }
                break;
            case 2131376397://昵称
                if (clickListener != null && reply != null)
                {
                    clickListener.onElementClick(v, 2, position, reply.postUser);
                }
                break;
            // Content taps report code 7 with an array of the parent comment and the reply.
            case 2131376395://回复内容
                if (clickListener != null)
                {
                    Object[] params = new Object[2];
                    params[0] = comment;
                    params[1] = reply;
                    clickListener.onElementClick(v, 7, position, params);
                }
                break;
            // A tap on the row outside its children is reported exactly like a content tap.
            default:
                if (v instanceof QCircleReplyItemView && clickListener != null)
                {
                    Object[] params = new Object[2];
                    params[0] = comment;
                    params[1] = reply;
                    clickListener.onElementClick(v, 7, position, params);
                }
                break;
        }
        // Every click is reported to the collector, whichever branch ran.
        EventCollector.getInstance().onViewClicked(v);
    }

    // --- Event Bus ---

    @Override
    public void onReceiveEvent(SimpleBaseEvent event)
    {
        if (event instanceof QCircleCommentPraiseUpdateEvent)
        {
            // A reply must have been bound. Matching needs mType 2 and equal feed, comment and
            // reply ids.
            if (feed != null && comment != null && reply != null)
            {
                if (TextUtils.equals(((QCircleCommentPraiseUpdateEvent) event).mFeedId, feed.id.get())
                        && ((QCircleCommentPraiseUpdateEvent) event).mType == 2
                        && TextUtils.equals(((QCircleCommentPraiseUpdateEvent) event).mCommentId, comment.id.get())
                        && TextUtils.equals(((QCircleCommentPraiseUpdateEvent) event).mReplyId, reply.id.get()))
                {
                    // ownerStatus changes only when FeedUtils.isOwner accepts the feed's poster.
                    // status and count are updated on every match, then the content is rebuilt so
                    // the liked badge follows ownerStatus.
                    if(FeedUtils.isOwner(feed.poster.get()))
                    {
                        reply.likeInfo.ownerStatus.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedStatus);
                    }
                    reply.likeInfo.status.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedStatus);
                    reply.likeInfo.count.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedNum);
                    updateContentText(comment, reply);
                }
            }
        }
    }

    @Override
    public ArrayList<Class> getEventClass()
    {
        // A new list is built on each call, naming the one event type this view handles.
        ArrayList<Class> list = new ArrayList<>();
        list.add(QCircleCommentPraiseUpdateEvent.class);
        return list;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration on attach is paired with unregistration on detach, so events posted while
        // the view is detached are not received.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }
}
