/*
 * Fills feed list rows from a BusinessFeedData. Each public set...Data method first resolves the
 * photo mode: AUTO becomes ALWAYS_BIG on fast Wi-Fi and ALWAYS_SMALL otherwise. It then fills the
 * content and forward parts, and whether either had pictures feeds the title step; sub-view
 * visibility is refreshed last. convertPics turns the feed's pictures, or else its video or music
 * cover, into PictureInfo entries, each with one shown URL and a list of other URLs. The
 * AppListFeedView paths start with resetUsed; the FriendFeedView path clears each inflated part's
 * used flag, inflates missing parts from their stubs and shows each part by its hasContent.
 */
package com.syteria.view.feed;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.component.util.ArrayUtil;
import com.syteria.util.Pair;
import com.syteria.util.ViewPool;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.component.feed.FeedComment;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.component.feed.FeedOperation;
import com.syteria.view.component.feed.FeedTitle;
import com.syteria.view.util.DateUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the view objects passed in carry all state between calls.
 */
public class FeedViewBuilder
{
  private static final int SMALL_IMAGE_SPEED = 40;
  private static final int DEFAULT_USER_ICON = R.drawable.qz_avatar_default;

  /**
   * Returns a row with the listener already attached, so later set...Data calls only bind data.
   */
  public static AppListFeedView generateAppListFeedView(Context context, OnFeedElementClickListener listener)
  {
    AppListFeedView view = new AppListFeedView(context);
    view.setOnFeedElementClickListener(listener);
    return view;
  }

  /**
   * Binds a profile-page feed; among the AppListFeedView paths, only this one also fills the
   * comment part and the operation bar. resetUsed runs before any part is filled and
   * updateVisibility after all of them.
   */
  public static void setProfileFeedData(Context context, AppListFeedView view, BusinessFeedData data, FeedViewBuilder$PhotoMode mode, boolean showDate, boolean showAvatar)
  {
    view.resetUsed();
    // AUTO is resolved once here so that content and forward use the same mode.
    FeedViewBuilder$PhotoMode photoMode = checkShowBigPhoto(context, mode);
    FeedDate date = view.date;
    if ((showDate) && (data != null))
      setDateData(date, data, showDate);
    boolean hasContentPictures = setContentData(view.content, data, photoMode, false);
    boolean hasForwardPictures = setForwardData(view.forward, data, photoMode);
    // True only when NO_PHOTO was passed in and content or forward had at least one entry; for
    // example, NO_PHOTO with a three-picture feed gives true. checkShowBigPhoto never turns AUTO
    // into NO_PHOTO.
    boolean picturesHidden = photoMode == FeedViewBuilder$PhotoMode.NO_PHOTO && (hasContentPictures || hasForwardPictures);
    // Runs after content and forward because it needs their picture results; useHourMins is true,
    // so the time is shown as hour and minute.
    setTitleData(view.title, data, showAvatar, false, false, true, picturesHidden);
    // No view pool is passed here, and the position is fixed at 0.
    setCommentData(null, 0, view.comment, data);
    setOperationData(view.operation, data);
    view.updateVisibility();
  }

  /**
   * Same steps as setProfileFeedData without comments and the operation bar; boldTitle is passed
   * on to the content part.
   */
  public static void setAppListFeedData(Context context, AppListFeedView view, BusinessFeedData data, FeedViewBuilder$PhotoMode mode, boolean showDate, boolean showAvatar, boolean boldTitle)
  {
    view.resetUsed();
    FeedViewBuilder$PhotoMode photoMode = checkShowBigPhoto(context, mode);
    FeedDate date = view.date;
    if ((showDate) && (data != null))
      setDateData(date, data, showDate);
    boolean hasContentPictures = setContentData(view.content, data, photoMode, boldTitle);
    boolean hasForwardPictures = setForwardData(view.forward, data, photoMode);
    boolean picturesHidden = photoMode == FeedViewBuilder$PhotoMode.NO_PHOTO && (hasContentPictures || hasForwardPictures);
    setTitleData(view.title, data, showAvatar, false, false, true, picturesHidden);
    view.updateVisibility();
  }

