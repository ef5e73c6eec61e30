/*
 * Shows one troop's story memories list and lets the user play, publish, report and delete stories
 * in it. doOnCreate reads the troop id and two source codes from the intent, looks up managers and
 * handlers, wires the adapter and list listeners, posts a background load job and subscribes to
 * publish status events; doOnDestroy removes the observer and subscriptions again. The adapter's
 * items list is shared state that insertGroupStories, onPublishStatusChanged, findStoryItem and
 * updateDayIndexes all scan or splice, always skipping the first one or two entries and placing
 * local stories just after the first itemType 3 entry. Taking a video goes through
 * startActivityForResult, and doOnActivityResult either retries the launch or triggers the upload.
 */
package com.tencent.biz.qqstory.troop.memories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager;
import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager$StoryVideoPublishStatusEvent;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.TroopStoryDBManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.GetTroopStoryListHandler;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;
import com.tencent.biz.qqstory.storyHome.QQStoryTakeVideoActivityLauncher;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.troop.TroopStoryManager;
import com.tencent.biz.qqstory.view.widget.QQStoryPullToRefreshListView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.TroopHandler;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.BubblePopupWindow;
import com.tribe.async.async.Bosses;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class TroopStoryMemoriesActivity extends QQStoryBaseActivity
        implements TroopStoryMemoriesListAdapter$OnUIClickListener, IEventReceiver {

    public QQStoryPullToRefreshListView listView;
    public TroopStoryMemoriesListAdapter listAdapter;
    public TroopManager troopManager = null;
    public TroopHandler troopHandler;
    public GetTroopStoryListHandler troopStoryListHandler;
    public TroopStoryDBManager troopStoryDBManager;
    public StoryConfigManager storyConfigManager = null;
    /**
     * Holds the long-press menu; showItemMenu only builds a new one when this is null or not
     * showing, so at most one menu is open.
     */
    public BubblePopupWindow bubblePopupWindow = null;
    /**
     * Read from the intent in doOnCreate, 0 when the extra is missing; compared as a decimal
     * string against group ids.
     */
    public long troopId;
    public boolean loadEnabled = true;
    public int playVideoFrom;
    int memoriesFrom;
    StoryManager storyManager;
    TroopStoryManager troopStoryManager = null;
    /**
     * Stays null until the first report click, which creates and subscribes it; doOnDestroy
     * unsubscribes it only if it was created.
     */
    TroopStoryMemoriesActivity$ReportVideoReceiver reportVideoReceiver = null;
    /**
     * Created with the activity but subscribed only in doOnCreate and unsubscribed in doOnDestroy.
     */
    TroopStoryMemoriesActivity$StoryVideoPublishStatusReceiver publishStatusReceiver =
            new TroopStoryMemoriesActivity$StoryVideoPublishStatusReceiver(this);
    TroopObserver troopObserver;
    private ActionSheet actionSheet;

    public TroopStoryMemoriesActivity() {
        // Built here but added to the app only in doOnCreate, and removed in doOnDestroy.
        this.troopObserver = new TroopChangeObserver(this);
    }

    // 供包外的监听器访问
    public static ActionSheet getActionSheet(TroopStoryMemoriesActivity activity) {
        return activity.actionSheet;
    }

    // 供包外的监听器访问
    public static void openMoreActionSheet(TroopStoryMemoriesActivity activity) {
        activity.showMoreActionSheet();
    }

    /**
     * Extras are put only when non-zero, so a zero from falls back to memoriesFrom 0 and a zero
     * playVideoFrom falls back to the default 78 in doOnCreate.
     */
    public static final void launch(Context context, long troopId, int from, int playVideoFrom) {
        Intent i = new Intent(context, TroopStoryMemoriesActivity.class);
        i.putExtra("extra_troop_id", troopId);
        if (from != 0) {
            i.putExtra("extra_troop_story_memories_from", from);
        }
        if (playVideoFrom != 0) {
            i.putExtra("extra_play_video_from", playVideoFrom);
        }
        context.startActivity(i);
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        super.setContentView(R.layout.qqstory_troop_memories);

        troopId = getIntent().getLongExtra("extra_troop_id", 0L);
        // Defaults apply when launch was called with zero for these values.
        playVideoFrom = getIntent().getIntExtra("extra_play_video_from", 78);
        memoriesFrom = getIntent().getIntExtra("extra_troop_story_memories_from", 0);

        // Paired with removeObserver in doOnDestroy so the observer never outlives the activity.
        app.addObserver(troopObserver);

        troopManager = (TroopManager) getAppInterface().getManager(51);
        storyManager = (StoryManager) SuperManager.getManager(5);
        troopHandler = (TroopHandler) getAppInterface().getBusinessHandler(20);
        troopStoryListHandler = new GetTroopStoryListHandler("REQUEST_CONTEXT_SAVE_COOKIE");
        troopStoryDBManager = (TroopStoryDBManager) SuperManager.getManager(24);
        troopStoryManager = (TroopStoryManager) getAppInterface().getManager(207);
        storyConfigManager = (StoryConfigManager) SuperManager.getManager(10);

        // The troop id is turned into its decimal string because the troop manager looks troops up
        // by string.
        super.setTitle(troopManager.getTroopName(String.valueOf(troopId)));

        listView = (QQStoryPullToRefreshListView) super.findViewById(R.id.qqstory_troop_memories_list);
        listAdapter = new TroopStoryMemoriesListAdapter(this, QQStoryContext.get().getApp(), troopId);
        listAdapter.setOnUIClickListener(this);
        listView.setDragEnable(true);
        listView.setAdapter(listAdapter);
        listView.setPullToRefreshListener(new PullRefreshListener(this));
        listView.innerListView.setOnScrollListener(new ListScrollListener(this));
        // Loading runs as a posted job, so the list is filled later; the list receivers registered
        // in registerReceivers deliver the results.
        loadTroopStories(troopId);

        Dispatchers.get().registerSubscriber(publishStatusReceiver);

        // A memoriesFrom of 1 hides the more button and its exposure report; every other value
        // shows both.
        if (memoriesFrom != 1) {
            super.setRightButton(2130838945, "更多", new MoreButtonListener(this));
            StoryReportor.report("story_grp", "exp_left_more", getMemoriesFrom(), 0, new String[0]);
        }

        return true;

    }

    void loadTroopStories(final long troopId) {
        Bosses.get().postJob(new LoadTroopStoriesJob(this, troopId));
    }

    //  点击视频播放时的回调
    @Override
    public void onPlayVideoClick(int position, View view) {
        StoryReportor.report("story_grp", "clk_video", getMemoriesFrom(), 0, new String[0]);
        // Guards against a click before any items are loaded; the whole items list plus the
        // position are passed so the player can page through neighbours.
        if (listAdapter != null && listAdapter.items != null && !listAdapter.items.isEmpty()) {
            if (QLog.isDevelopLevel()) {
                QLog.i("Q.qqstory.troopmemories.TroopStoryMemoriesActivity", 2,
                        "click play video from group memories: " + listAdapter.items.get(position));
            }
            StoryPlayVideoActivity.launch(this, view, troopId, listAdapter.items, position, playVideoFrom);
        }
    }

    /**
     * canTakeVideo ends up false only when inQCameraTemplate is true and the short video module
     * still cannot be initialised; outside the template the module is never checked.
     */
    public void launchTakeVideo(boolean isGesture, boolean inQCameraTemplate, int videoTypeIntValue, String extraBundleValue) {
        long intentStartTime = SystemClock.uptimeMillis();
        boolean canTakeVideo = true;
        if (!inQCameraTemplate || canTakeVideo()) {
        } else {
            canTakeVideo = false;
        }

        QQStoryTakeVideoActivityLauncher launcher = new QQStoryTakeVideoActivityLauncher(app);
        // The intent is built in both cases, with canTakeVideo passed through so the launcher can
        // pick what to start.
        Intent takeVideoActivityIntent = launcher.createIntent(this, isGesture, canTakeVideo);

        takeVideoActivityIntent.putExtra("edit_video_type", 10002);
        takeVideoActivityIntent.putExtra("take_video_entrance_type", videoTypeIntValue);
        takeVideoActivityIntent.putExtra("extra_donot_jump_story_home", true);
        takeVideoActivityIntent.putExtra("troop_uin", troopId);
        if (extraBundleValue != null) {
            takeVideoActivityIntent.putExtra("launch_take_video_view_extra_value_key", extraBundleValue);
        }

        // Request 20000 leads to onTakeVideoResult on success; request 20001 leads back to
        // onPublishClick on success, which retries the whole launch.
        if (canTakeVideo) {
            takeVideoActivityIntent.putExtra("start_time", intentStartTime);

            StoryConfigManager configManager = (StoryConfigManager) SuperManager.getManager(10);
            boolean tempNeedPublishPicAbility = configManager
                    .getConfig("publish_picture", Boolean.valueOf(false)).booleanValue();
            boolean tempFirstTakePhoto = configManager
                    .getConfig("first_time_pic", Boolean.valueOf(false)).booleanValue();
            // Photo taking is offered only when picture publishing is enabled and the
            // first-time-picture flag is not set, e.g. true and false gives true, true and true
            // gives false.
            boolean canTakePicByCamera = tempNeedPublishPicAbility && !tempFirstTakePhoto;
            takeVideoActivityIntent.putExtra("has_take_photo_ability",
                    canTakePicByCamera);

            startActivityForResult(takeVideoActivityIntent, 20000);

            if (inQCameraTemplate) {
                overridePendingTransition(2131034291, 2131034163);
            } else {
                overridePendingTransition(0, 0);
            }
            SLog.i("Q.qqstory.troopmemories.TroopStoryMemoriesActivity", "launchNewVideoTakeActivity end");

        } else {
            startActivityForResult(takeVideoActivityIntent, 20001);
        }
    }

    @Override
    public void onPublishClick() {
        // Unlike the other reports here, the source is sent as 0, not getMemoriesFrom().
        StoryReportor.report("story_grp", "clk_pub", 0, 0, new String[0]);
        launchTakeVideo(false, true, 14, null);
    }

    /**
     * 尝试初始化短视频模块
     */
    boolean canTakeVideo() {
        // Initialisation is tried at most once per call; a second isInitialized check decides the
        // result, so a failed init returns false without throwing.
        if (!ShortVideoUtils.isInitialized()) {
            ShortVideoUtils.initialize(app);
            if (!ShortVideoUtils.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.doOnActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 20001:
                onPublishClick();
                break;
            case 20000:
                onTakeVideoResult(data);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, int itemPosition) {
        TroopStoryItemInfo info = (TroopStoryItemInfo) listAdapter.getItem(itemPosition);
        // Only itemType 2 entries get a menu and consume the long press; all other entries return
        // false so the list's default handling runs.
        if (info.itemType == 2) {
            showItemMenu(view, itemPosition, info);
            return true;
        }
        return false;
    }

    @Override
    protected void registerReceivers(Map eventReceivers) {
        super.registerReceivers(eventReceivers);
        // Each receiver maps to an empty key; the base class's map decides when they are
        // subscribed.
        eventReceivers.put(new TroopStoryListReceiver(this), "");
        eventReceivers.put(new TroopStoryMemoriesActivity$GetFeedFeatureReceiver(this), "");
        eventReceivers.put(new TroopStoryMemoriesActivity$GetUserInfoReceiver(this), "");
    }

    @Override
    protected void doOnStop() {
        super.doOnStop();
        // The popup is dismissed on stop so it does not stay attached to a view that is no longer
        // visible.
        if ((this.bubblePopupWindow != null) && (this.bubblePopupWindow.isShowing())) {
            this.bubblePopupWindow.dismiss();
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        appInterface.removeObserver(troopObserver);
        Dispatchers.get().unRegisterSubscriber(publishStatusReceiver);
        if (reportVideoReceiver != null) {
            Dispatchers.get().unRegisterSubscriber(reportVideoReceiver);
        }
    }

    public void insertGroupStories() {
        List<StoryVideoItem> list = this.storyManager.getStoryVideoItems();
        // Nothing to merge when the story manager has no cached videos.
        if ((list == null) || (list.isEmpty())) {
            return;
        }

        List<StoryVideoItem> storyVideoArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StoryVideoItem svi = list.get(i);
            // Only videos with mBanType 1 whose spread list names exactly one group, this troop,
            // qualify; a video spread to this troop and another group is skipped.
            if (svi.mBanType == 1
                    && svi.mVideoSpreadGroupList != null && svi.mVideoSpreadGroupList.groupIds != null
                    && svi.mVideoSpreadGroupList.groupIds.size() == 1
                    && svi.mVideoSpreadGroupList.groupIds.get(0).equals("" + troopId)) {
                storyVideoArray.add(svi);
            }
        }
        if (storyVideoArray.size() <= 0) {
            return;
        }
        // Defaults to index 2 when no itemType 3 entry exists at or after index 2.
        int j = 2;
        // 找到正常分组的起始地址
        for (int i = 2; i < listAdapter.items.size(); i++) {
            TroopStoryItemInfo info = (TroopStoryItemInfo) this.listAdapter.items.get(i);
            if (info.itemType == 3) {
                j = i + 1;
                break;
            }
        }


        for (int i = 0; i < storyVideoArray.size(); i++) {
            // 检测当前是否已经展示
            StoryVideoItem item = storyVideoArray.get(i);
            boolean hasShow = false;
            // The duplicate check looks only from j onwards and matches on story id, so a video
            // already listed there is not added twice.
            for (int k = j; k < listAdapter.items.size(); k++) {
                TroopStoryItemInfo info = (TroopStoryItemInfo) this.listAdapter.items.get(k);
                if (!TextUtils.isEmpty(info.storyId) && info.storyId.equals(item.mVid)) {
                    hasShow = true;
                    break;
                }
            }
            if (!hasShow) {
                TroopStoryItemInfo troopStoryItemInfo = new TroopStoryItemInfo();
                // The role stays at its default when the user's own info is not cached.
                QQUserUIItem selfInfo = ((UserManager) SuperManager.getManager(2))
                        .getUserInfo(QQStoryContext.get().getUnionId());
                if (selfInfo != null) {
                    troopStoryItemInfo.unionIdRole = (selfInfo.isVip ? 2 : 1);
                }
                // Upload categories 0 and 1 give itemType 5, 2 and 5 give itemType 6, 3 gives
                // itemType 2, and anything else falls back to 5.
                switch (StoryListUtils.getUploadStatusCategory(item.mUploadStatus)) {
                    case 0:
                    case 1:
                        troopStoryItemInfo.itemType = 5;
                        break;
                    case 2:
                    case 5:
                        troopStoryItemInfo.itemType = 6;
                        break;
                    case 3:
                        troopStoryItemInfo.itemType = 2;
                        break;
                    default:
                        troopStoryItemInfo.itemType = 5;
                        break;
                }

                troopStoryItemInfo.troopId = troopId;
                troopStoryItemInfo.uin = QQStoryContext.get().getUin();
                troopStoryItemInfo.unionId = QQStoryContext.get().getUnionId();
                troopStoryItemInfo.nickName = ContactUtils.getDisplayName(
                        app, String.valueOf(troopStoryItemInfo.troopId),
                        String.valueOf(troopStoryItemInfo.uin));
                // The local thumbnail path is used because the video may not have a server
                // thumbnail yet.
                troopStoryItemInfo.videoThumbUrl = item.mVideoLocalThumbnailPath;
                troopStoryItemInfo.publishTime = item.mCreateTime;
                troopStoryItemInfo.storyId = item.mVid;
                troopStoryItemInfo.dayVideoCount = 1;
                troopStoryItemInfo.dayVideoIndex = 0;
                // Every new entry goes in at the same index j, so later videos land above earlier
                // ones: inserting A then B leaves B, A starting at j.
                listAdapter.items.add(j, troopStoryItemInfo);
            }
        }

        // The refresh is posted through runOnUiThread so the adapter is notified on the UI thread
        // whatever thread called this method.
        runOnUiThread(new RefreshListRunnable(this));
    }

    private void showItemMenu(View view, int position, TroopStoryItemInfo troopStoryItemInfo) {
        view.setSelected(true);
        if ((this.bubblePopupWindow == null) || (!this.bubblePopupWindow.isShowing())) {
            QQCustomMenu qqCustomMenu = new QQCustomMenu();
            qqCustomMenu.addItem(2131363499, getString(R.string.qqstory_troop_memories_report));

            TroopInfo troopInfo = troopManager.getTroopInfo(Long.toString(troopId));
            String localUin = QQStoryContext.get().getUin();
            // Delete is offered for the user's own story or when they are admin or owner; when
            // troop info is unknown only report is offered.
            if ((troopInfo != null) && ((troopStoryItemInfo.uin.equals(localUin))
                    || (troopInfo.isTroopAdmin(localUin)) || (troopInfo.isTroopOwner(localUin)))) {
                qqCustomMenu.addItem(2131373276, getString(R.string.qqstory_troop_memories_delete));
            }
            bubblePopupWindow = BubbleContextMenu.create(view, qqCustomMenu,
                    new StoryMenuClickListener(this, position, troopStoryItemInfo));
            // The dismiss listener receives the view so its selected state set above can be
            // undone.
            this.bubblePopupWindow.setOnDismissListener(new BubbleDismissListener(this, view));
        }

    }

    @Override
    public void onDeleteClick(View view, int position, TroopStoryItemInfo info, int storyType) {
        StoryReportor.report("story_grp", "left_del", getMemoriesFrom(), 0, new String[]{Integer.toString(storyType)});
        // Without a network a toast is shown and nothing is removed.
        if (!AppNetConnInfo.isNetSupport()) {
            QQToast.makeText(TroopStoryMemoriesActivity.this, R.string.qqstory_troop_memories_no_network, 0).show();
        } else if (StoryVideoItem.isFakeVid(info.storyId)) {
            ((StoryManager) SuperManager.getManager(5)).removeFakeStory(info.storyId);
            listAdapter.removeItem(position);
        } else {
            // The position is captured in the callback so the matching row can be handled once the
            // server replies.
            troopStoryManager.deleteStory(info.storyId, 0,
                    new StoryDeleteCallback(this, position));
        }
    }

    @Override
    public void onReportClick(View view, TroopStoryItemInfo info, int storyType) {
        StoryReportor.report("story_grp", "left_report", getMemoriesFrom(), 0, new String[]{Integer.toString(storyType)});
        // The receiver is subscribed once and reused for later reports until doOnDestroy.
        if (reportVideoReceiver == null) {
            reportVideoReceiver = new TroopStoryMemoriesActivity$ReportVideoReceiver(this);
            Dispatchers.get().registerSubscriber("", reportVideoReceiver);
        }
        PlayModeUtils.reportVideo(this, info.storyId, null);
    }

    public void onTakeVideoResult(Intent intent) {
        StoryVideoUploadManager.triggerUpload();
    }

    /**
     * Synchronized because it mutates the shared items list and may run alongside other event
     * deliveries.
     */
    public synchronized void onPublishStatusChanged(StoryVideoUploadManager$StoryVideoPublishStatusEvent event) {
        StoryVideoItem videoItem = event.item;
        StoryVideoItem publishedItem = event.publishedItem;
        // Events for videos not spread to this troop are ignored.
        if (videoItem == null || !isSpreadToTroop(videoItem)) {
            return;
        }

        // Starts at 6, so categories 2 and 5 keep 6 through the empty case; 0 and 1 give 5, 3
        // gives 2, anything else gives 5.
        int targetItemType = 6;
        switch (StoryListUtils.getUploadStatusCategory(videoItem.mUploadStatus)) {
            case 0:
            case 1:
                targetItemType = 5;
                break;
            case 2:
            case 5:
                break;
            case 3:
                targetItemType = 2;
                break;
            default:
                targetItemType = 5;
                break;
        }

        //it's from troopstory, but has not in listview
        TroopStoryItemInfo troopStoryItemInfo = findStoryItem(videoItem);
        QQUserUIItem selfInfo = ((UserManager) SuperManager.getManager(2))
                .getUserInfo(QQStoryContext.get().getUnionId());
        if (troopStoryItemInfo == null) {
            troopStoryItemInfo = new TroopStoryItemInfo();
            if (selfInfo != null) {
                troopStoryItemInfo.unionIdRole = (selfInfo.isVip ? 2 : 1);
            }

            troopStoryItemInfo.itemType = targetItemType;
            troopStoryItemInfo.troopId = troopId;
            troopStoryItemInfo.uin = QQStoryContext.get().getUin();
            troopStoryItemInfo.unionId = QQStoryContext.get().getUnionId();
            troopStoryItemInfo.nickName = ContactUtils.getDisplayName(
                    QQStoryContext.get().getApp(), String.valueOf(troopId),
                    String.valueOf(troopStoryItemInfo.uin));
            troopStoryItemInfo.videoThumbUrl = videoItem.mVideoLocalThumbnailPath;
            troopStoryItemInfo.publishTime = videoItem.mCreateTime;
            troopStoryItemInfo.storyId = videoItem.mVid;
            troopStoryItemInfo.dayVideoCount = 1;
            troopStoryItemInfo.dayVideoIndex = 0;
            // Same placement rule as insertGroupStories: just after the first itemType 3 entry
            // from index 2, else index 2.
            int newPos = 2;
            for (int i = 2; i < listAdapter.items.size(); i++) {
                TroopStoryItemInfo info = (TroopStoryItemInfo) this.listAdapter.items.get(i);
                if (info.itemType == 3) {
                    newPos = i + 1;
                    break;
                }
            }

            // When the upload is done and the server returned the published video, its id and time
            // replace the local ones so later lookups match the server story.
            if (targetItemType == 2 && publishedItem != null) {
                //update dayIndex and story created time
                troopStoryItemInfo.storyId = publishedItem.mVid;
                troopStoryItemInfo.publishTime = publishedItem.mCreateTime;
                updateDayIndexes(troopStoryItemInfo);
            }

            // Appends when the computed index is past the end, e.g. a list of size 2 with no
            // itemType 3 entry gives newPos 2 and an append.
            if (newPos >= listAdapter.items.size()) {
                listAdapter.items.add(troopStoryItemInfo);
            } else {
                listAdapter.items.add(newPos, troopStoryItemInfo);
            }
            listAdapter.notifyDataSetChanged();
        } else if (troopStoryItemInfo.itemType != targetItemType) {
            troopStoryItemInfo.itemType = targetItemType;
            if (targetItemType == 2 && publishedItem != null) {
                troopStoryItemInfo.storyId = publishedItem.mVid;
                troopStoryItemInfo.publishTime = publishedItem.mCreateTime;
                // Once published, the local thumbnail is swapped for the server thumbnail URL.
                troopStoryItemInfo.videoThumbUrl = publishedItem.mVideoThumbnailUrl;
                updateDayIndexes(troopStoryItemInfo);
            }

            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断该视频是否为推送到群的视频
     */
    public boolean isSpreadToTroop(StoryVideoItem item) {
        boolean result = false;
        // Only a spread list of type 4 counts as a troop spread; any other type or a missing list
        // returns false.
        if (item.mVideoSpreadGroupList == null || item.mVideoSpreadGroupList.type != 4) {
            return result;

        }
        for (int i = 0; i < item.mVideoSpreadGroupList.groupIds.size(); i++) {
            String gId = item.mVideoSpreadGroupList.groupIds.get(i);
            // The troop id is compared as its decimal string against each group id.
            if (("" + troopId).equals(gId)) {
                return true;
            }
        }
        return result;
    }

    public TroopStoryItemInfo findStoryItem(StoryVideoItem videoItem) {
        if (listAdapter.items == null || listAdapter.items.size() == 0) {
            return null;
        }

        // Starts at index 2, so the first two entries are never matched; returns the first entry
        // whose story id equals the video id.
        for (int i = 2; i < listAdapter.items.size(); i++) {
            TroopStoryItemInfo info = (TroopStoryItemInfo) this.listAdapter.items.get(i);
            if (videoItem.mVid.equals(info.storyId)) {
                return info;
            }
        }

        return null;
    }

    /* 更新日索引 */
    public void updateDayIndexes(TroopStoryItemInfo item) {
        int d = 0;
        boolean dayChanged = false;
        TroopStoryItemInfo dayItem = null;
        // Scans from index 1; the first itemType 1 entry has its publishCount raised by one, and
        // the scan stops at the next itemType 1 entry.
        for (int i = 1; i < listAdapter.items.size(); i++) {
            TroopStoryItemInfo info = (TroopStoryItemInfo) this.listAdapter.items.get(i);
            if (info.itemType == 1) {
                if (dayChanged) {    //new day type
                    return;
                }

                dayChanged = true;
                info.publishCount++;
                // d is the index for the first following itemType 2 entry and counts down: a count
                // of 2 raised to 3 gives the next three entries indexes 2, 1, 0 and a
                // dayVideoCount of 3.
                d = info.publishCount - 1;
                dayItem = info;
            } else if (info.itemType == 2) {
                // itemType 2 entries before any itemType 1 entry keep their dayVideoCount but
                // still get an index from d, which starts at 0.
                if (dayItem != null) {
                    info.dayVideoCount = dayItem.publishCount;
                }
                info.dayVideoIndex = d--;
            }
        }
    }

    public int getMemoriesFrom() {
        return memoriesFrom;
    }

    private void showMoreActionSheet() {
        // Any sheet already open is dismissed first so only one sheet is shown at a time.
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        actionSheet = ActionSheet.create(TroopStoryMemoriesActivity.this);
        actionSheet.addButton("查看群资料卡");
        actionSheet.setCancelText("取消");
        actionSheet.setOnButtonClickListener(new ActionSheetItemListener(this));
        actionSheet.setCancelListener(new ActionSheetCancelListener(this));
        actionSheet.show();
    }

}
