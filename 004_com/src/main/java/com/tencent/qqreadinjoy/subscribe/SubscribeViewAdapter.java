/*
 * Adapter that binds a horizontal list of SubscribeInfo cards into a SubscribeView and turns taps
 * into actions. Tapping the icon records the selected position, notifies the listener and reports
 * an event. Later, refreshSelectedItem re-reads that item's follow status from the activity.
 * Tapping the state button marks the item as following, redraws it and broadcasts the uin,
 * position and scroll distance. setFollowState then applies the result, redraws the item and posts
 * a delayed FollowScrollRunnable. Each card's width, colour, description, report source and button
 * look come from the SubscribeInfo fields. The last card takes its own width and scroll distance.
 */
package com.tencent.qqreadinjoy.subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ApiCompatibilityUtils;
import com.tencent.qqreadinjoy.struct.SubscribeInfo;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FollowScrollRunnable;

public class SubscribeViewAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    /**
     * Optional. When null, taps only update state and report, with no callback.
     */
    private SubscribeViewAdapter$OnRecyclerViewItemClickListener itemClickListener;
    private Context context;
    /**
     * Owned copy of the data. It is cleared and refilled by setSubscribeInfos, never replaced, so
     * it is never null.
     */
    private List subscribeInfos;
    /**
     * Position of the last tapped icon. It stays -1 until the first icon tap and is read by
     * refreshSelectedItem.
     */
    private int selectedPosition = -1;
    /**
     * Host list, used to post the delayed scroll after a follow result.
     */
    private SubscribeView subscribeView;
    private int itemWidth = -1;//订阅栏每个item的宽度
    private int lastItemWidth = -1;//订阅栏最后一个item的宽度
    private int itemSmoothDx = -1;//订阅栏每个item点击关注滑动的距离（不一定等于itemWidth）
    private int lastItemSmoothDx = -1;//订阅栏最后一个item点击关注滑动的距离（不一定等于lastItemWidth）
    private Resources resources;

    /**
     * Static accessor that returns the adapter's host list.
     */
    public static SubscribeView getSubscribeView(SubscribeViewAdapter adapter) {
        return adapter.subscribeView;
    }

    public SubscribeViewAdapter(Context context, SubscribeView subscribeView) {
        this.subscribeInfos = new ArrayList();
        this.context = context;
        this.subscribeView = subscribeView;
        resources = context.getResources();
        // All four sizes are read once here from dimension resources, in pixels. They are then
        // reused for every bind and follow tap.
        itemWidth = resources.getDimensionPixelSize(R.dimen.readinjoy_subscribe_item_width);
        lastItemWidth = resources.getDimensionPixelSize(R.dimen.readinjoy_subscribe_last_item_width);
        itemSmoothDx = resources.getDimensionPixelSize(R.dimen.readinjoy_subscribe_item_smooth_dx);
        lastItemSmoothDx = resources.getDimensionPixelSize(R.dimen.readinjoy_subscribe_last_item_smooth_dx);
    }

    public void setOnRecyclerViewItemClickListener(SubscribeViewAdapter$OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * A null or empty list is ignored, so the previous items stay. A non-empty list replaces the
     * contents in order.
     */
    public void setSubscribeInfos(List subscribeInfos){
        if (subscribeInfos != null && !subscribeInfos.isEmpty()) {
            this.subscribeInfos.clear();
            this.subscribeInfos.addAll(subscribeInfos);
        }
    }

    /**
     * Does nothing until an icon has been tapped, or when the saved position is past the current
     * item count. Otherwise it re-reads the follow status and redraws that one card.
     */
    public void refreshSelectedItem() {
        if(selectedPosition != -1 && selectedPosition < getItemCount()){
            SubscribeInfo subscribeInfo = (SubscribeInfo) subscribeInfos.get(selectedPosition);
            refreshFollowStatus(subscribeInfo);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Applies a follow result to one card. Success gives the followed state and failure gives the
     * unfollow state, so the button leaves the in-progress look. Out-of-range positions and null
     * entries are ignored.
     */
    public void setFollowState(int followUinPosition, int followUinSmoothDx, boolean isFollowSuccess) {
        int state = isFollowSuccess ? SubscribeInfo.SUBSCRIBE_FOLLOWED_STATE : SubscribeInfo.SUBSCRIBE_UNFOLLOW_STATE;
        if (followUinPosition >= 0 && followUinPosition < getItemCount()) {
            SubscribeInfo subscribeInfo = (SubscribeInfo) subscribeInfos.get(followUinPosition);
            if (subscribeInfo != null) {
                subscribeInfo.mFollowStatus = state;
                notifyItemChanged(followUinPosition);
                // The scroll runnable gets this adapter and the distance, and runs 500 ms later,
                // after the redraw has been posted.
                subscribeView.postDelayed(new FollowScrollRunnable(this,followUinSmoothDx), 500);
                if (isFollowSuccess) {
                    //订阅按钮点击成功，“订阅”=0X800614F
                    ReportController.b(null, "CliOper", "", "", "0X800614F", "0X800614F", 0, 0, subscribeInfo.mSubscribeUin, String.valueOf(getReportSource(subscribeInfo)), "", "");
                }
            }
        }
    }

    /**
     * Both the icon and the state button route clicks to this adapter's onClick. They are told
     * apart by view id, and each one's tag is replaced on every bind.
     */
    @Override
    public SubscribeViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.readinjoy_subscribe_info, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.icon.setOnClickListener(this);
        viewHolder.state.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    /**
     * Each bind gives both clickable views a fresh wrapper holding this position and item. A later
     * click therefore sees the position the card was last bound at.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SubscribeInfo subscribeInfo = (SubscribeInfo) subscribeInfos.get(position);
        // 设置一个TAG，后面点击时使用
        SubscribeWrapperObject wrapperObject = new SubscribeWrapperObject(position, subscribeInfo);
        viewHolder.icon.setTag(wrapperObject);
        viewHolder.state.setTag(wrapperObject);
        bindItemViews(viewHolder, subscribeInfo, position);

    }

    @Override
    public int getItemCount() {
        return subscribeInfos == null ? 0 : subscribeInfos.size();
    }

    /**
     * Dispatches on the clicked view's id. The icon opens the item through the listener. The state
     * button starts a follow. Any other id goes to the listener if one is set.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.subscribe_info_icon:
                SubscribeWrapperObject selectedSubscribeObject = (SubscribeWrapperObject) view.getTag();
                // Remembered so refreshSelectedItem can update this card once the user returns.
                selectedPosition = selectedSubscribeObject.position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, selectedSubscribeObject, selectedSubscribeObject.position);
                }
                ReportController.b(null, "CliOper", "", "", "0X800614D", "0X800614D", 0, 0, selectedSubscribeObject.info.mSubscribeUin, String.valueOf(getReportSource(selectedSubscribeObject.info)), "", "");
                break;
            case R.id.subscribe_info_state:
                SubscribeWrapperObject followSubscribeObject = (SubscribeWrapperObject) view.getTag();
                if (followSubscribeObject != null) {
                    SubscribeInfo subscribeInfo = (SubscribeInfo) subscribeInfos.get(followSubscribeObject.position);
                    // A follow starts only from the unfollow state or another status. Cards
                    // already followed or in progress ignore repeated taps.
                    if (subscribeInfo != null && subscribeInfo.mFollowStatus != SubscribeInfo.SUBSCRIBE_FOLLOWED_STATE
                            && subscribeInfo.mFollowStatus != SubscribeInfo.SUBSCRIBE_FOLLOWING_STATE) {
                        // With no network, a toast names the item (its name, or its uin if the
                        // name is empty), placed with a title-bar-height offset. The status is
                        // left unchanged.
                        if (!NetworkUtil.h(context.getApplicationContext())) {
                            String followFail = String.format(context.getResources().getString(R.string.readinjoy_subscribe_follow_failed),
                                    firstNonEmpty(subscribeInfo.mSubscribeName, subscribeInfo.mSubscribeUin));
                            int padding = BaseApplication.getContext().getResources().
                                    getDimensionPixelSize(R.dimen.title_bar_height);
                            QQToast.makeText(context, followFail, Toast.LENGTH_SHORT).show(padding);
                            return;
                        }
                        // Marks the card as in progress before the broadcast, so the redraw shows
                        // the progress drawable and further taps are ignored.
                        subscribeInfo.mFollowStatus = SubscribeInfo.SUBSCRIBE_FOLLOWING_STATE;
                        notifyItemChanged(followSubscribeObject.position);
                        // The last card scrolls by its own distance. For example, with 5 items,
                        // position 4 uses lastItemSmoothDx and positions 0 to 3 use itemSmoothDx.
                        int smoothDx = followSubscribeObject.position == getItemCount() - 1 ? lastItemSmoothDx : itemSmoothDx;
                        sendFollowBroadcast(followSubscribeObject.position, smoothDx, subscribeInfo.mSubscribeUin);

                        //“关注”=0X800614C
                        ReportController.b(null, "CliOper", "", "", "0X800614C", "0X800614C", 0, 0, subscribeInfo.mSubscribeUin, Integer.toString(followSubscribeObject.position), String.valueOf(getReportSource(subscribeInfo)), "");
                    }
                }
                break;
            default:
                // Assumes the view carries a wrapper tag. A view without one would throw on the
                // position read.
                if (itemClickListener != null) {
                    SubscribeWrapperObject wrapperObject = (SubscribeWrapperObject) view.getTag();
                    itemClickListener.onItemClick(view, wrapperObject, wrapperObject.position);
                }
                break;
        }
    }


    private void bindItemViews(ViewHolder viewHolder,SubscribeInfo subscribeInfo, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        // A recycled holder may last have been bound as the last card, so the width is set on
        // every bind. For example, with 3 items, only position 2 gets lastItemWidth.
        layoutParams.width = position == getItemCount() - 1 ? lastItemWidth : itemWidth;//此处必须重新设置width，不然会出现item重用的问题
        viewHolder.itemLayout.setLayoutParams(layoutParams);
        // The card colour comes from the item config, or from a default grey resource when that
        // config is empty.
        int backgroundColor = parseColor(subscribeInfo.mConfigBgColor);
        viewHolder.background.setBackgroundColor(backgroundColor);
        Bitmap bitmap = loadAvatar(subscribeInfo.mSubscribeUin);
        viewHolder.icon.setImageBitmap(bitmap);
        viewHolder.name.setText(firstNonEmpty(subscribeInfo.mSubscribeName, subscribeInfo.mSubscribeUin));
        // An empty description falls back to a fixed category string.
        String desc = getSubscribeDesc(subscribeInfo);
        if (!TextUtils.isEmpty(desc)) {
            viewHolder.desc.setText(desc);
        } else {
            viewHolder.desc.setText(resources.getString(R.string.readinjoy_subscribe_classfyname));
        }

        // Three looks. Followed uses dark styling with no icon. Unfollow uses light styling with
        // no icon. Any other status, such as following, keeps the unfollow text with dark styling
        // and a left drawable as the progress mark.
        if (subscribeInfo.mFollowStatus == SubscribeInfo.SUBSCRIBE_FOLLOWED_STATE) {
            viewHolder.state.setText(resources.getString(R.string.readinjoy_subscribe_followed));
            viewHolder.state.setTextColor(resources.getColorStateList(R.drawable.readinjoy_button_text_dark_selector));
            ApiCompatibilityUtils.setBackground(viewHolder.state, resources.getDrawable(R.drawable.readinjoy_button_frame_bg_dark_selector));
            viewHolder.state.setCompoundDrawablePadding(0);
            viewHolder.state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (subscribeInfo.mFollowStatus == SubscribeInfo.SUBSCRIBE_UNFOLLOW_STATE) {
            viewHolder.state.setText(resources.getString(R.string.readinjoy_subscribe_unfollow));
            viewHolder.state.setTextColor(resources.getColorStateList(R.drawable.readinjoy_button_text_selector));
            ApiCompatibilityUtils.setBackground(viewHolder.state, resources.getDrawable(R.drawable.readinjoy_button_frame_bg_selector));
            viewHolder.state.setCompoundDrawablePadding(0);
            viewHolder.state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            viewHolder.state.setText(resources.getString(R.string.readinjoy_subscribe_unfollow));
            viewHolder.state.setTextColor(resources.getColorStateList(R.drawable.readinjoy_button_text_dark_selector));
            ApiCompatibilityUtils.setBackground(viewHolder.state, resources.getDrawable(R.drawable.readinjoy_button_frame_bg_dark_selector));
            viewHolder.state.setCompoundDrawablePadding(0);
            Drawable drawable = context.getResources().getDrawable(R.drawable.emoji_149);
            viewHolder.state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 根据条件获取subscribe desc信息
     */
    private String getSubscribeDesc(SubscribeInfo subscribeInfo) {
        // Uses the first matching source: a friend count above zero is formatted into a string,
        // then a likely-subscribe name, then the raw category name. If none match, the result is
        // the empty string.
        StringBuilder descBuilder = new StringBuilder("");
        if (subscribeInfo.mFriendSubscribeCount > 0) {
            descBuilder.append(String.format(resources.getString(R.string.readinjoy_frineds_subscribe), subscribeInfo.mFriendSubscribeCount));
        } else if (!TextUtils.isEmpty(subscribeInfo.mLikelySubscribeName)) {
            descBuilder.append(String.format(resources.getString(R.string.readinjoy_recommend_subscribe), subscribeInfo.mLikelySubscribeName));
        } else if (!TextUtils.isEmpty(subscribeInfo.mClassifyName)) {
            descBuilder.append(subscribeInfo.mClassifyName);
        }

        return descBuilder.toString();
    }

    /**
     * The config value must be a decimal integer string, read as an ARGB int. For example, "-1"
     * gives -1, which is opaque white. An empty or null value uses the grey colour resource.
     */
    private int parseColor(String configBgColor) {
        if (TextUtils.isEmpty(configBgColor)) {
            return resources.getColor(R.color.qqreadinjoy_dark_grey);
        }

        return Integer.valueOf(configBgColor).intValue();
    }

    /**
     * Requires the context to be a ReadInJoyTitleBarActivity and the uin to be a decimal number.
     * The bitmap comes from FeedNickName.getAvatar.
     */
    private Bitmap loadAvatar(String subscribeUin) {
        ReadInJoyTitleBarActivity readInJoyTitleBarActivity = (ReadInJoyTitleBarActivity) context;
       return FeedNickName.getAvatar(readInJoyTitleBarActivity, Long.parseLong(subscribeUin));
    }

    /**
     * The display label is the name, or the uin when the name is null or empty.
     */
    private String firstNonEmpty(String subscribeName, String subscribeUin) {
        if (!TextUtils.isEmpty(subscribeName)) {
            return subscribeName;
        }
        return subscribeUin;
    }

    /**
     * 发送广播改变订阅当前点击关注item的状态
     */
    private void sendFollowBroadcast(int followUinPosition, int followUinSmoothDx, String subscribeUin) {
        // Application-wide broadcast carrying the uin plus the same position and scroll distance
        // that setFollowState takes.
        Intent intent = new Intent("config_follow_uin");
        intent.putExtra("follow_uin", subscribeUin);
        intent.putExtra("follow_uin_position", followUinPosition);
        intent.putExtra("follow_uin_smooth_dx", followUinSmoothDx);
        BaseApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Requires the context to be a ReadInJoyStartActivity. The status is rebuilt from the app's
     * friend check alone, so any in-progress state becomes followed or unfollow.
     */
    private void refreshFollowStatus(SubscribeInfo subscribeInfo) {
        ReadInJoyStartActivity activity = (ReadInJoyStartActivity) context;
        boolean isFollowed = activity.getAppInterface().isRemoteFriend(subscribeInfo.mSubscribeUin);
        // Reports an event only when the user was not followed before but is now, which is the
        // case of following from the opened page.
        if(subscribeInfo.mFollowStatus != SubscribeInfo.SUBSCRIBE_FOLLOWED_STATE && isFollowed) {
            //跳转之后再“返回关注”=0X800614E
            ReportController.b(null, "CliOper", "", "", "0X800614E", "0X800614E", 0, 0, subscribeInfo.mSubscribeUin, String.valueOf(getReportSource(subscribeInfo)), "", "");
        }
        subscribeInfo.mFollowStatus = isFollowed ? SubscribeInfo.SUBSCRIBE_FOLLOWED_STATE : SubscribeInfo.SUBSCRIBE_UNFOLLOW_STATE;
    }

    /**
     * Gives 1 for a friend count, 2 for a likely-subscribe name, 3 for a category name and 4
     * otherwise. The order matches getSubscribeDesc, so the reported source matches the
     * description shown.
     */
    private int getReportSource(SubscribeInfo subscribeInfo) {
        int source = 4;
        if (subscribeInfo.mFriendSubscribeCount > 0) {
            source = 1;
        }else if (!TextUtils.isEmpty(subscribeInfo.mLikelySubscribeName)) {
            source = 2;
        }else if (!TextUtils.isEmpty(subscribeInfo.mClassifyName)) {
            source = 3;
        }

        return source;
    }

    /**
     * Caches the card's child views so each bind avoids repeated lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        //订阅的icon
        ImageView icon;
        //订阅的标题
        TextView name;
        //订阅的描述
        TextView desc;
        //订阅的状态
        TextView state;
        //订阅item的布局，用于设置其宽度
        ViewGroup itemLayout;
        //背景
        View background;

        /**
         * All six views are looked up by id in the inflated card layout. itemLayout is cast to a
         * ViewGroup, and bindItemViews casts its params to RelativeLayout params.
         */
        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.subscribe_info_icon);
            name = (TextView) view.findViewById(R.id.subscribe_info_name);
            desc = (TextView) view.findViewById(R.id.subscribe_info_desc);
            state = (TextView) view.findViewById(R.id.subscribe_info_state);
            itemLayout = (ViewGroup) view.findViewById(R.id.subscribe_info_item);
            background = view.findViewById(R.id.subscribe_info_bg);
        }
    }
}
