/*
 * Panel listing a user's story feeds and pending video uploads in a horizontal RecyclerView, with
 * a themed placeholder when the current user has nothing to show. The expected order is construct,
 * setOwner, bindView and then register, with onDestroy undoing register at the end. refresh and
 * the theme methods use views found in bindView. requestFeeds asks the server for the feed list
 * when online, and a successful response is paired with the owner's upload entries. refresh pushes
 * feedList and uploadEntries into MineStoryAdapter through setData2, while feedStatus picks the
 * placeholder's colours.
 */
package com.tencent.biz.videostory.widget.view;

import NS_QQ_STORY_CLIENT.CLIENT;

import NS_QQ_STORY_META.META;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.biz.qqstory.base.StoryDispatcher;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.videostory.adapter.MineStoryAdapter;
import com.tencent.biz.videostory.db.StoryFeedListEntity;
import com.tencent.biz.videostory.support.VSReporter;
import com.tencent.biz.videostory.upload.VSUploadProgressManager;
import com.tencent.biz.videostory.upload.VSUploadVideoEntry;
import com.tencent.biz.videostory.upload.VSUploadVideoManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.mini.reuse.MiniAppCmdUtil;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.EmptyViewClickListener;
import unnamed.UploadButtonClickListener;
import unnamed.AdapterCallback;
import unnamed.FeedUpdateReceiver;
import unnamed.UploadCallback;
import unnamed.FeedResponseCallback;
import unnamed.FeedProcessTask;
import unnamed.FeedSubscriber;
import unnamed.FeedRequestCallback;

public class MineStoryPanel implements IEventReceiver {
    private BaseActivity activity;

    private MineStoryAdapter adapter;

    private ImageView avatarView;
    private View emptyView;
    private TextView emptyTextView;

    private TextView titleView;
    private View moreView;
    private RecyclerView recyclerView;
    /**
     * Background of the empty view, layered under a second drawable in bindView; the theme methods
     * recolour this same instance in place.
     */
    private GradientDrawable countBackground;

    private StoryFeedListEntity feedListEntity;
    private String ownerUid;
    private String nickName;
    /**
     * Decides whether an empty panel shows the placeholder or hides, whether the camera entry may
     * show, and whether setTitle changes the title.
     */
    private boolean isCurrentUser;

    /**
     * Starts at 0. The values 1 and 2 select applyDayTheme's palettes; any other value goes
     * through the night-theme check.
     */
    private long feedStatus;

    /**
     * Both lists start empty, so a refresh that rebuilds before any data arrives shows the empty
     * state.
     */
    private List<VSUploadVideoEntry> uploadEntries = new ArrayList<>();
    private List<META.StStoryFeed> feedList = new ArrayList<>();
    private boolean showStoryFeeds = true;
    private View panelView;
    private long userId;
    private boolean showEntry;
    private FeedSubscriber feedSubscriber;

    public MineStoryPanel(BaseActivity activity) {
        this.activity = activity;
        this.adapter = new MineStoryAdapter(activity, false);
    }

    public void setOwner(boolean isCurrentUser, String ownerUid) {
        this.isCurrentUser = isCurrentUser;
        this.ownerUid = ownerUid;
    }

    public void bindView(View view) {
        panelView = view;
        panelView.setVisibility(View.GONE);
        titleView = (TextView) view.findViewById(R.id.title);
        moreView = view.findViewById(R.id.more_view);
        recyclerView = (RecyclerView) view.findViewById(2131431500);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        manager.setRecycleChildrenOnDetach(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        countBackground = (GradientDrawable) activity.getResources().getDrawable(2130847436);
        Drawable r = activity.getResources().getDrawable(2130844276);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                countBackground, r
        });
        emptyView.setBackgroundDrawable(layerDrawable);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        emptyTextView = (TextView) view.findViewById(R.id.tv_label);

        moreView.setOnClickListener(new UploadButtonClickListener(this));

