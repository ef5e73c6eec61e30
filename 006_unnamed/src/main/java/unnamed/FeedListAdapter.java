/*
 * Backs the friend-feed list: setFeedData copies a feed list into the adapter, and getView builds
 * or reuses a FriendFeedView for each row, then fills it through setFeedViewData. The row position
 * stored on each view is offset by the list's header count. When feed reporting is on, a row's
 * prior position is reported before it is overwritten. A single ViewPool is shared with every
 * row's comment part, and clear() empties both the feed list and that pool.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.User;
import com.syteria.module.opensdk.AppFeedReport;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.view.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for friend feeds: each row is a FriendFeedView, filled part by part from the feed
 * and reused through convertView.
 */
public class FeedListAdapter extends BaseAdapter {
    final QZoneFriendFeedActivity activity;
    /**
     * Null until the first setFeedData, so getCount is 0 and getItem and getFeedId return null
     * until then.
     */
    private List<BusinessFeedData> feedList;
    /**
     * Passed to every row's comment part, so all rows draw from one pool.
     */
    private ViewPool viewPool = new ViewPool();

    public FeedListAdapter(QZoneFriendFeedActivity qZoneFriendFeedActivity, Context context) {
        this.activity = qZoneFriendFeedActivity;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null list leaves the adapter empty.
     */
    public void setFeedData(List<BusinessFeedData> list) {
        if (this.feedList == null) {
            this.feedList = new ArrayList();
        }
        this.feedList.clear();
        if (list != null) {
            this.feedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean hasStableIds() {
        // False because ids are plain positions, which point at a different feed after each
        // setFeedData.
        return false;
    }

    public int getCount() {
        return this.feedList == null ? 0 : this.feedList.size();
    }

    public BusinessFeedData getItem(int i) {
        // An index past the end throws from List.get rather than returning null.
        return this.feedList == null ? null : this.feedList.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public String getFeedId(int i) {
        // Returns the feed's extra string, not a numeric id; it throws like getItem for an index
        // out of range.
        return this.feedList == null ? null : ((BusinessFeedData) this.feedList.get(i)).getExtraString();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        FriendFeedView generateFeedView;
        if (view == null) {
            // A new view gets the activity's element listener once; a reused view already has it,
            // so the listener is not set again.
            generateFeedView = new FriendFeedView(this.activity);
            generateFeedView.setOnFeedElementClickListener(this.activity.onFeedElementClickListener);
        } else {
            generateFeedView = (FriendFeedView) view;
        }
        if (BaseConfig.isAppFeedReport()) {
            BusinessFeedData item = getItem(i);
            // Read before setFeedPosition below, so for a reused view this is the position of the
            // row it showed before.
            int feedPosition = generateFeedView.getFeedPosition();
            if (AppFeedReport.isOpenFeed(item)) {
                AppFeedReport.getInstance().addExposedPosition(feedPosition, i);
            }
        }
        // Stores the ListView position, not the adapter index: with 2 header views, adapter row 3
        // is stored as 5.
        generateFeedView.setFeedPosition(((ListView) this.activity.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount() + i);
        BusinessFeedData businessFeedData = getItem(i);
        // Binding is skipped when the item is null. A reused view then keeps its old content.
        if (businessFeedData != null) {
            setFeedViewData(i, generateFeedView, businessFeedData);
        }
        return generateFeedView;
    }

    /**
     * Fills the row's parts from the feed: the author and time, the text and pictures, the
     * forwarded original, the likes and comments, and the like and comment buttons. Each part
     * shows only when it got content.
     */
    private void setFeedViewData(int position, FriendFeedView view, BusinessFeedData data) {
        // Runs first on every bind, before any part gets new data.
        view.releaseViews();
        User user = data.getUser();
        if (user != null) {
            view.bindAvatar(user, true);
        }
        // getFeedCommInfo() is read without a null check, so every bound feed must carry it; a
        // null user is still passed on.
        view.getTitleView().setData(user, 0, DateUtil.getDisplayTime(data.getFeedCommInfo().time), true);
        FeedViewBuilder$PhotoMode mode = this.activity.photoMode;
        String title = data.getTitleInfo() != null ? data.getTitleInfo().titleText : null;
        view.getContentView().setData(title, null, data.summary, convertPics(data.getPictureInfo()), mode, null,
                false, false, data, true);
        BusinessFeedData original = data.getOriginalFeed();
        if (original != null) {
            view.getForwardView().setData(original.getUser(), original.summary, null, null,
                    convertPics(original.getPictureInfo()), mode, false, false, data);
        }
        // Each liker becomes a pair of uin and nickname; with no like info the list stays empty
        // and likeNum is 0.
        List<Pair<Long, String>> likers = new ArrayList<Pair<Long, String>>();
        if (data.getLikeInfo() != null && data.getLikeInfo().likeUsers != null) {
            for (User liker : data.getLikeInfo().likeUsers) {
                likers.add(new Pair<Long, String>(Long.valueOf(liker.uin), liker.nickname));
            }
        }
        int likeNum = data.getLikeInfo() != null ? data.getLikeInfo().likeNum : 0;
        int commentNum = data.getCommentInfo() != null ? data.getCommentInfo().commentNum : 0;
        List comments = data.getCommentInfo() != null ? data.getCommentInfo().comments : null;
        // The more-comments flag is set when fewer comments are loaded than counted: 3 loaded of
        // 10 gives true, and null comments give false.
        view.getCommentView().setData(this.viewPool, position, likers, comments, likeNum, commentNum,
                comments != null && comments.size() < commentNum, data.getAllCommentData().commentState);
        view.getOperationView().setData(commentNum, likeNum, data.getLikeInfo() != null && data.getLikeInfo().isLiked,
                true, true, false, false);
        // Called after every part has its data, so visibility follows what was just set.
        view.updateVisibility();
    }

    /** One picture per photo of the feed, shown by its big url; null when it has none. */
    private static PictureInfo[] convertPics(CellPictureInfo info) {
        if (info == null || info.pictures == null || info.pictures.isEmpty()) {
            return null;
        }
        PictureInfo[] pics = new PictureInfo[info.pictures.size()];
        for (int i = 0; i < pics.length; i++) {
            // The big url is used both as the picture address and as the second PictureInfo
            // argument.
            String url = info.pictures.get(i).bigUrl.url;
            pics[i] = new PictureInfo(new PictureUrl(url), url);
        }
        return pics;
    }

    public void clear() {
        if (this.feedList != null) {
            this.feedList.clear();
            // The list is notified only when one exists; the pool is cleared either way.
            notifyDataSetChanged();
        }
        if (this.viewPool != null) {
            this.viewPool.clear();
        }
    }
}
