/*
 * Renders one feed comment, or one reply to it, as a single line of text with clickable nickname
 * ranges and an optional trailing icon. setData keeps the item and picks comment or reply
 * rendering, and each rendering pass first wipes the view. A tap runs a permission check and then
 * asks the host FeedItemContext's comment presenter to show its menu. A long press opens a comment
 * or reply popup through PopupManager. While the view is attached it listens for praise-update
 * events, writes the new like state into the stored item and renders it again.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.qqcircle.events.QCircleCommentPraiseUpdateEvent;
import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.biz.subscribe.event.SimpleBaseEvent;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta$StComment;
import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StReply;

import java.util.ArrayList;

import unnamed.CommentActionCallback;
import unnamed.CommentBusiness;
import unnamed.CommentItem;
import unnamed.CommentNickClickListener;
import unnamed.CommentPopupCallback2;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.DialogFactory;
import unnamed.EventBus2;
import unnamed.EventSubscriber;
import unnamed.FeatureSwitch;
import unnamed.FeedActionReporter;
import unnamed.FeedItemContext;
import unnamed.FeedReporter;
import unnamed.FeedTextUtils;
import unnamed.ActionListener2;
import unnamed.PopupManager;
import unnamed.ReplyNickClickListener;
import unnamed.ReplyPopupCallback;
import unnamed.ReplyTargetClickListener;
import unnamed.ResourceText;

/**
 * Acts as its own click, long-click and event-bus listener, so all input reaches the single
 * itemData bound last.
 */
public class QCircleFeedCommentWidget extends BaseWidgetView<CommentItem> implements View.OnClickListener, View.OnLongClickListener, EventSubscriber {

    private QCircleAsyncTextView contentView;
    /**
     * Shared by both popup kinds, so comment and reply popups send their actions to the same
     * callback bound to this widget.
     */
    ActionListener2 actionListener = new CommentActionCallback(this);
    /**
     * The last non-null item passed to setData; the click, long-click and praise-update handlers
     * all read it.
     */
    private CommentItem itemData;
    private int position;

    /**
     * Loaded on first use and then reused by both comment and reply rendering, so its bounds are
     * set only once per widget.
     */
    private Drawable typeIcon;

    private Drawable praiseIcon;

    public QCircleFeedCommentWidget(@NonNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return 2131560535;
    }

    @Override
    public void onInitView(Context mContext, View contentView) {
        // The text view is the only child that gets listeners, and the click handlers check for
        // its id.
        this.contentView = (QCircleAsyncTextView) contentView.findViewById(2131373127);
        this.contentView.setOnClickListener(this);
        this.contentView.setOnLongClickListener(this);
    }

    /**
     * A null item is ignored and the previous content stays on screen. With a reply present, the
     * reply is shown in place of the comment, but rendering still needs a non-null comment because
     * reply rendering may fall back to the comment poster.
     */
    @Override
    public void setData(CommentItem data, int pos) {
        if (data == null) {
            return;
        }

        itemData = data;
        position = pos;
        if (itemData.comment != null) {
            if (itemData.reply == null) {
                setCommentTxt(itemData.comment);
            } else {
                setReplyTxt(itemData.reply);
            }
        }
    }

    @Override
    protected void bindData(CommentItem data) {

    }

