/*
 * Supplies the rows of the recent-stories section from a RecentStory: getCount reports how many
 * rows there are, createViewHolder inflates a row and keeps every holder it makes, and getView
 * fills a holder for a segment-local position. setData must run before rows can bind, because
 * binding reads recentStory directly. The special uid set is read from the UserManager at
 * construction and again on each onResume, and it decides which badge a row shows. Head images
 * come from a URL for VIP users and from a face drawable looked up by uid for everyone else.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.RecentStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.RecentStoryClickListener;

/**
 * 最近更新
 */
public class RecentStorySegment extends SegmentView
{
    /**
     * Every holder made by createViewHolder is appended here, so the list grows with each new row
     * view the adapter requests.
     */
    public ArrayList holders;

    protected LinkedHashMap itemCache;
    protected HashMap pendingImages;
    private QQAppInterface app;

    protected RecentStory recentStory;

    /**
     * Holds uids as strings; bindViewHolder looks up String.valueOf(uid), so entries only match in
     * decimal string form.
     */
    private Set specialUids;
    protected UserManager userManager;

    public RecentStorySegment(Context context)
    {
        super(context);
        this.holders = new ArrayList(20);
        this.itemCache = new LinkedHashMap(20);
        this.pendingImages = new HashMap();
        // Manager index 2 is cast to UserManager; the special uid set is read from it here and
        // refreshed in onResume.
        this.userManager = ((UserManager)SuperManager.getManager(2));
        this.specialUids = this.userManager.getSpecialUids();
    }

