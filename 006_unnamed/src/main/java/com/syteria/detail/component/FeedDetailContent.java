/*
 * Fills the content area of a feed detail view: a header with avatar, nickname, VIP badge and
 * publish time, then title, body text, a name/description block, pictures, audio bubbles, and
 * video and music covers. The constructor inflates one layout, looks up its child views, copies
 * some layout margins into static fields and hides every section, so each later setter or bind
 * method only shows the section it is given data for. Several bind methods take a boolean that
 * picks one of two containers; when true they also give the name container a framed background so
 * that block reads as one unit. Call order matters: setPictureInfo records the picture count that
 * bindAudioList reads, and setContent can hide the layout that bindVideo and bindMusic put covers
 * into.
 */
package com.syteria.detail.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.tencent.open.util.QZoneContant;
import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.component.textwidget.ColorTextCell;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.ViewUtils;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.feed.detail.manager.FeedDetailSingleImageListener;
import com.syteria.ui.feed.detail.utils.ImageCalculateUtil;
import com.syteria.ui.feed.detail.utils.ViewUtil;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.CustomUrlSpan;
import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feed.UserNameSapn;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.FeedContentActionClickListener;
import unnamed.FeedContentCellClickListener;
import unnamed.FeedContentEmptyClickListener;
import unnamed.FeedContentUrlClickListener;
import unnamed.FeedContentMusicClickListener;
import unnamed.FeedContentTextClickListener;
import unnamed.FeedContentPhotoClickListener;
import unnamed.FeedImageLoadRunnable;
import unnamed.FeedContentUserNameClickListener;
import unnamed.FeedContentVideoClickListener;

public class FeedDetailContent extends FrameLayout
{
  public Context context;
  private ImageView vipIcon;
  private ViewGroup contentContainer;
  public LinearLayout nameContainer;
  private LinearLayout mediaContainer;
  private LinearLayout pictureContainer;
  private LinearLayout videoContainer;
  public CellPictureInfo pictureInfo;
  public PictureCutInfo pictureCutInfo;
  private FeedImageView videoView;
  private FeedImageView musicView;
  private FeedImageView bigVideoView;
  private FeedImageView bigMusicView;
  private CellTextView titleView;
  public CellTextView contentView;
  private CellTextView photoDescriptionView;
  private LinearLayout audioListAltContainer;
  private LinearLayout audioListContainer;
  public CellTextView nameView;
  public CellTextView descriptionView;
  private LinearLayout contentLayout;
  private TextView publishTimeView;
  /**
   * Handed out as-is by getChildViews; nothing in this class adds views to it.
   */
  private Vector<View> childViews;
  public boolean hasPictureMargin;
  /**
   * Set by setPictureInfo and read by bindAudioList to tell each audio bubble whether pictures sit
   * beside it, so pictures should be bound before audio.
   */
  private int pictureCount = 0;
  /**
   * Once a non-empty picture list has been bound, a later call with an empty list leaves the
   * picture container as it was instead of hiding it.
   */
  private ArrayList<PictureItem> pictureItems;
  /**
   * Static, so every instance shares it and each construction overwrites it with the left margin
   * of the text layout from the inflated layout.
   */
  public static int smallImageLeftMargin;
  public static int smallImageRightMargin;
  private FeedDetailSingleImageListener singleImageListener;
  /**
   * First part of every audio bubble key built in bindAudioList.
   */
  private String uniKeyPrefix;
  /**
   * Screen density used to turn dp values into pixels, e.g. 8dp at density 3.0 is 24px.
   */
  private float density;

  /**
   * Field initializers run before the constructor body, so every listener field is already built
   * when initViews attaches them.
   */
  private View.OnClickListener pictureClickListener = new FeedContentPhotoClickListener(this);

  private CellTextView$OnCellClickListener cellClickListener = new FeedContentCellClickListener(this);
  private AvatarImageView avatarView;
  private int titleColor;
  private int entryType;
  private long feedId;
  public Handler handler;
  /**
   * Static pixel value of the small detail margin; it caps picture clip width and sets the
   * forwarded audio left margin.
   */
  private static int dp12;
  /**
   * Avatar width plus its left and right margins; subtracting it from the screen width gives the
   * room pictures may use.
   */
  private int avatarWidthTotal;
  private CellTextView nicknameView;
  private static int dp30;
  public User user;
  private FeedDetailRichContentAdapter richContentAdapter;

  /**
   * The audio list behind the bubbles currently shown; bindAudioList compares against it.
   */
  List<AudioInfo> audioList = null;
  private View.OnClickListener avatarClickListener = new FeedContentActionClickListener(this);

  private View.OnClickListener videoClickListener = new FeedContentVideoClickListener(this);

  private View.OnClickListener musicClickListener = new FeedContentMusicClickListener(this);
  private UserNameSapn$OnUserNameClickListener userNameClickListener = new FeedContentUserNameClickListener(this);
  private CustomUrlSpan$OnCustomUrlClickListener urlClickListener = new FeedContentUrlClickListener(this);
  /**
   * Indexed by vipLevel - 1, so levels 1 to 8 map to entries 0 to 7; the super list below uses the
   * same indexing.
   */
  private int[] vipIconsNormal = { R.drawable.qzone_diamond_lv1, R.drawable.qzone_diamond_lv2, R.drawable.qzone_diamond_lv3, R.drawable.qzone_diamond_lv4, R.drawable.qzone_diamond_lv5, R.drawable.qzone_diamond_lv6, R.drawable.qzone_diamond_lv7, R.drawable.qzone_diamond_lv8 };

