/*
 * Renders the friends' story rows of the story list from a FriendsStory passed in through setData.
 * createViewHolder inflates a row and wires the holder's click, long-click, item and scroll
 * listeners. getView then fills in the name, badge, avatar, time and clip count, and gives the
 * row's thumbnails to the holder's StoryItemThumbnailAdapter. The segment is also the
 * MyStoryListEventListenerHolder those adapters ask on every tap. The user and preload managers
 * are fetched once when the segment is built.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.preload.storylist.UserClickManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.model.item.StoryVideoSimpleList;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.FriendsStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.adapter.StoryItemThumbnailAdapter;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.Set;

import unnamed.FriendStoryItemListener;
import unnamed.FriendStoryScrollListener;
import unnamed.TextMarginRunnable;

/**
 * 好友日迹区域的item
 *
 */
public class FriendStorySegment extends SegmentView implements MyStoryListEventListenerHolder {
    /**
     * Maps a user's uid to a saved horizontal scroll offset for that user's thumbnail row. getView
     * reads it with a default of 0.
     */
    public LongSparseArray selectionMap = new LongSparseArray();
    FriendsStory friendsStory;

    public final AppInterface appInterface = QQStoryContext.getInstance().getAppInterface();

    protected final UserManager userManager = (UserManager) SuperManager.getManager(2);
    protected final UserClickManager userClickManager = ((StoryManager) SuperManager.getManager(5)).getPreloader().getUserClickManager();


    /**
     * Holds the uin set fetched at construction. getView looks users up by the decimal string of
     * their uid, so the keys are compared as strings.
     */
    protected final Set friendUins = userManager.getUinSet();

    public FriendStorySegment(Context context) {
        super(context);
    }

    /**
     * 加载普通用户的头像
     */
    public static void loadFaceIcon(ImageView view, long uin) {

        // The view is reset before anything loads, so a recycled avatar never keeps an earlier
        // face. If the QQ app can't be obtained, a fixed default image is shown instead.
        UIUtils.resetImageView(view);

        QQAppInterface qqAppInterface;
        try {
            qqAppInterface = QQStoryContext.getInstance().getQQApp();
        } catch (Exception e) {
            SLog.w("Q.qqstory.friendStory.FriendStorySegment", "QQStoryContext.getQQStoryRuntime().getQQApp() error=%s", e);
            view.setImageResource(2130841723);

            view.setTag(2131362255, null);
            return;
        }

        Drawable defForLoading = ImageUtil.getDefaultFaceDrawable();
        // The same default face is used both while loading and on failure. When no drawable comes
        // back, the view keeps its reset state.
        FaceDrawable drawable = FaceDrawable.getFaceDrawable(qqAppInterface, 1, Long.toString(uin), 3,
                defForLoading,
                defForLoading);


        if (null != drawable) {
            view.setImageDrawable(drawable);

            view.setTag(2131362255, null);
        }
    }


    @Override
    public int getCount() {
        // The segment shows no rows while it is hidden or before setData has supplied a
        // FriendsStory.
        return (visible && null != friendsStory) ? friendsStory.getStoryCount() : 0;
    }


    @Override
    public String getKey() {
        return "FriendStorySegment";
    }


    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(2130970134, parent, false);

        FriendStorySegment$ViewHolder holder = new FriendStorySegment$ViewHolder(convertView, this);
        // The holder itself handles both click and long-click on the whole row.
        convertView.setOnClickListener(holder);
        convertView.setOnLongClickListener(holder);

        // 设置ViewHolder的监听器
        holder.setItemListener(new FriendStoryItemListener(this));
        holder.setListener(new FriendStoryScrollListener(this));

