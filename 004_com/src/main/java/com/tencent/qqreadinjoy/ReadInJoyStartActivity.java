/*
 * Runs a channel-based reading screen inside a title-bar activity: onCreate prepares the window,
 * title bar, logic engine and touch gestures, while the channel view is built lazily the first
 * time the window gains focus, which creates a KanDianViewController and stores it in
 * viewController. Every lifecycle callback and onActivityResult forwards to viewController once it
 * is set, so nothing is forwarded before that. Launch extras steer the flow:
 * readinjoy_launch_style bits, readinjoy_launch_source and channel_id decide whether the activity
 * opens an article and finishes at once, which channel is selected first, and whether a share
 * dialog is shown. Title-bar helpers, the feeds list button and the confirm-dialog callbacks
 * complete it, mostly by starting activities or broadcasting intents through the application
 * context.
 */
package com.tencent.qqreadinjoy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.engine.channel.SpecialChannelFilter;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoVolumeControl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.FeedsUtils;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.kandian.KanDianViewController;
import com.tencent.qqreadinjoy.kandian.KanDianViewController$ChannelViewChangeListener;
import com.tencent.qqreadinjoy.widget.ReadInJoyConfirmDialogManager$OnConfirmDialogListener;
import com.tencent.qqreadinjoy.share.ReadInJoyShareDialog;
import com.tencent.qqreadinjoy.share.ReadInJoyShareDialogController;
import com.tencent.qqreadinjoy.widget.ReadInJoyConfirmDialogManager;

import cooperation.readinjoy.ReadInJoyHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.ControllerGestureListener;
import unnamed.TitlePreDrawListener;

/**
 * 阅读点点主容器
 */
