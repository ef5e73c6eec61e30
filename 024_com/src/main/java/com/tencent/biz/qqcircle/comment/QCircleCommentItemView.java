/*
 * Renders one top-level comment row: the commenter's avatar, the nickname, the comment text with
 * at most one badge, the time, a praise layout and a nested list of replies. The nickname gets a
 * badge when the commenter is the feed's poster. setFeed must be called before bindData, because
 * bindData does nothing while the feed is null. Taps and long presses on the avatar, nickname and
 * content go to the CommentElementClickListener with an element code, the row position and either
 * the comment or its author. While the view is attached to a window, it listens on the event bus
 * for praise updates that match this feed and comment. On a match it writes the new like state
 * into the bound comment and rebuilds the content text.
 */
package com.tencent.biz.qqcircle.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqcircle.events.QCircleCommentPraiseUpdateEvent;
import com.tencent.biz.qqcircle.report.QCircleReportBean;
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

import java.util.ArrayList;

import unnamed.TimeFormatUtils;
import unnamed.CommentElementClickListener;
import unnamed.FeedUtils;
import unnamed.CommentReplyAdapter;
import unnamed.CommentRowData;
import unnamed.CommentPraiseHookListener;
import unnamed.CommentRichTextListener;
import unnamed.CommentLayoutManager;
import unnamed.CommentItemAnimator;
import unnamed.EventBus;
import unnamed.EventReceiver;