        adapter.setCallback(new AdapterCallback(this));


    }

    public View getMoreView() {
        return moreView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }


    public void refresh(boolean needRefreshUI) {
        panelView.setVisibility(View.VISIBLE);
        // Rebuilds unless needRefreshUI is set, the adapter already has data and no upload is in
        // progress; in that case it only logs. Example: with needRefreshUI true, a filled adapter
        // and the first upload entry at progress -1, nothing is rebuilt. At progress 40 the list
        // is rebuilt.
        if (needRefreshUI && adapter.hasData() && !hasUploadingEntry()) {
            QLog.i("MineStoryPanel", 2, "updateData(), not setData");
        } else {
            setData2(feedList, uploadEntries, showStoryFeeds);
            // Any upload entry at all triggers updateFailedTasks after the rebuild.
            int failTaskSize = uploadEntries.size();
            if (failTaskSize > 0) {
                QLog.i("MineStoryPanel", 2, "failTaskSize > 0");
                adapter.updateFailedTasks();
            }
        }
    }

    /**
     * Uses the first non-null entry only: a progress of zero or more counts as uploading, a
     * negative one does not. An empty or all-null list gives false.
     */
    private boolean hasUploadingEntry() {
        for (VSUploadVideoEntry entry : uploadEntries) {
            if (entry != null) {
                int progress = VSUploadProgressManager.getInstance().getProgress(entry.fakeId);
                return progress >= 0;
            }
        }
        return false;
    }

    public void setData2(@NonNull List<META.StStoryFeed> data, @NonNull List<VSUploadVideoEntry> data2, boolean isShowCamera) {
        // The adapter is cleared first, so each call replaces its contents rather than adding to
        // them.
        adapter.clear();
        // Both lists empty: the current user sees the placeholder instead of the list, and anyone
        // else loses the whole panel. Either way the empty-entry exposure is reported.
        if (data.size() == 0 && data2.size() == 0) {
            if (isCurrentUser) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Must come after the empty view is made visible, because both theme methods do
                // nothing while it is hidden.
                applyEmptyTheme();
            } else {
                panelView.setVisibility(View.GONE);
            }
            VSReporter.report("mystatus_entry", "mainentry_exp", 2, 0, new String[0]);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            QLog.i("MineStoryPanel", 2, "setData(),isShowCamera=" + isShowCamera + ",mIsCurrentUser=" + isCurrentUser);
            // The camera entry shows only for the current user, and only when isShowCamera is
            // true.
            adapter.setData(data, data2, isShowCamera && isCurrentUser);
            VSReporter.report("mystatus_video", "video_exp", isCurrentUser ? 2 : 3, 0, new String[0]);
        }
    }

    /**
     * Switches between placeholder and list without touching adapter data; showing the placeholder
     * also re-applies its colours.
     */
    private void updateEmptyStateLocal(boolean needShowEmpty) {
        if (needShowEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            applyEmptyTheme();
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void applyEmptyTheme() {
        // Status 1 or 2 goes to applyDayTheme. Any other status, including the initial 0, goes
        // here, and the choice then depends on the app's night mode.
        if (feedStatus != 1L && feedStatus != 2L) {
            applyNightTheme();
        } else {
            applyDayTheme();
        }
    }

    public void applyNightTheme() {
        Resources resources = activity.getResources();
        // Has no effect unless the placeholder is visible and its background exists.
        if (emptyView.getVisibility() == View.VISIBLE && countBackground != null && resources != null) {
            // With the night theme on, the text, fill and stroke take night colours. Otherwise the
            // stroke colour is 0, which is fully transparent, and the icon comes from SkinEngine's
            // default theme.
            if (ThemeUtil.isNowThemeIsNight(BaseApplicationImpl.getApplication().getRuntime(), false, null)) {
                emptyTextView.setTextColor(resources.getColor(2131560022));
                countBackground.setColor(resources.getColor(2131560020));
                countBackground.setStroke(resources.getDimensionPixelSize(2131297507), resources
                        .getColor(2131560021));
                Drawable drawable = resources.getDrawable(2130847420);
                // setCompoundDrawables draws with the drawable's current bounds, so without these
                // intrinsic bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                emptyTextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                emptyTextView.setTextColor(resources.getColor(2131559085));
                countBackground.setColor(resources.getColor(2131559086));
                countBackground.setStroke(resources.getDimensionPixelSize(2131297507), 0);
                Drawable drawable = SkinEngine.getInstances().getDefaultThemeDrawable(2130847420);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                emptyTextView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    public void applyDayTheme() {
        Resources resources = activity.getResources();
        if (emptyView.getVisibility() == View.VISIBLE && countBackground != null && resources != null) {
            // Status 2 gets its own colours and icon. Status 1 from applyEmptyTheme uses the same
            // palette as the non-night branch of applyNightTheme.
            if (feedStatus == 2L) {
                emptyTextView.setTextColor(resources.getColor(2131559087));
                countBackground.setColor(resources.getColor(2131559088));
                countBackground.setStroke(resources.getDimensionPixelSize(2131297507), 0);
                Drawable drawable = resources.getDrawable(2130844037);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                emptyTextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                emptyTextView.setTextColor(resources.getColor(2131559085));
                countBackground.setColor(resources.getColor(2131559086));
                countBackground.setStroke(resources.getDimensionPixelSize(2131297507), 0);
                Drawable drawable = SkinEngine.getInstances().getDefaultThemeDrawable(2130847420);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                emptyTextView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    public void setFeedStatus(long feedStatus) {
        // Only a changed status is stored and forwarded to the adapter. The placeholder colours
        // are not re-applied here; they change when setData2 or updateEmptyStateLocal next shows
        // the placeholder.
        if (this.feedStatus != feedStatus) {
            this.feedStatus = feedStatus;
            if (adapter != null) {
                adapter.setFeedStatus(this.feedStatus);
            }
        }
    }

    @Override
    public boolean isValidate() {
        return true;
    }

    public void setShowEntry(boolean showEntry) {
        this.showEntry = showEntry;
    }

    public boolean getShowEntry() {
        return showEntry;
    }

    public void uploadVideo(String videoFile) {
        ((VSUploadVideoManager) SuperManager.getManager(31)).queryUploadEntries(videoFile,
                new UploadCallback(this, videoFile));
    }

    /**
     * The extras say whether the data came from the database and whether the panel is shown;
     * receivers match the broadcast by its action string.
     */
    private void sendUpdateBroadcastLocal(boolean isFromDb, boolean isStoryPanelShow) {
        Intent intent = new Intent();
        intent.setAction("intent_filter_update_story_panel_action");
        intent.putExtra("intent_is_from_db", isFromDb);
        intent.putExtra("intent_is_show_story_panel", isStoryPanelShow);
        activity.sendBroadcast(intent);
    }

    public void requestFeeds() {
        // Without a network the request is skipped, so no callback runs and the panel keeps its
        // current data.
        if (NetworkUtil.isNetworkAvailable(activity.app.getApplication().getApplicationContext())) {
            MiniAppCmdUtil.getInstance().getStoryFeedList(ownerUid, 1, this.userId,
                    new FeedRequestCallback(this));
        }
    }

    private void handleFeedResponseLocal(boolean isSuc, JSONObject json) {
        // On success the owner's upload entries are fetched first, so that FeedResponseCallback
        // receives both them and the server response.
        if (isSuc) {
            // opt returns null for a missing key, and that case is only logged.
            CLIENT.StGetStoryFeedListRsp response = (CLIENT.StGetStoryFeedListRsp) json.opt("response");
            if (response == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("MineStoryPanel", 2, "requestStoryFeedListDataFromServer, response is null  ");
                }
            } else {
                ((VSUploadVideoManager) SuperManager.getManager(31))
                        .queryUploadEntries(ownerUid, new FeedResponseCallback(this, response));
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.e("MineStoryPanel", 2, "requestStoryFeedListDataFromServer, isSuccess = false ");
            }
        }

    }

    private void processFeedList(CLIENT.StGetStoryFeedListRsp rsp) {
        // Processing is delegated to FeedProcessTask, scheduled through ThreadManager.
        ThreadManager.excute(new FeedProcessTask(this, rsp), 32, null, true);
    }

    /**
     * Subscribes a FeedSubscriber for uid, listens for the newest-time broadcast and registers the
     * adapter; onDestroy undoes all three.
     */
    public void register(String uid) {
        feedSubscriber = new FeedSubscriber(this, uid);
        StoryDispatcher.getInstance().registerSubscriber(feedSubscriber);
        activity.registerReceiver(updateReceiver, new IntentFilter("intent_filter_update_feed_newest_time_action"));
        this.adapter.register();
    }

    private void unregister() {
        if (feedSubscriber != null) {
            StoryDispatcher.getInstance().unRegisterSubscriber(feedSubscriber);
            feedSubscriber = null;
        }
        this.adapter.unregister();
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must run only after register, and once per register.
        activity.unregisterReceiver(updateReceiver);
    }

    /**
     * Created once with the panel, so register and unregister refer to the same receiver object.
     */
    private final BroadcastReceiver updateReceiver = new FeedUpdateReceiver(this);



    public void setTitle(String title) {
        // Only another user's panel gets the formatted title; the current user's title stays as
        // laid out.
        if (!isCurrentUser) {
            titleView.setText(activity.getResources().getString(2131502218, title));
        }

    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void onDestroy() {
        unregister();
        adapter.clear();
    }
}