    /**
     * Shows "nick：content" with both parts trimmed. Nothing becomes visible when the poster has no
     * nickname, because the reset below hides the view before that check.
     */
    public void setCommentTxt(FeedCloudMeta$StComment comment) {

        // Resetting first keeps earlier ranges, icons or text from a recycled item out of the new
        // rendering.
        resetView(this.contentView);

        if (comment.postUser.get() == null) {
            return;
        }

        if (TextUtils.isEmpty(comment.postUser.nick.get())) {
            return;
        }

        if (contentView != null) {

            // 头部用户名样式处理
            contentView.setClickableRange(0, comment.postUser.nick.get().length() - 1, new CommentNickClickListener(this, comment));

            // Type flag 1 always gets the type icon. Otherwise the praise icon appears only when
            // likeInfo.ownerStatus is 1, which handlePraiseUpdate sets only for the feed's own
            // poster.
            int type = comment.typeFlag.get();

            if (type == 1) {
                // Bounds start 2dp in from the left, which leaves a small gap before the icon.
                if (typeIcon == null) {
                    typeIcon = contentView.getContext().getResources().getDrawable(2130843540);
                    typeIcon.setBounds(ImmersiveUtils.dpToPx(2),0,ImmersiveUtils.dpToPx(33), ImmersiveUtils.dpToPx(14));
                }
                contentView.setEndSpanIcon(typeIcon);
            } else {
                if (comment.likeInfo.ownerStatus.get() == 1) {
                    if (praiseIcon == null) {
                        praiseIcon = contentView.getContext().getResources().getDrawable(2130843539);
                        praiseIcon.setBounds(ImmersiveUtils.dpToPx(2),0,ImmersiveUtils.dpToPx(52), ImmersiveUtils.dpToPx(14));
                    }
                    contentView.setEndSpanIcon(praiseIcon);
                }
            }

            contentView.updateEndSpan();

            // Example: nick "Ann" and content " hi " give "Ann：hi", and the nickname range set
            // above covers characters 0 to 2.
            String str = comment.postUser.nick.get().trim() + "：" + comment.content.get().trim();

            contentView.setText(str);
            contentView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds "poster" + connector string + "target：content" with no trimming, and gives separate
     * clickable ranges to the poster's nickname and the target's nickname.
     */
    public void setReplyTxt(FeedCloudMeta$StReply reply) {

        resetView(this.contentView);

        if (reply == null) {
            return;
        }

        if (contentView != null) {

            // 头部用户名样式处理
            contentView.setClickableRange(0, reply.postUser.nick.get().length() - 1, new ReplyNickClickListener(this, reply));

            String targetNickClickID;
            String targetNick;

            // A reply with no target user id is treated as a reply to the comment's poster, so
            // both the click id and the displayed nickname come from the parent comment.
            if (TextUtils.isEmpty(reply.targetUser.id.get())) {
                targetNickClickID = itemData.comment.postUser.id.get();
            } else {
                targetNickClickID = reply.targetUser.id.get();
            }

            if (TextUtils.isEmpty(reply.targetUser.id.get())) {
                targetNick = itemData.comment.postUser.nick.get();
            } else {
                targetNick = reply.targetUser.nick.get();
            }

            // 回复的用户名样式处理
            contentView.setClickableRange(reply.postUser.nick.get().length() + 2, reply.postUser.nick.get().length() + 2 + targetNick.length() - 1,  new ReplyTargetClickListener(this, targetNickClickID));

            // The target range set just above starts two characters after the poster's nickname,
            // so it lines up with targetNick only while the connector string from ResourceText is
            // two characters long. Example: poster "Ann" and target "Bob" give a range from 5 to
            // 7.
            int type = reply.typeFlag.get();

            if (type == 1) {
                if (typeIcon == null) {
                    typeIcon = contentView.getContext().getResources().getDrawable(2130843540);
                    typeIcon.setBounds(ImmersiveUtils.dpToPx(2),0,ImmersiveUtils.dpToPx(33), ImmersiveUtils.dpToPx(14));
                }
                contentView.setEndSpanIcon(typeIcon);
            } else {
                if (reply.likeInfo.ownerStatus.get() == 1) {
                    if (praiseIcon == null) {
                        praiseIcon = contentView.getContext().getResources().getDrawable(2130843539);
                        praiseIcon.setBounds(ImmersiveUtils.dpToPx(2),0,ImmersiveUtils.dpToPx(52), ImmersiveUtils.dpToPx(14));
                    }
                    contentView.setEndSpanIcon(praiseIcon);
                }

            }

            contentView.updateEndSpan();

            // The order here must match the ranges above: poster nickname first, then the
            // connector, then the target nickname.
            String str = reply.postUser.nick.get()+ ResourceText.getString(2131698366) + targetNick + "：" + reply.content.get();

            contentView.setText(str);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view with GONE, and only the rendering paths that finish make it VISIBLE again.
     */
    private void resetView(QCircleAsyncTextView view) {
        if (view != null) {
            view.clearClickableRanges();
            view.setEndSpanIcon(null);
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case 2131373127: {
                if (itemData != null && itemData.feed != null && itemData.comment != null) {
                    openCommentMenu(itemData.comment, itemData.reply);
                }
                break;
            }
        }
    }

    /**
     * Long-press picks the popup by whether the item is a reply. It returns true for every view,
     * so the long press is consumed and no tap follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case 2131373127: {
                if (itemData != null && itemData.feed != null && itemData.comment != null) {
                    if (itemData.reply == null) {
                        showCommentPopup(view, itemData.feed, itemData.comment);
                    } else {
                        showReplyPopup(view, itemData.feed, itemData.comment, itemData.reply);
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * The presenter gets the feed, action host and report bean before showCommentMenu, so the menu
     * works on this widget's item. Nothing happens when the host context is not a FeedItemContext
     * or has no presenter.
     */
    private void openCommentMenu(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply) {

        if (checkPermission()) {
            //在检查的方法里面，已经判断会提示原因，这里return
            return;
        }

        if (getHostContext() instanceof FeedItemContext) {
            FeedItemContext context = (FeedItemContext) getHostContext();
            if (context.getCommentPresenter() != null) {
                context.getCommentPresenter().setFeed(itemData.feed);
                context.getCommentPresenter().setActionHost(getActionHost2());
                context.getCommentPresenter().setReportBean(context.getReportBean());
                context.getCommentPresenter().showCommentMenu(comment, reply);

                // With no comment and no reply the action is reported as 6. Otherwise it is
                // reported as 9, and the presenter keeps 9 as its report action type.
                if (comment == null && reply == null) {
                    FeedActionReporter.report(6, 2, QCircleFeedCommentWidget.this.getActionHost2());
                } else {
                    FeedActionReporter.report(9, 2, QCircleFeedCommentWidget.this.getActionHost2());
                    context.getCommentPresenter().setReportActionType(9);
                }
            }
        }
    }

    /**
    * 检测权限
    * @return true 不具有权限，false 具有权限
    */
    public boolean checkPermission() {

        // Returns true when the host blocks actions. Block reason 2 shows a confirm dialog and
        // reason 4 shows a toast. Any other reason still blocks, but shows no message.
        boolean needPermission = false;
        if (getHostContext() instanceof FeedItemContext) {
            FeedItemContext context = (FeedItemContext) getHostContext();
            needPermission = context.isActionBlocked();
            if (needPermission) {
                // 根据受限原因给出提示
                if (context.getBlockReason() == 2) {
                    showConfirmDialog();
                } else if (context.getBlockReason() == 4) {
                    QQToast.makeText(getContext(), 0, 2131698348, 0).show();
                }
            }
        }
        return needPermission;
    }

    private void showConfirmDialog() {
        if (getActionHost2() == null) {
            return;
        }

        if (getContext() == null || getHostContext() == null) {
            return;
        }

        // Source type 6 chooses the first message string, and every other source type chooses the
        // second.
        boolean isMain = getActionHost2().sourceType == 6;

        String contentText = "";

        if (isMain) {
            contentText = ResourceText.getString(2131698328);
        } else {
            contentText = ResourceText.getString(2131698329);
        }

        // The confirm and cancel listeners are given this widget, so the dialog buttons call back
        // into it.
        DialogFactory.createDialog(getContext(), 230, "", contentText, new DialogConfirmListener(this), new DialogCancelListener(this)).show();
    }

    /**
     * 显示评论弹窗
     */
    private void showCommentPopup(View viewAnchor, FeedCloudMeta$StFeed feed, FeedCloudMeta$StComment comment) {
        // Only the comment popup records an action report; the reply popup opens without one.
        reportAction(62);
        PopupManager.getInstance().showCommentPopup(viewAnchor, feed, comment, new CommentPopupCallback2(this, feed, comment), actionListener);
    }

    /**
     * 显示回复弹窗
     */
    private void showReplyPopup(View viewAnchor, FeedCloudMeta$StFeed feed, FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply) {
        // The callback gets the reply, feed and parent comment, so actions on the reply can still
        // find the comment it belongs to.
        PopupManager.getInstance().showReplyPopup(viewAnchor, feed, reply, new ReplyPopupCallback(this, reply, feed, comment), actionListener);
    }

    /**
     * 找到行为策略的Host
     */
    private CommentBusiness findActionHost() {
        if ((getHostContext() instanceof FeedItemContext) && ((FeedItemContext) getHostContext()).getCommentPresenter() != null) {
            return ((FeedItemContext) getHostContext()).getCommentPresenter().getCommentBusiness();
        }
        return null;
    }

    /**
     * Feature switch 57 picks which reporter receives the action, and both get the same action
     * code, value 2 and action host.
     */
    private void reportAction(int action) {
        if (FeatureSwitch.getInstance().isEnabled(57)) {
            FeedReporter.reportAction(action, 2, getActionHost2());
        } else {
            FeedActionReporter.report(action, 2, getActionHost2());
        }
    }

    @Override
    public void onReceiveEvent(SimpleBaseEvent event) {
        if (event instanceof QCircleCommentPraiseUpdateEvent) {
            handlePraiseUpdate((QCircleCommentPraiseUpdateEvent) event);
        }
    }


    /**
    * 处理点赞数更新
    */
    private void handlePraiseUpdate(QCircleCommentPraiseUpdateEvent event) {
        // Events are matched against the stored item by feed id and then by comment id, or by
        // comment id and reply id for replies.
        if (itemData == null || itemData.feed == null || itemData.comment == null) {
            return;
        }

        if (!TextUtils.equals(itemData.feed.id.get(), event.mFeedId)) {
            return;
        }

        // Event type 1 updates only a widget that shows a top-level comment, and type 2 only one
        // that shows a reply. Any other pairing is ignored.
        if (event.mType == 1 && itemData.reply == null) {

            // 赞主评论
            if (!TextUtils.equals(itemData.comment.id.get(), event.mCommentId)) {
                return;
            }

            // ownerStatus changes only when the current user posted the feed, and that field
            // decides whether the praise icon is drawn.
            if (FeedTextUtils.isSelf(itemData.feed.poster.get())) {
                itemData.comment.likeInfo.ownerStatus.set(event.mPraisedStatus);
            }

            itemData.comment.likeInfo.status.set(event.mPraisedStatus);
            itemData.comment.likeInfo.count.set(event.mPraisedNum);
            // Rendering again after the protobuf fields change makes the view reflect the new
            // praise state straight away.
            setCommentTxt(itemData.comment);

        } else if (event.mType == 2 && itemData.reply != null) {

            // 赞回复
            if (!TextUtils.equals(itemData.comment.id.get(), event.mCommentId) || !TextUtils.equals(itemData.reply.id.get(), event.mReplyId)) {
                return;
            }

            if (FeedTextUtils.isSelf(itemData.feed.poster.get())) {
                itemData.reply.likeInfo.ownerStatus.set(event.mPraisedStatus);
            }
            itemData.reply.likeInfo.status.set(event.mPraisedStatus);
            itemData.reply.likeInfo.count.set(event.mPraisedNum);

            setReplyTxt(itemData.reply);
        }
    }

    /**
     * Tells the event bus which events to deliver, and onReceiveEvent handles only this one type.
     */
    @Override
    public ArrayList<Class> getEventClass() {
        ArrayList<Class> eventClass = new ArrayList<>();
        eventClass.add(QCircleCommentPraiseUpdateEvent.class);
        return eventClass;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means only widgets on screen receive
        // praise updates.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering after super means a detached, recycled widget no longer changes its item
        // when events arrive.
        EventBus2.getInstance().unregister(this);
    }
}
