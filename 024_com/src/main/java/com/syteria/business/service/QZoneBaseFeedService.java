/*
 * Edits feeds cached by a subclass's FeedManager and tells observers about changes. Each edit
 * reads the stored FeedData, turns its parcel bytes back into a BusinessFeedData, changes the
 * comment, praise, reply or forward areas, parcels it again, saves it as a one-item list and calls
 * refreshFeeds. Reads and writes hold the instance lock. Fake feeds for the current login user are
 * built locally for forwards and photo posts, with local pictures sized from their file bounds.
 * Incoming events are wrapped and posted to CommonTaskThread. Subclasses supply the feed manager,
 * the refresh step and event handling.
 */
package com.syteria.business.service;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.cache.FeedData;
import com.syteria.business.cache.FeedManager;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.BusinessFeedData.CommentData;
import com.syteria.business.data.BusinessFeedData.ContentAreaData;
import com.syteria.business.data.BusinessFeedData.ForwardAreaData;
import com.syteria.business.data.BusinessFeedData.PraiseData;
import com.syteria.business.data.BusinessFeedData.TitleAreaData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FeedEventRunnable;

public abstract class QZoneBaseFeedService extends SimpleObservable implements IQZoneServiceListener, Observer {
    /**
     * Event code sent to observers by addForwardFeed once a forward has been saved.
     */
    public static final int EVENT_FORWARD_FEED = -1000;

    public abstract void handleEvent(Object source, int event, Object[] args);

    protected abstract FeedManager getFeedManager();

    protected abstract void refreshFeeds();

    /**
     * A null map gives null. Otherwise a new feed is filled from the map entries.
     */
    protected static BusinessFeedData toBusinessFeedData(Map map) {
        if (map == null) {
            return null;
        }
        BusinessFeedData businessFeedData = new BusinessFeedData();
        businessFeedData.populate(map);
        return businessFeedData;
    }

    protected static BusinessFeedData toBusinessFeedData(FeedData feedData) {
        if (feedData == null) {
            return null;
        }
        byte[] bytes = feedData.data;
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        // The stored bytes come from Parcel.marshall in toFeedData. Position is reset to 0 after
        // unmarshall so that CREATOR reads from the start, and the parcel is recycled afterwards.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        BusinessFeedData businessFeedData = (BusinessFeedData) BusinessFeedData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return businessFeedData;
    }

    /**
     * Serialises the whole feed into FeedData.data and copies createTime from the title area time
     * and feedId from the feed info. The extra field is set to an empty string.
     */
    protected static FeedData toFeedData(BusinessFeedData businessFeedData, long time) {
        if (businessFeedData == null) {
            return null;
        }
        FeedData feedData = new FeedData();
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        businessFeedData.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        feedData.createTime = businessFeedData.getTitleArea().time;
        feedData.feedId = businessFeedData.getFeedInfo().feedId;
        feedData.extra = "";
        feedData.data = bytes;
        // A time of 0 or below keeps FeedData's default. Callers in this class pass
        // feedManager.getUin() here.
        if (time > 0) {
            feedData.time = time;
        }
        parcel.recycle();
        return feedData;
    }

    @Override
    public final void onEvent(Object source, int event, Object... args) {
        // Events are wrapped with this service in a FeedEventRunnable and posted to
        // CommonTaskThread instead of being handled inline.
        CommonTaskThread.post(new FeedEventRunnable(this, source, event, args));
    }

