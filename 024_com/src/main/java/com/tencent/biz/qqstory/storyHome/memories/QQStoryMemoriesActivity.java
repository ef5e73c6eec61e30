/*
 * Shows one user's memories screen. doOnCreate reads the entry source and target uin from the
 * launching intent, starts a MemoryDataPuller for that uin and session, and sets the title and
 * right button from cached user info (vip and subscribe state). The public static helpers let the
 * separate listener and observer classes read and change this activity's private state and call
 * its private methods. Taking a video goes through launchVideoTake, which either opens the capture
 * screen directly or first asks for a result with request code 20001, picked up again in
 * doOnActivityResult. The observer added in initData is removed in onDestroy, where the puller is
 * also stopped.
 */
package com.tencent.biz.qqstory.storyHome.memories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.database.MemoryInfoEntry;
import com.tencent.biz.qqstory.model.MemoryManager;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.QQUserUIItem$UserID;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler;
import com.tencent.biz.qqstory.pgc.ShareUtil;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.settings.QQStoryFriendSettings;
import com.tencent.biz.qqstory.settings.QQStoryShieldActivity;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;
import com.tencent.biz.qqstory.storyHome.QQStoryTakeVideoActivityLauncher;
import com.tencent.biz.qqstory.storyHome.memories.model.MemoryDataPuller;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.storyHome.memories.view.MemoriesInnerListAdapter$PublishVideoItem;
import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListView;
import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListView$OnUIClickListener;
import com.tencent.biz.qqstory.storyHome.messagenotify.StoryMessageListActivity;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.DateUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.troopshare.TroopShareUtility;
import com.tencent.widget.ActionSheet;
import com.tribe.async.async.Bosses;
import com.tribe.async.utils.AssertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * Also acts as the list's UI click listener: memory clicks go to a background job, the header
 * opens video capture, and video items open sharing.
 */
