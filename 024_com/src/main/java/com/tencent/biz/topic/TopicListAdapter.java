/*
 * Backs the swipeable list of one troop's topics, holding them in topicList, which setTopics and
 * removeTopic change before refreshing the list. getView draws the topic whose id equals the
 * troop's current topicId as the ongoing row, in the active colour with its last message. Every
 * other topic is drawn as a history row, in grey with its reply count and time and an icon loaded
 * in the background. Each row records a swipe width under view tag -3, and that width is nonzero
 * only when the row shows a delete or sync button. Opening a row by swiping reports an event whose
 * name depends on whether the row is the ongoing topic.
 */
package com.tencent.biz.topic;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.topic.common.TroopTopicIconBuilder;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.widget.SwipListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.TopicIconLoadCallback;
import unnamed.TopicViewHolder;

public class TopicListAdapter extends BaseAdapter implements SwipListView.SwipListListener {
    public static final int INVALID_POSITION = -1;
    TroopTopicListActivity activity;
    int activeColor = 0;

    public TopicListAdapter(Handler handler, TroopTopicListActivity activity, QQAppInterface app, String troopUin) {
        // hotpatch class verification marker
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        this.handler = null;
        this.troopInfo = null;
        this.activeColor = 0;
        this.inactiveColor = 0;
        this.dimensionPx = 0;
        this.currentUin = "";
        this.handler = handler;
        this.activity = activity;
        this.app = app;
        // The topic manager answers the edit and delete permission checks in getView and gives the
        // current topic id in setOpenedItem.
        this.topicMgr = ((TroopTopicMgr) app.getManager(97));
        this.iconBuilder = new TroopTopicIconBuilder(app);
        this.troopUin = troopUin;
        this.activeColor = Color.parseColor("#00a5e0");
        this.inactiveColor = Color.parseColor("#888888");
        // The topicId of this TroopInfo decides which row getView draws as ongoing, and a null
        // TroopInfo makes the comparison use an empty id.
        this.troopInfo = ((TroopManager) app.getManager(51)).getTroopInfo(this.troopUin);
        // This width is used as a row's swipe width whenever the row shows an action button.
        this.dimensionPx = this.activity.getResources().getDimensionPixelSize(R.dimen.troop_topic_swipe_width);
        this.currentUin = app.getCurrentUin();
    }

    int inactiveColor = 0;
    QQAppInterface app;
    String currentUin = "";
    public List<TopicInfo> topicList = new ArrayList<TopicInfo>();
    public Handler handler = null;
    TroopInfo troopInfo = null;

    TroopTopicMgr topicMgr;
    public TroopTopicIconBuilder iconBuilder;

    String troopUin;

    int dimensionPx = 0;

    /**
     * Appends the topics after clearing the list only when clearExist is true, and does not filter
     * duplicates. The raw List is cast to TopicInfo only when rows are drawn.
     */
    public void setTopics(List topicArray, boolean clearExist) {
        if (clearExist) {
            this.topicList.clear();
        }
        this.topicList.addAll(topicArray);
        super.notifyDataSetChanged();
    }

