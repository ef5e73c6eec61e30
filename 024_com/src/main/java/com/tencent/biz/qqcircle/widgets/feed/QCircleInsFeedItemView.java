/*
 * A list item view that splits one feed entry into sections, each run by its own presenter. In
 * initViews every presenter inflates its own ViewStub from the root view. The layout type decides
 * whether a recommendation presenter or a picture presenter is also created. bindData stores the
 * feed and position and passes them, along with the host and extra type info, to every presenter
 * that exists. While the view is attached, it listens on the event bus and forwards five
 * comment-related event types to the comment presenter. It also keeps an activity observer on a
 * BaseActivity context for that time, and openDetail opens the detail page from the recommendation
 * or picture presenter.
 */
package com.tencent.biz.qqcircle.widgets.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.events.QCircleCommentUpdateEvent;
import com.tencent.biz.qqcircle.events.QCircleCommonAnimationEvent;
import com.tencent.biz.qqcircle.events.QCircleFeedCommentEllipseEvent;
import com.tencent.biz.qqcircle.events.QCirclePolyPraiseUpdateEvent;
import com.tencent.biz.qqcircle.events.QCirclePushUpdateEvent;
import com.tencent.biz.qqcircle.report.QCircleReportBean;
import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.biz.qqcircle.widgets.QCircleDoubleClickLayout;
import com.tencent.biz.qqcircle.widgets.childViewPresent.QCircleFeedItemPicPresenter;
import com.tencent.biz.richframework.eventbus.SimpleBaseEvent;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import common.config.service.QzoneConfig;

import feedcloud.FeedCloudMeta;

import java.util.ArrayList;

import unnamed.ActivityObserver;
import unnamed.QCircleJumpHelper;
import unnamed.QCircleFeedHost;
import unnamed.FeedBottomBarPresenter;
import unnamed.FeedCommentPresenter;
import unnamed.FeedBodyPresenter;
import unnamed.FeedContentPresenter;
import unnamed.FeedHeaderPresenter;
import unnamed.FeedFooterPresenter;
import unnamed.FeedRecommendPresenter;
import unnamed.FeedActionPresenter;
import unnamed.FeedDoubleClickListener;
import unnamed.FeedLongClickListener;
import unnamed.FeedActivityObserver;
import unnamed.EventBus;
import unnamed.EventReceiver;

public class QCircleInsFeedItemView extends QCircleBaseWidgetView implements EventReceiver
{
    /**
     * Read by initViews to choose the optional presenters, so it only has effect if it is assigned
     * before initViews runs.
     */
    int layoutType;
    /**
     * Kept as a plain Object; onReceiveEvent acts only when it is a FeedCloudMeta.StFeed.
     */
    private Object feed;
    /**
     * Position from the most recent bindData call, returned by getPosition; 0 until the first
     * bind.
     */
    private int position;
    /**
     * Handed to the comment presenter on each bindData, so setRecyclerView must be called before
     * binding to take effect; otherwise the presenter receives null.
     */
    private RecyclerView recyclerView;

    private FeedHeaderPresenter headerPresenter; //头部的presenter
    private FeedBodyPresenter bodyPresenter; //封面的presenter
    private QCircleFeedItemPicPresenter picPresenter; //图片的presenter
    private FeedRecommendPresenter recommendPresenter; //推广的presenter
    private FeedBottomBarPresenter bottomBarPresenter; //bottom的presenter
    private FeedCommentPresenter commentPresenter; //评论的presenter

    private FeedContentPresenter contentPresenter; //文案
    private FeedActionPresenter actionPresenter; //事件
    private FeedFooterPresenter footerPresenter; //底拦

    /**
     * Found directly in the root view, not through a ViewStub; bindData checks it for null before
     * use.
     */
    private QCircleDoubleClickLayout doubleClickLayout;

    public QCircleInsFeedItemView(@NonNull Context context, int type)
    {
        super(context, type);
    }

    @Override
    public String getViewName()
    {
        return "QCircleInsFeedItemView";
    }

    @Override
    public void setLayoutType(Context context, int layoutType)
    {
        super.setLayoutType(context, layoutType);
        this.layoutType = layoutType;
    }

    public QCircleInsFeedItemView(Context context)
    {
        super(context);
    }