    /**
     * Resets the view first, then asks FaceDrawable for a face keyed by the uid's decimal string,
     * using the default face as both placeholder and fallback. If the app interface cannot be
     * obtained, a fixed resource image is shown instead and the tag slot is cleared. If no
     * drawable comes back, the view stays in its reset state.
     */
    private void loadHeadImage(ImageView imageView, long uid) {
        UIUtils.resetImageView(imageView);
        try {
            this.app = QQStoryContext.getQQStoryRuntime().getQQApp();
        } catch (Exception e) {
            SLog.logFormat("Q.qqstory.home.friend.RecentStorySegment", "QQStoryContext.getQQStoryRuntime().getQQApp() error=%s", e);
            imageView.setImageResource(2130841723);
            imageView.setTag(2131362255, null);
            return;
        }
        Drawable defaultDrawable = ImageUtil.getDefaultFaceDrawable();
        FaceDrawable drawable = FaceDrawable.getFaceDrawable(this.app, 1, Long.toString(uid), 3, defaultDrawable, defaultDrawable);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(2131362255, null);
        }
    }

    @Override
    public int getCount() {
        // Zero until setData has stored a RecentStory.
        return this.recentStory == null ? 0 : this.recentStory.getCount();
    }

    @Override
    public String getKey() {
        return "recent_story";
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        BaseViewHolder viewHolder = new BaseViewHolder(
                LayoutInflater.from(this.context).inflate(2130970180, parent, false));
        this.holders.add(viewHolder);
        return viewHolder;
    }

    private void bindViewHolder(BaseViewHolder holder, int position) {
        ImageView cover = (ImageView) holder.findView(2131369381);
        ImageView head = (ImageView) holder.findView(2131369379);
        TextView title = (TextView) holder.findView(2131369380);
        TextView time = (TextView) holder.findView(2131369385);
        ImageView symbol = (ImageView) holder.findView(2131369382);
        ImageView liveIcon = (ImageView) holder.findView(2131369387);
        TextView countText = (TextView) holder.findView(2131369383);
        TextView doodleText = (TextView) holder.findView(2131369384);
        ImageView background = (ImageView) holder.findView(2131369386);
        // Binding is skipped when any of the three text views is missing or the position is at or
        // past the story count, which leaves the holder's previous contents in place.
        if ((countText != null) && (title != null) && (time != null)
                && (this.recentStory.getCount() > position)) {
            background.setBackgroundColor(this.context.getResources().getColor(2131493989));
            StoryItem item = this.recentStory.getItem(position);
            // A null item shows a placeholder title and hides the badge; holder.data and the click
            // listener are left as they were.
            if (item == null) {
                title.setTextColor(this.context.getResources().getColor(2131493934));
                title.setText("未知");
                symbol.setVisibility(8);
                SLog.e("Q.qqstory.home.friend.RecentStorySegment", "user item = null!");
            } else {
                if (!TextUtils.isEmpty(item.mDoodleText)) {
                    doodleText.setText(" · " + item.mDoodleText);
                    // Larger font levels get a narrower cap on the doodle text: 16 gives 160 dp,
                    // 17 gives 150 dp, 18 gives 140 dp. Any other level keeps whatever max width
                    // the view already had.
                    if (FontSettingManager.getFontLevel() == 16.0F) {
                        doodleText.setMaxWidth(UIUtils.dip2px(this.context, 160.0F));
                    } else if (FontSettingManager.getFontLevel() == 17.0F) {
                        doodleText.setMaxWidth(UIUtils.dip2px(this.context, 150.0F));
                    } else if (FontSettingManager.getFontLevel() == 18.0F) {
                        doodleText.setMaxWidth(UIUtils.dip2px(this.context, 140.0F));
                    }
                    doodleText.setVisibility(0);
                } else {
                    doodleText.setVisibility(8);
                }
                // Type 2 shows an expired message and names the unread count only when it is
                // positive. Other types always show the formatted unread count, even when it is
                // zero.
                if (item.type == 2) {
                    if (item.unReadCount > 0) {
                        countText.setText(String.format("%s个小视频已过期",
                                new Object[] {UIUtils.formatCount(item.unReadCount)}));
                    } else {
                        countText.setText("该日迹已过期");
                    }
                } else {
                    countText.setText(String.format("%s个小视频", new Object[] {UIUtils.formatCount(item.unReadCount)}));
                }
                String coverUrl = ThumbnailUrlHelper.getThumbnailUrl(item.cover);
                String headUrl = ThumbnailUrlHelper.getThumbnailUrl(item.user.headUrl);
                // VIP users get their head loaded from its URL at 70 by 70 with the type 1 default
                // face; others go through loadHeadImage by uid.
                if (item.user.isVip) {
                    UIUtils.loadImage(head, headUrl, 70, 70, ImageUtil.getDefaultFaceForType(1), "QQStory");
                } else {
                    loadHeadImage(head, item.user.uid);
                }
                UIUtils.loadRoundedImage(cover, coverUrl, 88, 125, 6, UIUtils.defaultCover,
                        "QQStoryRecent");
                // A row counts as live only when liveVideo exists and its room id is nonzero; the
                // live icon then replaces the time text.
                if ((item.liveVideo != null) && (item.liveVideo.roomId != 0)) {
                    liveIcon.setVisibility(View.VISIBLE);
                    time.setVisibility(View.GONE);
                } else {
                    liveIcon.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                }

                // Badge priority: a special uid gets the fixed icon; otherwise a non-empty
                // symbolUrl is loaded at 20 by 20; otherwise the badge is hidden and the title may
                // widen from 160 dp to 180 dp.
                if (this.specialUids.contains(String.valueOf(item.user.uid))) {
                    symbol.setVisibility(0);
                    symbol.setImageResource(2130841943);
                    symbol.setTag(2131362255, null);
                    UIUtils.resetImageView(symbol);
                    title.setMaxWidth(UIUtils.dip2px(this.context, 160.0F));
                } else if (!TextUtils.isEmpty(item.user.symbolUrl)) {
                    symbol.setVisibility(0);
                    UIUtils.loadIconImage(symbol, item.user.symbolUrl, 20, 20, null, 1);
                    title.setMaxWidth(UIUtils.dip2px(this.context, 160.0F));
                } else {
                    symbol.setVisibility(8);
                    title.setMaxWidth(UIUtils.dip2px(this.context, 180.0F));
                }
                title.setText(item.getTitle());
                time.setText(item.getTime());
                holder.getItemView().setOnClickListener(holder);
                holder.getItemView().setOnLongClickListener(holder);
                // holder.data is replaced on every bind, but the click listener is created only
                // once per holder and reused for later items.
                holder.data = item;
                if (null == holder.listener) {
                    holder.setListener(new RecentStoryClickListener(this));
                }
            }
        }
    }

    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        bindViewHolder(holder, position);
        return holder.getItemView();
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the special uids so that the next bind uses the manager's current set.
        this.specialUids = this.userManager.getSpecialUids();
    }

    @Override
    public void setData(Object obj) {
        // A non-RecentStory argument fails the cast, is logged, and leaves the previous
        // recentStory in place. A null argument is stored as is, which makes getCount return 0.
        try {
            this.recentStory = ((RecentStory)obj);
            return;
        } catch (Exception e) {
            SLog.e("Q.qqstory.home.friend.RecentStorySegment", "set date error! e:" + e);
            e.printStackTrace();
        }
    }
}