    /**
     * Adds a comment by the current user at the end of the cached feed's comment list and
     * increments its comment count. Nothing happens when there is no manager or the feed is not
     * cached.
     */
    protected final synchronized void addComment(String feedId, String content) {
        BusinessFeedData businessFeedData;
        FeedManager feedManager = getFeedManager();
        // The whole read, edit and write runs under the lock, so two concurrent edits to the same
        // feed cannot overwrite each other.
        synchronized (this) {
            if (feedManager != null) {
                businessFeedData = toBusinessFeedData(feedManager.getFeed(feedId));
            } else {
                businessFeedData = null;
            }
        }
        if (businessFeedData != null) {
            Comment comment = new Comment();
            comment.content = content;
            // Comment time is stored in seconds, truncated to int.
            comment.time = (int) (System.currentTimeMillis() / 1000);
            comment.type = 0;
            comment.replies = null;
            comment.user = new User();
            comment.user.set(LoginData.getInstance().getUin(), LoginData.getInstance().getDisplayName("我"));
            comment.mine = true;
            businessFeedData.getActionArea().commentCount++;
            businessFeedData.getContentArea().commentList.add(comment);
            // The same save steps as saveFeedToManager: a one-item list, followed by refreshFeeds.
            synchronized (this) {
                if (!(feedManager == null || businessFeedData == null)) {
                    FeedData feedData = toFeedData(businessFeedData, feedManager.getUin());
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(feedData);
                    feedManager.saveFeeds(arrayList, 1);
                    refreshFeeds();
                }
            }
        }
    }

    /**
     * Sets or clears the current user's praise on a cached feed. It changes nothing when the feed
     * is missing or already in the requested praised state.
     */
    public final void setPraised(String feedId, boolean praised) {
        BusinessFeedData businessFeedData;
        FeedManager feedManager = getFeedManager();
        synchronized (this) {
            if (feedManager != null) {
                businessFeedData = toBusinessFeedData(feedManager.getFeed(feedId));
            } else {
                businessFeedData = null;
            }
        }
        if (businessFeedData != null && businessFeedData.getActionArea().praised != praised) {
            if (praised) {
                // PraiseData is an inner class, so it is created through the feed instance.
                PraiseData praiseData = businessFeedData.new PraiseData();
                praiseData.uin = LoginData.getInstance().getUin();
                praiseData.nickname = LoginData.getInstance().getNickname("我");
                Iterator iterator = businessFeedData.getPraiseList().iterator();
                while (iterator.hasNext()) {
                    // The current user is already in the praise list
                    if (((PraiseData) iterator.next()).uin == LoginData.getInstance().getUin()) {
                        return;
                    }
                }
                // A new praise goes to the front of the list. If the user was already listed, the
                // loop above returns before this point, so neither the list, the count nor the
                // praised flag changes and nothing is saved.
                businessFeedData.getPraiseList().add(0, praiseData);
                synchronized (this) {
                    businessFeedData.getActionArea().praiseCount++;
                }
            } else {
                // Only the first entry with the user's uin is removed.
                int i = 0;
                while (true) {
                    if (i >= businessFeedData.getPraiseList().size()) {
                        break;
                    } else if (((PraiseData) businessFeedData.getPraiseList().get(i)).uin == LoginData.getInstance().getUin()) {
                        businessFeedData.getPraiseList().remove(i);
                        break;
                    } else {
                        i++;
                    }
                }
                synchronized (this) {
                    // The count is decremented only when positive, so it never goes below 0, even
                    // if the user was not in the list.
                    if (businessFeedData.getActionArea().praiseCount > 0) {
                        businessFeedData.getActionArea().praiseCount--;
                    }
                }
            }
            // The flag is stored only after the list and count have been updated, and the feed is
            // then saved through the locked helper.
            businessFeedData.getActionArea().praised = praised;
            saveFeedToManager(businessFeedData, feedManager);
        }
    }

    /**
     * With a null feed or no manager, nothing is saved and no refresh happens.
     */
    public final void saveFeed(BusinessFeedData feed) {
        saveFeedToManager(feed, getFeedManager());
    }