  private int[] vipIconsSuper = { R.drawable.qzone_diamond_s_lv1, R.drawable.qzone_diamond_s_lv2, R.drawable.qzone_diamond_s_lv3, R.drawable.qzone_diamond_s_lv4, R.drawable.qzone_diamond_s_lv5, R.drawable.qzone_diamond_s_lv6, R.drawable.qzone_diamond_s_lv7, R.drawable.qzone_diamond_s_lv8 };

  /**
   * Keeps the arguments, reads the density, then runs initViews before initListeners because the
   * listeners are attached to views that initViews looks up.
   */
  public FeedDetailContent(Context context, int paramInt, long paramLong, Handler paramHandler, String paramString1, String paramString2, FeedDetailRichContentAdapter paramFeedDetailRichContentAdapter)
  {
    super(context);
    this.context = context;
    this.entryType = paramInt;
    this.feedId = paramLong;
    this.handler = paramHandler;
    this.uniKeyPrefix = paramString1;
    this.richContentAdapter = paramFeedDetailRichContentAdapter;
    this.density = getContext().getResources().getDisplayMetrics().density;
    initViews();
    initListeners();
  }

  /**
   * Declared after the constructor but still initialized before it runs, so setNickname can use
   * it.
   */
  private CellTextView$OnCellClickListener nameClickListener = new FeedContentTextClickListener(this);

  /**
   * An empty or null string hides the title (8 is View.GONE, 0 is View.VISIBLE), but the text and
   * listener are still set.
   */
  public void setTitle(String paramString)
  {
    boolean bool = TextUtils.isEmpty(paramString);
    this.titleView.setVisibility(bool == true ? 8 : 0);
    this.titleView.setOnCellClickListener(this.cellClickListener);
    this.titleView.setRichText(paramString);
  }