        return holder;
    }


    @Override
    public View getView(int position, BaseViewHolder baseholder, ViewGroup parent) {
        FriendStorySegment$ViewHolder holder = (FriendStorySegment$ViewHolder) baseholder;

        // 初始化item里面的控件
        TextView name = (TextView) holder.findView(2131369244);
        TextView updateTime = (TextView) holder.findView(2131369246);
        TextView clipCount = (TextView) holder.findView(2131369248);
        ImageView icon = (ImageView) holder.findView(2131369243);
        ImageView nameIcon = (ImageView) holder.findView(2131369245);

        StoryItemThumbnailAdapter thumbnailAdapter = holder.thumbnailAdapter;

        View splitLine = (View) holder.findView(2131369250);

        StoryItem storyItem = friendsStory.getStoryItem(position);
        // When the item is missing, only the name shows the error text with its position. The
        // other child views keep whatever they last showed, and the method returns early.
        if (null == storyItem) {
            SLog.e("Q.qqstory.friendStory.FriendStorySegment", "friendsStory.getStoryItem(%d) is null!", position);
            name.setText("数据错误-" + position);
            return holder.getItemView();
        }

        holder.data = storyItem;

        name.setMaxWidth(UIUtils.dp2px(context, 160));

        long storyUserId;

        if (null == storyItem.user) {
            // 如果获取不到user对象，显示"陌生人"
            name.setText("陌生人?");
            nameIcon.setVisibility(View.GONE);
            if (null != icon) {
                UIUtils.resetImageView(icon);
                icon.setImageResource(2130841723);
                icon.setTag(2131362255, null);
            }
            // With no user object, this fixed id is what the thumbnail adapter later reports as
            // storyId on a tap.
            storyUserId = 10000;
        } else {
            // 根据用户的备注、昵称、uin的顺序设置显示用名字
            storyUserId = storyItem.user.uid;
            // The name falls back from remark to nickName to the uid digits. For example, an empty
            // remark with nickName "Tom" shows "Tom".
            if (!TextUtils.isEmpty(storyItem.user.remark)) {
                name.setText(storyItem.user.remark);

            } else if (!TextUtils.isEmpty(storyItem.user.nickName)) {
                name.setText(storyItem.user.nickName);

            } else {
                name.setText(String.valueOf(storyItem.user.uid));
            }

            // The friend badge takes precedence. A symbolUrl icon appears only for users not in
            // friendUins, and with neither the badge stays hidden.
            if (friendUins.contains(String.valueOf(storyItem.user.uid))) {
                nameIcon.setVisibility(View.VISIBLE);
                UIUtils.resetImageView(nameIcon);

                nameIcon.setImageResource(2130841943);

                nameIcon.setTag(2131362255, null);

            } else if (!TextUtils.isEmpty(storyItem.user.symbolUrl)) {
                nameIcon.setVisibility(View.VISIBLE);

                UIUtils.loadImageWithMode(nameIcon,
                        storyItem.user.symbolUrl,
                        20,
                        20,
                        null,
                        1);
            } else {
                nameIcon.setVisibility(View.GONE);
            }


            String headUrl = ThumbnailUrlHelper.getThumbnailUrl(storyItem.user.headUrl);
            // A VIP avatar is loaded by URL and skipped when the icon's tag already equals that
            // URL, which avoids reloading on every rebind. Other users go through loadFaceIcon.
            if (storyItem.user.isVip) {
                // VIP用户通过url加载头像
                if (null != icon && !headUrl.equals(icon.getTag())) {
                    UIUtils.loadImage(icon,
                            headUrl,
                            70,
                            70,
                            ImageUtil.getImageOptions(1),
                            "QQStory");
                }
            } else {
                // 其他用户使用标准逻辑加载头像
                loadFaceIcon(icon, storyItem.user.uid);
            }
        }

        updateTime.setText(storyItem.getTime());

        // 调整视频数量文本的上边距，使其与头像垂直居中
        {

            int iconHeight;
            // Without an avatar view, a 39dp height stands in, so the centering can still be
            // computed.
            if (null == icon) {
                iconHeight = UIUtils.dip2px(context, 39);
            } else {
                iconHeight = icon.getHeight();
            }
            clipCount.setText(UIUtils.formatCount(storyItem.videoCount) + "个小视频");

            if (clipCount.getHeight() != 0 && iconHeight != 0) {
                // The top margin centers the text against the avatar. With an icon 120px high and
                // text 40px high, the margin is (120 − 40) / 2 = 40.
                int parentCenterVertical = (iconHeight - clipCount.getHeight()) / 2;
                RelativeLayout.LayoutParams param;
                param = (RelativeLayout.LayoutParams) clipCount.getLayoutParams();
                if (null == param) {
                    param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                param.setMargins(param.leftMargin, parentCenterVertical, param.rightMargin, param.bottomMargin);

                clipCount.setLayoutParams(param);
            } else { // 在view tree gone的时候view size是0
                // 等布局完成后再调整边距
                clipCount.post(new TextMarginRunnable(this, icon, clipCount));
            }
        }

        // 初始化小缩略图的显示
        StoryVideoSimpleList videoList = friendsStory.getVideoList(storyItem.unionId);

        // The scroll is first reset and then restored from selectionMap for this user, or set to 0
        // when there is no user. This keeps a recycled row from showing another user's scroll
        // position.
        holder.horizontalList.setSelection(0);
        if (storyItem.user != null) {
            Integer horizontalSelection = (Integer) selectionMap.get(storyItem.user.uid, 0);
            holder.horizontalList.restoreScrollX(horizontalSelection);
        } else {
            holder.horizontalList.restoreScrollX(0);
        }

        // updateData refreshes the thumbnail list, so the new covers show even when the holder is
        // reused.
        thumbnailAdapter.updateData(videoList, storyUserId, storyItem);

        // 初始化分割线
        if (ThemeUtil.isNowThemeIsNight(appInterface, false, null)) {
            splitLine.setBackgroundColor(context.getResources().getColor(2131493990));
        }

        return holder.getItemView();
    }


    @Override
    public void setData(Object data) {
        // Null data is ignored and the previous FriendsStory is kept. Any other type throws, so
        // callers must pass a FriendsStory.
        if (null != data) {
            if (data instanceof FriendsStory) {
                friendsStory = (FriendsStory) data;
            } else {
                throw new RuntimeException("FriendStorySegment error! Wrong Data!");
            }
        }
    }


    @Override
    public MyStoryListEventListener getEventListener() {
        // Thumbnail adapters call this on every tap, so whatever eventListener the segment holds
        // at that moment receives the click.
        return this.eventListener;
    }

}
