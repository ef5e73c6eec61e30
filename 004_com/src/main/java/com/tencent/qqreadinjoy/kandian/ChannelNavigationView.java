/*
 * Horizontal, scrollable tab strip of channels, in which a vertical shell holds a row of channel
 * items above a thin pager indicator. setChannelList builds that shell on its first non-empty call
 * and afterwards only replaces the items; each item carries a ChannelItemTag with its channel id
 * and name view. setSelectedIndex is the only place where the selection changes: it restyles the
 * old and new items, may move the indicator, may notify the listener and may scroll the item into
 * view. Clicks, selectChannel and item creation also refresh the new flag and unread badge from
 * ReadInJoyLogicEngine and ReadInJoyUtils.
 */
package com.tencent.qqreadinjoy.kandian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import java.util.List;

import unnamed.ChannelItemTag;

public class ChannelNavigationView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Index of the selected item in channelContainer; it stays -1 until setSelectedIndex accepts
     * an index.
     */
    private int selectedIndex = -1;
    private Context context;
    private LinearLayout scrollContent;// 整个横向滚动区域的外壳
    private LinearLayout channelContainer;// 横向滚动区域中包含导航的部分
    private LinearLayout indicatorContainer; // 横向滚动区域中指示器部分
    private LinePagerIndicator indicator;

    private LayoutInflater inflater;
    private ChannelNavigationView$ChannelNavigationViewListener navigationListener;
    private static final String TAG = ChannelNavigationView.class.getSimpleName();

    private LinearLayout.LayoutParams itemLayoutParams;

    private static final int ITEM_WIDTH_DP = 57;
    private static final int ITEM_HEIGHT_DP = 44;
    private static final int INDICATOR_WIDTH_DP = 57;
    private static final int INDICATOR_HEIGHT_DP = 2;

    private static final int ITEM_GRAVITY = Gravity.CENTER_VERTICAL;
    private static final int UNSELECTED_TEXT_COLOR = 0xff808080;
    /**
     * Integer tags set on the badge and new-flag images so that findViewWithTag can find them in
     * each item; the match is by equals on the boxed value.
     */
    private static final int RED_POINT_TAG = 100;
    private static final int NEW_FLAG_TAG = 101;
    private static final int ITEM_PADDING_DP = 7;
    private static final int ITEM_DRAWABLE_PADDING_DP = 7;

    /**
     * Source codes passed through setSelectedIndex to the listener; SOURCE_CLICK and SOURCE_SCROLL
     * also stop the indicator from being moved there.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_CLICK = 1;
    public static final int SOURCE_SCROLL = 2;
    public static final int SOURCE_PAGER = 3;


    public ChannelNavigationView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initLayout();
    }

    public ChannelNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initLayout();
    }

    /**
     * Only the shell is created here. The item row and the indicator wait for setChannelList, so
     * channelContainer stays null until then.
     */
    public void initLayout() {
        scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        addView(scrollContent);
    }

    public void setChannelNavigationViewListener(ChannelNavigationView$ChannelNavigationViewListener listener) {
        navigationListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Works in the strip's scroll coordinates: the item's left edge is its x plus the offsets of
     * both enclosing layouts. It scrolls left to line the item up with the padding, or right so
     * the item's right edge meets the view's edge. Example: left 300, width 114, view width 360
     * and scroll 0 give 414 > 360, so it scrolls to 54. It expects selectedIndex to point at an
     * existing child.
     */
    private void scrollToSelected() {
        if (channelContainer != null) {
            // 选中的导航不在可见区域内时，滚动到可见位置
            int channels = channelContainer.getChildCount();
            if (selectedIndex < channels) {
                View child = channelContainer.getChildAt(selectedIndex);
                int channelOrientation = (int) (child.getX() + scrollContent.getX() + channelContainer.getX());
                int scrollOffset = -1;
                if (channelOrientation < (getScrollX() + getPaddingLeft())) {
                    // An item not yet laid out has width 0, so the current scroll is kept instead
                    // of jumping.
                    if (child.getWidth() == 0) {
                        scrollOffset = getScrollX();
                    } else {
                        scrollOffset = channelOrientation - getPaddingLeft();
                    }

                } else if ((channelOrientation + child.getWidth()) > (getScrollX() + getWidth())) {
                    scrollOffset = channelOrientation + child.getWidth() - getWidth();
                }
                if (scrollOffset != -1) {
                    scrollTo(scrollOffset, 0);
                }
            }
        }
    }

    /**
     * Scrolls into view without notifying the listener and uses SOURCE_DEFAULT, so the indicator
     * moves too.
     */
    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true, false, 0);
    }

    /**
     * An out-of-range index, or a call before setChannelList, changes nothing. The old index is
     * kept so the listener gets both indexes, and scrolling comes last so it sees the new
     * selection.
     */
    public void setSelectedIndex(int index, boolean scrollToVisible, boolean notifyListener, int source) {
        if (channelContainer == null
                || index >= channelContainer.getChildCount()
                || index < 0) {
            return;
        }
        if (selectedIndex < channelContainer.getChildCount() && selectedIndex >= 0) { // 之前选中的频道变非选择状态
            View channelItem = channelContainer.getChildAt(selectedIndex);
            updateItemStyle(false, channelItem, selectedIndex);
        }

        View selectedChannelItem = channelContainer.getChildAt(index);


        if (selectedChannelItem != null) {
            updateItemStyle(true, selectedChannelItem, index);
        }

        if (source != SOURCE_SCROLL && source != SOURCE_CLICK) {
            setIndicatorLocation(index);
        }

        int oldIndex = selectedIndex;
        this.selectedIndex = index;
        if (notifyListener && navigationListener != null) {
            navigationListener.onSelectionChanged(index, oldIndex, source);
        }
        if (scrollToVisible) {
            scrollToSelected();
        }
    }

    /**
     * Items without a tag are left alone. For special channels, the icon left of the name switches
     * between its normal and pressed drawable, with 9 px padding.
     */
    private void updateItemStyle(boolean selected, View rootView, int index) {
        ChannelItemTag channelItemTag = (ChannelItemTag) rootView.getTag();

        if (channelItemTag != null) {
            TextView textView = channelItemTag.nameView;

            if (selected) {
                textView.setTextColor(context.getResources().getColor(R.color.readinjoy_channel_item_text_highlight));
            } else {
                textView.setTextColor(UNSELECTED_TEXT_COLOR);
            }
            boolean isFriendsChannel = ReadInJoyUtils.isSpecialChannel(channelItemTag.channelId);
            if (isFriendsChannel) {
                textView.setCompoundDrawablePadding(9);
                if (selected) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.readinjoy_haoyou_pressed, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.readinjoy_haoyou, 0, 0, 0);
                }
            }
        }
    }


    /**
     * An empty list returns at once and leaves the current items. The first call builds the row,
     * the indicator container and the indicator; later calls only clear and refill the row,
     * reusing one shared LayoutParams for all items. Channels without info are skipped, so indexes
     * follow the created items: for ids [1,2,3] with no info for 2, index 1 is channel 3.
     */
    public void setChannelList(List channelList, int initialIndex) {
        int channelCount = channelList.size();
        if (channelCount > 0) {
            if (scrollContent != null && scrollContent.getChildCount() == 0) {
                channelContainer = new LinearLayout(context);
                LinearLayout.LayoutParams channelContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                channelContainerParams.weight = 1;
                scrollContent.addView(channelContainer, channelContainerParams);


                indicatorContainer = new LinearLayout(context);
                LinearLayout.LayoutParams indicatorContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scrollContent.addView(indicatorContainer, indicatorContainerParams);

                indicator = new LinePagerIndicator(context, initialIndex);
                FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(context, INDICATOR_HEIGHT_DP));
                indicatorContainer.addView(indicator, indicatorParams);
            } else {
                channelContainer.removeAllViews();
            }

            indicator.setPagerTotalCount(channelCount);
            if (itemLayoutParams == null) {
                itemLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, ITEM_WIDTH_DP), DisplayUtil.dpToPx(context, ITEM_HEIGHT_DP));
                itemLayoutParams.gravity = ITEM_GRAVITY;
                itemLayoutParams.weight = 1;
            }

            for (int i = 0; i < channelCount; i++) {
                int channelId = (Integer) channelList.get(i);
                ChannelInfo channelInfo = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
                if (channelInfo != null) {
                    View view = createChannelItem(channelInfo);
                    channelContainer.addView(view, itemLayoutParams);
                }
            }
            // Selects without notifying the listener.
            setSelectedIndex(initialIndex);
        }
    }

    /**
     * Finds the clicked item's index by identity. Clicking the selected item does nothing;
     * otherwise the selection changes with SOURCE_CLICK, no scrolling and the listener notified,
     * and then the item is marked read and its new flag refreshed.
     */
    @Override
    public void onClick(View view) {
        if (channelContainer != null) {
            int channelCount = channelContainer.getChildCount();

            View targetView = null;
            int i = 0;
            int targetChannelIndex = -1;
            while (i < channelCount) {
                targetView = channelContainer.getChildAt(i);
                if (targetView == view) {
                    targetChannelIndex = i;
                    break;
                }
                i++;
            }
            if (targetChannelIndex != selectedIndex) {
                setSelectedIndex(targetChannelIndex, false, true, SOURCE_CLICK);

                final View selectedChannelview = targetView;
                markChannelRead(selectedChannelview);
                updateNewFlag(selectedChannelview);
            }
        }
    }

    /** While the channel manager shows (not null), the tabs under it take no clicks; null gives them back. */
    public void setChannelManagerView(ChannelManagerView channelManagerView) {
        if (channelContainer != null) {
            for (int i = 0; i < channelContainer.getChildCount(); i++) {
                channelContainer.getChildAt(i).setClickable(channelManagerView == null);
            }
        }
    }

    /**
     * Marks the item at position as read and refreshes its new flag without changing the
     * selection. It needs setChannelList to have run, and a position with no item does nothing.
     */
    public void selectChannel(int position) {
        final View selectedChannelview = channelContainer.getChildAt(position);
        if (selectedChannelview != null) {
            markChannelRead(selectedChannelview);
            updateNewFlag(selectedChannelview);
        }
    }

    /**
     * The item gets this view as its click listener, which is how onClick receives it. The badge
     * refresh runs before the item is added, so it only affects an item that is already first in
     * the row.
     */
    private View createChannelItem(ChannelInfo channelInfo) {
        ChannelItemTag channelItemTag = new ChannelItemTag(this, null);
        channelItemTag.channelId = channelInfo.mChannelID;
        View channelItemView = LayoutInflater.from(context).inflate(R.layout.readinjoy_navigation_layout, null);

        TextView channelNameView = (TextView) channelItemView.findViewById(R.id.channel_navigation_name);
        channelNameView.setText(channelInfo.mChannelName);
        boolean isFriendsChannel = ReadInJoyUtils.isSpecialChannel(channelInfo.mChannelID);

        if (isFriendsChannel) {
            channelNameView.setCompoundDrawablePadding(9);
            channelNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.readinjoy_haoyou, 0, 0, 0);
        }
        channelItemTag.nameView = channelNameView;

        ((ImageView) channelItemView.findViewById(R.id.channel_navigation_redpoint)).setTag(RED_POINT_TAG);
        ((ImageView) channelItemView.findViewById(R.id.channel_navigation_new_flag)).setTag(NEW_FLAG_TAG);

        channelItemView.setTag(channelItemTag);
        channelItemView.setClickable(true);
        channelItemView.setOnClickListener(this);

        updateMsgNotifyBadge();
        updateNewFlag(channelItemView);
        return channelItemView;
    }


    /**
     * Takes a float so callers can place the indicator between two items; nothing happens before
     * the indicator exists.
     */
    public void setIndicatorLocation(float indicatorLocation) {
        if (indicator != null) {
            indicator.setIndicatorLocation(indicatorLocation);
        }
    }

    /**
     * 更新信息提示，如果有未读消息，在好友频道上显示红点
     */
    public void updateMsgNotifyBadge() {
        // Only the first item is checked, and only when it is a special channel. channelContainer
        // must already exist.
        View channelItemView = channelContainer.getChildAt(0);
        if (channelItemView != null) {
            ChannelItemTag channelItemTag = (ChannelItemTag) channelItemView.getTag();
            boolean isFriendsChannel = ReadInJoyUtils.isSpecialChannel(channelItemTag.channelId);
            if (isFriendsChannel) {
                View indicator = channelItemView.findViewWithTag(RED_POINT_TAG);
                if (indicator != null) {
                    long newFeedUnread = ReadInJoyUtils.getLongConfig("config_feeds_newfeeds_leba_unread_count", 0L);
                    long newCommentUnread = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_unread_count", 0L);
                    long publishFeedUnreadCount = ReadInJoyUtils.getLongConfig("config_feeds_publishfail_leba_unread_count", 0L);
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, String.format("updateMsgNotify newFeedUnread=%s newCommentUnread=%s failUnread=%s",
                                        Long.toString(newFeedUnread), Long.toString(newCommentUnread), Long.toString(publishFeedUnreadCount)));
                    }

                    // The badge shows when any of the three stored unread counts is non-zero,
                    // negative values included.
                    if (newFeedUnread != 0 || newCommentUnread != 0 || publishFeedUnreadCount != 0) {
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the new flag when the engine reports the channel as new and hides it otherwise; items
     * without the flag view or a tag are skipped.
     */
    private void updateNewFlag(View channelItemView) {
        if (channelItemView != null) {
            View newFlagView = channelItemView.findViewWithTag(NEW_FLAG_TAG);
            if (newFlagView != null) {
                ChannelItemTag channelItemTag = (ChannelItemTag) channelItemView.getTag();
                if (channelItemTag != null) {
                    final Integer channelId = channelItemTag.channelId;
                    if (ReadInJoyLogicEngine.getInstance().isNewChannel(channelId)) {
                        newFlagView.setVisibility(VISIBLE);
                    } else {
                        newFlagView.setVisibility(GONE);
                    }
                    // The local-channel report fires once: the flag is cleared before reporting,
                    // so later items in range report nothing until the flag is set again.
                    if (ReadInJoyUtils.isLocalChannelRange(channelId.intValue()) && ReadInJoyUtils.isReportLocalChannel()) {
                        ReadInJoyUtils.setReportLocalChannel(false);
                        ReportController.report(null,"CliOper","","","0X8005E18","0X8005E18",0,0,channelId+"","","","");
                    }
                }
            }
        }
    }

    /**
     * Forwards the item's channel id to the engine; views without a tag are ignored.
     */
    private void markChannelRead(View view) {
        if (view != null) {
            ChannelItemTag channelItemTag = (ChannelItemTag) view.getTag();
            if (channelItemTag != null) {
                ReadInJoyLogicEngine.getInstance().markChannelRead(channelItemTag.channelId);
            }
        }
    }


}