public class QCircleCommentItemView extends QCircleBaseWidgetView<CommentRowData> implements
        View.OnClickListener, View.OnLongClickListener, EventReceiver
{
    //评论内容区布局
    private RelativeLayout contentLayout;

    //回复区
    private LinearLayout replyContainer;

    //头像控件
    private QCircleAvatarView avatarView;

    //昵称
    private QCircleAsyncTextView nickText;

    //评论内容
    private QCircleAsyncTextView contentText;

    //赞布局
    private QCircleCommentPraiseLayout praiseLayout;

    //时间
    private TextView timeText;

    //回复列表
    private RecyclerView replyList;

    //回复列表的适配器
    private CommentReplyAdapter replyAdapter;

    //数据
    private CommentRowData data;

    //点击监听
    private CommentElementClickListener clickListener;

    /**
     * Supplied by setFeed. Its poster id decides the nickname badge, and its id filters praise
     * events.
     */
    private FeedCloudMeta$StFeed feed;
    /**
     * Taken from the row data in bindData and null until the first successful bind, which is why
     * the avatar and nickname click branches check it.
     */
    private FeedCloudMeta$StComment comment;
    /**
     * Row index from bindData. It is passed to the click listener and to the reply adapter.
     */
    private int position;

    //博主徽标
    private Drawable posterBadge;
    //博主赞过徽标
    private Drawable likeBadge;
    //typeFlag为1时的徽标
    private Drawable topBadge;

    /**
     * Returns the position set by the last bindData, or 0 if no bind has succeeded.
     */
    public static int getPosition(QCircleCommentItemView view)
    {
        return view.position;
    }

    public static CommentElementClickListener getClickListener(QCircleCommentItemView view)
    {
        return view.clickListener;
    }

    public static QCircleCommentPraiseLayout getPraiseLayout(QCircleCommentItemView view)
    {
        return view.praiseLayout;
    }

    /**
     * Same value as getComment; null before the first successful bind.
     */
    public static FeedCloudMeta$StComment getCommentOf(QCircleCommentItemView view)
    {
        return view.comment;
    }

    public QCircleCommentItemView(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public String getLogTag()
    {
        return "QCircleCommentItemView";
    }

    @Override
    public void initView(Context context, View rootView)
    {
        // Every id must exist in the layout returned by getLayoutId. bindClickListeners
        // dereferences each view right after these lookups.
        contentLayout = rootView.findViewById(2131364757);
        replyContainer = rootView.findViewById(2131376384);
        avatarView = rootView.findViewById(2131363088);
        nickText = rootView.findViewById(2131372804);
        contentText = rootView.findViewById(2131372789);
        praiseLayout = rootView.findViewById(2131372815);
        timeText = rootView.findViewById(2131364764);
        replyList = rootView.findViewById(2131376391);
        bindClickListeners();
    }

    @Override
    public int getLayoutId()
    {
        return 2131560678;
    }

    private void bindClickListeners()
    {
        contentLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nickText.setOnClickListener(this);
        contentText.setOnClickListener(this);

        // Long presses are registered only on the content layout and content text, the two ids
        // that onLongClick handles.
        contentText.setOnLongClickListener(this);
        contentLayout.setOnLongClickListener(this);

        //纵向列表
        CommentLayoutManager layout = new CommentLayoutManager(this, getContext(), 1, false);
        replyList.setLayoutManager(layout);
        replyList.setItemAnimator(new CommentItemAnimator());
    }

    @Override
    public void bindData(CommentRowData data, int i)
    {
        // On this early return the position, data, comment and every widget keep what the previous
        // bind set.
        if (feed == null || data == null || data.comment == null)
        {
            return;
        }
        //位置
        this.position = i;
        //数据
        this.data = data;
        //评论对象
        this.comment = data.comment;
        //昵称
        if (comment.postUser != null && comment.postUser.nick.get() != null)
        {
            //头像
            if (getContext() instanceof BaseActivity)
            {
                // The avatar is set only when the context is a BaseActivity, since its app field
                // is passed in. If postUser or its nick is null, the whole block is skipped and
                // the avatar and nickname keep their old values.
                avatarView.setUser(((BaseActivity) getContext()).app, comment.postUser);
            }
            SpannableStringBuilder name = new SpannableStringBuilder(comment.postUser.nick.get());
            // Compares the commenter's id with the feed poster's id. On a match, posterBadge is
            // appended after the last character of the nickname.
            if (comment.postUser.id.get().equals(feed.poster.id.get()))
            {
                if(posterBadge == null)
                {
                    // The badge drawable is loaded once per view and reused on later binds. Its
                    // bounds of 2dp,1.5dp to 28dp,15.5dp make it 26dp wide and 14dp tall.
                    posterBadge = getResources().getDrawable(2130843903);
                    posterBadge.setBounds(ImmersiveUtils.dpToPx(2.0F), ImmersiveUtils.dpToPx(1.5F),
                            ImmersiveUtils.dpToPx(28.0F), ImmersiveUtils.dpToPx(15.5F));
                }
                nickText.addImageSpan(name, name.length(), posterBadge);
                nickText.setHasImageSpan(true);
            }
            else
            {
                // The flag is cleared explicitly so a recycled view does not keep the previous
                // row's badge state.
                nickText.setHasImageSpan(false);
            }
            nickText.setText(name);
        }
        //赞布局
        praiseLayout.setData(1, feed, comment, null, true);
        //赞布局拦截器
        praiseLayout.setOnClickHookListener(new CommentPraiseHookListener(this));
        //设置评论内容
        updateContentText(comment);
        // createTime is multiplied by 1000 before formatting. The long literal keeps the product
        // in long, so a value such as 2,000,000,000 becomes 2,000,000,000,000 without int
        // overflow.
        timeText.setText(TimeFormatUtils.formatTime(comment.createTime.get() * 1000L));
        //回复
        if (this.data.replies != null && this.data.replies.size() > 0)
        {
            //展开回复内容
            replyContainer.setVisibility(View.VISIBLE);
            // The adapter is created on the first bind that has replies and is reused after that.
            // Its data and listener are replaced on every such bind.
            if (replyAdapter == null)
            {
                replyAdapter = new CommentReplyAdapter();
            }
            replyAdapter.setData(feed, comment, this.data.replies, this.position);
            // A listener set after this bind reaches the reply adapter only on the next bindData.
            replyAdapter.setOnCommentElementClickListener(clickListener);
            replyList.setAdapter(replyAdapter);
        }
        else
        {
            //没有回复就不展开
            replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; bindData does all the binding.
     */
    @Override
    protected void onDataChanged(CommentRowData commentRowData)
    {

    }

    /**
     * 传入上级数据
     * @param feed 动态源
     */
    public void setFeed(FeedCloudMeta$StFeed feed)
    {
        // Must run before bindData, or binding is skipped.
        this.feed = feed;
    }

    public void setOnCommentElementClickListener(CommentElementClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void setReportBean(QCircleReportBean reportBean)
    {
        super.setReportBean(reportBean);
        // praiseLayout is null until initView has run, so the report bean is forwarded only once
        // the view exists.
        if(praiseLayout != null)
        {
            praiseLayout.setReportBean(reportBean);
        }
    }

    /**
     * 更新评论内容
     * @param comment 评论对象
     */
    private void updateContentText(FeedCloudMeta$StComment comment)
    {
        // Only one content badge is added. typeFlag 1 wins over the owner-liked state. likeBadge
        // spans 2dp to 46dp, making it 44dp wide. This method is called from bindData and from
        // onReceiveEvent, so the liked badge appears or disappears when ownerStatus changes.
        SpannableStringBuilder content = new SpannableStringBuilder(comment.content.get());
        if (comment.typeFlag.get() == 1)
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
        else if(comment.likeInfo.ownerStatus.get() == 1)//博主赞过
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

        contentText.setRichText(content, new CommentRichTextListener(this));
    }

    //--- Click Listener ---

    @Override
    public boolean onLongClick(View v)
    {
        // Returns true for the two content ids even when no listener is set. This consumes the
        // long press, so Android does not also deliver a click. Any other id returns false.
        boolean handled = false;
        switch (v.getId())
        {
            case 2131364757://评论内容区
            case 2131372789://评论内容
                handled = true;
                if (clickListener != null)
                {
                    // Reports element code 5 with the comment itself.
                    clickListener.onElementLongClick(v, 5, position, comment);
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
            // The avatar and nickname branches pass the comment's author with codes 1 and 2.
            case 2131363088://头像
                if (clickListener != null && comment != null)
                {
                    clickListener.onElementClick(v, 1, position, comment.postUser);
                }
                break;
            case 2131372804://昵称
                if (clickListener != null && comment != null)
                {
                    clickListener.onElementClick(v, 2, position, comment.postUser);
                }
                break;
            case 2131364757://评论内容区
            case 2131372789://评论内容
                // The comment is not null-checked here, so a tap before the first successful bind
                // reports a null comment.
                if (clickListener != null)
                {
                    clickListener.onElementClick(v, 4, position, comment);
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
        // Only updates with mType 1 whose feed id and comment id both match this row are applied.
        if (event instanceof QCircleCommentPraiseUpdateEvent)
        {
            if (feed != null && comment != null)
            {
                if (TextUtils.equals(((QCircleCommentPraiseUpdateEvent) event).mFeedId, feed.id.get())
                        && ((QCircleCommentPraiseUpdateEvent) event).mType == 1
                        && TextUtils.equals(((QCircleCommentPraiseUpdateEvent) event).mCommentId, comment.id.get()))
                {
                    // ownerStatus changes only when FeedUtils.isOwner accepts the feed's poster.
                    // For example, a matching event with mPraisedStatus 1 sets ownerStatus to 1,
                    // and the rebuilt content then shows likeBadge unless typeFlag is 1.
                    if(FeedUtils.isOwner(feed.poster.get()))
                    {
                        comment.likeInfo.ownerStatus.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedStatus);
                    }
                    comment.likeInfo.status.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedStatus);
                    comment.likeInfo.count.set(((QCircleCommentPraiseUpdateEvent) event).mPraisedNum);
                    // Only the content text is rebuilt here; the praise layout is not given the
                    // new data.
                    updateContentText(comment);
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

    //--- public methods ---

    /**
     * @return 回复列表
     */
    public RecyclerView getReplyList()
    {
        // Exposes the nested reply list created in initView.
        return replyList;
    }

    /**
     * @return 获取评论
     */
    public FeedCloudMeta$StComment getComment()
    {
        return comment;
    }
}
