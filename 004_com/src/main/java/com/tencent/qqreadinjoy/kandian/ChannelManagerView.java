/*
 * Channel management panel that slides down from the top and lets the user move channels between a
 * "my channels" grid and a "more channels" grid, reorder their own channels by dragging, and
 * commit the result when the panel closes. initViews must run first, because it creates the id
 * lists; refreshChannelGrids then fills both grids from ReadInJoyLogicEngine. The tab icon's
 * onClick toggles expand and collapse. Expand routes the activity's content clicks here, so a tap
 * outside closes the panel, and collapse writes my channel ids, the pending channel and the saved
 * new-channel ids back. myChannelIds and moreChannelIds drive the grids, and every grid change
 * rebuilds the adapter data from them, while clicks are ignored as long as the animation callbacks
 * report an animation running.
 */
package com.tencent.qqreadinjoy.kandian;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqreadinjoy.engine.channel.SpecialChannelFilter;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.FeedsUtils;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelManagerView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener, ChannelGridListener {

    private ChannelGridAdapter myChannelAdapter;
    private ChannelGridAdapter moreChannelAdapter;
    private ChannelGrid myChannelGrid;
    /**
     * Count of leading cells in my grid that stay put: 1 when my ids contain channel id 9999,
     * otherwise 0. It is set in refreshChannelGrids and compared against positions in
     * isFixedPosition and moveToMoreChannels.
     */
    private int myFixedCount;
    private ChannelGrid moreChannelGrid;
    /**
     * Channel ids in display order for the upper grid; they stay index-aligned with
     * myChannelAdapter's data because every change rebuilds that data through toChannelInfos.
     */
    private ArrayList myChannelIds;
    /**
     * Ids shown in the lower grid: each known channel not in myChannelIds, in engine order, with
     * channels moved out of my grid appended at the end.
     */
    private ArrayList moreChannelIds;
    private LinearLayout channelLayout;
    private RelativeLayout myChannelLayout;
    private KanDianViewController kanDianViewController;
    private View tabIconOpen;
    private View myChannelLabel;
    private View myChannelTips;
    private ChannelManagerView$OnExpandCloseListener expandCloseListener;
    private boolean isExpanded;
    private Activity activity;
    /**
     * True between onAnimationStart and onAnimationEnd; onClick drops clicks while it is set, so a
     * second toggle can't start mid-slide.
     */
    private boolean isAnimating;
    private static final long ANIMATION_DURATION_MS = 250;
    private static final String TAG = ChannelManagerView.class.getSimpleName();

    /**
     * collapse picks the last entry as the pending channel and then clears the list.
     */
    private List addedChannelIds = new ArrayList(); // 本次新添加到我的频道的频道ID
    /**
     * Ids that the lower grid marks as new, loaded from storage in initViews. An id leaves this
     * list as soon as it is moved in either direction, and collapse persists what remains through
     * saveChannelOrder.
     */
    private List savedChannelIds = new ArrayList();
    /**
     * Target positions of drag moves since the last drag finished; only whether it is empty
     * matters, and onDragFinished uses that to decide whether to report.
     */
    private List reorderedChannelIds = new ArrayList();
    /**
     * Id of the channel selected in the navigation bar when the panel last opened, or -1.
     */
    private int selectedChannelId = -1;

    /**
     * Both the base view and the layout inflation use the controller's activity, so the controller
     * must be a ReadInJoyBaseViewController or the cast throws. The inflated children are not
     * looked up until initViews.
     */
    public ChannelManagerView(KanDianViewController kanDianViewController) {
        super(((ReadInJoyBaseViewController) kanDianViewController).getActivity());
        this.kanDianViewController = kanDianViewController;
        activity = ((ReadInJoyBaseViewController) kanDianViewController).getActivity();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        layoutInflater.inflate(R.layout.readinjoy_channel_manager, this);
    }



    public void setOnExpandCloseListener(ChannelManagerView$OnExpandCloseListener listener) {
        this.expandCloseListener = listener;
    }

    /**
     * Starts hidden, and setOnTouchListener(this) makes the panel swallow touches (see onTouch).
     * The tab icon lives in the controller's container view rather than in this layout, so
     * getContainerView must already hold it. Because this method creates the id lists, it has to
     * run before refreshChannelGrids or getMyChannelIds.
     */
    public void initViews() {
        setVisibility(View.INVISIBLE);
        setClickable(true);
        this.setOnTouchListener(this);

        myChannelLayout = (RelativeLayout)this.findViewById(R.id.my_channel_layout);

        channelLayout = (LinearLayout)this.findViewById(R.id.channel_layout);
        tabIconOpen = kanDianViewController.getContainerView().findViewById(R.id.tab_icon_open);
        tabIconOpen.setClickable(true);
        tabIconOpen.setOnClickListener(this);

        myChannelGrid = (ChannelGrid)this.findViewById(R.id.my_channel_gridview);
        myChannelIds = new ArrayList();
        myChannelGrid.setListener(this);
        myChannelGrid.setClickable(true);

        myChannelLabel = this.findViewById(R.id.my_channel_label);
        myChannelTips = this.findViewById(R.id.my_channel_tips);

        moreChannelIds = new ArrayList();
        moreChannelGrid = (ChannelGrid)this.findViewById(R.id.more_channel_gridview);
        moreChannelGrid.setListener(this);
        moreChannelGrid.setClickable(true);

        // Adds an empty list when nothing was persisted or the stored value can't be read.
        savedChannelIds.addAll(loadSavedChannels());
        unregisterFromActivity();
    }

    private void registerWithActivity() {
        if (activity instanceof ReadInJoyStartActivity) {
            ((ReadInJoyStartActivity) activity).setContentClickListener(this);
        }
    }

    private void unregisterFromActivity() {
        if (activity instanceof ReadInJoyStartActivity) {
            ((ReadInJoyStartActivity) activity).unregisterChannelManager(this);
        }
    }

    /**
     * Reverses expand and commits the session. The slide-up and the label fade run with this view
     * as listener, so onAnimationEnd hides the panel once isExpanded is false. shouldFlipIcon
     * rotates the tab icon back from 180 to 360 degrees; onClick passes the current isExpanded, so
     * the icon only turns back when the panel was open.
     */
    private void collapse(boolean shouldFlipIcon) {

        if (expandCloseListener != null) {
            expandCloseListener.onCollapse();
        }
        isExpanded = false;
        int height = channelLayout.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0-height);
        animation.setDuration(ANIMATION_DURATION_MS);
        animation.setAnimationListener(this);
        channelLayout.startAnimation(animation);

        AlphaAnimation labelAlphaAnimation = new AlphaAnimation(1, 0);
        labelAlphaAnimation.setDuration(ANIMATION_DURATION_MS);
        labelAlphaAnimation.setAnimationListener(this);
        myChannelLabel.startAnimation(labelAlphaAnimation);
        // The same AlphaAnimation instance drives both the label and the tips, so they fade in
        // step.
        myChannelTips.startAnimation(labelAlphaAnimation);


        if (shouldFlipIcon) {
            RotateAnimation tabIconFlipAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            tabIconFlipAnimation.setDuration(ANIMATION_DURATION_MS);
            tabIconFlipAnimation.setFillAfter(true);
            tabIconOpen.startAnimation(tabIconFlipAnimation);
        }

        // Only the last added channel becomes pending: after adding ids 5 and then 7 in one
        // session, channel 7 goes to the engine and the list is emptied.
        if (addedChannelIds.size() > 0) {
            Integer selectedChannelId = (Integer) addedChannelIds.get(addedChannelIds.size() - 1);
            ReadInJoyLogicEngine.getInstance().setPendingChannelId(selectedChannelId.intValue());
            addedChannelIds.clear();
        }

        // The filter is trimmed before saving, so both the filter and the engine see the final
        // my-channel list.
        SpecialChannelFilter.getInstance().removeChannelsNotIn(myChannelIds);
        ReadInJoyLogicEngine.getInstance().saveMyChannelIds(myChannelIds);

        // Undoes registerWithActivity so that taps on the content no longer reach onClick.
        if (activity instanceof ReadInJoyStartActivity) {
            ((ReadInJoyStartActivity) activity).setContentClickListener((View.OnClickListener) null);
        }

        if (kanDianViewController.channelTitleBar != null) {
            kanDianViewController.channelTitleBar.setChannelManagerView(null);
        }

        if (kanDianViewController.getFeedsView() != null) {
            kanDianViewController.getFeedsView().onChannelManagerHidden();
        }

        saveChannelOrder();
    }

    /**
     * Records the current channel id, then routes the activity's content clicks to onClick so a
     * tap outside closes the panel. Only the slide-down animation has this view as listener; the
     * fade of myChannelLayout runs without callbacks.
     */
    private void expand() {

        if (expandCloseListener != null) {
            expandCloseListener.onExpand();
        }
        selectedChannelId = getCurrentChannelId();
        isExpanded = true;
        registerWithActivity();

        setVisibility(VISIBLE);
        // Show the Management dialog
        int height = channelLayout.getMeasuredHeight();
        // Slides in from one full layout height above, so the panel drops into place.
        // getMeasuredHeight is 0 before the first measure, and then the slide does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0-height, 0);
        animation.setDuration(ANIMATION_DURATION_MS);
        animation.setAnimationListener(this);
        channelLayout.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ANIMATION_DURATION_MS);
        myChannelLayout.startAnimation(alphaAnimation);

        // setFillAfter keeps the icon at 180 degrees after the animation; collapse turns it back
        // to 360.
        RotateAnimation tabIconFlipAnimation = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tabIconFlipAnimation.setDuration(ANIMATION_DURATION_MS);
        tabIconFlipAnimation.setFillAfter(true);
        tabIconOpen.startAnimation(tabIconFlipAnimation);

        if (kanDianViewController.channelTitleBar != null) {
            kanDianViewController.channelTitleBar.setChannelManagerView(this);
        }

        if (kanDianViewController.getFeedsView() != null) {
            kanDianViewController.getFeedsView().setChannelManagerShowing(true);
        }

        ReportController.report(null,"CliOper","","","0X8005E1B","0X8005E1B",0,0,"","","","");

    }

    /**
     * Rebuilds both grid adapters from the engine. My grid gets type 1 and myFixedCount; the more
     * grid gets type 2, fixed count -1 and savedChannelIds as its new marks. It needs initViews to
     * have created the lists first.
     */
    public void refreshChannelGrids() {
        myChannelIds.clear();
        myChannelIds.addAll(ReadInJoyLogicEngine.getInstance().getMyChannelIds());
        List channelInfos = toChannelInfos(myChannelIds);
        myChannelAdapter = new ChannelGridAdapter(activity, channelInfos, 1);
        // contains takes an Object, so 9999 is autoboxed to Integer and matches Integer entries by
        // value.
        if (myChannelIds.contains(9999)) {
            myFixedCount = 1;
        }
        else {
            myFixedCount = 0;
        }

        myChannelAdapter.setFixedCount(myFixedCount);
        myChannelGrid.setAdapter(myChannelAdapter);


        moreChannelIds.clear();
        List allChannelIds = ReadInJoyLogicEngine.getInstance().getAllChannelIds();
        List moreChannelInfos = new ArrayList();
        int count = allChannelIds == null ? 0 : allChannelIds.size();
        for (int i = 0; i < count; i++) {
            Integer channelId = (Integer) allChannelIds.get(i);
            // Ids without channel info are skipped, which keeps moreChannelIds and
            // moreChannelInfos the same length. Example: all ids [1,2,3,4], mine [1,3], and no
            // info for 4 gives more ids [2].
            if (!myChannelIds.contains(channelId))
            {
                ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(channelId);
                if (channelInfo != null){
                    moreChannelInfos.add(channelInfo);
                    moreChannelIds.add(channelInfo.mChannelID);
                }
            }
        }

        moreChannelAdapter = new ChannelGridAdapter(activity, moreChannelInfos, 2);
        moreChannelAdapter.setFixedCount(-1);
        moreChannelAdapter.setNewChannelIds(savedChannelIds);
        moreChannelGrid.setAdapter(moreChannelAdapter);
    }

    /**
     * Maps the navigation bar's selected index to a channel id through myChannelIds. It returns -1
     * when nothing is selected or the index is beyond the list, e.g. index 5 with 4 ids.
     */
    private int getCurrentChannelId() {
        int selectedIndex = kanDianViewController.getChannelNavigationView().getSelectedIndex();
        return (selectedIndex >= 0 && selectedIndex < myChannelIds.size()) ? ((Integer) myChannelIds.get(selectedIndex)).intValue(): -1;
    }


    /**
     * Returns the live list, not a copy, so callers see later moves.
     */
    public ArrayList getMyChannelIds() {
        return myChannelIds;
    }

    /**
     * The tab icon sends its clicks here, and so does the activity's content while the panel is
     * expanded; any view other than the tab icon closes the panel.
     */
    @Override
    public void onClick(View view) {
        if (isAnimating) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tab_icon_open:
                if (isExpanded) {
                    collapse(isExpanded);
                }
                else {
                    expand();

                }
                // Runs on every tab icon toggle, whether opening or closing.
                resetNewChannelFlag();
                break;
            default:
                collapse(isExpanded);
                break;
        }
    }

    /**
     * Always returns true, so the touch is consumed and does not reach views behind the panel.
     * From down until up or cancel, the parent is asked not to intercept, which keeps the grids'
     * drag gestures inside this view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 拦截触摸事件，不让父视图处理
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Removing from my grid sends the channel down, and removing from the more grid sends it up;
     * other views are ignored.
     */
    @Override
    public void onItemRemove(AdapterView view, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.my_channel_gridview:
                moveToMoreChannels(position);
                break;
            case R.id.more_channel_gridview:
                moveToMyChannels(position);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        isAnimating = true;
    }

    /**
     * Called for each animation that has this view as listener, and collapse sets it on both the
     * slide and the label fade. The panel is hidden only when isExpanded is false, i.e. after a
     * collapse, and its alpha is reset to 1 first.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimating = false;
        if (!isExpanded) {
            myChannelLayout.setAlpha(1);
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onItemMove(AdapterView view, int from, int to) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.my_channel_gridview:
                moveChannel(from, to);
                break;
        }
    }

    /**
     * Moves the id at from to position to by swapping it one step at a time, which shifts the ids
     * in between by one. Example: [A,B,C,D] with from 1 and to 3 swaps to [A,C,B,D] and then
     * [A,C,D,B]. The adapter data is rebuilt afterwards, and the target index is recorded for
     * onDragFinished.
     */
    private void moveChannel(int from, int to) {
        Integer fromChannel = (Integer) myChannelIds.get(from);

        if (from < to) {
            int temp = from;
            while (temp < to) {
                Collections.swap(myChannelIds, temp, temp+1);
                temp++;
            }
        }
        else if (from > to) {
            int temp = from;
            while (temp > to) {
                Collections.swap(myChannelIds, temp, temp-1);
                temp--;
            }
        }
        myChannelIds.set(to, fromChannel);
        List channelInfos = toChannelInfos(myChannelIds);
        myChannelAdapter.setChannels(channelInfos);
        reorderedChannelIds.add(Integer.valueOf(to));
    }

    /**
     * Reports once per drag gesture, and only if at least one move happened, then resets the
     * record for the next drag.
     */
    @Override
    public void onDragFinished(AdapterView adapterView) {
        switch (adapterView.getId()) {
            case R.id.my_channel_gridview:
                if (reorderedChannelIds.size() > 0) {
                    ReportController.report(null, "CliOper", "", "", "0X8005E1C", "0X8005E1C", 0, 0, "", "", "", "");
                }
                reorderedChannelIds.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void setHideItem(AdapterView view, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.my_channel_gridview:
                myChannelAdapter.setSelectedPosition(position);
                break;
            case R.id.more_channel_gridview:
                moreChannelAdapter.setSelectedPosition(position);
                break;
            default:
                break;
        }
    }

    /**
     * Only my grid has fixed cells. With myFixedCount 1, positions 0 and 1 both count as fixed;
     * with 0, position 0 does.
     */
    @Override
    public boolean isFixedPosition(AdapterView adapterView, int position) {
        boolean isFixed = false;
        switch (adapterView.getId()) {
            case R.id.my_channel_gridview: {
                if (position <= myFixedCount) {
                    isFixed = true;
                }
                break;
            }
            default:
                break;
        }
        return isFixed;
    }

    /**
     * The more grid can't be dragged; my grid and any other view can.
     */
    @Override
    public boolean isDraggable(AdapterView adapterView) {
        boolean isDraggableAdapter = true;
        switch (adapterView.getId()) {
            case R.id.more_channel_gridview:
                isDraggableAdapter = false;
                break;
            default:
                break;
        }
        return isDraggableAdapter;
    }

    @Override
    public void onItemClick(AdapterView view, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.my_channel_gridview:
                moveToMoreChannels(position);
                break;
            case R.id.more_channel_gridview:
                moveToMyChannels(position);
                break;
        }
    }

    /**
     * Positions at or below myFixedCount, or past the end of the list, are ignored, matching
     * isFixedPosition. The id leaves addedChannelIds and the new-mark list, is reported to the
     * engine as removed, and is appended to the end of the more grid; both adapters are then
     * rebuilt from the id lists. The report carries the new count of my channels.
     */
    private void moveToMoreChannels(int position) {
        if (position > myFixedCount && position < myChannelIds.size()) {
            Integer toRemove = (Integer) myChannelIds.get(position);
            addedChannelIds.remove(toRemove);
            savedChannelIds.remove(toRemove);
            myChannelIds.remove(toRemove);
            ReadInJoyLogicEngine.getInstance().onChannelRemoved(toRemove);
            List channelInfos = toChannelInfos(myChannelIds);
            myChannelAdapter.setChannels(channelInfos);

            moreChannelIds.add(toRemove);
            List moreChannelInfos = toChannelInfos(moreChannelIds);
            moreChannelAdapter.setNewChannelIds(savedChannelIds);
            moreChannelAdapter.setChannels(moreChannelInfos);

            ReportController.report(null,"CliOper","","","0X8005E1D","0X8005E1D",0,0,myChannelIds.size()+"","","","");
        }
    }

    /**
     * Any valid position in the more grid can move up. The id is appended to the end of my list
     * and recorded in addedChannelIds for collapse. Its new mark is dropped, so if it is moved
     * back later it shows unmarked.
     */
    private void moveToMyChannels(int position) {
        if (position >= 0 && position < moreChannelIds.size()) {
            Integer newChannel = (Integer) moreChannelIds.get(position);
            addedChannelIds.add(newChannel);
            savedChannelIds.remove(newChannel);
            moreChannelIds.remove(newChannel);
            List moreChannels = toChannelInfos(moreChannelIds);
            moreChannelAdapter.setNewChannelIds(savedChannelIds);
            moreChannelAdapter.setChannels(moreChannels);

            myChannelIds.add(newChannel);
            List myChannels = toChannelInfos(myChannelIds);
            myChannelAdapter.setChannels(myChannels);

            ReportController.report(null,"CliOper","","","0X8005E1D","0X8005E1D",0,0,myChannelIds.size()+"","","","");
        }
    }



    /**
     * Returns one entry per id, in order, with null where the engine has no info, so positions
     * stay aligned with the id list; a null list gives an empty result.
     */
    private List toChannelInfos(List nameIds) {
        List channels = new ArrayList();

        int count = nameIds == null ? 0 : nameIds.size();

        for (int i = 0; i < count; i++) {
            Integer channelId = (Integer) nameIds.get(i);
            ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(channelId);
            channels.add(channelInfo);
        }
        return channels;
    }

    /**
     * Clears the global new-channel notice and lets the activity redraw the tab icon.
     */
    private void resetNewChannelFlag() {
        // 重置new flag
        if (ReadInJoyUtils.isNewChannelNotifyFlag()) {
            ReadInJoyUtils.setNewChannelNotifyFlag(false);
        }
        if (activity instanceof ReadInJoyStartActivity) {
            ((ReadInJoyStartActivity)activity).updateTabIcon();
        }
    }

    /**
     * Reads the persisted new-channel id list. For an empty string, an unreadable value or a null
     * result, the returned list is empty and nothing is thrown.
     */
    private List loadSavedChannels() {
        List result = new ArrayList();

        String xml = ReadInJoyUtils.getSavedChannelsString();
        if (!TextUtils.isEmpty(xml)) {
            try {
                List list = FeedsUtils.deserializeList(xml);

                if (list != null) {
                    result.addAll(list);
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Persists savedChannelIds (the new marks), not my channel order. If serialization fails, the
     * stored value is left as it was.
     */
    private void saveChannelOrder() {
        try {
            ReadInJoyUtils.setSavedChannelsString(FeedsUtils.serializeList(savedChannelIds));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
