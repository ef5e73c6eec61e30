/*
 * Shows a list that mixes subscription feeds with one grouped block of articles. Callers set the
 * feed and article lists and then call refreshDisplayItems, which builds displayItems; every
 * adapter query reads only that list. getView builds and caches a holder for each row type, binds
 * text, badges, tags and backgrounds, and starts avatar and picture loads. The face decoder
 * callback and the URLDrawable callback later put finished images into rows still on screen,
 * matched by feed id or by the URL kept in the ImageView tag. release must be called last, because
 * it nulls the inflater, activity, list view and caches.
 */
package com.tencent.biz.pubaccount.troopbarassit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.recent.RecentFaceDecoder;
import com.tencent.mobileqq.activity.recent.TimeManager;
import com.tencent.mobileqq.activity.recent.cur.DragFrameLayout;
import com.tencent.mobileqq.activity.recent.cur.DragTextView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.CustomWidgetUtil;
import com.tencent.widget.XListView;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.FeedViewHolder;
import unnamed.ArticleGroupViewHolder;

/**
 * Implements both listener interfaces so it can receive completions itself. The constructor
 * registers it with the face decoder, and loadImageSized registers it on each drawable that has
 * not finished loading.
 */
public class SubscriptFeedsAdapter extends BaseAdapter implements URLDrawable.URLDrawableListener, FaceDecoder.DecodeTaskCompletionListener {

    private static final String TAG = SubscriptFeedsAdapter.class.getSimpleName();

    /**
     * 文章组最多插在第7项的位置
     */
    private static final int FEED_SLOT_LIMIT = 7;

    private SubscriptFeedsActivity activity;

    private LayoutInflater inflater;

    /**
     * Holds SubscriptionFeed rows, as getView casts them. setFeedList replaces the contents
     * wholesale.
     */
    private List feedList;

    /**
     * Holds ReadInJoyArticle entries. The list is added to displayItems as a single element, not
     * element by element, so it becomes one row.
     */
    private List articleList;

    /**
     * The rows actually shown. Only refreshDisplayItems rebuilds it, so the setters change nothing
     * on screen until that method runs.
     */
    private List displayItems;

    private QQAppInterface appInterface;

    /**
     * Scanned in onDecodeTaskCompleted to find visible rows. It is null after release, and that
     * callback then does nothing.
     */
    private XListView listView;

    // 统计用，记录订阅号曝光的个数,去重
    private HashSet exposedFeedIds;

    // 记录文章congtainer的曝光次数
    private int articleExposureCount;

    /**
     * Supplies avatar drawables and calls onDecodeTaskCompleted with each decoded bitmap.
     */
    private RecentFaceDecoder faceDecoder;

    /**
     * getView hands this to a badge only when the row is inflated. It must therefore be set before
     * the first rows are created.
     */
    private DragFrameLayout dragLayout;

    /**
     * Maps feed id to decoded avatar bitmap. loadFaceIntoHolder checks it first; it grows with
     * each decoded face and is cleared only by release.
     */
    private HashMap bitmapCache;

    /**
     * Maps each drawable still loading to a weak reference to its ImageView. The weak reference
     * means a discarded view is not kept alive; onLoadSuccessed removes the entry.
     */
    private HashMap pendingDrawables;

    /**
     * Row type codes returned by getItemViewType. VIEW_TYPE_OTHER is the fallback, and its value
     * is also what getViewTypeCount returns.
     */
    private static int VIEW_TYPE_FEED = 0;

    private static int VIEW_TYPE_ARTICLES = 1;

    private static int VIEW_TYPE_OTHER = 2;

    /**
     * Written into every feed container under tag_selection on each bind.
     */
    public static int sDefaultSelection = 0;

    public static int sSelectedMarker = 1;

    /**
     * These four dimensions are read once in the constructor. getView adds one base value to
     * spacing and margin and stores the sum under tag key -3 on each feed row.
     */
    private float sizeNormalBase = 0f;

    private float sizeSelectedBase = 0f;

    private float sizeSpacing = 0f;

    private float sizeMargin = 0f;

    /**
     * Fixed at construction from the current theme id. It chooses between the day and night
     * background pairs in getView.
     */
    private boolean isNightTheme = false;

    static {
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    }

