/*
 * Fills a FriendFeedView from one BusinessFeedData. setFeedViewData resets the view and resolves
 * AUTO photo mode from the network state. It then gives each part its slice of the data (user,
 * content, forwarded original, left thumbnail, title, likes and comments, operation buttons) and
 * finishes with refreshData. convertPics is the shared step that turns photo, video or music data
 * into PictureInfo entries, choosing which size to display and which extra urls to carry. Content,
 * forward and thumbnail report whether they got a picture, and that result decides the title's
 * time format.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.component.util.ArrayUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.component.feed.FeedComment;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.component.feed.FeedLeftThumb;
import com.syteria.view.component.feed.FeedOperation;
import com.syteria.view.component.feed.FeedTitle;
import com.syteria.view.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedViewBuilder {

    /**
     * Drawable resource id passed along with the user to setUserInfo and FeedTitle.setData.
     */
    private static final int DEFAULT_USER_ICON = 2130839978;
    private static final int SMALL_IMAGE_SPEED = 40;

    /**
     * Builds a new view with the listener attached; data is bound to it later through
     * setFeedViewData.
     */
    public static FriendFeedView generateFeedView(Context context, OnFeedElementClickListener listener) {
        FriendFeedView feed = new FriendFeedView(context);
        feed.setOnFeedElementClickListener(listener);
        return feed;
    }

    /**
     * Copies url, width and height only; scaleX and scaleY are passed to PictureInfo separately. A
     * null input returns null.
     */
    private static PictureUrl createPictureUrl(com.syteria.business.datamodel.PictureUrl p) {
        if (p == null)
            return null;
        return new PictureUrl(p.url, p.width, p.height);
    }

    /**
     * Photos take priority over video, and video over music. The result is null when none applies,
     * or when the video has neither cover. Photo info with a null or empty list falls through to
     * the video check.
     */
    public static PictureInfo[] convertPics(CellPictureInfo photo, VideoInfo video, MusicInfo music, boolean showBigPhoto,
                                            boolean fromMobile) {
        PictureInfo[] pics = null;
        if (photo != null && photo.pictures != null && photo.pictures.size() > 0) {
            pics = new PictureInfo[photo.pictures.size()];
            com.syteria.business.datamodel.PictureUrl bigUrl;
            String[] urls;
            for (int i = 0, len = pics.length; i < len; i++) {
                // host_super stays null unless hostSuper is non-empty; when set, it comes first in
                // each urls array.
                String host_super = null;
                if (!TextUtils.isEmpty(photo.pictures.get(i).hostSuper)) {
                    host_super = photo.pictures.get(i).hostSuper;
                }
                if (showBigPhoto) {
                    // With big photos on, the display size follows the picture count: one picture
                    // shows large, two show medium, three or more show small.
                    if (len == 1) {
                        bigUrl = photo.pictures.get(i).largeUrl;
                        // A single picture carries host_super alone as its extra url, or null urls
                        // when there is none.
                        urls = (host_super == null) ? null : ArrayUtil.toArray(host_super);
                    } else if (len == 2) {
                        bigUrl = photo.pictures.get(i).mediumUrl;
                        urls = (TextUtils.isEmpty(host_super)) ? ArrayUtil.toArray(photo.pictures.get(i).largeUrl.url) : ArrayUtil.toArray(
                                host_super, photo.pictures.get(i).largeUrl.url);
                    } else {
                        bigUrl = photo.pictures.get(i).smallUrl;
                        // A tall small image is swapped for medium: a 100x250 small gives 200 <
                        // 250, so mediumUrl is used. A width of 0 keeps small.
                        if (bigUrl.width != 0 && bigUrl.width * 2 < bigUrl.height) {
                            bigUrl = photo.pictures.get(i).mediumUrl;
                        }
                        urls = (TextUtils.isEmpty(host_super)) ? ArrayUtil.toArray(photo.pictures.get(i).largeUrl.url,
                                photo.pictures.get(i).mediumUrl.url) : ArrayUtil.toArray(host_super, photo.pictures.get(i).largeUrl.url,
                                        photo.pictures.get(i).mediumUrl.url);
                    }

                } else {
                    // Without big photos, both branches below end on smallUrl with the same url
                    // list, so each picture displays small and carries host_super (if any), large
                    // and medium.
                    bigUrl = photo.pictures.get(i).largeUrl;
                    if (bigUrl != null && (bigUrl.width == 0 || bigUrl.height == 0 || bigUrl.width * 2 < bigUrl.height)) {
                        bigUrl = photo.pictures.get(i).smallUrl;
                        urls = (TextUtils.isEmpty(host_super)) ? ArrayUtil.toArray(photo.pictures.get(i).largeUrl.url,
                                photo.pictures.get(i).mediumUrl.url) : ArrayUtil.toArray(host_super, photo.pictures.get(i).largeUrl.url,
                                        photo.pictures.get(i).mediumUrl.url);
                    } else {
                        bigUrl = photo.pictures.get(i).smallUrl;
                        urls = (TextUtils.isEmpty(host_super)) ? ArrayUtil.toArray(photo.pictures.get(i).largeUrl.url,
                                photo.pictures.get(i).mediumUrl.url) : ArrayUtil.toArray(host_super, photo.pictures.get(i).largeUrl.url,
                                        photo.pictures.get(i).mediumUrl.url);
                    }

                }

                FeedImageView$ImageType type = FeedImageView$ImageType.NORMAL;
                // pictureType 2 marks a GIF; any other value stays NORMAL.
                switch(photo.pictures.get(i).pictureType){
                    case 2:
                        type = FeedImageView$ImageType.IMAGE_GIF;
                        break;
                }
                // The chosen url must be non-null here, since its scaleX and scaleY are read
                // directly.
                pics[i] = new PictureInfo(type,
                        createPictureUrl(bigUrl), bigUrl.scaleX, bigUrl.scaleY, urls);
            }

        } else if (video != null) {
            pics = new PictureInfo[1];
            com.syteria.business.datamodel.PictureUrl smallPicUrl = video.coverUrl;
            com.syteria.business.datamodel.PictureUrl bigPicUrl = video.bigCoverUrl;
            // If both covers are missing, the result is null rather than an array holding null.
            if (smallPicUrl != null || bigPicUrl != null) {
                int width = 0;
                int height = 0;
                String url = null;
                if (smallPicUrl != null) {
                    width = smallPicUrl.width;
                    height = smallPicUrl.height;
                    url = smallPicUrl.url;
                }
                // The small cover is the default; with big photos on, a present big cover replaces
                // its url and size.
                if (showBigPhoto && bigPicUrl != null) {
                    width = bigPicUrl.width;
                    height = bigPicUrl.height;
                    url = bigPicUrl.url;
                }

                // Negative sizes are clamped to 0, so a width of -1 becomes 0.
                if (width <= 0) {
                    width = 0;
                }
                if (height <= 0) {
                    height = 0;
                }
                PictureUrl picUrl = new PictureUrl(url, width, height);

                // The big cover url is used when present; otherwise the displayed cover url is
                // used.
                pics[0] = new PictureInfo(FeedImageView$ImageType.VIDEO, picUrl, ArrayUtil.toArray(bigPicUrl != null ? bigPicUrl.url : url));

                // The video entry records whether the big cover was requested.
                pics[0].bigPhoto = showBigPhoto;
            } else {
                pics = null;
            }
        } else if (music != null) {
            pics = new PictureInfo[1];
            int width = music.width;
            int height = music.height;
            // albumPicUrl must be non-null, since its url is read directly; the album url serves
            // as both the display url and the extra url.
            String albumUrl = music.albumPicUrl.url;
            if (width <= 0) {
                width = 0;
            }
            if (height <= 0) {
                height = 0;
            }
            PictureUrl picUrl = new PictureUrl(albumUrl, width, height);
            pics[0] = new PictureInfo(FeedImageView$ImageType.MUSIC, picUrl, albumUrl);
        }
        return pics;
    }

    private static void setTitleData(FeedTitle title, BusinessFeedData feedData, boolean showIcon, boolean showFriendName,

                                     boolean isNotFeature, boolean needHourMin, boolean isNoPhotoMode, boolean showOperatorBtn) {
        // With needHourMin only hours and minutes are shown; otherwise DateUtil's display time is
        // used.
        String strTime = needHourMin ? DateUtil.getHourMins(feedData.getCommonInfo().time) : DateUtil.getDisplayTime(feedData.getCommonInfo().time, true);
        title.setData(feedData.getUser(), DEFAULT_USER_ICON, strTime, true, showOperatorBtn);
    }

    private static boolean setContentData(FeedContent content, BusinessFeedData feedData, FeedViewBuilder$PhotoMode photoMode, boolean noPhotoWifi) {
        // feedType 4 sets fromMobile and feedType 2 sets isFeature; both are passed on to the
        // content view.
        boolean fromMobile = feedData.getCommonInfo().feedType == 4;
        boolean isFeature = 2 == feedData.getCommonInfo().feedType ? true : false;
        PictureInfo[] pics = convertPics(feedData.getPictureInfo(), feedData.getVideoInfo(), feedData.getMusicInfo(),
                photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG, fromMobile);

        String title = feedData.getTitleInfo().title;
        String body = feedData.body;

        // True only when convertPics produced at least one entry; setFeedViewData uses this to
        // choose the title's time format.
        boolean hasPic = !(pics == null || pics.length <= 0);
        content.setBoldTitle(noPhotoWifi);
        // The last argument is true only when the feed is neither deleted nor hidden.
        content.setData(title, body, feedData.getSummaryInfo().summary, pics, photoMode, feedData.getIdInfo().cellId,
                fromMobile, isFeature, feedData, !feedData.getFeedState().isDeleted && !feedData.getFeedState().isHidden);
        return hasPic;
    }

    private static boolean setForwardData(FeedForward forward, BusinessFeedData feedData, FeedViewBuilder$PhotoMode photoMode) {
        // Reads every field from getOriginalData(). setFeedViewData calls this for every feed, so
        // that object must exist even for feeds that forward nothing.
        boolean fromMobile = feedData.getOriginalData().getCommonInfo().feedType == 4;
        boolean isFeature = 2 == feedData.getOriginalData().getCommonInfo().feedType ? true : false;
        PictureInfo[] pics = convertPics(feedData.getOriginalData().getPictureInfo(), feedData.getOriginalData().getVideoInfo(),
                feedData.getOriginalData().getMusicInfo(), photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG, fromMobile);

        forward.setData(feedData.getOriginalData().getUser(),
                feedData.getOriginalData().getTitleInfo().title, feedData.getOriginalData().body,
                feedData.getOriginalData().getSummaryInfo().summary, pics, photoMode, fromMobile, isFeature, feedData);
        return !(pics == null || pics.length <= 0);
    }

    private static boolean setLeftThumbData(FeedLeftThumb thumb, BusinessFeedData feedData, FeedViewBuilder$PhotoMode photoMode) {
        boolean hasPhoto = true;
        // fromOriginal chooses between the original feed's thumbnail and this feed's own; either
        // way, the result is whether that thumbnail has a picture.
        if (feedData.getLeftThumbInfo().fromOriginal) {
            thumb.setData(feedData.getOriginalData().getLeftThumbInfo(), photoMode);
            hasPhoto = feedData.getOriginalData().getLeftThumbInfo().picture != null;
        } else {
            thumb.setData(feedData.getLeftThumbInfo(), photoMode);
            hasPhoto = feedData.getLeftThumbInfo().picture != null;
        }
        return hasPhoto;
    }

    private static void setCommentData(ViewPool pool, int position, FeedComment comment, BusinessFeedData feedData, Context context) {

        List<Pair<Long, String>> list = new ArrayList<Pair<Long, String>>();

        // Likers become (uin, nickName) pairs in list order; a null likeMen leaves the list empty.
        if (feedData.getLikeInfo().likeMen != null) {

            for (int i = 0; i < feedData.getLikeInfo().likeMen.size(); i++) {
                list.add(new Pair<Long, String>(feedData.getLikeInfo().likeMen.get(i).uin, feedData.getLikeInfo().likeMen.get(i).nickName));
            }
        }

        // A non-zero referCount switches the shown comments to those under referInfo, while the
        // comment count still comes from commentInfo.
        comment.setData(context, pool, position, list,
                feedData.getReferInfo().referCount != 0 ? feedData.getReferInfo().commentInfo.comments : feedData.getCommentInfo().comments,
                feedData.getLikeInfo().likeCount,
                feedData.getCommentInfo().commentCount, feedData.getLikeInfo().isLiked, feedData.getReferInfo().referCount);
    }

    /**
     * @param isFromMood 是否是我的说说页
     */
    private static void setOperationData(FeedOperation operateBtns, BusinessFeedData feedData, boolean isFromMood) {
        // Only the lowest bit of permissionMask matters: 5 (binary 101) gives true, 4 gives false.
        boolean showPermission = (feedData.getPermissionInfo().permissionMask & 1) == 1;
        operateBtns.setData(feedData.getIdInfo().cellId, feedData.getOperationInfo(), feedData.getLikeInfo().likeCount,
                feedData.getFeedState().isOperable(), feedData.getFeedState().isDeleted, feedData.getFeedState().isHidden, showPermission,
                feedData.getPermissionInfo(), feedData.getLikeInfo().isLiked, isFromMood);
    }

    private static FeedViewBuilder$PhotoMode checkShowBigPhoto(Context context, FeedViewBuilder$PhotoMode photoMode) {
        // AUTO becomes ALWAYS_BIG on fast Wi-Fi and ALWAYS_SMALL otherwise; other modes are
        // returned unchanged.
        if (photoMode == FeedViewBuilder$PhotoMode.AUTO) {
            if (!NetworkUtil.isFastWifi(context)) {
                photoMode = FeedViewBuilder$PhotoMode.ALWAYS_SMALL;
            } else {
                photoMode = FeedViewBuilder$PhotoMode.ALWAYS_BIG;
            }
        }
        return photoMode;
    }

    public static void setFeedViewData(Context context, int position, ViewPool pool, FriendFeedView feedView, BusinessFeedData feedData,
                                       FeedViewBuilder$PhotoMode photoMode, boolean headOp) {
        // Reset comes before any setter, so each bind starts from the view's reset state.
        feedView.reset();

        // Resolved once here, so every part below sees the same concrete mode instead of AUTO.
        photoMode = checkShowBigPhoto(context, photoMode);

        // User info is set only when a user is present; the title's setData still receives
        // getUser() either way.
        if (feedData.getUser() != null) {
            feedView.setUserInfo(feedData.getUser(), DEFAULT_USER_ICON, headOp);
        }

        // Content, forward and left thumbnail must run before the title, since their picture
        // results feed the title's time format.
        boolean hasContent = setContentData(feedView.getFeedContent(), feedData, photoMode, false);
        boolean hasForward = setForwardData(feedView.getFeedForward(), feedData, photoMode);
        boolean hasLeftThumb = setLeftThumbData(feedView.getFeedLeftThumb(), feedData, photoMode);
        // isInTodayTab is passed as showOperatorBtn, so only these two activity types enable it.
        boolean isInTodayTab = context instanceof QZoneFriendFeedActivity || context instanceof QZoneUserHomeActivity;
        // needHourMin is true only in NO_PHOTO mode when some part has a picture; for example,
        // NO_PHOTO with a one-photo body shows hour and minute time.
        setTitleData(feedView.getFeedTitle(), feedData, headOp, false, false,
                false, (photoMode == FeedViewBuilder$PhotoMode.NO_PHOTO) && (hasContent || hasForward || hasLeftThumb), isInTodayTab);

        setCommentData(pool, position, feedView.getFeedComment(), feedData, context);

        // Only the mood list screen sets isFromMood.
        if (context instanceof QzoneMoodListActivity) {
            setOperationData(feedView.getFeedOperation(), feedData, true);
        } else {
            setOperationData(feedView.getFeedOperation(), feedData, false);
        }

        // refreshData runs last, after every part has its data.
        feedView.refreshData();
    }
}