public class ReadInJoyStartActivity extends ReadInJoyTitleBarActivity
        implements View.OnClickListener, View.OnTouchListener,
                   KanDianViewController$ChannelViewChangeListener,
                   ReadInJoyShareDialog.OnNegativeClickListener,
                   ReadInJoyConfirmDialogManager$OnConfirmDialogListener {

    public static final int REQUEST_CODE_DEFAULT = 1;
    public static final int REQUEST_CODE_SHARE = 9991;
    /**
     * Equals 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds, which still fits in an int (limit
     * 2,147,483,647).
     */
    public static final int ONE_WEEK_MILLIS = 604800000;
    /**
     * Guards initChannelView so the channel view is inflated at most once per activity instance;
     * it is set to true before any inflation work, and is reset only on the out-of-memory retry
     * path.
     */
    private boolean channelViewInflated;
    /**
     * Set in onCreate when the launch asks for loading, and cleared after the first onResume sends
     * the loading-finished broadcast, so that broadcast goes out once.
     */
    private boolean needsLoading;

    private GestureDetector gestureDetector;
    protected ImageView loadingView;
    /**
     * Null until initChannelView builds the channel controller (only for non-legacy intents this
     * activity can handle), which is why every forwarding call checks it first.
     */
    protected ReadInJoyBaseViewController viewController;
    private ControllerGestureListener gestureListener;

    protected ReadInJoyConfirmDialogManager confirmDialogManager;

    /**
     * Static accessor that hands out the inherited rightText view of the given activity to code
     * that only holds the activity reference.
     */
    public static TextView getRightViewText(ReadInJoyStartActivity activity) {
        return activity.rightText;
    }

    /**
     * Gives outside callers access to the private sendClearNotifications, which fires the two
     * clear broadcasts.
     */
    public static void clearNotifications(ReadInJoyStartActivity activity) {
        activity.sendClearNotifications();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpgr7bjWN2MwkAosR22S2sv3ccwsfZYI3q");
        // Registered before super.onCreate and unregistered after super.onDestroy, so the
        // registration spans the whole activity lifetime.
        VideoVolumeControl.getInstance().register(this);
        super.onCreate(bundle);

        // Observers left from an earlier instance are dropped before this instance builds its own
        // controller.
        ReadInJoyLogicEngineEventDispatcher.getInstance().clearObservers();
        getAppInterface().onStartActivityCreated();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // getExtras() is dereferenced without a check, so the launch intent must carry an extras
        // bundle. Bit value 2 of the launch style strips leftViewText; for example style 6 (binary
        // 110) has bit 2 set and drops it, style 4 keeps it.
        if ((getIntent().getExtras().getInt("readinjoy_launch_style") & 2) != 0) {
            getIntent().removeExtra("leftViewText");
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.readinjoy_start_activity);
        // The flag defaults to true when the extra is absent, so only an explicit false skips the
        // zero-duration transition and the later loading-finished broadcast.
        if (getIntent().getExtras().getBoolean("readinjoy_launch_needs_loading", true)) {
            overridePendingTransition(0, 0);
            needsLoading = true;
        }

        // The engine is initialised before the title bar and channel view so that later channel
        // queries in initChannelView have an app interface to work with.
        ReadInJoyLogicEngine.getInstance().init(getAppInterface());

        setupTitleBar();
        // Touches on the content view are routed to onTouch, which hands them to the gesture
        // detector built just below.
        getContent().setOnTouchListener(this);
        gestureListener = new ControllerGestureListener(viewController);
        gestureDetector = new GestureDetector(this, gestureListener);
        ReadInJoyHelper.initRuntime(getAppRuntime());

    }

    @Override
    protected void onStart() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpka4/VTh2uYlQgSyhpbZ1+g==");
        super.onStart();
        if (viewController != null) {
            viewController.onStart();
        }
        // Source 4 with bit 4 of the style clear means the activity only forwards to an article
        // and closes; for example style 2 gives 2 & 4 = 0 and finishes, while style 4 or 6 gives a
        // non-zero result and stays open.
        if (getIntent().getExtras().getInt("readinjoy_launch_source") == 4
                && (getIntent().getIntExtra("readinjoy_launch_style", 0) & 4) == 0) {
            openUrlArticle();
            // The loading-finished broadcast is sent here because this path calls finish before
            // onResume's own broadcast would run.
            sendBroadcast(new Intent(ReadInJoyHelper.LOADING_FINISHED_ACTION));
            finish();
        }
    }

    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpBdOlGs6Fxr5f7u/Km40HoQ==");
        super.onResume();
        if (viewController != null) {
            viewController.onResume();
        }
        // Runs only on the first resume after a loading launch; later resumes see needsLoading
        // false and skip it.
        if(needsLoading) {
            sendBroadcast(new Intent(ReadInJoyHelper.LOADING_FINISHED_ACTION));
            needsLoading = false;
        }
    }

    @Override
    protected void onPause() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpFeo7mVRIReoIsnxhMjaB+w==");
        super.onPause();
        if (viewController != null) {
            viewController.onPause();
        }
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpka4/VTh2uYmKF62n0F/pfw==");
        // The controller is stopped before super.onStop, the reverse of onStart where super runs
        // first, so the controller is always inside the activity's started window.
        if (viewController != null) {
            viewController.onStop();
        }
        super.onStop();
    }


    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpAe1RM3OWr3hZpxxnBp2jmi7CGq1gjpVH");
        // Cached display memory is released and the app interface told of the destruction before
        // the controller and superclass are torn down.
        ReadInJoyDisplayUtils.clearMemoryCache();
        getAppInterface().onStartActivityDestroyed();
        if (viewController != null) {
            viewController.onDestroy();
        }
        super.onDestroy();
        VideoVolumeControl.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqp8MxUatkzXHa9fx3LfG+JoGX+hx7kAMUZIkUP2Gv3B+qAQZRRTibFkA==");
        super.onWindowFocusChanged(focused);
        // The channel view is built on first focus rather than in onCreate, so the window is
        // already shown when inflation starts.
        if (focused && !channelViewInflated) {
            try {
                initChannelView();
            } catch (OutOfMemoryError outOfMemoryError) {
                System.gc();
                System.runFinalization();
                channelViewInflated = false;
                initChannelView();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpD0VGDcVKGfb1WPyNJPuX8syScsK5q8Ve0MpK4OBLw28=");
        // Returns whatever the gesture detector reports, so only touches it consumes stop further
        // handling of the content view.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpI4Kqewf+4j1yV/B3D0dxJMYWhB5DkXp8Or23ewUPmrcktpj1aHs1qA==");
        // The controller sees every result first, then the activity handles its own request codes
        // before passing the result to the superclass.
        if (viewController != null) {
            viewController.onActivityResult(requestCode, resultCode, intent);
        }
        switch (requestCode) {
            case 21:
                // On success the returned intent itself is reused: its action is overwritten and
                // it is broadcast app-wide, carrying whatever extras the finished activity put in
                // it.
                if (resultCode == Activity.RESULT_OK) {
                    intent.setAction("notify_main_share_friend_video");
                    BaseApplication.getContext().sendBroadcast(intent);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finish() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpVoUXFO0hjjVk+MD2RtLnTQ==");
        super.finish();
    }

    private void initChannelView() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqp3WAx0HEVeH50J9W38QAlKi+jyQvzdHhTLsIarWCOlUc=");
        if (!channelViewInflated) {
            channelViewInflated = true;

            // The controller is built only when the intent is not a legacy one and canHandleIntent
            // accepts it; otherwise viewController stays null and only the share-dialog check
            // below runs.
            if (!ReadInJoyUtils.isLegacyIntent(getIntent()) && ReadInJoyUtils.canHandleIntent(getIntent())) {
                ((ViewStub) findViewById(R.id.channel_viewstub)).inflate();

                KanDianViewController kanDianViewController = new KanDianViewController(this);
                kanDianViewController.setContainerView((ViewGroup) findViewById(R.id.channel_frame));
                // The new-channel flag is stored before updateTabIcon reads it, so the tab badge
                // matches the config on first display.
                handleNewChannelFlag();
                updateTabIcon();
                kanDianViewController.channelViewChangeListener = this;

                List<ChannelInfo> channelList = ReadInJoyLogicEngine.getInstance().getChannelList();
                List<Integer> subscribeList = ReadInJoyLogicEngine.getInstance().getSubscribedChannelIds();

                // 9999 is the friend feeds channel, 0 the recommend channel
                ChannelInfo friendChannelInfo = null;
                if (subscribeList.contains(Integer.valueOf(9999))) {
                    friendChannelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(
                            Integer.valueOf(9999));
                }

                ChannelInfo recommendChannelInfo = null;
                if (subscribeList.contains(Integer.valueOf(0))) {
                    recommendChannelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(
                            Integer.valueOf(0));
                }

                // Both special channels are passed through the filter before the launch channel,
                // with their info looked up only when the id is already in the subscribed list and
                // null otherwise.
                SpecialChannelFilter.getInstance().filter(
                        9999,
                        getResources().getString(R.string.readinjoy_channel_name_friend_feeds),
                        channelList,
                        subscribeList,
                        friendChannelInfo);

                SpecialChannelFilter.getInstance().filter(
                        0,
                        getResources().getString(R.string.readinjoy_channel_name_recommend),
                        channelList,
                        subscribeList,
                        recommendChannelInfo);

                // Channel selection starts from the channel_id extra, defaulting to 0 when it is
                // missing.
                int channelId = getIntent().getIntExtra("channel_id", 0);
                String title = getIntent().getStringExtra("channel_name");

                int messageSource = getIntent().getExtras().getInt("readinjoy_launch_source");

                long friendFeedsUnreadCount = ReadInJoyUtils.getLongConfig(
                        "config_feeds_newfeeds_leba_unread_count", 0L);
                long personalFeedsUnreadCount = ReadInJoyUtils.getLongConfig(
                        "config_feeds_newcomment_leba_unread_count", 0L);
                // Source 1 with unread counts overriding the extra: for example counts 2 and 0 sum
                // to 2, which is above zero, so channelId becomes 9999 whatever channel_id held;
                // with both counts 0 the extra is kept.
                if (messageSource == 1 && friendFeedsUnreadCount + personalFeedsUnreadCount > 0L) {
                    channelId = 9999;
                }
                // A negative channel id skips the filter and leaves no pending channel on the
                // controller.
                if (channelId >= 0) {

                    ChannelInfo channelInfo = subscribeList.contains(Integer.valueOf(channelId)) ?
                            ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId)) : null;

                    SpecialChannelFilter.getInstance().filter(channelId, title, channelList, subscribeList, channelInfo);
                    kanDianViewController.setPendingChannelId(channelId);
                }

                // Window focus arrives after the activity has already been created, started and
                // resumed, so the controller is walked through the same three steps by hand before
                // it is stored.
                kanDianViewController.onCreate();
                kanDianViewController.onStart();
                kanDianViewController.onResume();

                // Assigned only after the manual lifecycle calls, so the activity's own forwarding
                // in onPause, onStop and the rest starts from here on.
                viewController = kanDianViewController;

                rightText.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this));
            }

            // Checked outside the inflate branch, so the share dialog can appear even for legacy
            // intents that never get a channel controller.
            if (ReadInJoyUtils.isLaunchStyleFlagSet(getIntent())) {
                ReadInJoyShareDialogController.showShareDialog(this, getIntent(), this);
            }
        }
    }

    private void sendClearNotifications() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpLtN3zWtDZQTSV1s1/g1XRWN+nSyEgNm9");
        // Both broadcasts go through the application context, so they do not depend on this
        // activity still being alive.
        Intent newChannelClearIntent = new Intent("notify_main_new_channel_clear");
        BaseApplication.getContext().sendBroadcast(newChannelClearIntent);

        Intent guideClearIntent = new Intent("notify_main_guide_clear");
        BaseApplication.getContext().sendBroadcast(guideClearIntent);
    }

    private void openUrlArticle() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpwhd/EUOq8R+wQsrP90BthEvKsZezEXCcH3rAZ5KbiisrlVSVYQqyRg==");
        // An empty or missing url starts nothing, yet onStart still broadcasts and finishes, so
        // the activity closes without opening an article.
        final String url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(url)) {
            Intent articleIntent = new Intent(this, ReadInJoyArticleDetailActivity.class);
            articleIntent.putExtra("previousPageType", 1);
            Bundle extras = getIntent().getExtras();
            // The article screen receives all of this activity's extras plus hide_operation_bar
            // set to true and previousPageType 1, and is started for a result with request code
            // 100.
            extras.putBoolean("hide_operation_bar", true);
            articleIntent.putExtras(extras);
            startActivityForResult(articleIntent, 100);
        }
    }

    private void setupTitleBar() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpEfit2DmGK5fBsMUgihqLXkOeYopEC2gO");
        // Legacy intents get the subscription title and a right-side entry icon; non-legacy
        // intents that canHandleIntent accepts get the main title; any other intent keeps the
        // inherited title.
        if (ReadInJoyUtils.isLegacyIntent(getIntent())) {
            setTitle(R.string.readinjoy_subscription);
        } else if (ReadInJoyUtils.canHandleIntent(getIntent())) {
            setTitle(R.string.readinjoy_name);
        }

        if (ReadInJoyUtils.isLegacyIntent(getIntent())) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.readinjoy_title_feeds_entry));
            // Clicks on this icon reach onClick, which acts only on the readinjoy_feeds_list id,
            // so any other id does nothing there.
            rightIcon.setOnClickListener(this);
        }
    }

    public void setTitleBarClickListener(View.OnClickListener onClickListener) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpAWOI6EpPBqml1cPy1g6GuvhuoS71dLOoCe2njSxYSRk=");
        // A null listener restores defaultClickListener rather than leaving the title
        // unclickable.
        if (onClickListener != null) {
            titleText.setOnClickListener(onClickListener);
        } else {
            titleText.setOnClickListener(defaultClickListener);
        }
    }

    public void setContentClickListener(View.OnClickListener onClickListener) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpAWOI6EpPBql+Jbs9ckqz1rhg36kII4w2IlB/H+gB/Is=");
        // Unlike setTitleBarClickListener, a null listener is ignored and the current one stays;
        // clearing it goes through unregisterChannelManager instead.
        if (onClickListener != null) {
            getContent().setOnClickListener(onClickListener);
        }
    }

    /** The hidden channel manager no longer takes the clicks on the content. */
    public void unregisterChannelManager(com.tencent.qqreadinjoy.kandian.ChannelManagerView channelManagerView) {
        getContent().setOnClickListener(null);
    }

    public void setLoadingVisible(boolean visible) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpLLgo3DR8DqACT04cTjKdWfWcsHWJWN8CrEjaEtc04QhkuZk3XOJZ9ch2ytg3B+M7");
        // Any running spinner is always stopped and hidden first, so a call with false hides it
        // and a call with true restarts the animation from a stopped state.
        if (loadingView != null) {
            ((Animatable) loadingView.getDrawable()).stop();
            loadingView.setVisibility(View.GONE);
        }
        if (visible) {
            // The spinner view is created once and reused. It is attached to the left of
            // rightText only when that view has an id. Without an id it is never added to a
            // parent, yet it is still made visible.
            if (loadingView == null) {
                loadingView = new ImageView(this);
                loadingView.setImageDrawable(getResources().getDrawable(R.drawable.common_loading3));
                int rightViewId = rightText.getId();
                if (rightViewId != 0) {
                    RelativeLayout baseRelativeLayout = (RelativeLayout) findViewById(R.id.baseTopTitleBar);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, rightViewId);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    baseRelativeLayout.addView(loadingView, layoutParams);

                    ViewGroup.MarginLayoutParams rightLayoutParams
                            = (ViewGroup.MarginLayoutParams) rightText.getLayoutParams();
                    // rightText gets 10 dp of margin on both left and right so it does not sit
                    // flush against the spinner now placed to its left.
                    int margin = DisplayUtil.dpToPx(this, 10f);
                    rightLayoutParams.setMargins(margin, 0, margin, 0);
                    rightText.setLayoutParams(rightLayoutParams);
                }
            }
            loadingView.setVisibility(View.VISIBLE);
            ((Animatable) loadingView.getDrawable()).start();
        }
    }

    public void showFeedsListButton(View.OnClickListener onClickListener) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpAWOI6EpPBqkR9LhTH09/YAFQDs7svrE0hN+Z2gC6XP0=");
        // The share_to_news config, default false, decides whether the button is shown at all;
        // when it is false any listener passed in is not attached.
        if (ReadInJoyUtils.getBooleanConfig("share_to_news", false)) {
            feedsListView.setVisibility(View.VISIBLE);
            feedsListView.setText(getString(R.string.readinjoy_feeds_list));
            // A null listener falls back to this activity, whose onClick opens the personal feeds
            // list for the readinjoy_feeds_list id.
            if (onClickListener == null) {
                feedsListView.setOnClickListener(this);
            } else {
                feedsListView.setOnClickListener(onClickListener);
            }
        } else {
            feedsListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpgr7bjWN2MwlfCwZmZY45j80B1il+eZ4g");
        switch (view.getId()) {
            case R.id.readinjoy_feeds_list:
                openPersonFeeds();
                break;
        }
    }

    private void openPersonFeeds() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpMAVnLdho6SXRanzFgm1QtTeFiWNO27P3");
        Intent intent = new Intent(this, PersonFeedsListActivity.class);
        // The current account's uin is passed as a long extra so the feeds list opens for the
        // signed-in user.
        intent.putExtra("RecommendUin", getAppInterface().getLongAccountUin());
        startActivity(intent);
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059FB", "0X80059FB", 0, 0, "", "", "", "");
    }

    @Override
    public void onConfirm() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpgr7bjWN2Mwnq/BwU6HDxmcxRscquykUN");
        Intent intent = new Intent("config_update_app_setting");
        BaseApplication.getContext().sendBroadcast(intent);
        // The toast is offset by the title bar height, read from application resources, so it
        // shows below the title bar.
        QQToast.makeText(this, 2,
                getResources().getString(R.string.readinjoy_plugin_switch_on), 0)
                .show(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006332", "0X8006332", 0, 0, "", "", "", "");
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpgr7bjWN2MwkvE2mPmw3E25uZTYmOd44V");
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006333", "0X8006333", 0, 0, "", "", "", "");
        // Calls the superclass finish directly, so this class's own finish override and its trace
        // are skipped on cancel.
        super.finish();
    }

    @Override
    public void onDialogDismissed() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpAKSOWVc7EcGU7hGFmdgLJFH+/XsHEefy20tcIVj3rpeeK8D8/jFUvQ==");
    }

    private void handleNewChannelFlag() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpyKp/ynk7WL5m93+WpavgzQV6tDR+EjF1Ur4q4n00Dso=");
        // Only a stored flag of exactly 1 turns the notify flag on and replaces the new-channel id
        // list; any other value leaves both untouched.
        int newChannelFlag = ReadInJoyUtils.getIntConfig(
                "config_new_channel_notify_flag", 0);
        if (newChannelFlag == 1) {
            ReadInJoyUtils.setNewChannelNotifyFlag(true);
            String channelIds = ReadInJoyUtils.getStringConfig(
                    "config_new_channel_id_list", null);
            ReadInJoyUtils.setNewChannelIdList(parseChannelIds(channelIds));
        }
    }

    public void updateTabIcon() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpyKp/ynk7WL6B2W7/WaSbccgn9v5BXhWACPCbUnVSF+A=");
        // The badge view is absent unless the channel stub has been inflated, so the null check
        // makes this a no-op in that case.
        final View tabIconNew = findViewById(R.id.tab_icon_new);
        if (tabIconNew != null) {
            if (ReadInJoyUtils.isNewChannelNotifyFlag()) {
                tabIconNew.setVisibility(View.VISIBLE);
            } else {
                tabIconNew.setVisibility(View.GONE);
            }
        }
    }

    private String parseChannelIds(String channelIds) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqp9g+TTtfCuoRMNO7uk1Wt+/Cj8s20QAbtIAL6jODMV9YuwhqtYI6VRw==");
        String result = null;
        List<Integer> channelIdList = new ArrayList<Integer>();
        // A null or empty config string skips parsing and serializes an empty list. For "3,5" the
        // tokenizer yields "3" and "5", giving the list [3, 5]; a token that is not a decimal
        // integer throws NumberFormatException, which is not caught here.
        if (!TextUtils.isEmpty(channelIds)) {
            StringTokenizer tokenizer = new StringTokenizer(channelIds, ",");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (!TextUtils.isEmpty(token)) {
                    channelIdList.add(Integer.valueOf(token));
                }
            }
            result = encodeChannelIds(channelIdList);
        } else {
            result = encodeChannelIds(channelIdList);
        }

        return result;
    }

    private String encodeChannelIds(List<Integer> channelIdList) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyWXFYh5jlvqncJA2/+1opqpWiiOdZDZAG40cLPqaw0ADPsP5/mEcbDh");
        String result = null;
        try {
            // Returns null when serialization throws IOException, after printing the stack trace,
            // so callers can receive null for the id list.
            result = FeedsUtils.serializeList(channelIdList);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