  /**
   * A null or empty cell list hides the title and leaves its old cells in place.
   */
  public void setTitle(ArrayList<TextCell> paramArrayList)
  {
    if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(paramArrayList);
      this.titleView.setOnCellClickListener(this.cellClickListener);
    } else {
      this.titleView.setVisibility(View.GONE);
    }
  }

  /**
   * Whitespace-only text counts as empty, e.g. "  " trims to length 0 and hides the view. Hiding
   * also covers contentLayout, which bindVideo and bindMusic use for covers when their flag is
   * false, so calling this with empty text after those binds hides the covers too.
   */
  public void setContent(String paramString)
  {
    boolean bool = TextUtils.isEmpty(paramString);
    if ((!bool) && (paramString.trim().length() == 0)) {
      bool = true;
    }
    this.contentLayout.setVisibility(bool == true ? 8 : 0);
    this.contentView.setVisibility(bool == true ? 8 : 0);
    this.contentView.setRichText(paramString);
    this.contentView.setLineBreakInContent(true);
    this.contentView.setCellClickable(true);
    this.contentView.setOnCellClickListener(this.cellClickListener);
  }

  /**
   * Empty or null text hides the photo description; the text is assigned either way.
   */
  public void setPhotoDescription(String paramString)
  {
    boolean bool = TextUtils.isEmpty(paramString);
    this.photoDescriptionView.setVisibility(bool == true ? 8 : 0);
    this.photoDescriptionView.setRichText(paramString);
  }

  /**
   * Returns false for a null or empty list and then changes no views. Otherwise the adapter gets
   * the items and the indent and group flags, and the media, name, text and picture sections are
   * hidden so only the adapter's rows show the content.
   */
  public boolean setRichContent(ArrayList<Object> paramArrayList, boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0)) {
      return false;
    }
    this.richContentAdapter.setIndented(paramBoolean1);
    this.richContentAdapter.setItems(paramArrayList);
    this.richContentAdapter.setGrouped(paramBoolean2);
    setMediaVisibility(8);
    this.pictureContainer.setVisibility(View.GONE);
    return true;
  }

  /**
   * Applies one visibility value to the media, name and text containers together.
   */
  private void setMediaVisibility(int paramInt)
  {
    this.mediaContainer.setVisibility(paramInt);
    this.nameContainer.setVisibility(paramInt);
    this.contentLayout.setVisibility(paramInt);
  }

  /**
   * The first flag is stored as hasPictureMargin and doubles the left margin used for sizing; the
   * second flag only matters together with the first. A null argument changes nothing.
   */
  public void setPictureInfo(CellPictureInfo paramCellPictureInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramCellPictureInfo != null)
    {
      if ((paramCellPictureInfo.pictures != null) && (paramCellPictureInfo.pictures.size() > 0)) {
        this.pictureItems = paramCellPictureInfo.pictures;
        this.hasPictureMargin = paramBoolean1;

        this.mediaContainer.setVisibility(View.VISIBLE);

        this.pictureInfo = paramCellPictureInfo;
        this.pictureContainer.setVisibility(View.VISIBLE);
        this.pictureCount = paramCellPictureInfo.pictures.size();
        int j = 0;

        // These params are changed below and applied once at the end, so both the margin choice
        // and the background case write into the same object.
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)this.pictureContainer.getLayoutParams();

        // i is 1 when there is more than one picture and 0 for a single picture.
        int i = this.pictureCount > 1 ? 1 : 0;

        // a single picture is laid out here; several pictures are not
        if (i == 0) {
          int k = 0;
          j = 0;
          int m = paramCellPictureInfo.pictures.size();

          // Takes the big or middle URL depending on the same check bindPictureItem uses, so the
          // size written here belongs to the URL that is later loaded.
          for (int n = 0; n < m; n++)
          {PictureUrl localPictureUrl;
            if (ImageCalculateUtil.isShowBigPicturlUrl(getContext()))
              localPictureUrl = paramCellPictureInfo.pictures.get(n).bigUrl;
            else {
              localPictureUrl = paramCellPictureInfo.pictures.get(n).middleUrl;
            }
            if (localPictureUrl != null)
            {
              // Available width is the screen width minus avatarWidthTotal; with hasPictureMargin
              // the left margin is passed doubled.
              Pair localPair = ImageCalculateUtil.calculateImageWidthHeight(localPictureUrl, false, paramBoolean1 ? smallImageLeftMargin * 2 : smallImageLeftMargin, smallImageRightMargin, QZoneContant.SCREEN_WIDTH - this.avatarWidthTotal);

              // The computed size is written back into the PictureUrl of the feed data, and
              // bindPictureItem later reads it from there.
              localPictureUrl.width = ((Integer)localPair.first).intValue();
              localPictureUrl.height = ((Integer)localPair.second).intValue();

              // k and j keep the largest width and height seen; only k is used below.
              k = Math.max(k, localPictureUrl.width);
              j = Math.max(j, localPictureUrl.height);
            }
          }
          // A picture narrower than the screen keeps the text-layout side margins, e.g. 600px on a
          // 1080px screen; one as wide as the screen gets no side margins.
          if (k < QZoneContant.SCREEN_WIDTH) {
            localMarginLayoutParams.leftMargin = smallImageLeftMargin;
            localMarginLayoutParams.rightMargin = smallImageRightMargin;
          } else {
            localMarginLayoutParams.rightMargin = 0;
            localMarginLayoutParams.leftMargin = 0;
          }

          // Only the first picture is bound, into the single picture slot.
          bindPictureItem(this.contentContainer, paramCellPictureInfo.pictures.get(0));
        }

        // With a single picture and both flags, a framed background is used, the left margin is
        // reset to the small margin and 8dp padding goes on the left, right and bottom (24px each
        // at density 3.0).
        if ((i == 0) && (paramBoolean1) && (paramBoolean2)) {
          this.pictureContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
          localMarginLayoutParams.leftMargin = smallImageLeftMargin;
          this.pictureContainer.setPadding((int)(8.0F * this.density), 0, (int)(8.0F * this.density), (int)(8.0F * this.density));
        }
        else if ((i == 0) && (paramBoolean1)) {
          this.pictureContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
          this.pictureContainer.setPadding((int)(8.0F * this.density), 0, (int)(8.0F * this.density), (int)(8.0F * this.density));
        }

        // Applies the margins chosen above to the picture container.
        this.pictureContainer.setLayoutParams(localMarginLayoutParams);
      }
      else if (this.pictureItems == null) {
        this.pictureContainer.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Looks up the image, its loading icon and loading layout inside the given group, and stores the
   * two loading views as tags on the image under their own ids so they can later be reached from
   * the image alone.
   */
  private void bindPictureItem(ViewGroup paramViewGroup, PictureItem paramPictureItem)
  {
    FeedImageView localFeedImageView = (FeedImageView)paramViewGroup.findViewById(R.id.feed_detail_content_picture);
    localFeedImageView.setShowLoading(true);
    ImageView localImageView = (ImageView)paramViewGroup.findViewById(R.id.feed_detail_content_picture_loading);
    LinearLayout localLinearLayout = (LinearLayout)paramViewGroup.findViewById(R.id.feed_detail_content_picture_loading_layout);
    ViewUtil.setTag(localFeedImageView, R.id.feed_detail_content_picture_loading, localImageView);
    ViewUtil.setTag(localFeedImageView, R.id.feed_detail_content_picture_loading_layout, localLinearLayout);

    // i marks whether the big URL is being shown; it is reused below to hold the width.
    int i = 1;

    PictureUrl localPictureUrl = null;

    if (ImageCalculateUtil.isShowBigPicturlUrl(getContext())) {
      localPictureUrl = paramPictureItem.bigUrl;
    } else {
      localPictureUrl = paramPictureItem.middleUrl;
      i = 0;
    }

    // Fallback URLs passed with the main one: in big mode only the big URL (or null if there is
    // none); otherwise the big URL then the middle one, e.g. [big, middle], or just [middle] when
    // there is no big URL.
    String[] arrayOfString1 = null;
    if (i != 0) {
      arrayOfString1 = paramPictureItem.bigUrl != null ? new String[] { paramPictureItem.bigUrl.url } : null;
    }
    else
    {
      String str = paramPictureItem.bigUrl != null ? paramPictureItem.bigUrl.url : null;

      arrayOfString1 = str != null ? new String[] { str, paramPictureItem.middleUrl.url } : new String[] { paramPictureItem.middleUrl.url };
    }

    // If the chosen URL is null nothing more is set up for the image, not even its click listener.
    if (localPictureUrl != null)
    {
      // Type 2 is shown as a GIF; every other type is shown as a normal image.
      if (paramPictureItem.type == 2)
        localFeedImageView.setImageType(FeedImageView$ImageType.IMAGE_GIF);
      else {
        localFeedImageView.setImageType(FeedImageView$ImageType.NORMAL);
      }
      localFeedImageView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
      localFeedImageView.setAsyncImageListener(this.singleImageListener);

      localFeedImageView.setAsyncPriority(false);
      // Clip width is capped at screen width minus dp12, e.g. a 1200px picture on a 1080px screen
      // with dp12 of 36 is clipped to 1044px wide.
      localFeedImageView.setAsyncClipSize(Math.min(ImageCalculateUtil.getScreenWidth(getContext()) - dp12, localPictureUrl.width), localPictureUrl.height);

      localFeedImageView.setAsyncImage(localPictureUrl.url, arrayOfString1);

      // A width of 0 becomes -1 (MATCH_PARENT) and a height of 0 becomes -2 (WRAP_CONTENT).
      i = localPictureUrl.width == 0 ? -1 : localPictureUrl.width;
      int j = localPictureUrl.height == 0 ? -2 : localPictureUrl.height;

      ViewGroup.MarginLayoutParams localMarginLayoutParams2 = (ViewGroup.MarginLayoutParams)paramViewGroup.getLayoutParams();
      // If the slot already has a positive width from an earlier binding, that size wins and is
      // copied to the image; otherwise the picture's size is written into the slot.
      if (localMarginLayoutParams2.width > 0) {
        i = localMarginLayoutParams2.width;
        j = localMarginLayoutParams2.height;
      } else {
        localMarginLayoutParams2.width = i;
        localMarginLayoutParams2.height = j;
      }
      paramViewGroup.setLayoutParams(localMarginLayoutParams2);

      ViewGroup.MarginLayoutParams localMarginLayoutParams3 = (ViewGroup.MarginLayoutParams)localFeedImageView.getLayoutParams();
      localMarginLayoutParams3.width = i;
      localMarginLayoutParams3.height = j;
      localFeedImageView.setLayoutParams(localMarginLayoutParams3);
      localFeedImageView.setOnClickListener(this.pictureClickListener);
      // Posted to the view's message queue, so the load runnable runs later on the UI thread,
      // after this method has set the size and listener.
      localFeedImageView.post(new FeedImageLoadRunnable(this, localFeedImageView));
    }
  }
  
  /**
   * With the first flag true, audio comes from the original feed and goes into audioListContainer;
   * otherwise from the feed itself into audioListAltContainer. Returns true only when that list is
   * non-null and non-empty.
   */
  public boolean bindAudioList(BusinessFeedData paramBusinessFeedData, boolean paramBoolean1, boolean paramBoolean2)
  {
    boolean bool1 = false;
    if (paramBusinessFeedData == null) {
      bool1 = false;
    } else {
      bool1 = true;
    }
    List localList = null;
    if (bool1) {
      if (paramBoolean1) {
        if (paramBusinessFeedData.getOriginalFeed() != null)
          localList = paramBusinessFeedData.getOriginalFeed().getAudioList();
      }
      else {
        localList = paramBusinessFeedData.getAudioList();
      }
    }
    // A missing feed, missing original feed or empty list all end as false and hide the chosen
    // container.
    if ((localList == null) || (localList.size() == 0)) {
      bool1 = false;
    }
    LinearLayout localLinearLayout = this.audioListAltContainer;
    if (paramBoolean1) {
      localLinearLayout = this.audioListContainer;
    }
    localLinearLayout.setVisibility(bool1 ? 0 : 8);

    if (bool1) {
      // the bubbles are rebuilt only when the audio list differs from the shown one
      boolean bool2;

      // Lists count as equal only with the same size and equal entries position by position; a
      // null stored list always forces a rebuild.
      if ((this.audioList != null) && (localList != null) && (this.audioList.size() == localList.size())) {
        bool2 = false;
        int k = localList.size();
        for (int m = 0; m < k; m++) {
          bool2 = !((AudioInfo)localList.get(m)).equals(this.audioList.get(m)) ? true : bool2;
        }
      } else {
        bool2 = true;
      }

      if (bool2) {
        // Stored before the bubbles are built, so the next call compares against this list.
        this.audioList = localList;

        localLinearLayout.removeAllViews();

        int i = localList.size();

        for (int j = 0; j < i; j++)
        {
          AudioInfo localAudioInfo = (AudioInfo)localList.get(j);
          // A null entry stops the loop and the method returns false, keeping the bubbles already
          // added and the stored list.
          if (localAudioInfo == null)
            return false;
          AudioFeedBubble localAudioFeedBubble = new AudioFeedBubble(getContext());
          // Uses pictureCount from the last setPictureInfo call.
          localAudioFeedBubble.setIsWithPic(this.pictureCount > 0);
          localAudioFeedBubble.setAudioInfo(localAudioInfo);
          // The key combines prefix, index, branch and audio id. For example, prefix "p", index 0,
          // paramBoolean1 true and path "42" give "p_0_isF_42". The same inputs must always
          // give the same key so the playing bubble can be recognised.
          localAudioFeedBubble.setUniKey(this.uniKeyPrefix + "_" + j + (paramBoolean1 ? "_isF" : "_notF") + "_" + localAudioInfo.path);

          // A bubble whose key matches the player's current item copies the player state: 1 when
          // the player state is 1, otherwise 0. Bubbles that do not match keep their default
          // state.
          if ((AudioMediaPlayer.getInstance().getCurrentPlayable() != null) && (localAudioFeedBubble.getUniKey().equals(AudioMediaPlayer.getInstance().getCurrentPlayable().getUniKey())))
          {
            if (AudioMediaPlayer.state == 1)
              localAudioFeedBubble.setCurrentState(1);
            else {
              localAudioFeedBubble.setCurrentState(0);
            }
          }
          localLinearLayout.addView(localAudioFeedBubble);
        }
        ViewGroup.MarginLayoutParams localMarginLayoutParams;
        // When the feed has pictures, the audio left margin is the picture container's left margin
        // plus 10dp rounded, e.g. 12px + 20px at density 2.0 gives 32px, and the picture container
        // gets a 24dp bottom margin.
        if (FeedDataCalculateHelper.getPictureNum(paramBusinessFeedData) > 0) {
          ViewGroup.MarginLayoutParams localMarginLayoutParams1 = (ViewGroup.MarginLayoutParams)this.pictureContainer.getLayoutParams();
          localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localLinearLayout.getLayoutParams();
          localMarginLayoutParams.leftMargin = (localMarginLayoutParams1.leftMargin + (int)(10.0F * this.density + 0.5F));

          ViewGroup.MarginLayoutParams localMarginLayoutParams3 = (ViewGroup.MarginLayoutParams)this.pictureContainer.getLayoutParams();
          localMarginLayoutParams3.bottomMargin = ((int)(24.0F * this.density + 0.5F));
          this.pictureContainer.setLayoutParams(localMarginLayoutParams3);
        } else {
          localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localLinearLayout.getLayoutParams();
          // Without pictures the left margin is dp12 for the original-feed container and the small
          // image margin otherwise.
          localMarginLayoutParams.leftMargin = (paramBoolean1 ? dp12 : smallImageLeftMargin);
        }
        localLinearLayout.setLayoutParams(localMarginLayoutParams);
        localLinearLayout.setVisibility(View.VISIBLE);
        if (paramBoolean1) {
          this.nameContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
        }
      }
      // True whenever the list is non-empty, including when the shown bubbles were kept unchanged.
      bool1 = true;
    } else {
      bool1 = false;
    }
    return bool1;
  }

  /**
   * Builds the cells of nameView from the user's nickname plus either the first string or the rich
   * text of the second string, and fills descriptionView with whatever text remains. Returns
   * whether nameView ends up visible.
   */
  public boolean setUserNames(User paramUser, String paramString1, String paramString2)
  {
    boolean bool = false;

    ArrayList localArrayList = new ArrayList();
    // The video container is made visible on every call, whatever the inputs are.
    this.videoContainer.setVisibility(View.VISIBLE);
    this.nameContainer.setBackgroundResource(R.drawable.qzone_forward_bg_t);
    ColorTextCell localUserNameCell = new ColorTextCell(3);
    // The nickname cell is added only for user types 0, 1 and 3 with a non-empty nickname.
    if ((paramUser != null) && (paramUser.nickname != null) && (!TextUtils.isEmpty(paramUser.nickname)))
    {
      switch (paramUser.userType)
      {
      case 0:
      case 1:
      case 3:
        localUserNameCell.text = paramUser.nickname;
        // A uin above 10000 is attached to the cell and gets the nick color; smaller values get
        // the plain name color and no uin.
        if (paramUser.uin > 10000L) {
          localUserNameCell.setUin(Long.valueOf(paramUser.uin));
          localUserNameCell.setTextColor(getResources().getColor(R.color.feed_detail_nick_color));
        } else {
          localUserNameCell.setTextColor(getContext().getResources().getColor(R.color.feed_detail_plain_name_color));
        }

        localArrayList.add(localUserNameCell);
        break;
      default:
        break;
      }
    }

    // Null and empty strings both become "", so the checks below only need isEmpty.
    String str1 = TextUtils.isEmpty(paramString1) ? "" : paramString1;
    String str2 = TextUtils.isEmpty(paramString2) ? "" : paramString2;

    // This CellTextView is never added to the layout; it only parses the second string into cells.
    CellTextView localCellTextView = new CellTextView(getContext());
    if (!TextUtils.isEmpty(str1))
    {
      ColorTextCell localUserNameCell1 = new ColorTextCell(3);
      localUserNameCell1.text = str1;
      localUserNameCell1.setTextColor(getResources().getColor(R.color.feed_detail_plain_name_color));
      localArrayList.add(localUserNameCell1);
    }
    else if (!TextUtils.isEmpty(str2))
    {
      // When only the second string is given, its parsed cells go into the name line and the
      // strings are swapped, so the description ends up empty and hidden.
      ArrayList<TextCell> localArrayList1 = localCellTextView.setRichText(str2);
      localCellTextView.setTextSize(getContext().getResources().getDimension(R.dimen.feed_detail_forward_text_size));

      localArrayList.addAll(localArrayList1);
      str1 = str2;
      str2 = "";
    }
    // Visibility follows the two strings, not the cell list: a user nickname with both strings
    // empty still hides nameView and the name container, and the method returns false.
    boolean bool1 = TextUtils.isEmpty(str1);
    boolean bool2 = TextUtils.isEmpty(str2);

    this.nameContainer.setVisibility((bool1) && (bool2) ? 8 : 0);
    this.nameView.setVisibility(bool1 ? 8 : 0);
    this.descriptionView.setVisibility(bool2 == true ? 8 : 0);

    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)this.nameView.getLayoutParams();
    // The 8dp bottom margin is used only when a description shows below the name, e.g. 8 x 2.75 +
    // 0.5 = 22.5, truncated to 22px.
    localMarginLayoutParams.bottomMargin = ((int)(bool2 ? 0.0D : 8.0F * this.density + 0.5D));
    localMarginLayoutParams.leftMargin = (int)(8.0F * this.density + 0.5D);
    localMarginLayoutParams.rightMargin = (int)(8.0F * this.density + 0.5D);
    localMarginLayoutParams.topMargin = (int)(6.0F * this.density + 0.5D);
    this.nameView.setLayoutParams(localMarginLayoutParams);
    this.nameView.setText(localArrayList);
    this.nameView.setCellClickable(true);
    this.nameView.setOnCellClickListener(this.cellClickListener);

    this.descriptionView.setRichText(str2);
    this.descriptionView.setCellClickable(true);
    this.descriptionView.setOnCellClickListener(this.cellClickListener);

    bool = this.nameView.getVisibility() == View.VISIBLE ? true : false;

    return bool;
  }

  /**
   * The first flag selects videoContainer with bigVideoView, otherwise contentLayout with
   * videoView. Returns true when a cover URL was found and bound; otherwise hides the cover view
   * if one exists and returns false.
   */
  public boolean bindVideo(VideoInfo paramVideoInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    PictureUrl localPictureUrl = null;
    boolean bool2 = false;
    String[] arrayOfString = null;
    LinearLayout localLinearLayout = paramBoolean1 ? this.videoContainer : this.contentLayout;
    FeedImageView localFeedImageView = paramBoolean1 ? this.bigVideoView : this.videoView;

    if (paramVideoInfo != null)
    {
      // On Wi-Fi the big cover is loaded with only itself as fallback; otherwise the small cover
      // is loaded, with [big, small] as fallbacks when both URLs exist.
      if (NetworkUtil.isWifiConnected(getContext())) {
        localPictureUrl = paramVideoInfo.bigCoverUrl;
        arrayOfString = paramVideoInfo.bigCoverUrl != null ? new String[] { paramVideoInfo.bigCoverUrl.url } : null;
        bool2 = true;
      }
      else
      {
        localPictureUrl = paramVideoInfo.smallCoverUrl;
        if (((paramVideoInfo.smallCoverUrl != null) && (paramVideoInfo.smallCoverUrl.url != null) && (paramVideoInfo.bigCoverUrl != null) && (paramVideoInfo.bigCoverUrl.url != null)) == true)
        {
          String str = paramVideoInfo.bigCoverUrl.url;

          PictureUrl localPictureUrl1 = paramVideoInfo.smallCoverUrl;
          arrayOfString = new String[] { str, localPictureUrl1.url };
          bool2 = false;
        }
        else {
          arrayOfString = null;
          bool2 = false;
        }
      }
    }

    if ((localPictureUrl != null) && (localPictureUrl.url != null))
    {
      // Cover views are created once per slot, configured and added to the container; later calls
      // reuse them, so the source mode set here sticks unless the fallback size below resets it.
      if (localFeedImageView == null) {
        if (paramBoolean1) {
          localFeedImageView = new FeedImageView(getContext(), null);
          this.bigVideoView = localFeedImageView;
        } else {
          localFeedImageView = new FeedImageView(getContext(), null);
          this.videoView = localFeedImageView;
        }
        localFeedImageView.setImageType(FeedImageView$ImageType.VIDEO);
        localFeedImageView.setIconPosition(FeedImageView$IconPosition.CENTER);
        localFeedImageView.setVedioSourceMode(bool2);
        localLinearLayout.addView(localFeedImageView);
      }
      localLinearLayout.setVisibility(View.VISIBLE);
      localFeedImageView.setVisibility(View.VISIBLE);
      localFeedImageView.setDefaultImage(R.drawable.qzone_feed_default_pic);
      localFeedImageView.setFailImage(R.drawable.qzone_feed_fail_pic);
      localFeedImageView.setShowLoading(true);

      int i = localPictureUrl.width;
      int j = localPictureUrl.height;
      // unknown or too small cover size: fall back to the default video size for this screen
      if ((i == 0) || (j == 0) || ((i < QZoneContant.FEED_VIDEO_SMALL_WIDTH) && (j < QZoneContant.FEED_VIDEO_SMALL_WIDTH)))
      {
        boolean bool1 = ImageCalculateUtil.isShowBigPicturlUrl(getContext());
        // Default sizes scale with the ratio of the real screen width to the default width, e.g. a
        // ratio of 1.5 turns a default width of 200 into 300.
        float f = (float)QZoneContant.SCREEN_WIDTH / (float)QZoneContant.DEFAULT_SCREEN_WIDTH;
        i = (int)(f * (bool1 ? QZoneContant.FEED_VIDEO_BIG_WIDTH : QZoneContant.FEED_VIDEO_SMALL_WIDTH));
        j = (int)(f * (bool1 ? QZoneContant.FEED_VIDEO_BIG_HEIGHT : QZoneContant.FEED_VIDEO_SMALL_HEIGHT));

        localFeedImageView.setVedioSourceMode(bool1);
      }
      // The cast holds because the view was added to a LinearLayout, which gives its children
      // LinearLayout.LayoutParams.
      ViewGroup.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localFeedImageView.getLayoutParams();
      localLayoutParams.width = i;
      localLayoutParams.height = j;
      ((LinearLayout.LayoutParams)localLayoutParams).bottomMargin = ((int)(8.0F * this.density + 0.5D));

      localFeedImageView.setLayoutParams(localLayoutParams);
      // The image processor, clip size and layout size all use the same width and height, so the
      // cover is produced at exactly the size it is shown.
      localFeedImageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(i, j));

      // The VideoInfo is kept as the view's tag, so the click listener can get it from the clicked
      // view.
      localFeedImageView.setTag(paramVideoInfo);
      localFeedImageView.setOnClickListener(this.videoClickListener);
      localFeedImageView.setAsyncClipSize(i, j);
      if (arrayOfString != null)
        localFeedImageView.setAsyncImage(localPictureUrl.url, arrayOfString);
      else {
        localFeedImageView.setAsyncImage(localPictureUrl.url);
      }
      if (paramBoolean1) {
        this.nameContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
      }
      return true;
    }
    // Only the cover view is hidden; the container's visibility is left as it was.
    if (localFeedImageView != null) {
      localFeedImageView.setVisibility(View.GONE);
    }
    return false;
  }

  /**
   * Same container and lazy view rules as bindVideo, but with a fixed cover size and only one
   * cover URL. The music title replaces the text of nameView or contentView when it is not empty.
   */
  public boolean bindMusic(MusicInfo paramMusicInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    LinearLayout localLinearLayout = paramBoolean1 ? this.videoContainer : this.contentLayout;
    FeedImageView localFeedImageView = paramBoolean1 ? this.bigMusicView : this.musicView;

    if ((paramMusicInfo != null) && (paramMusicInfo.coverUrl != null) && (paramMusicInfo.coverUrl.url != null))
    {
      if (localFeedImageView == null) {
        if (paramBoolean1) {
          localFeedImageView = new FeedImageView(getContext(), null);
          this.bigMusicView = localFeedImageView;
        } else {
          localFeedImageView = new FeedImageView(getContext(), null);
          this.musicView = localFeedImageView;
        }
        localFeedImageView.setImageType(FeedImageView$ImageType.VIDEO);
        localFeedImageView.setIconPosition(FeedImageView$IconPosition.CENTER);
        localLinearLayout.addView(localFeedImageView);
      }
      localLinearLayout.setVisibility(View.VISIBLE);
      CellTextView localCellTextView = paramBoolean1 ? this.nameView : this.contentView;
      // An empty title leaves the existing text of that view untouched.
      if (!paramMusicInfo.title.equals("")) {
        localCellTextView.setText(paramMusicInfo.title);
      }
      localFeedImageView.setVisibility(View.VISIBLE);
      localFeedImageView.setDefaultImage(R.drawable.qzone_feed_default_pic);
      localFeedImageView.setFailImage(R.drawable.qzone_feed_fail_pic);
      localFeedImageView.setShowLoading(true);

      ViewGroup.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localFeedImageView.getLayoutParams();
      // Music covers always use the fixed width and height constants, whatever the image's own
      // size is.
      localLayoutParams.width = QZoneContant.FEED_MUSIC_WIDTH;
      localLayoutParams.height = QZoneContant.FEED_MUSIC_HEIGHT;

      localFeedImageView.setLayoutParams(localLayoutParams);
      localFeedImageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(QZoneContant.FEED_MUSIC_WIDTH, QZoneContant.FEED_MUSIC_HEIGHT));

      localFeedImageView.setTag(paramMusicInfo);
      localFeedImageView.setOnClickListener(this.musicClickListener);
      localFeedImageView.setAsyncClipSize(QZoneContant.FEED_MUSIC_WIDTH, QZoneContant.FEED_MUSIC_HEIGHT);
      localFeedImageView.setAsyncImage(paramMusicInfo.coverUrl.url);
      if (paramBoolean1) {
        this.nameContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
      }
      return true;
    }
    if (localFeedImageView != null) {
      localFeedImageView.setVisibility(View.GONE);
    }
    return false;
  }

  public Vector<View> getChildViews()
  {
    return this.childViews;
  }

  /**
   * Inflates the content layout, adds it with match-parent width and wrap-content height, looks up
   * every child view, records shared margins and hides all sections until a setter shows them.
   */
  private void initViews()
  {
    this.titleColor = getResources().getColor(R.color.feed_detail_title_color);

    LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());

    int i = this.entryType;
    LinearLayout localLinearLayout = (LinearLayout)localLayoutInflater.inflate(R.layout.qzone_feed_detail_content, null);

    AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    if (localLinearLayout != null) {
      addView(localLinearLayout, localLayoutParams);
    }
    this.avatarView = ((AvatarImageView)findViewById(R.id.feed_detail_content_avatar));
    this.nicknameView = ((CellTextView)findViewById(R.id.feed_detail_content_nickname));
    this.publishTimeView = ((TextView)findViewById(R.id.feed_detail_content_time));
    this.vipIcon = ((ImageView)findViewById(R.id.feed_detail_content_vip));

    this.nicknameView.setText("");
    // The nickname is held to one bold line no wider than 150dp.
    this.nicknameView.setMaxWidth(ViewUtils.dpToPx(150.0F));
    this.publishTimeView.setText("");
    this.nicknameView.setMaxLine(1);
    this.nicknameView.setTextBold(true);

    this.avatarView.setOnClickListener(this.avatarClickListener);
    this.nicknameView.setOnClickListener(this.avatarClickListener);

    this.titleView = ((CellTextView)findViewById(R.id.feed_detail_content_title));
    this.titleView.setLongclickable(true);
    this.contentView = ((CellTextView)findViewById(R.id.feed_detail_content_text));
    this.contentView.setLongclickable(true);

    this.contentLayout = ((LinearLayout)findViewById(R.id.feed_detail_content_text_layout));
    this.nameContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_names));
    this.videoContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_video));
    this.nameView = ((CellTextView)findViewById(R.id.feed_detail_content_forward_name));
    this.nameView.setLongclickable(true);
    this.descriptionView = ((CellTextView)findViewById(R.id.feed_detail_content_forward_text));
    this.descriptionView.setLongclickable(true);
    this.pictureContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_pictures));
    this.contentContainer = ((ViewGroup)findViewById(R.id.feed_detail_content_picture_slot));

    this.photoDescriptionView = ((CellTextView)findViewById(R.id.feed_detail_content_photo_desc));
    this.photoDescriptionView.setLongclickable(true);

    this.audioListAltContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_audio));
    this.audioListContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_audio_forward));

    // These static margins are read by setPictureInfo and bindAudioList, so both depend on a
    // constructed instance.
    if (this.contentLayout != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams1 = (ViewGroup.MarginLayoutParams)this.contentLayout.getLayoutParams();
      smallImageLeftMargin = localMarginLayoutParams1.leftMargin;
      smallImageRightMargin = localMarginLayoutParams1.rightMargin;
    }

    if (this.avatarView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams2 = (ViewGroup.MarginLayoutParams)this.avatarView.getLayoutParams();
      // Avatar dimension plus left and right margins, e.g. 40 + 10 + 8 gives 58px.
      int j = (int)getContext().getResources().getDimension(R.dimen.feed_avatar_size) + localMarginLayoutParams2.leftMargin;

      this.avatarWidthTotal = (localMarginLayoutParams2.rightMargin + j);
    }

    // Built once here; hasPictureMargin is still false at this point, so the listener gets the
    // single left margin.
    this.singleImageListener = new FeedDetailSingleImageListener(this.contentContainer, this.hasPictureMargin ? smallImageLeftMargin * 2 : smallImageLeftMargin, smallImageRightMargin, QZoneContant.SCREEN_WIDTH - this.avatarWidthTotal);

    this.descriptionView.setVisibility(View.GONE);

    this.mediaContainer = ((LinearLayout)findViewById(R.id.feed_detail_content_media));
    dp30 = (int)getContext().getResources().getDimension(R.dimen.feed_detail_margin_large);

    dp12 = (int)getContext().getResources().getDimension(R.dimen.feed_detail_margin_small);
    // Every section starts hidden, so a section only appears if its setter receives data.
    this.titleView.setVisibility(View.GONE);
    this.contentView.setVisibility(View.GONE);
    this.contentLayout.setVisibility(View.GONE);
    this.nameContainer.setVisibility(View.GONE);
    this.photoDescriptionView.setVisibility(View.GONE);
    this.audioListAltContainer.setVisibility(View.GONE);
    this.audioListContainer.setVisibility(View.GONE);
    this.mediaContainer.setVisibility(View.GONE);
    this.videoContainer.setVisibility(View.GONE);
    this.pictureContainer.setVisibility(View.GONE);
  }

  /**
   * Taps on the picture slot outside the image go to their own listener.
   */
  private void initListeners() {
    this.contentContainer.setOnClickListener(new FeedContentEmptyClickListener(this));

    this.contentView.setClickable(true);
    this.nameView.setClickable(true);
    this.descriptionView.setClickable(true);
  }

  /**
   * Null check allows this to be called even if the media container was not found in the layout.
   */
  public void setFeedMediaContainerVisible(int paramInt) {
    if (this.mediaContainer != null)
      this.mediaContainer.setVisibility(paramInt);
  }

  /**
   * A null user leaves the header unchanged. Types 0 and 1 load the avatar by uin, type 2 loads it
   * from avatarUrl, and other types keep the current avatar.
   */
  public void setUser(User paramUser)
  {
    if (paramUser != null) {
      this.user = paramUser;
      switch (this.user.userType)
      {
      case 0:
      case 1:
        setAvatarUin(paramUser.uin);
        break;
      case 2:
        setAvatarUrl(this.user.avatarUrl);
        break;
      default:
        break;
      }

      // Nickname and VIP badge are set for every non-null user, whatever the user type.
      setNickname(paramUser);
      setVipIcon(paramUser);
    }
  }

  /**
   * Hidden when the user is null, the level is 0 or less, or the type is 0. Type 1 uses the normal
   * icons and type 2 the super ones, e.g. level 3 with type 2 gives vipIconsSuper[2]. Any other
   * type shows the icon with whatever image it already had.
   */
  private void setVipIcon(User paramUser) {
    if ((paramUser == null) || (paramUser.vipLevel <= 0) || (paramUser.vipType == 0))
    {
      this.vipIcon.setVisibility(View.GONE);
    } else {
      this.vipIcon.setVisibility(View.VISIBLE);
      if (paramUser.vipType == 1)
        this.vipIcon.setImageResource(this.vipIconsNormal[(paramUser.vipLevel - 1)]);
      else if (paramUser.vipType == 2)
        this.vipIcon.setImageResource(this.vipIconsSuper[(paramUser.vipLevel - 1)]);
    }
  }

  private void setAvatarUin(long paramLong)
  {
    this.avatarView.setPortraitUin(paramLong);
  }

  /**
   * A null URL keeps the current avatar image.
   */
  private void setAvatarUrl(String paramString)
  {
    if (paramString != null)
      this.avatarView.setAvatarUrl(paramString);
  }

  /**
   * An empty nickname hides the view, but the cell and listener are still set.
   */
  private void setNickname(User paramUser)
  {
    boolean bool = TextUtils.isEmpty(paramUser.nickname);
    this.nicknameView.setVisibility(bool == true ? 8 : 0);
    this.nicknameView.setCellClickable(true);

    ColorTextCell localUserNameCell = new ColorTextCell(3);
    localUserNameCell.setTextBold(true);
    localUserNameCell.text = paramUser.nickname;
    localUserNameCell.setTextColor(getResources().getColor(R.color.feed_detail_nick_color));

    this.nicknameView.setText(localUserNameCell);
    this.nicknameView.setTextColor(getResources().getColor(R.color.feed_detail_nick_color));
    this.nicknameView.setOnCellClickListener(this.nameClickListener);
  }

  /**
   * A null or empty time hides the view and clears its text to "".
   */
  public void setPublishTimeDesc(String paramString) {
    boolean bool = TextUtils.isEmpty(paramString);
    this.publishTimeView.setVisibility(bool == true ? 8 : 0);
    this.publishTimeView.setText(bool == true ? "" : paramString);
  }
}