    /**
     * Saves a fake feed by the current user that forwards businessFeedData with the given text,
     * then notifies observers with EVENT_FORWARD_FEED. businessFeedData must not be null, because
     * its forward area is read straight away.
     */
    public final void addForwardFeed(String feedId, String content, BusinessFeedData businessFeedData) {
        FeedManager feedManager = getFeedManager();
        // The fake feed gets the given id, an empty subtitle, the current time and the login user
        // as its author.
        BusinessFeedData fakeFeed = genearateFakeFeed(feedId, "");
        ContentAreaData contentArea = fakeFeed.getContentArea();
        contentArea.title = "";
        contentArea.content = content;
        contentArea.extra = "";
        ForwardAreaData forwardArea = businessFeedData.getForwardArea();
        // An original feed without forward area becomes the forwarded content itself
        if (TextUtils.isEmpty(forwardArea.title) && TextUtils.isEmpty(forwardArea.content) && forwardArea.summary == null && forwardArea.sourceId == null && forwardArea.pictureInfo == null) {
            fakeFeed.getForwardArea().user = businessFeedData.getTitleArea().user;
            fakeFeed.getForwardArea().pictureInfo = businessFeedData.getContentArea().pictureInfo;
            fakeFeed.getForwardArea().sourceId = businessFeedData.getContentArea().sourceId;
            fakeFeed.getForwardArea().summary = businessFeedData.getContentArea().summary;
            fakeFeed.getForwardArea().title = businessFeedData.getContentArea().title;
            fakeFeed.getForwardArea().content = businessFeedData.getContentArea().content;
        } else {
            // The original is itself a forward, so its forward area object is reused as is. A
            // forward of a forward therefore shows the innermost content.
            fakeFeed.setForwardArea(forwardArea);
        }
        saveFeedToManager(fakeFeed, feedManager);
        // Observers are notified even when saveFeedToManager skipped the save because no manager
        // exists.
        observable.notifyObservers(this, -1000, new Object[0]);
    }

    /**
     * Looks up the cached feed by feedId and hands it to dispatchers 3 and then 0, in that order,
     * with the new id and text. Nothing is dispatched if the feed is not cached.
     */
    protected final void dispatchFeed(String newFeedId, String feedId, String content) {
        BusinessFeedData businessFeedData;
        FeedManager feedManager = getFeedManager();
        synchronized (this) {
            businessFeedData = (feedManager == null ? null : toBusinessFeedData(feedManager.getFeed(feedId)));
        }
        if (businessFeedData != null) {
            QZoneBusinessService.getInstance().getDispatcher(3).dispatch(newFeedId, content, businessFeedData);
            QZoneBusinessService.getInstance().getDispatcher(0).dispatch(newFeedId, content, businessFeedData);
        }
    }

    /**
     * Serialises the feed and saves it as a one-item list, then refreshes. A null manager or feed
     * does nothing, including no refresh.
     */
    private synchronized void saveFeedToManager(BusinessFeedData businessFeedData, FeedManager feedManager) {
        if (!(feedManager == null || businessFeedData == null)) {
            FeedData feedData = toFeedData(businessFeedData, feedManager.getUin());
            ArrayList arrayList = new ArrayList();
            arrayList.add(feedData);
            feedManager.saveFeeds(arrayList, 1);
            refreshFeeds();
        }
    }