    /**
     * Theme and dimensions are read only here, so a theme change after construction does not reach
     * this adapter.
     */
    public SubscriptFeedsAdapter(SubscriptFeedsActivity activity, QQAppInterface appInterface, XListView listView, LayoutInflater inflater) {
        this.feedList = new ArrayList();
        this.articleList = new ArrayList();
        this.displayItems = new ArrayList();
        this.exposedFeedIds = new HashSet();
        this.articleExposureCount = 0;
        this.bitmapCache = new HashMap();
        this.pendingDrawables = new HashMap();

        this.activity = activity;
        this.appInterface = appInterface;
        this.listView = listView;
        this.inflater = inflater;
        this.faceDecoder = new RecentFaceDecoder(this.appInterface, this, false);
        this.isNightTheme = "1103".equals(ThemeUtil.getCurrentThemeInfo().getString("themeId"));
        this.sizeNormalBase = this.activity.getResources().getDimension(2131493972);
        this.sizeSelectedBase = this.activity.getResources().getDimension(2131493973);
        this.sizeSpacing = this.activity.getResources().getDimension(2131493974);
        this.sizeMargin = this.activity.getResources().getDimension(2131493975);
    }

    /**
     * Reports the count of distinct exposed feeds and the count of article-group binds, each only
     * when nonzero. It then tears down state. onLoadSuccessed checks pendingDrawables, and
     * onDecodeTaskCompleted checks listView; both return early after this.
     */
    public void release() {
        if (!this.exposedFeedIds.isEmpty()) {
            ReportController.reportEvent(null, "CliOper", "", "", "0X8006110", "0X8006110", 0, this.exposedFeedIds.size(), 0, "", "", "", "");
        }

        if (this.articleExposureCount > 0) {
            ReportController.reportEvent(null, "CliOper", "", "", "0X8006154", "0X8006154", 0, this.articleExposureCount, 0, "", "", "", "");
        }
        this.exposedFeedIds.clear();
        this.exposedFeedIds = null;
        this.faceDecoder.destroy();
        this.inflater = null;
        this.listView = null;
        this.pendingDrawables.clear();
        this.pendingDrawables = null;
        this.bitmapCache.clear();
        this.bitmapCache = null;
        this.activity = null;
    }

    /**
     * Must run before getView inflates feed rows, since each badge gets the layout only once.
     */
    public void setDragLayout(DragFrameLayout layout) {
        this.dragLayout = layout;
    }

    /**
     * 设置订阅号的列表
     */
    public void setFeedList(List list) {
        // A null argument keeps the previous list. The elements are copied into the adapter's own
        // list, so later changes to the caller's list are not seen.
        if (list != null) {
            this.feedList.clear();
            this.feedList.addAll(list);
        }
    }

    /**
     * 设置订阅号文章的列表
     */
    public void setArticleList(List list) {
        // Same rules as setFeedList: null is ignored and contents are copied.
        if (list != null) {
            this.articleList.clear();
            this.articleList.addAll(list);
        }
    }

    /**
     * 刷新显示的item的列表
     */
    public void refreshDisplayItems() {
        displayItems.clear();
        displayItems.addAll(feedList);
        if (articleList.size() > 0) {
            // Example with 10 feeds: the group goes to index 6 as the seventh row, the last four
            // feeds shift down, and getCount becomes 11. With 4 feeds it is appended at index 4.
            // With exactly 6 feeds it is appended at index 6, which is also the seventh row. An
            // empty article list adds no group row.
            if (displayItems.size() <= (FEED_SLOT_LIMIT - 1)) {
                displayItems.add(articleList);
            } else {
                displayItems.add(FEED_SLOT_LIMIT - 1, articleList);
            }
        }
    }

    @Override
    public int getCount() {
        // Includes the single article-group row when present.
        return displayItems.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_OTHER;
    }