  /**
   * Binds a message-board entry: there is no date step, and because useHourMins is false the title
   * shows the display-time form instead of hour and minute.
   */
  public static void setLeaveMessageFeedData(Context context, AppListFeedView view, BusinessFeedData data, FeedViewBuilder$PhotoMode mode, boolean showAvatar, boolean showDetail)
  {
    view.resetUsed();
    FeedViewBuilder$PhotoMode photoMode = checkShowBigPhoto(context, mode);
    boolean hasContentPictures = setContentData(view.content, data, photoMode, false);
    boolean hasForwardPictures = setForwardData(view.forward, data, photoMode);
    boolean picturesHidden = photoMode == FeedViewBuilder$PhotoMode.NO_PHOTO && (hasContentPictures || hasForwardPictures);
    setLeaveMessageTitleData(view.title, data, showAvatar, false, showDetail, picturesHidden);
    view.updateVisibility();
  }

  /**
   * FriendFeedView.setOnFeedElementClickListener also wires the avatar click, so the returned row
   * is fully clickable.
   */
  public static FriendFeedView generateFeedView(Context context, OnFeedElementClickListener listener)
  {
    FriendFeedView view = new FriendFeedView(context);
    view.setOnFeedElementClickListener(listener);
    return view;
  }

  /**
   * Does nothing when showDate is false or data is null; otherwise it passes the feed's
   * common-info time to the date part.
   */
  private static void setDateData(FeedDate date, BusinessFeedData data, boolean showDate)
  {
    if ((showDate) && (data != null))
    {
      long time = data.getFeedCommInfo().time;
      date.setData(time);
    }
  }

  /**
   * Two classes share the simple name PictureUrl, so the datamodel one is fully qualified. Its
   * url, width and height are copied into the view-side one, and null stays null.
   */
  private static PictureUrl createPictureUrl(com.syteria.business.datamodel.PictureUrl url)
  {
    return url == null ? null : new PictureUrl(url.url, url.width, url.height);
  }