    @Override
    public void initViews(Context context, View rootView) //初始化子view和presenter
    {
        //头部
        this.headerPresenter = new FeedHeaderPresenter();
        // Each presenter inflates its own stub. Only the header, body and comment presenters get a
        // reference back to this item view through setItemView.
        this.headerPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g16));
        this.headerPresenter.setItemView(this);
        //封面
        this.bodyPresenter = new FeedBodyPresenter();
        this.bodyPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g12));
        this.bodyPresenter.setItemView(this);
        //评论
        this.commentPresenter = new FeedCommentPresenter(context);
        this.commentPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g0z));
        this.commentPresenter.setItemView(this);
        //bottom
        this.bottomBarPresenter = new FeedBottomBarPresenter();
        this.bottomBarPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g0x));

        // Cast without a type check, so the view with this id must be a QCircleDoubleClickLayout
        // in the layout.
        this.doubleClickLayout = (QCircleDoubleClickLayout) rootView.findViewById(R.id.g13);

        // Layout type 3 adds the recommendation presenter. For any type other than 2 or 3, neither
        // optional presenter exists, which is why later code checks both for null.
        if (this.layoutType == 3)
        {
            //推广
            this.recommendPresenter = new FeedRecommendPresenter();
            this.recommendPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g17));
        }

        // Layout type 2 adds the picture presenter, which is also handed to the header presenter.
        if (this.layoutType == 2)
        {
            //图片
            this.picPresenter = new QCircleFeedItemPicPresenter();
            this.picPresenter.inflatePicView((ViewStub) rootView.findViewById(R.id.g14));
            this.headerPresenter.setPicPresenter(this.picPresenter);
        }

        // Content, action and footer presenters are created for every layout type, like the
        // header, body, comment and bottom bar presenters above.
        this.contentPresenter = new FeedContentPresenter();
        this.contentPresenter.inflateView((ViewStub) rootView.findViewById(R.id.g11));
        this.actionPresenter = new FeedActionPresenter();
        this.actionPresenter.inflateView((ViewStub) rootView.findViewById(R.id.fz_));
        this.footerPresenter = new FeedFooterPresenter();
        this.footerPresenter.inflateView((ViewStub) rootView.findViewById(R.id.le0));
    }

    @Override
    public void setReportBean(QCircleReportBean reportBean)
    {
        // The superclass stores the bean first. Each presenter is then given getReportBean()
        // rather than the argument. The first four presenters are used without null checks, so
        // this must only be called after initViews.
        super.setReportBean(reportBean);
        this.headerPresenter.setReportBean(getReportBean());
        this.bodyPresenter.setReportBean(getReportBean());
        this.commentPresenter.setReportBean(getReportBean());
        this.bottomBarPresenter.setReportBean(getReportBean());
        if (this.recommendPresenter != null)
        {
            this.recommendPresenter.setReportBean(getReportBean());
        }
        if (this.picPresenter != null)
        {
            this.picPresenter.setReportBean(getReportBean());
        }
        this.contentPresenter.setReportBean(getReportBean());
        this.actionPresenter.setReportBean(getReportBean());
        this.footerPresenter.setReportBean(getReportBean());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.b53;
    }

    @Override
    public void setExtra(Object extra)
    {

    }

    @Override
    public void bindData(Object feed, int pos)
    {
        // Stored before any presenter is bound, so events that arrive later are checked against
        // the latest feed.
        this.feed = feed;
        this.position = pos;
        if (this.headerPresenter != null) //头部presenter
        {
            // The host is set only when the interactor implements QCircleFeedHost; otherwise
            // setFeedHost is not called for this presenter. The same pattern repeats for every
            // presenter below.
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.headerPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.headerPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.headerPresenter.bindData(feed, pos);
        }
        if (this.bodyPresenter != null) //封面presenter
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.bodyPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.bodyPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.bodyPresenter.bindData(feed, pos);
        }

        if (this.doubleClickLayout != null)
        {
            this.doubleClickLayout.resetState();
            // New listener objects are created on every bind, so the double-click listener always
            // holds the feed from this call rather than an earlier one.
            this.doubleClickLayout.setOnDoubleClickListener(new FeedDoubleClickListener(this, feed));
            this.doubleClickLayout.setOnLongClickListener(new FeedLongClickListener(this));
        }

        if (this.picPresenter != null) //图片
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.picPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.picPresenter.setExtraTypeInfo(getExtraTypeInfo());
            // The picture presenter is bound through bindFeed, not bindData.
            this.picPresenter.bindFeed(feed, pos);
        }

        if (this.recommendPresenter != null) //推荐presenter
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.recommendPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.recommendPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.recommendPresenter.bindData(feed, pos);
            // Besides the feed, the recommendation presenter also receives this view's tag.
            this.recommendPresenter.bindTag(this.getTag(), feed);
        }
        if (this.commentPresenter != null) //评论presenter
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.commentPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            // Set before bindData so the comment presenter has the parent list while it binds.
            this.commentPresenter.setParentRecyclerView(this.recyclerView);
            this.commentPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.commentPresenter.bindData(feed, pos);
        }
        if (this.bottomBarPresenter != null) //bottom presenter
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.bottomBarPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.bottomBarPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.bottomBarPresenter.bindData(feed, pos);
        }

        if (this.actionPresenter != null)
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.actionPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.actionPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.actionPresenter.bindData(feed, pos);
        }
        if (this.contentPresenter != null)
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.contentPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.contentPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.contentPresenter.bindData(feed, pos);
        }
        if (this.footerPresenter != null)
        {
            if (getInteractor() instanceof QCircleFeedHost)
            {
                this.footerPresenter.setFeedHost((QCircleFeedHost) getInteractor());
            }
            this.footerPresenter.setExtraTypeInfo(getExtraTypeInfo());
            this.footerPresenter.bindData(feed, pos);
        }
    }

    /**
     * Null unless the layout type was 3 when initViews ran.
     */
    public FeedRecommendPresenter getRecommendPresenter()
    {
        return recommendPresenter;
    }

    @Override
    public void onReceiveEvent(SimpleBaseEvent event)
    {
        // Events are ignored until a feed is bound and while the bound feed is not an StFeed.
        if (this.feed != null)
        {
            if (this.feed instanceof FeedCloudMeta.StFeed)
            {
                FeedCloudMeta.StFeed stFeed = (FeedCloudMeta.StFeed) this.feed;
                // Every handled event type goes only to the comment presenter. The view does not
                // compare the event with its own feed; each handler receives the event unchanged.
                if (event instanceof QCircleCommentUpdateEvent)
                {
                    QCircleCommentUpdateEvent updateEvent = (QCircleCommentUpdateEvent) event;
                    if (this.commentPresenter != null)
                    {
                        this.commentPresenter.onCommentUpdate(updateEvent);
                    }
                }
                else if (event instanceof QCirclePolyPraiseUpdateEvent)
                {
                    if (this.commentPresenter != null)
                    {
                        this.commentPresenter.onPolyPraiseUpdate((QCirclePolyPraiseUpdateEvent) event);
                    }
                }
                else if (event instanceof QCirclePushUpdateEvent)
                {
                    if (this.commentPresenter != null)
                    {
                        this.commentPresenter.onPushUpdate((QCirclePushUpdateEvent) event);
                    }
                }
                else if (event instanceof QCircleCommonAnimationEvent)
                {
                    if (this.commentPresenter != null)
                    {
                        this.commentPresenter.onCommonAnimation((QCircleCommonAnimationEvent) event);
                    }
                }
                else if (event instanceof QCircleFeedCommentEllipseEvent)
                {
                    if (this.commentPresenter != null)
                    {
                        this.commentPresenter.onCommentEllipse((QCircleFeedCommentEllipseEvent) event);
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<Class> getEventClass()
    {
        // Must stay in step with the instanceof chain in onReceiveEvent. A new event type needs an
        // entry here and a branch there, or it is either never delivered or delivered and ignored.
        ArrayList<Class> events = new ArrayList<>();
        events.add(QCircleCommentUpdateEvent.class);
        events.add(QCirclePolyPraiseUpdateEvent.class);
        events.add(QCirclePushUpdateEvent.class);
        events.add(QCircleCommonAnimationEvent.class);
        events.add(QCircleFeedCommentEllipseEvent.class);
        return events;
    }

    /**
     * A single instance per view, so the object removed on detach is the same one added on attach.
     */
    private ActivityObserver activityObserver = new FeedActivityObserver(this);

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration on attach is balanced by unregistration on detach, so a detached view
        // receives no bus events.
        EventBus.getInstance().register(this);
        if (getContext() instanceof BaseActivity)
        {
            ((BaseActivity) getContext()).addObserver(activityObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
        if (getContext() instanceof BaseActivity)
        {
            ((BaseActivity) getContext()).removeObserver(activityObserver);
        }
        // The picture and recommendation presenters are released here, on detach only.
        if (this.picPresenter != null)
        {
            this.picPresenter.unregister();
        }
        if (this.recommendPresenter != null)
        {
            this.recommendPresenter.release();
        }
    }

    public int getPosition()
    {
        return position;
    }

    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    public void openDetail() //打开动态详情

    {
        // Without extra type info, nothing happens. A page type of 69 also returns before any
        // detail page is opened.
        if (getExtraTypeInfo() != null)
        {
            if (getExtraTypeInfo().pageType == 69)
            {
                return;
            }
            QCircleInitBean circleInitBean = null;
            // The recommendation presenter takes priority. For example, with layout type 2 only
            // the picture presenter exists, so the bean is built for its current picture position.
            // With neither presenter present, the bean stays null and is still passed to
            // openDetailPage.
            if (this.recommendPresenter != null)
            {
                circleInitBean = this.recommendPresenter.createInitBean();
            }
            else
            {
                if (this.picPresenter != null)
                {
                    circleInitBean = this.picPresenter.createInitBean(this.picPresenter.getCurrentPicPosition());
                }
            }

            if (circleInitBean != null)
            {
                // isSingleFeed is true only when the config value is 0. With the default of 1, it
                // is false.
                circleInitBean.isSingleFeed = QzoneConfig.getInstance().getConfig("qqcircle", "qqcircle_feeddetail_recom", 1) == 0;
            }

            QCircleJumpHelper.openDetailPage(circleInitBean);
        }
    }

    //设置图片presenter的初始图片位置
    public void setPicInitialItemPos(int initItemPos)
    {
        // Does nothing unless the picture presenter exists, which requires layout type 2.
        if (this.picPresenter != null)
        {
            this.picPresenter.setInitialPicPosition(initItemPos);
        }
    }

    public void setShareRecyclerViewPool(RecyclerView.RecycledViewPool sharedPool)
    {
        // The comment presenter is used without a null check, so this must be called after
        // initViews.
        this.commentPresenter.setRecycledViewPool(sharedPool);
    }
}
