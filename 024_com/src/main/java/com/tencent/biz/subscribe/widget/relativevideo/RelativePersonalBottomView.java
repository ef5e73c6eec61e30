/*
 * Holds the bottom area of a personal page: a tab group over a ViewPager with a works page and,
 * only while DraftManager reports drafts for the current account, a drafts page. bindData hands
 * the feed data to every page fragment, then resizes either this view or the page's first list
 * child so empty content still fills the screen. The view listens on EventBus2 for draft-change
 * and feed events and handles them on the UI handler. A saved draft switches to the drafts page,
 * and a feed event with state 1 switches back to the works page. Registration happens in the
 * constructor that takes a PageHost and on every attach, and unregistration happens on detach.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.biz.subscribe.event.SimpleBaseEvent;
import com.tencent.biz.subscribe.event.SubDraftChangeEvent;
import com.tencent.biz.subscribe.event.SubscribeFeedsEvent;
import com.tencent.biz.subscribe.fragments.SubscribeBaseBottomPersonalFragment;
import com.tencent.biz.subscribe.fragments.SubscribePersonalBottomDraftsFragment;
import com.tencent.biz.subscribe.fragments.SubscribePersonalBottomOpusFragment;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomPagerAdapter;
import unnamed.DraftManager;
import unnamed.EventBus2;
import unnamed.EventSubscriber;
import unnamed.PageChangeListener;
import unnamed.PageHost;
import unnamed.PersonalFeedData;
import unnamed.ReportUtil;
import unnamed.TabCheckListener;
import unnamed.WidgetData;

public class RelativePersonalBottomView extends BaseWidgetView<WidgetData> implements EventSubscriber
{
    private RadioGroup tabGroup;
    private RadioButton tabOpus;
    private RadioButton tabDrafts;
    private ViewPager viewPager;
    private BottomPagerAdapter pagerAdapter;
    private SubscribePersonalBottomOpusFragment opusFragment;
    private SubscribePersonalBottomDraftsFragment draftsFragment;
    private List<SubscribeBaseBottomPersonalFragment> fragments;
    private String accountUin;
    private WidgetData currentData;
    private PageHost pageHost;

    public RelativePersonalBottomView(Context context, PageHost pageHost)
    {
        this(context);
        // -1 is MATCH_PARENT in both directions.
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.pageHost = pageHost;
        // This constructor is the only one that sets pageHost, which updateLayoutState needs
        // before it can stretch the list item.
        EventBus2.getInstance().register(this);
    }

    public RelativePersonalBottomView(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.afy;
    }

    @Override
    public void initView(Context context, View view)
    {
        tabGroup = view.findViewById(R.id.i24);
        tabOpus = view.findViewById(R.id.dbc);
        tabDrafts = view.findViewById(R.id.dod);
        // The drafts tab stays hidden until refreshDrafts finds drafts.
        tabDrafts.setVisibility(GONE);

        viewPager = view.findViewById(R.id.e9a);
        // The pager keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The cast needs the context to be a PublicFragmentActivity and throws otherwise, although
        // initFragments checks the type before its own cast.
        pagerAdapter = new BottomPagerAdapter(this, ((PublicFragmentActivity)context).getSupportFragmentManager());
        // The fragment list is filled before the adapter is set on the pager.
        this.initFragments();
        viewPager.setAdapter(pagerAdapter);
        this.bindListeners();
    }

    private void initFragments()
    {
        fragments = new ArrayList<>();
        opusFragment = new SubscribePersonalBottomOpusFragment();
        fragments.add(opusFragment);
        // With any other context accountUin stays null, and that null is passed to DraftManager
        // and ReportUtil.
        if (this.getContext() instanceof PublicFragmentActivity)
        {
            accountUin = ((PublicFragmentActivity)(this.getContext())).app.getAccount();
        }
    }

    private void bindListeners()
    {
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void bindData(WidgetData widgetData)
    {
        // Data of another kind is ignored and the previous currentData is kept.
        if (widgetData == null || !(widgetData.content instanceof PersonalFeedData))
        {
            return;
        }
        // Stored so that refreshDrafts can bind a drafts fragment created later, and so that
        // updateLayoutState can read the feed list.
        currentData = widgetData;
        PersonalFeedData data = (PersonalFeedData) widgetData.content;
        for (SubscribeBaseBottomPersonalFragment fragment : fragments)
        {
            fragment.bindData(data.userInfo, data);
        }
        // Runs before the drafts check, and refreshDrafts runs it again once the page list may
        // have changed.
        this.updateLayoutState();
        if (data.showDrafts)
        {
            this.refreshDrafts();
        }
    }

    @Override
    public void onEvent(final SimpleBaseEvent event)
    {
        // Posting to the UI handler means the view changes below happen on the UI thread,
        // whichever thread sent the event.
        ThreadManager.getUIHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                RelativePersonalBottomView self = RelativePersonalBottomView.this;
                // The event is dropped when the pager is missing or its activity is finishing. The
                // cast assumes the pager's context is an Activity.
                if (getViewPager(self) == null || getViewPager(self).getContext() == null
                        || ((Activity)getViewPager(self).getContext()).isFinishing())
                {
                    return;
                }
                if (event instanceof SubDraftChangeEvent)
                {
                    self.refreshDrafts();
                    if (((SubDraftChangeEvent) event).getIsSave())
                    {

                        // Index 1 is the drafts page, which exists only when the list holds two
                        // fragments.
                        if (getFragments(self).size() > 1 && getViewPager(self).getCurrentItem() != 1)
                        {
                            getViewPager(self).setCurrentItem(1);
                        }
                    }
                }
                else if (event instanceof SubscribeFeedsEvent)
                {
                    if (getViewPager(self).getCurrentItem() != 0
                            && ((SubscribeFeedsEvent) event).mState == 1)
                    {
                        getViewPager(self).setCurrentItem(0);
                    }
                }

            }
        });
    }

    /**
     * 更新草稿箱，若有草稿则显示，否则，移除草稿箱view，跳到第一个tab
     */

    final void refreshDrafts()
    {
        // The check uses accountUin, which is set in initFragments.
        if (DraftManager.getInstance().hasDrafts(accountUin))
        {
            // The drafts fragment is created once and reused. It is bound right away only if data
            // has already arrived.
            if (draftsFragment == null)
            {
                draftsFragment = new SubscribePersonalBottomDraftsFragment();
                if (currentData != null && currentData.content instanceof PersonalFeedData)
                {
                    PersonalFeedData data = (PersonalFeedData) currentData.content;
                    draftsFragment.bindData(data.userInfo, data);
                }
            }
            // The contains check stops the fragment from being added twice and the exposure from
            // being reported on every refresh.
            if (!fragments.contains(draftsFragment))
            {
                ReportUtil.report(accountUin, "auth_pubish", "exp_draft", 0, 0);
                fragments.add(draftsFragment);
                tabDrafts.setVisibility(VISIBLE);
                pagerAdapter.notifyDataSetChanged();
            }
            // The works tab gets the drawable each time drafts are found, even when the page was
            // already present.
            tabOpus.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ezs));
        }
        else
        {
            // The pager moves to the first page before the drafts page is removed, so it is not
            // left on an index that is gone.
            this.viewPager.setCurrentItem(0);
            // If no drafts fragment was ever created, draftsFragment is null, this is false, and
            // nothing else changes.
            if (fragments.contains(draftsFragment))
            {
                fragments.remove(draftsFragment);
                tabDrafts.setVisibility(GONE);
                pagerAdapter.notifyDataSetChanged();
                tabOpus.setBackgroundDrawable(null);
            }
        }
        updateLayoutState();

    }

    /**
     * 根据list大小，实时更新recyclerview子项的高度，当list为0时，高度占满全屏
     */
    private void updateLayoutState()
    {


        if (currentData != null && currentData.content instanceof PersonalFeedData)
        {
            PersonalFeedData personalFeedData = (PersonalFeedData)currentData.content;
            // With no feed items, no drafts page and a known pageHost, the first child of the
            // page's RecyclerView is stretched to full size, and this view is not resized.
            if ( (personalFeedData.feedList == null || personalFeedData.feedList.size() == 0)
                    && fragments != null && !fragments.contains(draftsFragment) && pageHost != null)
            {
                // getChildAt(0) returns null when the list has no children, which the posted task
                // checks before resizing.
                final View recyclerSecondItem = pageHost.getPageContent().getScrollLayout().getRecyclerView().getChildAt(0);
                ThreadManager.getUIHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (recyclerSecondItem == null){
                            return;
                        }
                        recyclerSecondItem.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                    }
                });


                return;
            }
        }

        // Otherwise this view is set to full size, and only when its height is not already -1.
        if (getLayoutParams() != null && getLayoutParams().height != -1)
        {
            ThreadManager.getUIHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                }
            });
        }
    }

    /**
     * Returns 0 before initView has created the pager.
     */
    public int getCurrentItem()
    {
        return this.viewPager != null ? this.viewPager.getCurrentItem() : 0;
    }

    public static ViewPager getViewPager(RelativePersonalBottomView view)
    {
        return view.viewPager;
    }

    /**
     * These two event classes are the ones handled in onEvent.
     */
    @Override
    public ArrayList<Class> getSubscribedEvents()
    {
        ArrayList<Class> classArrayList = new ArrayList<>();
        classArrayList.add(SubDraftChangeEvent.class);
        classArrayList.add(SubscribeFeedsEvent.class);
        return classArrayList;
    }

    public static RadioButton getTabOpus(RelativePersonalBottomView view)
    {
        return view.tabOpus;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Undoes the registration made on attach and in the PageHost constructor.
        EventBus2.getInstance().unregister(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBus2.getInstance().register(this);
    }

    public static RadioButton getTabDrafts(RelativePersonalBottomView view)
    {
        return view.tabDrafts;
    }

    public static List getFragments(RelativePersonalBottomView view)
    {
        return view.fragments;
    }

    public static RadioGroup getTabGroup(RelativePersonalBottomView view)
    {
        return view.tabGroup;
    }
}