  /**
   * Keeps input order, and a null entry leaves a null slot: for example, [a, null, c] gives ["a",
   * null, "c"]. A null or empty input gives null, not an empty array.
   */
  private static String[] createPictureUrls(com.syteria.business.datamodel.PictureUrl... urls)
  {
    String[] result;
    if ((urls != null) && (urls.length != 0))
    {
      int length = urls.length;
      result = new String[length];
      for (int i = 0; i < length; i++)
      {
        com.syteria.business.datamodel.PictureUrl url = urls[i];
        if (url != null)
          result[i] = url.url;
      }
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Pictures take priority. When the cell has at least one picture there is one entry per picture;
   * otherwise one VIDEO entry is built from the video thumbnail, otherwise one MUSIC entry from
   * the music cover, and with none of these the result is null. In picture entries the local path,
   * when present, always leads the URL list.
   */
  public static PictureInfo[] convertPics(CellPictureInfo pictures, VideoInfo video, MusicInfo music, boolean bigPhoto, boolean isTypeFour)
  {
    PictureInfo[] infos = null;
    if ((pictures != null) && (pictures.pictures != null) && (pictures.pictures.size() > 0))
    {
      // The size is read once, and the big-photo branches below depend on this count.
      infos = new PictureInfo[pictures.pictures.size()];
      int count = infos.length;
      for (int i = 0; i < count; i++)
      {
        // The built PictureItem names the sizes bigUrl (largest shown), middleUrl, thumbUrl and
        // originUrl, and the local file localPath.
        PictureItem item = pictures.pictures.get(i);
        String localUrl;
        // An empty local path is turned into null, so the checks below treat "" and null alike.
        if (!TextUtils.isEmpty(item.localPath))
          localUrl = item.localPath;
        else
          localUrl = null;
        // big photos: the size depends on the picture count; small photos: on the shape of the small picture
        com.syteria.business.datamodel.PictureUrl shownUrl;
        String[] urls;
        if (bigPhoto)
        {
          // A single big photo shows bigUrl; only the local file, if there is one, is offered as
          // an alternative.
          if (count == 1)
          {
            shownUrl = item.bigUrl;
            urls = localUrl == null ? null : (String[])ArrayUtil.toArray(new String[] { localUrl });
          }
          else if (count == 2)
          {
            // With two big photos, each shows middleUrl, and the local path (if any) and bigUrl
            // are offered after it.
            shownUrl = item.middleUrl;
            urls = TextUtils.isEmpty(localUrl)
                ? (String[])ArrayUtil.toArray(new String[] { item.bigUrl.url })
                : (String[])ArrayUtil.toArray(new String[] { localUrl, item.bigUrl.url });
          }
          else
          {
            // A tall picture (height more than twice the width, e.g. 100x250) drops from thumbUrl
            // to middleUrl. A zero width skips the test.
            shownUrl = item.thumbUrl;
            if ((shownUrl.width != 0) && (shownUrl.width * 2 < shownUrl.height))
              shownUrl = item.middleUrl;
            urls = TextUtils.isEmpty(localUrl)
                ? (String[])ArrayUtil.toArray(new String[] { item.bigUrl.url, item.middleUrl.url })
                : (String[])ArrayUtil.toArray(new String[] { localUrl, item.bigUrl.url, item.middleUrl.url });
          }
        }
        else
        {
          com.syteria.business.datamodel.PictureUrl smallUrl = item.bigUrl;
          // In small mode, a small picture with unknown size or a tall shape (for example 0x80, or
          // 40x100) is shown from thumbUrl instead.
          if ((smallUrl != null) && ((smallUrl.width == 0) || (smallUrl.height == 0) || (smallUrl.width * 2 < smallUrl.height)))
          {
            shownUrl = item.thumbUrl;
            urls = TextUtils.isEmpty(localUrl)
                ? (String[])ArrayUtil.toArray(new String[] { item.bigUrl.url, item.middleUrl.url })
                : (String[])ArrayUtil.toArray(new String[] { localUrl, item.bigUrl.url, item.middleUrl.url });
          }
          else if (count > 1)
          {
            // Several small pictures of an ordinary shape use thumbUrl; for example, two 100x150
            // pictures both land here.
            shownUrl = item.thumbUrl;
            urls = TextUtils.isEmpty(localUrl)
                ? (String[])ArrayUtil.toArray(new String[] { item.bigUrl.url, item.middleUrl.url })
                : (String[])ArrayUtil.toArray(new String[] { localUrl, item.bigUrl.url, item.middleUrl.url });
          }
          else
          {
            // A lone small picture of known, not-tall shape shows originUrl. For example, 100x150
            // passes because 200 is not less than 150. Every other size follows in the list.
            shownUrl = item.originUrl;
            urls = TextUtils.isEmpty(localUrl)
                ? (String[])ArrayUtil.toArray(new String[] { item.bigUrl.url, item.middleUrl.url, item.thumbUrl.url })
                : (String[])ArrayUtil.toArray(new String[] { localUrl, item.bigUrl.url, item.middleUrl.url, item.thumbUrl.url });
          }
        }
        FeedImageView$ImageType type = FeedImageView$ImageType.NORMAL;
        // Only a type value of 2 on the shown URL selects IMAGE_GIF; every other value keeps
        // NORMAL.
        switch (shownUrl.type)
        {
          case 2:
            type = FeedImageView$ImageType.IMAGE_GIF;
            break;
          default:
            break;
        }
        infos[i] = new PictureInfo(type, createPictureUrl(shownUrl), urls);
      }
    }
    else if (video != null)
    {
      infos = new PictureInfo[1];
      // The built VideoInfo holds one cover, thumbnail, for both big and small mode.
      com.syteria.business.datamodel.PictureUrl mainUrl = video.thumbnail;
      int width = mainUrl == null ? 0 : mainUrl.width;
      int height = mainUrl == null ? 0 : mainUrl.height;
      String url = mainUrl == null ? null : mainUrl.url;
      // Non-positive sizes are clamped to 0, so -1 becomes 0. A null thumbnail gives a null url at
      // size 0x0.
      int shownWidth = width <= 0 ? 0 : width;
      int shownHeight = height <= 0 ? 0 : height;
      PictureUrl pictureUrl = new PictureUrl(url, shownWidth, shownHeight);
      // The cover url is also the only entry in the URL list.
      infos[0] = new PictureInfo(FeedImageView$ImageType.VIDEO, pictureUrl, url);
    }
    else if (music != null)
    {
      infos = new PictureInfo[1];
      // Same clamping as the video case, applied to the music cover.
      int width = music.coverUrl == null ? 0 : music.coverUrl.width;
      int height = music.coverUrl == null ? 0 : music.coverUrl.height;
      String url = music.coverUrl == null ? null : music.coverUrl.url;
      int shownWidth = width <= 0 ? 0 : width;
      int shownHeight = height <= 0 ? 0 : height;
      PictureUrl pictureUrl = new PictureUrl(url, shownWidth, shownHeight);
      infos[0] = new PictureInfo(FeedImageView$ImageType.MUSIC, pictureUrl, url);
    }
    return infos;
  }

  /**
   * The feed time is formatted as hour and minute when useHourMins is set, otherwise in the
   * display-time form. The title then gets the feed's user, a fixed drawable id, the time and
   * true.
   */
  private static void setTitleData(FeedTitle title, BusinessFeedData data, boolean showAvatar, boolean forwardDisabled, boolean restricted, boolean useHourMins, boolean picturesHidden)
  {
    String time = useHourMins ? DateUtil.getHourMins(data.getFeedCommInfo().time) : DateUtil.getDisplayTime(data.getFeedCommInfo().time);
    title.setData(data.getUser(), R.drawable.qz_avatar_default, time, true);
  }

  private static void setLeaveMessageTitleData(FeedTitle title, BusinessFeedData data, boolean showAvatar, boolean useHourMins, boolean showDetail, boolean picturesHidden)
  {
    // The built datamodel carries no forward-disabled or private flag; setTitleData reads neither.
    setTitleData(title, data, showAvatar, false, false, useHourMins, picturesHidden);
  }

  /**
   * Returns true when convertPics built any entry. A video-only or music-only feed therefore
   * counts as having pictures, because it gets one cover entry.
   */
  private static boolean setContentData(FeedContent content, BusinessFeedData data, FeedViewBuilder$PhotoMode mode, boolean boldTitle)
  {
    int type = data.getFeedCommInfo().feedsType;
    boolean isTypeFour = type == 4;
    boolean isTypeTwo = type == 2;
    // bigPhoto is true only for ALWAYS_BIG, so ALWAYS_SMALL and NO_PHOTO both take the small-size
    // rules.
    PictureInfo[] infos = convertPics(data.getPictureInfo(), data.getVideoInfo(), data.getMusicInfo(), mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG, isTypeFour);
    String text = data.getTitleInfo().titleText;
    String subText = data.getTitleInfo().titleSubText;
    boolean hasPictures = (infos != null) && (infos.length > 0);
    content.setBoldTitle(boldTitle);
    // The last argument is true only when neither commenting nor forwarding is disabled; the built
    // datamodel carries neither flag, so both are allowed.
    content.setData(text, subText, data.summary, infos, mode, null, isTypeFour, isTypeTwo, data, true);
    return hasPictures;
  }

  /**
   * Returns whether the original feed produced any picture entries. The original's user, text and
   * pictures are shown, while the outer feed is passed as the last argument.
   */
  private static boolean setForwardData(FeedForward forward, BusinessFeedData data, FeedViewBuilder$PhotoMode mode)
  {
    // The forwarded part is the original feed; a feed that forwards nothing leaves it empty.
    BusinessFeedData original = data.getOriginalFeed();
    if (original == null)
      return false;
    int type = original.getFeedCommInfo().feedsType;
    boolean isTypeFour = type == 4;
    boolean isTypeTwo = type == 2;
    PictureInfo[] infos = convertPics(original.getPictureInfo(), original.getVideoInfo(), original.getMusicInfo(), mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG, isTypeFour);
    forward.setData(original.getUser(), original.getTitleInfo().titleText, original.summary, null, infos, mode, isTypeFour, isTypeTwo, data);
    return (infos != null) && (infos.length > 0);
  }

  private static void setCommentData(ViewPool pool, int position, FeedComment comment, BusinessFeedData data)
  {
    // Likers become (uin, nickname) pairs in list order; a null like list gives an empty list
    // rather than null.
    List praiseList = new ArrayList();
    if (data.getLikeInfo().likeUsers != null)
      for (int i = 0; i < data.getLikeInfo().likeUsers.size(); i++)
        praiseList.add(new Pair(Long.valueOf(data.getLikeInfo().likeUsers.get(i).uin), data.getLikeInfo().likeUsers.get(i).nickname));
    int likeCount = data.getLikeInfo().likeNum;
    int commentCount = data.getCommentInfo().commentNum;
    List comments = data.getCommentInfo().comments;
    // More comments stand on the server when the feed carries fewer than its comment count.
    comment.setData(pool, position, praiseList, comments, likeCount, commentCount, (comments != null) && (comments.size() < commentCount), data.getAllCommentData().commentState);
  }

  private static void setOperationData(FeedOperation operation, BusinessFeedData data)
  {
    // The like and comment buttons both show: the built datamodel carries no comment-disabled flag.
    operation.setData(data.getCommentInfo().commentNum, data.getLikeInfo().likeNum, data.getLikeInfo().isLiked, true, true, false, false);
  }

  /**
   * Only AUTO is changed: fast Wi-Fi gives ALWAYS_BIG, and anything else gives ALWAYS_SMALL. Every
   * other mode is returned as passed.
   */
  private static FeedViewBuilder$PhotoMode checkShowBigPhoto(Context context, FeedViewBuilder$PhotoMode mode)
  {
    if (mode == FeedViewBuilder$PhotoMode.AUTO)
    {
      if (!NetworkUtil.isFastWifi(context))
        mode = FeedViewBuilder$PhotoMode.ALWAYS_SMALL;
      else
        mode = FeedViewBuilder$PhotoMode.ALWAYS_BIG;
    }
    return mode;
  }

  /**
   * Binds a friend feed row. The used flags of inflated parts are cleared first, then the avatar
   * is set and each part is inflated if needed and filled. Visibility is set last. Parts inflated
   * here get the row's feedPosition and listener, as the row's own getters do.
   */
  public static void setFeedViewData(Context context, int position, ViewPool pool, FriendFeedView view, BusinessFeedData data, FeedViewBuilder$PhotoMode mode, boolean showAvatar)
  {
    if (view.commentView != null)
      view.commentView.setUsed(false);
    if (view.contentView != null)
      view.contentView.setUsed(false);
    if (view.forwardView != null)
      view.forwardView.setUsed(false);
    if (view.operationView != null)
      view.operationView.setUsed(false);
    if (view.titleView != null)
      view.titleView.setUsed(false);
    FeedViewBuilder$PhotoMode photoMode = checkShowBigPhoto(context, mode);
    // With no user, the avatar is left as the previous binding set it.
    if (data.getUser() != null)
    {
      User user = data.getUser();
      Long uid = user.getUid();
      view.avatarView.setTag(R.id.friend_feed_avatar, Long.valueOf(uid.longValue()));
      if (showAvatar)
      {
        // Levels 0 and 1 load the portrait by uid when the uid is positive and show the default
        // image otherwise. Level 2 loads the url in getExtInfo. Any other level leaves the avatar
        // as it was. This matches FriendFeedView.bindAvatar.
        switch (user.getLevel())
        {
          case 0:
          case 1:
            if (uid > 0L)
            {
              view.avatarView.setDefaultAvatar(R.drawable.qz_avatar_default);
              view.avatarView.setPortraitUin(uid.longValue());
              break;
            }
            view.avatarView.showDefaultImage();
            break;
          case 2:
            view.avatarView.setAvatarUrl(user.getExtInfo());
            break;
          default:
            break;
        }
      }
      else
      {
        view.avatarView.showDefaultImage();
      }
    }
    if (view.contentView == null)
    {
      view.contentView = ((FeedContent)view.contentStub.inflate());
      view.contentView.setFeedPosition(view.feedPosition);
      view.contentView.setOnFeedElementClickListener(view.listener);
    }
    boolean hasContentPictures = setContentData(view.contentView, data, photoMode, false);
    if (view.forwardView == null)
    {
      view.forwardView = ((FeedForward)view.forwardStub.inflate());
      view.forwardView.setFeedPosition(view.feedPosition);
      view.forwardView.setOnFeedElementClickListener(view.listener);
    }
    boolean hasForwardPictures = setForwardData(view.forwardView, data, photoMode);
    if (view.titleView == null)
    {
      view.titleView = ((FeedTitle)view.titleStub.inflate());
      view.titleView.setFeedPosition(view.feedPosition);
      view.titleView.setOnFeedElementClickListener(view.listener);
    }
    boolean picturesHidden = photoMode == FeedViewBuilder$PhotoMode.NO_PHOTO && (hasContentPictures || hasForwardPictures);
    // useHourMins is false here, so friend rows show the display-time form.
    setTitleData(view.titleView, data, showAvatar, false, false, false, picturesHidden);
    if (view.commentView == null)
    {
      view.commentView = ((FeedComment)view.commentStub.inflate());
      view.commentView.setFeedPosition(view.feedPosition);
      view.commentView.setOnFeedElementClickListener(view.listener);
    }
    // Unlike the profile path, this passes the list's pool and row position to the comment part.
    setCommentData(pool, position, view.commentView, data);
    if (view.operationView == null)
    {
      view.operationView = ((FeedOperation)view.operationStub.inflate());
      view.operationView.setFeedPosition(view.feedPosition);
      view.operationView.setOnFeedElementClickListener(view.listener);
    }
    setOperationData(view.operationView, data);
    // Each part is shown only when hasContent is true and is set to GONE otherwise; this repeats
    // FriendFeedView.updateVisibility.
    if (view.commentView != null)
    {
      if (!view.commentView.hasContent())
        view.commentView.setVisibility(View.GONE);
      else
        view.commentView.setVisibility(View.VISIBLE);
    }
    if (view.contentView != null)
    {
      if (!view.contentView.hasContent())
        view.contentView.setVisibility(View.GONE);
      else
        view.contentView.setVisibility(View.VISIBLE);
    }
    if (view.forwardView != null)
    {
      if (!view.forwardView.hasContent())
        view.forwardView.setVisibility(View.GONE);
      else
        view.forwardView.setVisibility(View.VISIBLE);
    }
    if (view.operationView != null)
    {
      if (!view.operationView.hasContent())
        view.operationView.setVisibility(View.GONE);
      else
        view.operationView.setVisibility(View.VISIBLE);
    }
    if (view.titleView != null)
    {
      if (!view.titleView.hasContent())
        view.titleView.setVisibility(View.GONE);
      else
        view.titleView.setVisibility(View.VISIBLE);
    }
  }
}