    @Override
    public int getItemViewType(int position) {
        // The group row is recognised as an ArrayList whose first element is a ReadInJoyArticle.
        // refreshDisplayItems adds it only when non-empty, so get(0) has an element.
        int viewType = VIEW_TYPE_OTHER;
        Object item = displayItems.get(position);
        if (item instanceof SubscriptionFeed) {
            viewType = VIEW_TYPE_FEED;
        } else if (item instanceof ArrayList && ((ArrayList) item).get(0) instanceof ReadInJoyArticle) {
            viewType = VIEW_TYPE_ARTICLES;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // An out-of-range position yields null instead of throwing.
        if (position < 0 || position >= displayItems.size()) {
            return null;
        }

        int viewType = getItemViewType(position);
        // A recycled convertView is reused as is, and its holder is read back from the view tag
        // below.
        if (convertView == null) {
            Object holder = null;
            if (viewType == VIEW_TYPE_FEED) {
                // Every clickable part of a feed row reports to the activity. The tags set further
                // down are what tell one row from another.
                holder = new FeedViewHolder(this, null);
                view = inflater.inflate(2130903693, null);

                ((FeedViewHolder) holder).container = (ViewGroup) view.findViewById(R.id.subscription_feed_container);
                ((FeedViewHolder) holder).avatarView = (ImageView) view.findViewById(R.id.subscription_feed_avatar);
                ((FeedViewHolder) holder).titleView = (TextView) view.findViewById(R.id.subscription_feed_title);
                ((FeedViewHolder) holder).timeView = (TextView) view.findViewById(R.id.subscription_feed_time);
                ((FeedViewHolder) holder).badgeView = (DragTextView) view.findViewById(R.id.subscription_feed_badge);
                ((FeedViewHolder) holder).summaryView = (TextView) view.findViewById(R.id.subscription_feed_summary);
                ((FeedViewHolder) holder).summaryIcon = (ImageView) view.findViewById(R.id.subscription_feed_summary_icon);
                ((FeedViewHolder) holder).firstButton = (Button) view.findViewById(R.id.subscription_feed_btn1);
                ((FeedViewHolder) holder).secondButton = (Button) view.findViewById(R.id.subscription_feed_btn2);
                ((FeedViewHolder) holder).thirdButton = (Button) view.findViewById(R.id.subscription_feed_btn3);
                ((FeedViewHolder) holder).fourthButton = (Button) view.findViewById(R.id.subscription_feed_btn4);

                ((FeedViewHolder) holder).container.setOnClickListener(activity);
                ((FeedViewHolder) holder).badgeView.setDragViewType(0, view);
                ((FeedViewHolder) holder).badgeView.setOnModeChangeListener(dragLayout);
                ((FeedViewHolder) holder).firstButton.setOnClickListener(activity);
                ((FeedViewHolder) holder).secondButton.setOnClickListener(activity);
                ((FeedViewHolder) holder).thirdButton.setOnClickListener(activity);
                ((FeedViewHolder) holder).fourthButton.setOnClickListener(activity);
            } else if (viewType == VIEW_TYPE_ARTICLES) {
                // The group row has four fixed article slots, filled in order from the article
                // list.
                holder = new ArticleGroupViewHolder(this, null);
                view = inflater.inflate(2130903694, null);

                ((ArticleGroupViewHolder) holder).container = (ViewGroup) view.findViewById(R.id.subscription_articles_container);
                ((ArticleGroupViewHolder) holder).articleViews.add((ViewGroup) view.findViewById(R.id.subscription_articles_container_item1));
                ((ArticleGroupViewHolder) holder).articleViews.add((ViewGroup) view.findViewById(R.id.subscription_articles_container_item2));
                ((ArticleGroupViewHolder) holder).articleViews.add((ViewGroup) view.findViewById(R.id.subscription_articles_container_item3));
                ((ArticleGroupViewHolder) holder).articleViews.add((ViewGroup) view.findViewById(R.id.subscription_articles_container_item4));

                ((ArticleGroupViewHolder) holder).container.setOnClickListener(activity);
                Iterator i = ((ArticleGroupViewHolder) holder).articleViews.iterator();
                while (i.hasNext()) {
                    ((ViewGroup) i.next()).setOnClickListener(activity);
                }

                // The group row stores 0 under key -3. Feed rows store a computed size under the
                // same key on each bind.
                view.setTag(-3, Integer.valueOf(0));
            }
            // For VIEW_TYPE_OTHER neither branch inflates, so view stays null and the method
            // returns null.
            if (view != null) {
                view.setTag(holder);
            }
        }
        if (view == null) {
            return null;
        }

        if (viewType == VIEW_TYPE_FEED) {
            // The position tag is refreshed on every bind because recycled views move between
            // positions.
            view.setTag(R.id.tag_position, Integer.valueOf(position));
            FeedViewHolder holder = (FeedViewHolder) view.getTag();

            SubscriptionFeed feed = (SubscriptionFeed) getItem(position);
            // The set is null after release. Because it is a set keyed by uin, repeated binds of
            // one feed count once in the release report.
            if (this.exposedFeedIds != null) {
                this.exposedFeedIds.add(feed.uin);
            }
            // onDecodeTaskCompleted uses feedId to match a finished avatar to the visible row
            // showing that feed.
            holder.feedId = feed.uin;
            loadFaceIntoHolder(holder, feed.uin);
            String feedName = TroopBarAssistantManager.getInstance().getFeedName(feed.uin);
            holder.titleView.setText(feedName);
            holder.timeView.setText(TimeManager.getInstance().getDisplayTime(feed.uin, feed.time));

            // The badge type becomes 3 only when the feed has unread messages; otherwise it is 0.
            int badgeType = 0;
            if (feed.unreadCount > 0) {
                badgeType = 3;
            }
            CustomWidgetUtil.updateBadge(holder.badgeView, badgeType, feed.unreadCount, 2130842675, 99, null);

            // With no items the summary fields are cleared so a recycled row shows nothing stale.
            if (feed.items.size() > 0) {
                // Only the first item summarises the feed. Type 0 shows text through QQText with
                // no icon. Type 1 shows its title with picUrl. Type 2 shows a fixed string with
                // thumbUrl. Any other type shows another fixed string with no icon.
                SubscriptionFeedItem item = (SubscriptionFeedItem) feed.items.get(0);
                if (item.type == 0) { // 文本
                    holder.summaryView.setText(new QQText(item.content, 3, 16));
                    holder.summaryIcon.setVisibility(View.GONE);
                } else if (item.type == 1) { // 图文
                    holder.summaryView.setText(item.title);
                    holder.summaryIcon.setVisibility(View.VISIBLE);
                    loadImage(holder.summaryIcon, item.picUrl);
                } else if (item.type == 2) {
                    holder.summaryView.setText(2131364155);
                    holder.summaryIcon.setVisibility(View.VISIBLE);
                    loadImage(holder.summaryIcon, item.thumbUrl);
                } else {
                    holder.summaryView.setText(2131364158);
                    holder.summaryIcon.setVisibility(View.GONE);
                }
            } else {
                holder.summaryView.setText("");
                holder.summaryIcon.setVisibility(View.GONE);
            }
            // The container, badge and buttons all share the activity as click listener. The feed
            // id, name, unread count and selection stored in these tags are what identify the row.
            holder.container.setTag(R.id.tag_unreadcount, Integer.valueOf(feed.unreadCount));
            holder.container.setTag(R.id.tag_feedid, feed.uin);
            holder.container.setTag(R.id.tag_feedname, feedName);
            holder.container.setTag(R.id.tag_selection, Integer.valueOf(sDefaultSelection));
            holder.badgeView.setTag(R.id.tag_unreadcount, feed);
            holder.firstButton.setTag(R.id.tag_feedid, feed.uin);
            holder.secondButton.setTag(R.id.tag_feedid, feed.uin);
            holder.thirdButton.setTag(R.id.tag_feedid, feed.uin);
            holder.thirdButton.setTag(R.id.tag_feedname, feedName);
            holder.fourthButton.setTag(R.id.tag_feedid, feed.uin);

            // isFeedTop picks one of two backgrounds, each in day and night form, and one of two
            // base sizes, and shows exactly one of the first two buttons. Example: a base of 80.5,
            // spacing of 10.2 and margin of 4.9 sum to 95.6, which the int cast stores as 95.
            if (!TroopBarAssistantManager.getInstance().isFeedTop(feed.uin, this.appInterface)) {
                if (!this.isNightTheme) {
                    holder.container.setBackgroundDrawable(this.activity.getResources().getDrawable(2130839295));
                } else {
                    holder.container.setBackgroundDrawable(this.activity.getResources().getDrawable(2130839297));
                }
                view.setTag(-3, Integer.valueOf((int) (sizeNormalBase + sizeSpacing + sizeMargin)));
                holder.firstButton.setVisibility(View.VISIBLE);
                holder.secondButton.setVisibility(View.GONE);
            } else {
                if (!this.isNightTheme) {
                    holder.container.setBackgroundDrawable(this.activity.getResources().getDrawable(2130839296));
                } else {
                    holder.container.setBackgroundDrawable(this.activity.getResources().getDrawable(2130839298));
                }

                view.setTag(-3, Integer.valueOf((int) (sizeSelectedBase + sizeSpacing + sizeMargin)));
                holder.firstButton.setVisibility(View.GONE);
                holder.secondButton.setVisibility(View.VISIBLE);
            }
        } else if (viewType == VIEW_TYPE_ARTICLES) {
            view.setTag(R.id.tag_position, Integer.valueOf(position));
            // Incremented on every bind of the group row, without deduplication, so scrolling it
            // into view three times adds 3.
            this.articleExposureCount++;

            ArticleGroupViewHolder holder = (ArticleGroupViewHolder) view.getTag();
            ArrayList articles = (ArrayList) getItem(position);

            // Slots at or beyond articles.size() are not touched in this pass.
            int size = holder.articleViews.size();
            for (int i = 0; i < size; i++) {
                ViewGroup container = (ViewGroup) holder.articleViews.get(i);
                TextView titleView = (TextView) container.findViewById(R.id.subscription_article_title);
                ImageView imageView = (ImageView) container.findViewById(R.id.subscription_article_image);

                if (i < articles.size()) {
                    ReadInJoyArticle article = (ReadInJoyArticle) articles.get(i);
                    titleView.setText(article.mTitle);
                    // Article pictures are requested at the full screen width and height, while
                    // feed icons use their layout params.
                    WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
                    loadImageSized(imageView, article.mFirstPagePicUrl, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
                }
            }
        }

        return view;
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0; no stable ids are provided.
        return 0;
    }

    private void loadFaceIntoHolder(FeedViewHolder holder, String aid) {
        // A cached bitmap wins. Otherwise the decoder's drawable is shown, and when decoding
        // finishes onDecodeTaskCompleted fills the cache and calls this method again for matching
        // rows.
        Bitmap bitmap = (Bitmap) this.bitmapCache.get(aid);
        if (bitmap == null) {
            holder.avatarView.setImageDrawable(this.faceDecoder.getFaceDrawable(1008, aid));
        } else {
            holder.avatarView.setImageBitmap(bitmap);
        }
    }

    private void loadImage(ImageView imageView, Object url) {
        // The layout param width and height are passed unchanged, including negative constants
        // such as MATCH_PARENT.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        loadImageSized(imageView, url, params.width, params.height);
    }

    private void loadImageSized(ImageView imageView, Object url, int width, int height) {
        URLDrawable drawable = null;
        // Accepts a String or a URL. Null or any other type leaves the ImageView unchanged. An
        // IllegalArgumentException from a String is only logged, and no image is set.
        if (url != null && url instanceof String) {
            try {
                drawable = URLDrawableHelper.getDrawable((String) url, width, height);
            } catch (IllegalArgumentException e) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, e.toString());
                }
            }
        } else if (url != null && url instanceof URL) {
            drawable = URLDrawableHelper.getDrawable((URL) url, width, height);
        }
        if (drawable != null) {
            // 尚未加载完成时，等回调后再设置到仍然对应该URL的ImageView上
            imageView.setTag(drawable.getURL());
            // Only drawables whose status is not 1 are registered as pending and given this
            // adapter as listener.
            if (drawable.getStatus() != 1) {
                WeakReference ref = new WeakReference(imageView);
                this.pendingDrawables.put(drawable, ref);
                drawable.setURLDrawableListener(this);
            }
            // Clearing first forces ImageView to apply the drawable even when the same instance is
            // already set, since setImageDrawable ignores an identical drawable.
            imageView.setImageDrawable(null);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDecodeTaskCompleted(int s1, int s2, String uin, Bitmap bitmap) {
        // Ignores a null bitmap, a null or empty uin, and a released adapter. It then walks only
        // the list's current children.
        if (bitmap != null && this.listView != null && uin != null && uin.length() != 0) {
            this.bitmapCache.put(uin, bitmap);

            int count = this.listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = this.listView.getChildAt(i);
                Object tag = view.getTag();
                // Group rows carry a different holder type and are skipped.
                if (tag != null && tag instanceof FeedViewHolder) {
                    FeedViewHolder holder = (FeedViewHolder) tag;
                    if (uin.equals(holder.feedId)) {
                        loadFaceIntoHolder(holder, uin);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadSuccessed(URLDrawable drawable) {
        // The image is applied only if the view still exists and its tag still equals this
        // drawable's URL. In either case the pending entry is removed, and the tag is cleared
        // after applying.
        if (this.pendingDrawables != null) {
            WeakReference ref = (WeakReference) this.pendingDrawables.get(drawable);
            if (ref != null) {
                ImageView imageView = (ImageView) ref.get();
                if (imageView != null && drawable.getURL().equals(imageView.getTag())) {
                    imageView.setImageDrawable(null);
                    imageView.setImageDrawable(drawable);
                    this.pendingDrawables.remove(drawable);
                    imageView.setTag(null);
                } else {
                    this.pendingDrawables.remove(drawable);
                }
            }
        }
    }

    @Override
    public void onLoadFialed(URLDrawable drawable, Throwable cause) {

    }

    @Override
    public void onLoadCanceled(URLDrawable drawable) {

    }

    @Override
    public void onLoadProgressed(URLDrawable drawable, int progress) {

    }
}
