/*
 * A feed item view made of presenters, each of which inflates one view stub in the item layout.
 * The user header, title text, comment area, action area, bottom bar and footer presenters are
 * always created, plus a video presenter for type 3 or a picture presenter for type 2. setData
 * passes the host item context, the action host, the data and its position to each existing
 * presenter in a fixed order. While attached, the widget subscribes to four event types and
 * forwards them to the comment presenter, and it adds an activity observer when its context is a
 * BaseActivity. feedType, stored by initType, must be set before onInitView runs for a media
 * presenter to be created.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.tencent.biz.qqcircle.events.QCircleCommentUpdateEvent;
import com.tencent.biz.qqcircle.events.QCircleCommonAnimationEvent;
import com.tencent.biz.qqcircle.events.QCirclePolyPraiseUpdateEvent;
import com.tencent.biz.qqcircle.events.QCirclePushUpdateEvent;
import com.tencent.biz.qqcircle.widgets.childViewPresent.QCircleFeedItemPicPresent;
import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.biz.subscribe.event.SimpleBaseEvent;
import com.tencent.mobileqq.app.BaseActivity;

import feedcloud.FeedCloudMeta$StFeed;

import java.util.ArrayList;

import unnamed.AppObserver;
import unnamed.EventBus2;
import unnamed.EventSubscriber;
import unnamed.FeedBottomPresenter;
import unnamed.FeedFooterPresenter;
import unnamed.FeedItemContext;
import unnamed.FeedItemUserPresent;
import unnamed.FeedRockeyPresent;
import unnamed.FeedVideoPresent;
import unnamed.FeedWidgetActivityObserver;
import unnamed.RecomForwardTextPresenter;
import unnamed.StubVisibilityPresenter;

/**
 * feed流视图
 */
public class QCircleFeedWidget extends BaseWidgetView implements EventSubscriber {

    private FeedItemUserPresent contentPresenter;
    private RecomForwardTextPresenter titlePresenter;
    private FeedBottomPresenter commentPresenter;
    private StubVisibilityPresenter actionPresenter;
    private QCircleFeedItemPicPresent picPresenter;
    private FeedVideoPresent videoPresenter;
    private FeedRockeyPresent bottomBarPresenter;
    private FeedFooterPresenter footerPresenter;
    /**
     * Raw data from the last setData; events are handled only when it is a feed.
     */
    private Object feedData;
    private int position;
    /**
     * Written only by initType; it decides which media presenter onInitView creates.
     */
    int feedType;
    /**
     * Given this widget; added on attach and removed on detach when the context is a BaseActivity.
     */
    private AppObserver activityObserver = new FeedWidgetActivityObserver(this);

    public QCircleFeedWidget(@NonNull Context mContext, int mType) {
        super(mContext, mType);
    }

    @Override
    public void initType(Context mContext, int type) {
        super.initType(mContext, type);
        // Stored after the base setup has run.
        feedType = type;
    }

    public QCircleFeedWidget(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return 2131560538;
    }