    /**
     * Removes the first topic with this id. When that leaves the list empty, the handler gets
     * message 1004. The list refreshes even if no topic matched.
     */
    public void removeTopic(String topicId) {
        TopicInfo topicInfo = findTopicById(topicId);
        if (topicInfo != null) {
            this.topicList.remove(topicInfo);
            if (this.topicList.size() == 0) {
                this.handler.sendEmptyMessage(1004);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first topic whose mTopicId equals the given id, or null when
     * none matches.
     */
    public TopicInfo findTopicById(String topicId) {
        Iterator localIterator = this.topicList.iterator();
        TopicInfo topicInfo;
        do {
            if (!localIterator.hasNext()) {
                return null;
            }
            topicInfo = (TopicInfo) localIterator.next();
        } while (!topicInfo.mTopicId.equals(topicId));
        return topicInfo;
    }

    @Override
    public int getCount() {
        return this.topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TopicInfo topicInfo = this.topicList.get(position);
        if (topicInfo == null) {
            return null;
        }
        TopicViewHolder topicViewHolder;
        // Looks up child views and wires the click listeners only for a newly inflated row. A
        // recycled row reuses the holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.troop_topic_list_item, null);
            topicViewHolder = new TopicViewHolder(this);
            topicViewHolder.leftButton = ((Button) view.findViewById(R.id.troop_topic_delete));
            topicViewHolder.rightButton = ((Button) view.findViewById(R.id.troop_topic_sync));
            topicViewHolder.contentContainer = view.findViewById(R.id.troop_topic_history);
            topicViewHolder.contentContainer.setOnClickListener(this.activity);
            topicViewHolder.leftButton.setOnClickListener(this.activity);
            topicViewHolder.rightButton.setOnClickListener(this.activity);
            topicViewHolder.topicContentText = ((TextView) view.findViewById(R.id.troop_topic_content));
            topicViewHolder.iconView = ((ImageView) view.findViewById(R.id.troop_topic_icon));
            topicViewHolder.statusText = ((TextView) view.findViewById(R.id.troop_topic_status));
            topicViewHolder.replyCountText = ((TextView) view.findViewById(R.id.troop_topic_reply_count));
            topicViewHolder.lastMessageText = ((TextView) view.findViewById(R.id.troop_topic_last_message));

            // Makes the row content as wide as the display, while the tag at the end of getView
            // tells the list how far the row may slide.
            view.findViewById(R.id.troop_topic_history).getLayoutParams().width = this.activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
            view.setTag(topicViewHolder);
        } else {
            topicViewHolder = (TopicViewHolder) view.getTag();
        }
        // A null content text leaves whatever text a recycled row last showed.
        if (topicInfo.mTopicContentText != null) {
            topicViewHolder.topicContentText.setText(topicInfo.mTopicContentText);
        }
        String topicId = "";
        if (this.troopInfo != null) {
            topicId = this.troopInfo.topicId;
        }
        int swipeWidth = 0;
        // The ongoing topic offers only the right (sync) button, and only to users allowed to edit
        // it. It hides the reply count and shows the last message instead.
        if (topicInfo.mTopicId.equals(topicId)) {
            if (this.topicMgr.canEditTopic(this.currentUin, this.troopUin, topicInfo.mTopicId)) {
                topicViewHolder.leftButton.setVisibility(View.GONE);
                topicViewHolder.rightButton.setVisibility(View.VISIBLE);
                swipeWidth = this.dimensionPx;
            } else {
                topicViewHolder.leftButton.setVisibility(View.GONE);
                topicViewHolder.rightButton.setVisibility(View.GONE);
            }
            topicViewHolder.statusText.setText("进行中");
            topicViewHolder.statusText.setTextColor(this.activeColor);
            topicViewHolder.iconView.setImageResource(R.drawable.troop_topic_ongoing_icon);


            String lastMessage = topicInfo.lastMessage;
            topicViewHolder.lastMessageText.setText(lastMessage);
            topicViewHolder.lastMessageText.setVisibility(View.VISIBLE);
            topicViewHolder.replyCountText.setVisibility(View.GONE);

            topicViewHolder.topicContentText.setTextColor(this.activeColor);
        } else {
            // History rows offer only the left (delete) button, and the permission check is made
            // against the topic's creator.
            if (this.topicMgr.canDeleteTopic(this.currentUin, this.troopUin,

                    topicInfo.mTopicCreaterUin)) {
                topicViewHolder.leftButton.setVisibility(View.VISIBLE);
                topicViewHolder.rightButton.setVisibility(View.GONE);
                swipeWidth = this.dimensionPx;
            } else {

                topicViewHolder.leftButton.setVisibility(View.GONE);
                topicViewHolder.rightButton.setVisibility(View.GONE);
            }

            topicViewHolder.replyCountText.setVisibility(View.VISIBLE);
            topicViewHolder.replyCountText.setText(String.valueOf(topicInfo.mTopicCommentNum));
            topicViewHolder.lastMessageText.setVisibility(View.GONE);

            // A precomputed time string is preferred, and the raw modify time is formatted only
            // when that string is empty.
            String timeStr = topicInfo.mTopicModifyTimestr;
            if (TextUtils.isEmpty(timeStr)) {
                timeStr = TroopTopicUtils.formatTopicTime(topicInfo.mTopicModifyTime, false);
            }
            topicViewHolder.statusText.setText(timeStr);
            topicViewHolder.statusText.setTextColor(this.inactiveColor);

            topicViewHolder.topicContentText.setTextColor(this.inactiveColor);

            ImageView iconView = topicViewHolder.iconView;
            // The default icon is set first so a recycled view never keeps the previous row's icon
            // while the load runs. No load is requested when mIconArray is null.
            topicViewHolder.iconView.setImageResource(R.drawable.troop_topic_history_icon);
            TopicIconLoadCallback callback = new TopicIconLoadCallback(this, iconView);
            if (topicInfo.mIconArray != null) {
                this.iconBuilder.requestTopicIcon(topicInfo.mTopicId, topicInfo.mIconArray, callback);
            }
        }
        // setOpenedItem reads this position from the holder. The tags on the visible buttons and
        // the content container let the activity's click handler find the row.
        topicViewHolder.position = position;
        if (topicViewHolder.leftButton.getVisibility() == View.VISIBLE) {
            topicViewHolder.leftButton.setTag(Integer.valueOf(position));
        }
        if (topicViewHolder.rightButton.getVisibility() == View.VISIBLE) {
            topicViewHolder.rightButton.setTag(Integer.valueOf(position));
        }
        topicViewHolder.contentContainer.setTag(Integer.valueOf(position));
        // For example, a history row the user may delete gets dimensionPx, while a row with both
        // buttons hidden gets 0.
        view.setTag(-3, Integer.valueOf(swipeWidth));
        return view;
    }

    @Override
    public void setOpenedItem(View itemView) {
        if (itemView == null) {
            return;
        }
        int position = ((TopicViewHolder) itemView.getTag()).position;
        if ((position >= 0) && (position < this.topicList.size())) {
            TopicInfo topicInfo = this.topicList.get(position);
            if (topicInfo != null) {
                String topicId = this.topicMgr.getTopicId(this.troopUin);
                if ((topicId != null) && (topicId.equals(topicInfo.mTopicId))) {
                    TroopTopicUtils.reportGroupTopic(this.app, "Topic_list", "exp_ing_swipe", this.troopUin, "");
                } else {
                    TroopTopicUtils.reportGroupTopic(this.app, "Topic_list", "exp_his_swipe", this.troopUin, "");
                }
            }
        }
    }

    @Override
    public void setSwipeTouching(boolean postive) {
    }

    @Override
    public void onSwipeStarted() {
    }
}
