/*
 * Builds the body of a feed detail screen from one inflated layout: title, main text, forwarded
 * text with its source, a photo gallery with a position indicator and description, and video or
 * music thumbnails. The constructor looks up the child views, hides the text blocks and attaches
 * shared URL and user-name click listeners to the rich-text views. Callers then fill each part
 * through the public setters. Picture, video and music sizes all come from
 * calculateImageWidthHeight, using left and right margins kept in static fields, so all instances
 * share the margins read by the most recent construction. A forwarded item uses the large-image
 * layout and a doubled left margin; otherwise the small-image layout is used.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.util.NickUtil;
import com.syteria.util.Pair;
import com.syteria.component.util.QZLog;
import com.syteria.view.AsyncRichTextView;
import com.syteria.view.FeedImageView;
import com.syteria.view.QZonePhotoCommentGallery;
import com.syteria.view.feed.CustomUrlSpan;
import com.syteria.view.feed.UserNameSapn;
import com.syteria.view.feeddetail.component.adapter.FeedDetailImageGalleryAdapter;
import com.syteria.view.feeddetail.component.adapter.FeedDetailRichContentAdapter;
import com.syteria.view.feeddetail.component.manager.FeedDetailImageGalleryWatcher;
import com.syteria.view.feeddetail.component.manager.FeedDetailImageSelectWatcher;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.GalleryItemClickListener;
import unnamed.MediaClickListener;
import unnamed.UserNameClickListener;
import unnamed.CustomUrlClickListener;

public class FeedDetailContent extends FrameLayout
{
  /**
   * Static, so every construction overwrites it; callers of calculateImageWidthHeight pass twice
   * the left margin for forwarded items.
   */
  public static int smallImageRightMargin;
  public static int smallImageLeftMargin;
  private int type;
  private long feedId;
  private AsyncRichTextView titleView;
  private AsyncRichTextView contentView;
  private AsyncRichTextView forwardView;
  private AsyncRichTextView forwardSourceView;
  private AsyncRichTextView photoDescriptionView;
  private LinearLayout smallImageLayout;
  private LinearLayout forwardLayout;
  private LinearLayout largeImageLayout;
  private LinearLayout galleryLayout;
  private QZonePhotoCommentGallery photoGallery;
  private RelativeLayout indicatorLayout;
  private FeedDetailImageGalleryWatcher galleryWatcher;
  public FeedDetailImageGalleryAdapter galleryAdapter;
  private FeedDetailImageSelectWatcher imageSelectWatcher;
  private FeedImageView videoImage;
  private FeedImageView musicImage;
  private FeedImageView fullVideoImage;
  private FeedImageView fullMusicImage;
  private Handler handler;
  private String feedKey;
  private String sourceKey;
  private int linkColor;
  /**
   * Static dimension read in the constructor; used as the gallery's left margin for a forwarded
   * single picture narrower than the screen.
   */
  private static int dp30 = 0;
  private Context context = null;

  private Vector richContentList = null;
  private FeedDetailRichContentAdapter richContentAdapter = null;
  public PictureInfo pictureInfo;
  /**
   * Holds the last non-null list given to setPictureInfo; getCurrentPictureUrl indexes it by the
   * gallery's selected position.
   */
  private ArrayList pictureUrls;
  private View.OnClickListener mediaClickListener = new MediaClickListener(this);

  private UserNameSapn.OnUserNameClickListener userNameClickListener = new UserNameClickListener(this);
  private CustomUrlSpan.OnCustomUrlClickListener customUrlClickListener = new CustomUrlClickListener(this);

  public FeedDetailContent(Context context, int type, long feedId, Handler handler, String feedKey, String sourceKey, FeedDetailRichContentAdapter richContentAdapter)
  {
    super(context);
    this.type = type;
    this.feedId = feedId;
    this.handler = handler;
    this.feedKey = feedKey;
    this.sourceKey = sourceKey;
    this.richContentAdapter = richContentAdapter;
    this.context = context;

    // The layout is inflated without a parent and then added, so the findViewById calls below
    // search this frame's new subtree.
    LinearLayout layout = (LinearLayout)LayoutInflater.from(this.context).inflate(2130903203, null);
    if (layout != null) {
      addView(layout);
    }
    this.titleView = ((AsyncRichTextView)findViewById(2131559132));
    this.contentView = ((AsyncRichTextView)findViewById(2131559134));
    this.smallImageLayout = ((LinearLayout)findViewById(2131559133));
    this.forwardLayout = ((LinearLayout)findViewById(2131559135));
    this.largeImageLayout = ((LinearLayout)findViewById(2131559137));

    this.forwardView = ((AsyncRichTextView)findViewById(2131559136));
    this.forwardSourceView = ((AsyncRichTextView)findViewById(2131559138));

    this.galleryLayout = ((LinearLayout)findViewById(2131559139));
    this.photoGallery = ((QZonePhotoCommentGallery)findViewById(2131559140));
    this.indicatorLayout = ((RelativeLayout)findViewById(2131559141));
    this.photoDescriptionView = ((AsyncRichTextView)findViewById(2131559142));
    this.galleryWatcher = new FeedDetailImageGalleryWatcher(this.photoGallery);
    // Margins are read from the small-image layout's XML params before any setter changes
    // visibility or size.
    if (this.smallImageLayout != null) {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.smallImageLayout.getLayoutParams();
      smallImageLeftMargin = marginLayoutParams.leftMargin;
      smallImageRightMargin = marginLayoutParams.rightMargin;
    }
    // LinkMovementMethod lets taps on spans in the text reach their click handlers.
    this.contentView.setClickable(true);
    this.contentView.setMovementMethod(LinkMovementMethod.getInstance());

    this.forwardView.setClickable(true);
    this.forwardView.setMovementMethod(LinkMovementMethod.getInstance());

    this.forwardSourceView.setClickable(true);
    this.forwardSourceView.setMovementMethod(LinkMovementMethod.getInstance());

    // Visibility 8 is View.GONE and 0 is VISIBLE; the source line takes no space until setForward
    // shows it.
    this.forwardSourceView.setVisibility(8);

    dp30 = (int)this.context.getResources().getDimension(2131296298);
    // Title and content start hidden; their setters show them only for non-empty text.
    this.titleView.setVisibility(8);
    this.contentView.setVisibility(8);
    if (this.smallImageLayout != null) {
      this.smallImageLayout.setVisibility(8);
      this.forwardLayout.setVisibility(8);

      this.photoDescriptionView.setVisibility(8);
    }

    this.photoGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    // The select watcher is given the indicator container in setPictureInfo and becomes the
    // selection listener only for galleries with more than one picture.
    this.imageSelectWatcher = new FeedDetailImageSelectWatcher(this.context, this.handler, this.photoGallery);

    this.contentView.setParseUrl(true);
    this.contentView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.photoDescriptionView.setParseUrl(true);
    this.photoDescriptionView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.forwardView.setParseUrl(true);
    this.forwardView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.forwardSourceView.setParseUrl(true);
    this.forwardSourceView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.linkColor = getResources().getColor(2131230839);
  }

  /**
   * An empty or null title hides the view and clears its text, so an empty call undoes an earlier
   * title.
   */
  public void setTitle(String title)
  {
    boolean empty = TextUtils.isEmpty(title);
    this.titleView.setVisibility(empty ? 8 : 0);
    this.titleView.setRichText(empty ? "" : title, this.linkColor, this.linkColor, this.userNameClickListener, null);
  }

  /**
   * setLayoutHidden first shows the small-image layout, then an empty content hides it again,
   * which also hides any video or music thumbnail placed there.
   */
  public void setContent(String content)
  {
    boolean empty = TextUtils.isEmpty(content);
    setLayoutHidden(false, false);
    this.smallImageLayout.setVisibility(empty ? 8 : 0);
    this.contentView.setVisibility(empty ? 8 : 0);
    this.contentView.setRichText(empty ? "" : content, this.linkColor, this.linkColor, this.userNameClickListener, null);
  }

  public void setPhotoDescription(String description)
  {
    boolean empty = TextUtils.isEmpty(description);
    this.photoDescriptionView.setVisibility(empty ? 8 : 0);
    this.photoDescriptionView.setRichText(empty ? "" : description, this.linkColor, this.linkColor, this.userNameClickListener, null);
  }

  /**
   * A null or empty list changes nothing; otherwise the list and indent flag go to the shared
   * adapter, the image layout matching forwarded is hidden and the gallery is hidden.
   */
  public void setRichContent(ArrayList items, boolean forwarded)
  {
    if ((items == null) || (items.size() == 0)) {
      return;
    }
    this.richContentAdapter.indented = forwarded;
    this.richContentAdapter.items = items;
    setLayoutHidden(true, forwarded);

    this.galleryLayout.setVisibility(8);
  }

  /**
   * A null pictureInfo is ignored. With a url list, a new gallery adapter is built and the gallery
   * sized; with a null list, the gallery is hidden only if no earlier call stored one.
   */
  public void setPictureInfo(ArrayList pictureUrls, PictureInfo pictureInfo, boolean forwarded)
  {
    if (pictureInfo == null) return;

    if (pictureUrls != null) {
      this.pictureUrls = pictureUrls;
      this.pictureInfo = pictureInfo;

      this.galleryLayout.setVisibility(0);
      this.galleryAdapter = new FeedDetailImageGalleryAdapter(this.context, pictureUrls, this.galleryWatcher);
      // Several pictures get a square gallery one screen wide with no side margins, scaleMode 0,
      // and the select watcher to move the indicator.
      if (pictureUrls.size() > 1) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.galleryLayout.getLayoutParams();
        layoutParams.width = QZoneBusinessService.screen_width;
        layoutParams.height = QZoneBusinessService.screen_width;

        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        this.galleryLayout.setLayoutParams(layoutParams);
        this.galleryAdapter.scaleMode = 0;
        this.photoGallery.setOnItemSelectedListener(this.imageSelectWatcher);
      } else {
        // One picture or none: i and j track the widest and tallest computed size across the list.
        int i = 0;
        int j = 0;

        Pair pair = null;
        int k = pictureUrls.size();
        for (int m = 0; m < k; m++) {
          PictureUrl pictureUrl = (PictureUrl)pictureUrls.get(m);
          if (pictureUrl != null) {
            // Each non-null url's width and height are overwritten in place with the display size;
            // e.g. screen 1080, margins 30 and 30, a 2000x1000 picture becomes 1020x510.
            pair = calculateImageWidthHeight(pictureUrl, false, forwarded ? smallImageLeftMargin * 2 : smallImageLeftMargin, smallImageRightMargin);
            pictureUrl.width = ((Integer)pair.first).intValue();
            pictureUrl.height = ((Integer)pair.second).intValue();
            i = Math.max(i, pictureUrl.width);
            j = Math.max(j, pictureUrl.height);
          }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.galleryLayout.getLayoutParams();
        // -2 is WRAP_CONTENT, used when no size was computed, as with an empty list or zero
        // dimensions.
        layoutParams.width = (i == 0 ? -2 : i);
        layoutParams.height = (j == 0 ? -2 : j);

        // A gallery narrower than the screen keeps side margins, with dp30 on the left for
        // forwarded items; a full-width one has none.
        if (i < QZoneBusinessService.screen_width) {
          layoutParams.leftMargin = (forwarded ? dp30 : smallImageLeftMargin);
          layoutParams.rightMargin = smallImageRightMargin;
        } else {
          layoutParams.rightMargin = 0;
          layoutParams.leftMargin = 0;
        }
        // Converts 10dp to pixels, rounded to nearest: density 3.0 gives 30.5, stored as 30.
        layoutParams.bottomMargin = ((int)(this.context.getResources().getDisplayMetrics().density * 10.0F + 0.5F));
        this.galleryLayout.setLayoutParams(layoutParams);
        this.galleryAdapter.scaleMode = 1;
      }
      this.photoGallery.setAdapter(this.galleryAdapter);
      // The indicator setup reads the picture count from the adapter just attached to the gallery.
      FeedDetailImageSelectWatcher watcher = this.imageSelectWatcher;
      RelativeLayout indicator = this.indicatorLayout;
      if (indicator != null) {
        watcher.container = indicator;

        FeedDetailImageGalleryAdapter adapter = (FeedDetailImageGalleryAdapter)watcher.gallery.getAdapter();
        if (adapter != null) {
          int n = adapter.getCount();/*长度*/
          watcher.indicatorImage = ((ImageView)watcher.container.findViewById(2131558615));
          watcher.indicatorLayout = ((RelativeLayout)watcher.container.findViewById(2131559141));

          if (n > 1) {
            watcher.indicatorLayout.setVisibility(0);
            // Each indicator step is the screen width less both side paddings, split by count;
            // e.g. 1080 with padding 20 and 4 pictures gives 1040 / 4 = 260.
            int i1 = QZoneBusinessService.screen_width - watcher.sidePadding * 2;
            watcher.itemWidth = (i1 / n);
            // The width is clamped to at least 1, and the indicator image is resized only when the
            // step exceeds 15; otherwise it keeps its layout width.
            if (watcher.itemWidth == 0) watcher.itemWidth = 1;
            if (watcher.itemWidth > 15) {
              RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams)watcher.indicatorImage.getLayoutParams();
              indicatorParams.width = watcher.itemWidth;
              watcher.indicatorImage.setLayoutParams(indicatorParams);
            }
          } else {
            watcher.indicatorLayout.setVisibility(8);
          }
          // Moves the indicator to the first position each time a new adapter is set.
          watcher.selectItem(0);
        }
      }
    }
    else if (this.pictureUrls == null) {
      this.galleryLayout.setVisibility(8);
    }
  }

  public void setForward(User user, String text, String sourceText)
  {
    // Makes the large-image layout visible before the forwarded text is filled in.
    setLayoutHidden(false, true);

    String nickname = "";
    if (user != null) {
      if (TextUtils.isEmpty(user.getNickname())) nickname = ""; else
        nickname = user.getNickname();
      // Relations 0 and 1 build the name from the uin through NickUtil; other relations keep the
      // plain nickname.
      switch (user.getRelation()) {
      case 0:
      case 1:
        nickname = NickUtil.buildNicknameString(user.getUin(), nickname);
        break;
      case 2:
      case 3:
      default:
      }

    }

    // Nulls become empty strings, then an empty text takes the source text; e.g. text "" with
    // source "abc" shows "abc" in the forward view and hides the source view.
    if (TextUtils.isEmpty(text)) text = "";
    if (TextUtils.isEmpty(sourceText)) sourceText = "";
    if (TextUtils.isEmpty(text)) {
      text = sourceText;
      sourceText = "";
    }
    // With a null user the nickname is empty, so the text begins with a space.
    String richText = nickname + " " + text;

    boolean textEmpty = TextUtils.isEmpty(text);
    boolean sourceEmpty = TextUtils.isEmpty(sourceText);
    // After the swap an empty text means an empty source too, so the whole forward block is hidden
    // exactly when text is empty.
    this.forwardLayout.setVisibility((textEmpty) && (sourceEmpty) ? 8 : 0);
    this.forwardView.setVisibility(textEmpty ? 8 : 0);
    this.forwardSourceView.setVisibility(sourceEmpty ? 8 : 0);
    this.forwardView.setRichText(richText, this.linkColor, this.linkColor, this.userNameClickListener, null);
    this.forwardSourceView.setRichText(sourceText, this.linkColor, this.linkColor, this.userNameClickListener, null);
  }

  /**
   * Returns the url at the gallery's selected position when the lists exist and the position is
   * within the upper bound, else null.
   */
  private PictureUrl getCurrentPictureUrl()
  {
    PictureUrl pictureUrl = null;
    if ((this.pictureUrls != null) && (this.photoGallery != null) && (this.photoGallery.selectedPosition <= this.pictureUrls.size() - 1)) {
      pictureUrl = (PictureUrl)this.pictureUrls.get(this.photoGallery.selectedPosition);
    }
    return pictureUrl;
  }

  /**
   * Null video or picture is ignored. One image view per slot, forwarded or not, is created on
   * first use, added to the matching layout and reused after that.
   */
  public void setVideo(VideoInfo videoInfo, boolean forwarded)
  {
    if ((videoInfo == null) || (videoInfo.picture == null)) {
      return;
    }
    LinearLayout layout = forwarded ? this.largeImageLayout : this.smallImageLayout;
    FeedImageView imageView = forwarded ? this.fullVideoImage : this.videoImage;
    layout.setVisibility(0);
    if (imageView == null) {
      if (forwarded) {
        imageView = new FeedImageView(this.context, null);
        this.fullVideoImage = imageView;
      } else {
        imageView = new FeedImageView(this.context, null);
        this.videoImage = imageView;
      }
      imageView.setImageType(FeedImageView.ImageType.VIDEO);
      imageView.setIconPosition(FeedImageView.IconPosition.CENTER);
      layout.addView(imageView);
    }

    // The default display's pixel width is passed to the image loader.
    int screenWidth = getScreenWidth();
    imageView.setImage(videoInfo.picture.url, null, null, null, screenWidth, 10);
    // A picture with a zero width or height yields (0, 0), so both params become WRAP_CONTENT.
    Pair pair = calculateImageWidthHeight(videoInfo.picture, false, forwarded ? smallImageLeftMargin * 2 : smallImageLeftMargin, smallImageRightMargin);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
    layoutParams.width = (((Integer)pair.first).intValue() == 0 ? -2 : ((Integer)pair.first).intValue());
    layoutParams.height = (((Integer)pair.second).intValue() == 0 ? -2 : ((Integer)pair.second).intValue());
    imageView.setLayoutParams(layoutParams);
    // The CENTER branch applies when the computed width or height is 0.
    if ((((Integer)pair.first).intValue() == 0) || (((Integer)pair.second).intValue() == 0)) {
      imageView.setScaleType(ImageView.ScaleType.CENTER);
      imageView.setAdjustViewBounds(true);
    } else {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setAdjustViewBounds(false);
    }
    // The tag carries videoInfo.tag to the shared media click listener, which receives this view.
    imageView.setTag(videoInfo.tag);
    imageView.setOnClickListener(this.mediaClickListener);
  }

  /**
   * Follows the same steps as setVideo but with its own image views, so a video and a music
   * thumbnail can sit in the same layout.
   */
  public void setMusic(MusicInfo musicInfo, boolean forwarded)
  {
    if ((musicInfo == null) || (musicInfo.picture == null)) {
      return;
    }
    LinearLayout layout = forwarded ? this.largeImageLayout : this.smallImageLayout;
    FeedImageView imageView = forwarded ? this.fullMusicImage : this.musicImage;
    layout.setVisibility(0);
    if (imageView == null) {
      if (forwarded) {
        imageView = new FeedImageView(this.context, null);
        this.fullMusicImage = imageView;
      } else {
        imageView = new FeedImageView(this.context, null);
        this.musicImage = imageView;
      }
      imageView.setImageType(FeedImageView.ImageType.VIDEO);
      imageView.setIconPosition(FeedImageView.IconPosition.CENTER);
      layout.addView(imageView);
    }
    int screenWidth = getScreenWidth();
    imageView.setImage(musicInfo.picture.url, null, null, null, screenWidth, 10);
    Pair pair = calculateImageWidthHeight(musicInfo.picture, false, forwarded ? smallImageLeftMargin * 2 : smallImageLeftMargin, smallImageRightMargin);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
    layoutParams.width = (((Integer)pair.first).intValue() == 0 ? -2 : ((Integer)pair.first).intValue());
    layoutParams.height = (((Integer)pair.second).intValue() == 0 ? -2 : ((Integer)pair.second).intValue());
    imageView.setLayoutParams(layoutParams);
    if ((((Integer)pair.first).intValue() == 0) || (((Integer)pair.second).intValue() == 0)) {
      imageView.setScaleType(ImageView.ScaleType.CENTER);
      imageView.setAdjustViewBounds(true);
    } else {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setAdjustViewBounds(false);
    }
    imageView.setTag(musicInfo.tag);
    imageView.setOnClickListener(this.mediaClickListener);
  }

  private Vector getRichContentList()
  {
    return this.richContentList;
  }

  /**
   * Repeats the constructor's inflation, lookups, margin reading and initial hiding; each call
   * adds another copy of the layout to this frame.
   */
  private void initViews()
  {
    LinearLayout layout = (LinearLayout)LayoutInflater.from(this.context).inflate(2130903203, null);
    if (layout != null) {
      addView(layout);
    }
    this.titleView = ((AsyncRichTextView)findViewById(2131559132));
    this.contentView = ((AsyncRichTextView)findViewById(2131559134));
    this.smallImageLayout = ((LinearLayout)findViewById(2131559133));
    this.forwardLayout = ((LinearLayout)findViewById(2131559135));
    this.largeImageLayout = ((LinearLayout)findViewById(2131559137));

    this.forwardView = ((AsyncRichTextView)findViewById(2131559136));
    this.forwardSourceView = ((AsyncRichTextView)findViewById(2131559138));

    this.galleryLayout = ((LinearLayout)findViewById(2131559139));
    this.photoGallery = ((QZonePhotoCommentGallery)findViewById(2131559140));
    this.indicatorLayout = ((RelativeLayout)findViewById(2131559141));
    this.photoDescriptionView = ((AsyncRichTextView)findViewById(2131559142));
    this.galleryWatcher = new FeedDetailImageGalleryWatcher(this.photoGallery);
    if (this.smallImageLayout != null) {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.smallImageLayout.getLayoutParams();
      smallImageLeftMargin = marginLayoutParams.leftMargin;
      smallImageRightMargin = marginLayoutParams.rightMargin;
    }

    this.contentView.setClickable(true);
    this.contentView.setMovementMethod(LinkMovementMethod.getInstance());

    this.forwardView.setClickable(true);
    this.forwardView.setMovementMethod(LinkMovementMethod.getInstance());

    this.forwardSourceView.setClickable(true);
    this.forwardSourceView.setMovementMethod(LinkMovementMethod.getInstance());

    this.forwardSourceView.setVisibility(8);

    dp30 = (int)this.context.getResources().getDimension(2131296298);
    this.titleView.setVisibility(8);
    this.contentView.setVisibility(8);
    if (this.smallImageLayout != null) {
      this.smallImageLayout.setVisibility(8);
      this.forwardLayout.setVisibility(8);

      this.photoDescriptionView.setVisibility(8);
    }
  }

  /**
   * Repeats the constructor's listener wiring and creates a new select watcher.
   */
  private void bindListeners()
  {
    this.photoGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    this.imageSelectWatcher = new FeedDetailImageSelectWatcher(this.context, this.handler, this.photoGallery);

    this.contentView.setParseUrl(true);
    this.contentView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.photoDescriptionView.setParseUrl(true);
    this.photoDescriptionView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.forwardView.setParseUrl(true);
    this.forwardView.setOnCustomUrlClickListener(this.customUrlClickListener);

    this.forwardSourceView.setParseUrl(true);
    this.forwardSourceView.setOnCustomUrlClickListener(this.customUrlClickListener);
  }

  /**
   * Returns (width, height) in pixels. A null picture or one with a zero dimension gives (0, 0);
   * otherwise the width is capped by the space between the margins, or by the screen with
   * fillScreen, and the height is scaled by the same ratio.
   */
  public static Pair calculateImageWidthHeight(PictureUrl pictureUrl, boolean fillScreen, int leftMargin, int rightMargin)
  {
    int i = 0;
    Pair pair;
    if (pictureUrl == null) {
      pair = new Pair(Integer.valueOf(0), Integer.valueOf(0));
    } else {
      int j;
      // In this branch i stays 0, so the pair is (0, 0).
      if ((pictureUrl != null) && ((pictureUrl.width == 0) || (pictureUrl.height == 0))) {
        j = 0;
      } else if ((pictureUrl != null) && (pictureUrl.width <= QZoneBusinessService.screen_width)) {
        int n = QZoneBusinessService.screen_width - leftMargin - rightMargin;
        // With fillScreen, a picture that fits the available space keeps its own width.
        if (fillScreen) {
          // A picture wider than the space between the margins goes to the full screen width: with
          // width 1050, space 1020 and screen 1080, the result is 1080 wide, its height scaled by
          // 1080/1050.
          if (pictureUrl.width > n) {
            i = QZoneBusinessService.screen_width;
          } else {
            i = pictureUrl.width;
          }
        } else {
          i = Math.min(pictureUrl.width, n);
        }
        // From here j holds the width and i the scaled height, giving the pair (j, i); e.g.
        // 800x600 with space 1020 stays 800x600.
        j = i;
        i = (int)(pictureUrl.height * (j / (pictureUrl.width * 1.0D)));
      } else {
        if (pictureUrl == null) {
          QZLog.e("FeedDetailContent", "calculateImageWidthHeight () pictureUrl should't null");
        }
        // This branch covers pictures wider than the screen; fillScreen caps them at the screen
        // width instead of the space between the margins.
        int n = QZoneBusinessService.screen_width - leftMargin - rightMargin;
        j = fillScreen ? Math.min(pictureUrl.width, QZoneBusinessService.screen_width) : Math.min(pictureUrl.width, n);
        i = (int)(pictureUrl.height * (j / (pictureUrl.width * 1.0D)));
      }
      pair = new Pair(Integer.valueOf(j), Integer.valueOf(i));
    }
    return pair;
  }

  /**
   * Chooses the large or small image layout by forwarded and sets it to GONE or VISIBLE.
   */
  private void setLayoutHidden(boolean hidden, boolean forwarded)
  {
    LinearLayout layout = forwarded ? this.largeImageLayout : this.smallImageLayout;
    if (hidden)
      layout.setVisibility(8);
    else
      layout.setVisibility(0);
  }

  /**
   * Reads the default display's width from WindowManager, separate from
   * QZoneBusinessService.screen_width, which is used for sizing.
   */
  private int getScreenWidth()
  {
    return ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getWidth();
  }
}