    /**
     * An empty id does nothing. Otherwise refreshFeeds runs even when there is no manager to
     * remove from.
     */
    protected final void deleteFeed(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            FeedManager feedManager = getFeedManager();
            if (feedManager != null) {
                feedManager.removeFeed(feedId);
            }
            refreshFeeds();
        }
    }

    /**
     * Appends to the forward area's comment data a comment holding one reply by the current user.
     */
    protected synchronized void addReply(String feedId, String commentId, String content) {
        BusinessFeedData businessFeedData;
        FeedManager feedManager = getFeedManager();
        synchronized (this) {
            businessFeedData = feedManager == null ? null : toBusinessFeedData(feedManager.getFeed(feedId));
        }
        if (businessFeedData != null) {
            CommentData commentData = businessFeedData.getForwardArea().commentData;
            // When the forward area has no comment data, no reply is added, but the unchanged feed
            // is still saved and refreshed below.
            if (commentData != null) {
                if (commentData.comments == null) {
                    commentData.comments = new ArrayList();
                }
                Comment comment = new Comment();
                commentData.comments.add(comment);
                comment.user = new User();
                // The new comment copies the author and text of the latest comment when it has a
                // user. Otherwise it keeps an empty User and no content.
                Comment latestComment = businessFeedData.getForwardArea().commentData.latestComment;
                if (latestComment != null && latestComment.user != null) {
                    comment.user.set(latestComment.user.getUin(), latestComment.user.getNickname());
                    comment.content = latestComment.content;
                }
                comment.type = 1;
                comment.replies = new ArrayList();
                Reply reply = new Reply();
                reply.user = new User();
                reply.user.set(LoginData.getInstance().getUin(), LoginData.getInstance().getDisplayName("我"));
                comment.replies.add(reply);
                reply.content = content;
            }
            synchronized (this) {
                if (!(feedManager == null || businessFeedData == null)) {
                    FeedData feedData = toFeedData(businessFeedData, feedManager.getUin());
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(feedData);
                    feedManager.saveFeeds(arrayList, 1);
                    refreshFeeds();
                }
            }
        }
    }

    /**
     * Builds an unsaved feed marked fake, with type 6, commenting and sharing allowed, and the
     * login user's uin and display name in the title area.
     */
    protected static BusinessFeedData genearateFakeFeed(String feedId, String subtitle) {
        BusinessFeedData businessFeedData = new BusinessFeedData();
        businessFeedData.getFeedInfo().feedId = feedId;
        businessFeedData.getFeedInfo().fake = true;
        businessFeedData.getFeedInfo().type = 6;
        businessFeedData.getActionArea().canComment = true;
        businessFeedData.getActionArea().canShare = true;
        long uin = LoginData.getInstance().getUin();
        TitleAreaData titleArea = businessFeedData.getTitleArea();
        long currentTimeMillis = System.currentTimeMillis();
        String displayName = LoginData.getInstance().getDisplayName("我");
        // The title time is in milliseconds, while addComment stores seconds.
        titleArea.time = currentTimeMillis;
        titleArea.subtitle = subtitle;
        if (titleArea.user == null) {
            titleArea.user = new User();
        }
        titleArea.user.set(uin, displayName);
        return businessFeedData;
    }

    /**
     * Reads only the image bounds into outWidth and outHeight. Any exception is swallowed and the
     * options are returned anyway, with inJustDecodeBounds left true only if the decode threw.
     */
    private static BitmapFactory.Options getSizeOpt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // Bounds-only decoding fills in the size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
        } catch (Exception e) {
        }
        return options;
    }

    /**
     * Fills the content area with the title, text and up to the first three local pictures. Null
     * or empty paths leave pictureInfo untouched, while the title and text are always set.
     */
    protected static void fillFakeFeedPhotoArea(BusinessFeedData businessFeedData, String title, String content, List paths) {
        if (paths != null) {
            int size = paths.size();
            if (size > 0) {
                PictureInfo pictureInfo = new PictureInfo();
                // At most three local pictures are shown on a fake feed
                int min = Math.min(size, 3);
                pictureInfo.pictures = new PictureItem[min];
                for (int i = 0; i < min; i++) {
                    String path = (String) paths.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        BitmapFactory.Options sizeOpt = getSizeOpt(path);
                        // The size was read from the raw filesystem path before the scheme is
                        // added for display.
                        if (!path.startsWith("file://")) {
                            path = "file://" + path;
                        }
                        PictureItem pictureItem = new PictureItem();
                        pictureItem.origin = new PictureUrl();
                        pictureItem.origin.url = path;
                        pictureItem.origin.width = sizeOpt.outWidth;
                        pictureItem.origin.height = sizeOpt.outHeight;
                        // Every size slot points to the same PictureUrl, so changing one changes
                        // them all.
                        pictureItem.large = pictureItem.origin;
                        pictureItem.medium = pictureItem.origin;
                        pictureItem.small = pictureItem.origin;
                        pictureItem.thumb = pictureItem.origin;
                        pictureInfo.pictures[i] = pictureItem;
                    }
                }
                businessFeedData.getContentArea().pictureInfo = pictureInfo;
            }
        }
        // The content area is written whether or not any pictures were added.
        ContentAreaData contentArea = businessFeedData.getContentArea();
        contentArea.title = title;
        contentArea.content = content;
        contentArea.extra = "";
    }
}