    @Override
    public void onInitView(Context mContext, View contentView) {
        contentPresenter = new FeedItemUserPresent();
        contentPresenter.initViewStub((ViewStub) contentView.findViewById(2131372512));
        titlePresenter = new RecomForwardTextPresenter();
        titlePresenter.initViewStub((ViewStub) contentView.findViewById(2131372511));
        commentPresenter = new FeedBottomPresenter(mContext);
        commentPresenter.initViewStub((ViewStub) contentView.findViewById(2131372509));
        actionPresenter = new StubVisibilityPresenter();
        actionPresenter.initViewStub((ViewStub) contentView.findViewById(2131372507));

        // Types 3 and 2 rule each other out; any other type creates neither, so both media
        // presenters stay null and setData skips them.
        if (feedType == 3) {
            videoPresenter = new FeedVideoPresent();
            videoPresenter.initViewStub((ViewStub) contentView.findViewById(2131372517));
        }

        if (feedType == 2) {
            picPresenter = new QCircleFeedItemPicPresent();
            picPresenter.initViewStub((ViewStub) contentView.findViewById(2131372513));
        }
        bottomBarPresenter = new FeedRockeyPresent();
        bottomBarPresenter.initViewStub((ViewStub) contentView.findViewById(2131372516));
        footerPresenter = new FeedFooterPresenter();
        footerPresenter.initViewStub((ViewStub) contentView.findViewById(2131373150));
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void setData(Object data, int pos) {
        feedData = data;
        position = pos;
        // Each presenter is checked for null, since onInitView may not have run or the media
        // presenters may be absent. The item context is passed only when the host is a
        // FeedItemContext.
        if (contentPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                contentPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            contentPresenter.setActionHost(getActionHost2());
            // Some presenters bind through bindFeed and others through bindData; the order of
            // calls below is the order each part is bound.
            contentPresenter.bindFeed(data, pos);
        }
        if (titlePresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                titlePresenter.setItemContext((FeedItemContext) getHostContext());
            }
            titlePresenter.setActionHost(getActionHost2());
            titlePresenter.bindData(data, pos);
        }

        if (picPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                picPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            picPresenter.setActionHost(getActionHost2());
            picPresenter.bindData(data, pos);
        }

        if (videoPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                videoPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            videoPresenter.setActionHost(getActionHost2());
            videoPresenter.bindFeed(data, pos);
            // After binding, the video presenter is also told this view's tag together with the
            // data.
            videoPresenter.onItemBound(this.getTag(), data);
        }

        if (commentPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                commentPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            commentPresenter.setActionHost(getActionHost2());
            commentPresenter.bindData(data, pos);
        }

        if (actionPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                actionPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            actionPresenter.setActionHost(getActionHost2());
            actionPresenter.bindData(data, pos);
        }

        if (bottomBarPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                bottomBarPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            bottomBarPresenter.setActionHost(getActionHost2());
            bottomBarPresenter.bindFeed(data, pos);
        }

        if (footerPresenter != null) {
            if (getHostContext() instanceof FeedItemContext) {
                footerPresenter.setItemContext((FeedItemContext) getHostContext());
            }
            footerPresenter.setActionHost(getActionHost2());
            footerPresenter.bindFeed(data, pos);
        }
    }

    public FeedVideoPresent getVideoPresenter() {
        return videoPresenter;
    }

    @Override
    public void onReceiveEvent(SimpleBaseEvent event) {
        // The instanceof check also rejects null, so a widget without feed data ignores every
        // event.
        if (feedData != null && feedData instanceof FeedCloudMeta$StFeed) {
            FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) feedData;

            // Each of the four event types goes to its own comment presenter method, and nothing
            // happens without a comment presenter.
            if (event instanceof QCircleCommentUpdateEvent) {

                // 收到评论更新的事件
                QCircleCommentUpdateEvent curEvent = (QCircleCommentUpdateEvent)event;

                if (commentPresenter != null) {
                    commentPresenter.onCommentUpdate(curEvent);
                }

            } else if (event instanceof QCirclePolyPraiseUpdateEvent) {

                if (commentPresenter != null) {
                    commentPresenter.onPolyPraiseUpdate((QCirclePolyPraiseUpdateEvent) event);
                }

            } else if (event instanceof  QCirclePushUpdateEvent) {

                if (commentPresenter != null){
                    commentPresenter.onPushUpdate((QCirclePushUpdateEvent) event);
                }

            } else if (event instanceof QCircleCommonAnimationEvent) {
                if (commentPresenter != null) {
                    commentPresenter.onAnimationEnd((QCircleCommonAnimationEvent) event);
                }
            }
        }
    }

    @Override
    public ArrayList<Class> getEventClass() {
        // The event bus delivers only these four classes to this widget.
        ArrayList<Class> eventClass = new ArrayList<>();
        eventClass.add(QCircleCommentUpdateEvent.class);
        eventClass.add(QCirclePolyPraiseUpdateEvent.class);
        eventClass.add(QCirclePushUpdateEvent.class);
        eventClass.add(QCircleCommonAnimationEvent.class);
        return eventClass;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and removal on detach keep events and activity callbacks limited to
        // attached items.
        EventBus2.getInstance().register(this);
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).addObserver(activityObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus2.getInstance().unregister(this);
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).removeObserver(activityObserver);
        }
    }

    /**
     * Position from the last setData, or 0 before any setData.
     */
    public int getPosition() {
        return position;
    }
}
