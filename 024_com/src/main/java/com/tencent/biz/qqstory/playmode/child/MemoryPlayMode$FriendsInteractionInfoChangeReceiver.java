/*
 * Reflects a like or other interaction change on the matching page. It finds the adapter's item
 * equal to the event's item, brings that stored instance up to date, and redraws the page's like
 * label and button if its holder is still bound there. MemoryPlayMode registers it and dispatches
 * the event right after a like tap, so the stored item and the screen follow the new state.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.R;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class MemoryPlayMode$FriendsInteractionInfoChangeReceiver extends QQUIEventReceiver {

    @Override
    public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable) {
        handleInteractionChange((VideoPlayModeBase) receiver, (HasDialogPlayModeBase$InteractionInfoChangeEvent) dispatchable);
    }

    @Override
    public Class acceptEventClass() {
        return HasDialogPlayModeBase$InteractionInfoChangeEvent.class;
    }

    public MemoryPlayMode$FriendsInteractionInfoChangeReceiver(VideoPlayModeBase videoPlayModeBase) {
        super(videoPlayModeBase);
    }

    public void handleInteractionChange(VideoPlayModeBase base, HasDialogPlayModeBase$InteractionInfoChangeEvent event) {
        Activity activity = base.player.activity;

        // event.item must be non-null, since equals is called on it for each item.
        StoryVideoItem item = event.item;

        for (int i = 0, size = base.pagerAdapter.items.size(); i < size; i++) {
            StoryVideoItem addItem = (StoryVideoItem) base.pagerAdapter.items.get(i);
            if (!item.equals(addItem)) {
                continue;
            }

            // addItem.copy(item) is applied to the adapter's own instance, which the redraw below
            // reads; when both are the same object the copy is skipped.
            if (addItem != item) {
                addItem.copy(item);
            }

            VideoPlayerPagerAdapter$VideoViewHolder holder = base.pagerAdapter.holders.get(i);
            if (holder != null && holder.position == i) {

                PlayModeUtils.refreshItem(activity, holder, addItem, false);

                TextView titleView;
                titleView = (TextView) holder.views.get(R.id.qqstory_player_like_text);
                titleView.setText(UIUtils.formatLikeCount(addItem.mTotalLikeCount));

                ((UserManager) SuperManager.getManager(2)).getUser(addItem.mOwnerUid);
                // mHasLike equal to 1 means liked: the label becomes "取消" and the button gets
                // qqstory_like_button_on. Any other value shows "赞" and the off drawable.
                boolean hasLike = addItem.mHasLike == 1;
                if (!hasLike) {
                    titleView.setText("赞");
                } else {
                    titleView.setText("取消");
                }

                ImageView likeView = (ImageView) holder.views.get(R.id.qqstory_like_btn);
                if (hasLike) { // 已经赞过
                    likeView.setImageResource(R.drawable.qqstory_like_button_on);
                } else {
                    likeView.setImageResource(R.drawable.qqstory_like_button_off);
                }
            }
            // Stops at the first equal item, so a later duplicate in the list is neither copied
            // nor redrawn, even if the first match has no bound holder.
            break;
        }
    }
}