public class QQStoryMemoriesActivity extends QQStoryBaseActivity
        implements MyMemoriesListView$OnUIClickListener {
    /**
     * Owner of the memories shown; defaults to the viewer's own uin and must not be 0, as asserted
     * in doOnCreate.
     */
    public long uin;
    /**
     * Entry source from the intent; 1000, 1001 and 1002 are main-screen codes that getReportSource
     * maps back before reporting.
     */
    private int comeFrom = 1;
    private View emptyView;
    public boolean hasPendingUpload;
    private MemoryDataPuller memoryDataPuller;
    private MyMemoriesListView memoriesListView;
    /**
     * Set when the capture screen is opened without finishing this activity; onResume consumes it
     * once to reload the data.
     */
    private boolean needsRefresh;
    /**
     * Creation time in milliseconds as text, handed to the data puller for this screen's session.
     */
    public String sessionId;
    private QQStoryTakeVideoActivityLauncher takeVideoLauncher;
    /**
     * -1 until user info is known, then 1 for a vip owner and 0 otherwise; drives the more button
     * and the action sheet entries.
     */
    private int vipState = -1;
    private boolean videoReady;
    /**
     * -1 means unknown, which makes initData request fresh user info; showActionSheet treats 1 as
     * subscribed.
     */
    private int subscribeState = -1;
    private String unionId;
    protected QQStoryObserver storyObserver = new StoryObserver(this);

    // Accessors used by the listener and observer classes.
    public static int getVipState(QQStoryMemoriesActivity activity) {
        return activity.vipState;
    }

    /**
     * Each setter stores the value and returns it unchanged, so setVipState(a, 1) returns 1.
     */
    public static int setVipState(QQStoryMemoriesActivity activity, int vipState) {
        activity.vipState = vipState;
        return vipState;
    }

    public static View getEmptyView(QQStoryMemoriesActivity activity) {
        return activity.emptyView;
    }

    public static MemoryDataPuller getMemoryDataPuller(QQStoryMemoriesActivity activity) {
        return activity.memoryDataPuller;
    }

    public static MyMemoriesListView getMemoriesListView(QQStoryMemoriesActivity activity) {
        return activity.memoriesListView;
    }

    public static String getUnionId(QQStoryMemoriesActivity activity) {
        return activity.unionId;
    }

    public static String setUnionId(QQStoryMemoriesActivity activity, String unionId) {
        activity.unionId = unionId;
        return unionId;
    }

    /**
     * Returns a new list built by buildVideoList; the list passed in is not reordered.
     */
    public static List callBuildVideoList(QQStoryMemoriesActivity activity, List list, boolean addFakeItems) {
        return activity.buildVideoList(list, addFakeItems);
    }

    public static void callOpenMessageList(QQStoryMemoriesActivity activity) {
        activity.openMessageList();
    }

    public static void callShowActionSheet(QQStoryMemoriesActivity activity, boolean isSelfMemory) {
        activity.showActionSheet(isSelfMemory);
    }

    public static boolean isVideoReady(QQStoryMemoriesActivity activity) {
        return activity.videoReady;
    }

    public static boolean setNeedsRefresh(QQStoryMemoriesActivity activity, boolean needsRefresh) {
        activity.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    public static int getSubscribeState(QQStoryMemoriesActivity activity) {
        return activity.subscribeState;
    }

    public static int setSubscribeState(QQStoryMemoriesActivity activity, int subscribeState) {
        activity.subscribeState = subscribeState;
        return subscribeState;
    }

    public static void callOpenShieldSettings(QQStoryMemoriesActivity activity) {
        activity.openShieldSettings();
    }

    public static boolean setVideoReady(QQStoryMemoriesActivity activity, boolean videoReady) {
        activity.videoReady = videoReady;
        return videoReady;
    }

    public static void callOpenFriendSettings(QQStoryMemoriesActivity activity) {
        activity.openFriendSettings();
    }

    public static void callRefreshMoreButton(QQStoryMemoriesActivity activity) {
        activity.refreshMoreButton();
    }

    /**
     * Source 2 makes doOnCreate use a fixed title and a text right button instead of the image
     * more button.
     */
    public static void startSelfMemories(Activity activity) {
        startMemoriesWithReport(activity, 2, QQStoryContext.getInstance().getSelfUin(), true);
    }

    public static void startMemories(Context context, int from, long targetUin) {
        startMemoriesWithReport(context, from, targetUin, true);
    }

    /**
     * When reporting, the last string field is "1" for the viewer's own memories and "2" for
     * anyone else's.
     */
    public static void startMemoriesWithReport(Context context, int from, long targetUin, boolean reporting) {
        if (reporting) {
            int source = (targetUin == QQStoryContext.getInstance().getSelfUin())
                    ? 1
                    : 2;
            ReportController.report(QQStoryContext.getInstance().getApp(), "dc00899", "grp_story", "",
                    "memory", "clk_entry", from, 0, String.valueOf(source), "", "", "");
        }

        // Entries from the main screen use their own source codes, mapped back in getReportSource().
        if ((context instanceof SplashActivity)) {
            // From SplashActivity, sources 1, 3 and 4 become 1000, 1001 and 1002; for example from
            // 3 is sent as 1001 and reported again as 3. Other values are sent unchanged.
            switch (from) {
                case 1:
                    from = 1000;
                    break;
                case 4:
                    from = 1002;
                    break;
                case 3:
                    from = 1001;
                    break;
                default:
                    break;
            }

        }
        Intent intent = new Intent(context, QQStoryMemoriesActivity.class);
        intent.putExtra("extra_come_from", from);
        intent.putExtra("extra_uin", targetUin);
        context.startActivity(intent);
    }

    public boolean isSelfMemories() {
        return this.uin == QQStoryContext.getInstance().getSelfUin();
    }

    /**
     * Own memories always count as friend memories; for others the cached MemoryInfoEntry decides,
     * and a missing entry gives false.
     */
    public boolean isFriendMemory() {
        boolean friendMemory = false;
        MemoryManager memoryManager;
        if (!isSelfMemories()) {
            memoryManager = (MemoryManager) SuperManager.getManager(20);
            MemoryInfoEntry memoryInfo = memoryManager.getMemoryInfo(this.uin);
            if ((memoryInfo != null) && (memoryInfo.isFriend != 0)) {
                friendMemory = true;
            }

        } else {
            friendMemory = true;
        }
        return friendMemory;
    }

    @Override
    protected boolean isWrapContent() {
        return false;
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Missing extras fall back to source 1 and the viewer's own uin.
        this.comeFrom = getIntent().getIntExtra("extra_come_from", 1);
        this.uin = getIntent().getLongExtra("extra_uin", QQStoryContext.getInstance().getSelfUin());
        this.sessionId = String.valueOf(System.currentTimeMillis());

        AssertUtils.assertTrue(this.uin != 0L);

        // The layout must be set before initViews, which looks up the list and empty views in it.
        super.setContentView(R.layout.qqstory_memories);
        initViews();
        // initData fills vipState from cached user info, which the refreshMoreButton call below
        // depends on.
        initData();

        // Source 2 gets a fixed title and a text more button; other sources title by whose
        // memories these are and use refreshMoreButton.
        if (this.comeFrom == 2) {
            setTitle("\u6211\u7684\u89C6\u9891");
            setLeftViewName(R.string.back);
            setRightButton(R.string.qqstory_memories_more, new RightButtonClickListener(this));
        } else {
            if (isSelfMemories())
                setTitle("\u6211\u7684\u65e5\u8ff9");
            else {
                setTitle(PlayModeUtils.getDisplayName(this.uin) + "\u7684\u65e5\u8ff9");
            }

            refreshMoreButton();
        }

        this.takeVideoLauncher = new QQStoryTakeVideoActivityLauncher(this.app);

        // Further loading is deferred until the main looper's message queue goes idle, after the
        // first layout work.
        Looper.myQueue().addIdleHandler(new LoadIdleHandler(this));

        FriendsManager friendsManager = (FriendsManager) this.app.getManager(50);
        return true;
    }

    private void refreshMoreButton() {
        // With source 2 the text button set in doOnCreate is left alone.
        if (this.comeFrom != 2) {
            this.rightViewText.setVisibility(View.GONE);
            // The image button shows for a non-vip owner when the viewer is a friend or the owner,
            // or for a vip owner seen by someone else. With vipState still -1 it stays hidden
            // until refreshMoreButton runs again.
            if (((this.vipState == 0) && (isFriendMemory())) || ((this.vipState == 1) && (!isSelfMemories()))) {
                this.rightViewImg.setVisibility(View.VISIBLE);
                this.rightViewImg.setContentDescription("\u66F4\u591A");
                this.rightViewImg.setImageResource(R.drawable.qqstory_memories_more);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the image keeps its own width.
                this.rightViewImg.getLayoutParams().width = -2;
                this.rightViewImg.setPadding(0, 0, DisplayUtil.dpToPx(this, 5.0F), 0);
                this.rightViewImg.setOnClickListener(new MoreButtonClickListener(this));
            } else {
                this.rightViewImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Own memories get two entries only when vipState is 0, otherwise just cancel; a vip owner
     * seen by others gets subscribe or unsubscribe by subscribeState; the rest get one settings
     * entry. SheetItemClickListener gets isSelfMemory to tell these layouts apart.
     */
    private void showActionSheet(boolean isSelfMemory) {
        ActionSheet actionSheet = ActionSheet.create(this);
        if (isSelfMemory) {
            if (vipState == 0) {
                actionSheet.addButton("\u6D88\u606F\u5217\u8868", 5);
                actionSheet.addButton("\u65E5\u8FF9\u8BBE\u7F6E", 5);
            }
        } else if (vipState == 1) {
            if (subscribeState == 1)
                actionSheet.addButton("取消关注", 5);
            else {
                actionSheet.addButton("关注", 5);
            }
        } else {
            actionSheet.addButton("日迹设置", 5);
        }

        actionSheet.addCancelButton(R.string.cancel);
        actionSheet.setOnButtonClickListener(new SheetItemClickListener(this, actionSheet, isSelfMemory));
        // Guards against calling show on a sheet that is already showing.
        if (!actionSheet.isShowing())
            actionSheet.show();
    }

    private void openMessageList() {
        Intent intent = new Intent(this, StoryMessageListActivity.class);
        intent.putExtra("qqstory_message_list_source", 1);
        startActivity(intent);
        // The last field marks which more-menu entry was used, "1" here; the three before it flag
        // own memories, vip owner and friend memory as "1" or "2".
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "click_more_one", getReportSource(), 0, isSelfMemories() ? "1" : "2", this.vipState == 1 ? "1" : "2", isFriendMemory() ? "1" : "2", "1");
    }

    private void openShieldSettings() {
        Intent intent = new Intent(this, QQStoryShieldActivity.class);
        intent.putExtra("uin", String.valueOf(this.uin));
        intent.putExtra("from", 2);
        startActivity(intent);
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "click_more_one", getReportSource(), 0, isSelfMemories() ? "1" : "2", this.vipState == 1 ? "1" : "2", isFriendMemory() ? "1" : "2", "2");
    }

    private void openFriendSettings() {
        Intent intent = new Intent(this, QQStoryFriendSettings.class);
        intent.putExtra("from", 2);
        startActivity(intent);
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "click_more_one", getReportSource(), 0, isSelfMemories() ? "1" : "2", this.vipState == 1 ? "1" : "2", isFriendMemory() ? "1" : "2", "2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so each capture round trip reloads only once; the
        // title progress shows until the puller reports back.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            this.memoryDataPuller.refresh();
            super.startTitleProgress();
        }
        // An exposure report is sent on every resume, not only the first.
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "exp", getReportSource(), 0, isSelfMemories() ? "1" : "2", "", "", "");
    }

    private void initViews() {
        this.memoriesListView = (MyMemoriesListView) findViewById(R.id.qqstory_memories_list);
        // The activity is passed as the UI click listener next to the list listener.
        this.memoriesListView.setListener(new MemoriesListListener(this), this);
        this.memoriesListView.setContentBackground(R.drawable.qqstory_memories_content_bg);
        this.emptyView = findViewById(R.id.qqstory_memories_empty);
        // Hidden at start; the list listener can reach it through getEmptyView.
        this.emptyView.setVisibility(View.GONE);
        this.memoriesListView.setLoadMoreState(true, true);
    }

    /**
     * The puller must be started before load is called; the title progress starts with the first
     * load.
     */
    private void initData() {
        this.memoryDataPuller = new MemoryDataPuller(this.uin, this.sessionId);
        this.memoryDataPuller.start();
        this.memoryDataPuller.load();
        super.startTitleProgress();
        UserManager userManager = (UserManager) SuperManager.getManager(2);
        // A cached user fills subscribe state, vip state and unionId at once; a cache miss leaves
        // the -1 defaults in place.
        QQUserUIItem user = userManager.getUser(this.uin);
        if (user != null) {
            this.subscribeState = user.isSubscribe;
            this.vipState = (user.isVip ? 1
                    : 0);
            this.unionId = user.unionId;
        }
        // Fetch the user info when it is not cached or the subscribe state is unknown.
        if ((user == null) || (this.subscribeState == -1)) {
            QQUserUIItem$UserID userId = new QQUserUIItem$UserID(this.uin, "");
            new GetUserInfoHandler().requestUserInfo(0, userId);
        }
        // Added here and removed in onDestroy, so the observer lives as long as the activity.
        this.app.addObserver(this.storyObserver);
    }

    @Override
    protected void registerReceivers(Map receivers) {
        super.registerReceivers(receivers);
        receivers.put(new DayUpdateObserver(this), "");
        receivers.put(new VideoUpdateObserver(this), "");
        receivers.put(new MemoryDeleteObserver(this), "");
        receivers.put(new ProfileUpdateObserver(this), "");
    }

    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.doOnActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) is handled; cancelled results and other request codes are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 20001:
                    // Result of the capture launcher opened when short video was not ready;
                    // capture is started again with no transition and the returned entrance type,
                    // 99 if absent.
                    int entranceType = data.getIntExtra("take_video_entrance_type", 99);
                    launchVideoTake(false, false, entranceType);
                    break;
                case 20002:
                    // Share result: passed to the share utility, then reported twice.
                    TroopShareUtility.onShareResult(this.app, this, resultCode, data);
                    ReportController.report(this.app, "dc00899", "grp_story", "", "memory",
                            "share_day_suc", getReportSource(), 0, "", "", "", "");
                    ReportController.report(this.app, "dc00899", "grp_story", "", "host_share",
                            "suc_share", 4, 1, "", "", "", "");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the puller and removing the observer keep callbacks from reaching a destroyed
        // activity.
        this.memoryDataPuller.stop();
        this.app.removeObserver(this.storyObserver);
    }

    @Override
    public void onMemoryClick(String day, int comeFrom, View view, String collectionType) {
        // Handling is posted as a background job instead of running in the click callback.
        Bosses.get().postJob(new ItemClickJob(this, day, comeFrom, view, collectionType));
    }

    @Override
    public void onHeaderClick() {
        // Entrance type 4 when opened from source 2, otherwise 3; the header launch always asks
        // for the slide-up transition.
        int entranceType = (this.comeFrom == 2)
                ? 4
                : 3;

        launchVideoTake(false, true, entranceType);
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "clk_shoot", getReportSource(), 0, isSelfMemories() ? "1" : "2", "", "", "");
    }

    public void launchVideoTake(boolean autoStart, boolean showTransition, int entranceType) {
        // Uptime is taken before any short video initialization so the capture screen gets the
        // full start time.
        long startTime = SystemClock.uptimeMillis();
        boolean videoReady
                = !showTransition || ensureShortVideoReady();
        Intent intent = this.takeVideoLauncher.createIntent(this, autoStart, videoReady);
        intent.putExtra("take_video_entrance_type", entranceType);
        if (videoReady) {
            intent.putExtra("auto_start", autoStart);
            intent.putExtra("extra_memories_from", this.comeFrom);
            intent.putExtra("extra_now_tab", this.app.getNowTabInfo().nowTab);
            intent.putExtra("start_origin", 3);
            intent.putExtra("start_time", startTime);
            StoryConfigManager cfgManager
                    = (StoryConfigManager) SuperManager.getManager(10);
            // The photo option is offered only when publish_picture is on and first_time_pic is
            // off; both default to false.
            boolean isShow = ((Boolean) cfgManager.getConfig("publish_picture", false)).booleanValue();
            boolean isFirst = ((Boolean) cfgManager.getConfig("first_time_pic", false)).booleanValue();
            intent.putExtra("has_take_photo_ability", isShow && !isFirst);
            startActivity(intent);
            if (showTransition) {
                super.overridePendingTransition(R.anim.activity_slide_up, R.anim.hold);
            } else {
                super.overridePendingTransition(0, 0);
            }
            SLog.debug("Q.qqstory.memories.QQStoryMemoriesActivity", "launchNewVideoTakeActivity end");
            // Sources 2 and 7 keep this screen and reload it on return through needsRefresh; every
            // other source finishes it.
            if ((this.comeFrom != 2) && (this.comeFrom != 7)) {
                finish();
            } else {
                this.needsRefresh = true;
            }
        } else {
            // The short video components are not ready; the result comes back in doOnActivityResult.
            startActivityForResult(intent, 20001);
        }
    }

    /**
     * Initializes once if needed and reports false only when the library is still not initialized
     * afterwards.
     */
    public boolean ensureShortVideoReady() {
        boolean result = true;
        if (!ShortVideoUtils.isInitialized()) {
            ShortVideoUtils.initialize(this.app);
            if (!ShortVideoUtils.isInitialized()) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onVideoItemClick(int collectionId, long collectionTime, StoryVideoItem video, int shareFrom) {
        // The share text is left to ShareUtil; share is called with null and a click report
        // follows.
        ShareUtil shareUtil = new ShareUtil(this);
        shareUtil.setVideo(video, collectionId, collectionTime);
        shareUtil.setShareFrom(shareFrom);
        shareUtil.share(null);
        ReportController.report(this.app, "dc00899", "grp_story", "", "memory", "clk_share_day", getReportSource(), 0, "", "", "", "");
    }

    // Maps the main screen source codes back to the original entry sources.
    public int getReportSource() {
        int reportSource = 0;
        switch (this.comeFrom) {
            case 1000:
                reportSource = 1;
                break;
            case 1002:
                reportSource = 4;
                break;
            case 1001:
                reportSource = 3;
                break;
            default:
                // Other sources are reported as they are, so source 2 reports 2.
                reportSource = this.comeFrom;
        }
        return reportSource;
    }

    private List buildVideoList(List items, boolean addFakeItems) {
        // Each input item is copied into a new VideoCollectionItem, so inserting placeholders
        // changes only the returned list.
        ArrayList copies = new ArrayList(items.size());

        for (VideoCollectionItem localVideoCollectionItem1 : (List<VideoCollectionItem>) items) {
            VideoCollectionItem localVideoCollectionItem2 = new VideoCollectionItem();
            localVideoCollectionItem2.copy(localVideoCollectionItem1);
            copies.add(localVideoCollectionItem2);
        }

        // Placeholders are added only for own memories with the flag set and at least two items;
        // otherwise the plain copies come back.
        if ((isSelfMemories()) && (addFakeItems) &&
                (copies != null) && (copies.size() >= 2)) {
            VideoCollectionItem localVideoCollectionItem1 = (VideoCollectionItem) copies.get(0);
            VideoCollectionItem localVideoCollectionItem2 = (VideoCollectionItem) copies.get(1);
            VideoCollectionItem yearFakeItem = VideoCollectionItem.getCurrentYearFakeItem();
            VideoCollectionItem todayFakeItem = VideoCollectionItem.getTodayFakeItem();

            // collectionType 0 marks a year item. If the first item is not one, a current-year
            // item goes in front; then a first item from today gets a publish entry, else a today
            // placeholder goes at index 1. Example: [today, older] becomes [year, today with
            // publish, older].
            if (localVideoCollectionItem1.collectionType != 0) {
                SLog.e("Q.qqstory.memories.QQStoryMemoriesActivity", "the first item must be year");
                copies.add(0, yearFakeItem);
                if (DateUtils.isToday(localVideoCollectionItem1.collectionTime)) {
                    MemoriesInnerListAdapter$PublishVideoItem publishItem = new MemoriesInnerListAdapter$PublishVideoItem();
                    localVideoCollectionItem1.collectionVideoUIItemList.add(0, publishItem);
                } else {
                    copies.add(1, todayFakeItem);
                }
            } else if (DateUtils.isThisYear(localVideoCollectionItem1.collectionTime)) {
                if (DateUtils.isToday(localVideoCollectionItem2.collectionTime)) {
                    localVideoCollectionItem2.collectionVideoUIItemList.add(0, new MemoriesInnerListAdapter$PublishVideoItem());
                    SLog.debug("Q.qqstory.memories.QQStoryMemoriesActivity", "find today item, add take photo icon");
                } else {
                    copies.add(1, todayFakeItem);
                    SLog.debug("Q.qqstory.memories.QQStoryMemoriesActivity", "add today item");
                }
            } else {
                // The first year item is from an earlier year, so a current-year item and a today
                // placeholder are both put ahead of it: [lastYear, ...] becomes [thisYear, today,
                // lastYear, ...].
                copies.add(0, yearFakeItem);
                copies.add(1, todayFakeItem);
                SLog.debug("Q.qqstory.memories.QQStoryMemoriesActivity", "add year and today items");
            }
        }

        return copies;
    }

}
