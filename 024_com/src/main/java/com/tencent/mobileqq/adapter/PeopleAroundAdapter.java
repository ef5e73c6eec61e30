/*
 * Renders the nearby-people list, where each row is an ad group, a recommendation header, the
 * signed-in user's own entry or another person's entry. getItemViewType picks the row type from
 * the runtime class of the data item. getView reuses or inflates the matching holder and hands it
 * to bindAdView or bindPeopleView. bindPeopleView fills avatar, live GIFs, tags, interest text and
 * declaration, and builds an accessibility description in the shared talkbackBuilder. Rows share
 * state in the adapter: the list of live nicks already shown, the recommendation range recorded by
 * the header row, a charm drawable cache and the last charm level seen. Initialization,
 * charm-level, ad-exposure and ad-binding work is posted to ThreadManager.
 */
package com.tencent.mobileqq.adapter;

import AvatarInfo.QQHeadInfo;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appoint.define.appoint_define$InterestItem;
import appoint.define.appoint_define$InterestTag;
import appoint.define.appoint_define$RptInterestTag;

import com.tencent.avatarinfo.MultiHeadUrl$RspHeadInfo;
import com.tencent.common.app.AppInterface;
import com.tencent.common.config.AppSetting;
import com.tencent.image.GifDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.NearbyActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.avatar.dynamicavatar.DynamicAvatarView;
import com.tencent.mobileqq.config.NearbyDataManager$RecommEncounter;
import com.tencent.mobileqq.data.DynamicAvatar;
import com.tencent.mobileqq.dating.NewVoteAnimHelper;
import com.tencent.mobileqq.fragment.NearbyFragment;
import com.tencent.mobileqq.nearby.ImgDownloadListener;
import com.tencent.mobileqq.nearby.NearPeopleFilters;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.nearby.NearbyFlowerUtil;
import com.tencent.mobileqq.nearby.NearbyReportManager;
import com.tencent.mobileqq.nearby.NearbyUtils;
import com.tencent.mobileqq.nearpeople.EncounterHolder;
import com.tencent.mobileqq.nearpeople.EncounterHolder$EncounterHolderOpt;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.struct.AdData;
import com.tencent.mobileqq.struct.AdGroup;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.troop.utils.TroopUtils;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.HeadRequest;
import com.tencent.mobileqq.util.IIconDecoder;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.StatableBitmapDrawable;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.BorderTextView;
import com.tencent.widget.ListView;
import com.tencent.widget.SimpleTextView;
import com.tencent.widget.SingleLineTextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mqq.observer.BusinessObserver;

import tencent.im.oidb.cmd0x8dd.oidb_0x8dd$AnchorInfo;
import tencent.im.oidb.cmd0x8dd.oidb_0x8dd$NearbyPeople;

import unnamed.AdBindTask;
import unnamed.AdExposureReportTask;
import unnamed.AdapterInitTask;
import unnamed.CharmLevelTask;
import unnamed.PeopleAroundObserver;

public class PeopleAroundAdapter
  extends BaseAdapter
{
  /**
   * Highest position ever passed to getView. It is static, so every adapter instance shares it,
   * and nothing here resets it.
   */
  public static int maxShownPosition;
  public static final String TAG = PeopleAroundAdapter.class.getName();
  protected ColorStateList vipNickColors;
  public BitmapDrawable defaultDrawable;
  /**
   * Created lazily by putCharmDrawable. Keys are colors, with the sign of the key telling the two
   * charm tiers apart (see getCharmDrawable).
   */
  private SparseArray charmDrawableCache;
  public View emptyView;
  public NewVoteAnimHelper voteAnimHelper;
  protected ColorStateList normalNickColors;
  private boolean listFlag;
  protected int declarationIconSize;
  public boolean isWideScreen = true;
  /**
   * Charm level of the last bound row, -1 until one is seen. CharmLevelTask is posted only when a
   * row's level differs from it, so a run of rows with the same level posts once.
   */
  private int lastCharmLevel = -1;
  /**
   * The next three fields are written when a type-4 header row is bound and read by later people
   * rows. A header at position 3 with count 4 sets the range end to 7, so rows 4 to 7 take its
   * name and row 7 shows the divider.
   */
  private String recommendName = "";
  private int recommendPosition = -1;
  private int recommendEndPosition = -1;
  public int status = 0;
  protected StringBuilder nameBuilder = new StringBuilder();
  protected StringBuilder detailBuilder = new StringBuilder();
  protected StringBuilder extraBuilder = new StringBuilder();
  /**
   * Number of rows after the current one whose video faces preloadVideoFaces requests. The count
   * is halved on narrow screens.
   */
  int preloadCount = 5;
  /**
   * Built with a back reference to this adapter. getBusinessObserver hands it out.
   */
  private BusinessObserver businessObserver = new PeopleAroundObserver(this);
  public List dataList = new ArrayList<>();
  public View.OnClickListener onClickListener;
  protected BaseActivity activity;
  public AppInterface app;
  protected LayoutInflater inflater;
  protected IIconDecoder iconDecoder;
  protected FaceDecoder faceDecoder;
  protected ListView listView;
  /**
   * Nicks whose live-avatar GIF has already been shown in this data set. bindPeopleView checks it
   * so each nick gets the GIF at most once, and setData clears it.
   */
  private List liveNickList;
  protected int screenWidth;
  protected float density;
  /**
   * Screen width minus 205 dp. For example, 1080 px at density 3 gives 1080 - 615 = 465 px.
   */
  protected int nickMaxWidth;
  private HashMap itemCache;
  private HashMap stateCache;
  protected StringBuilder contentBuilder;
  protected StringBuilder talkbackBuilder;
  NearbyFragment fragment;
  
  /**
   * Static accessor that exposes the private observer of the given adapter to code outside the
   * instance.
   */
  public static BusinessObserver getBusinessObserver(PeopleAroundAdapter adapter)
  {
    return adapter.businessObserver;
  }
  
  public PeopleAroundAdapter(BaseActivity activity, NearbyFragment fragment, FaceDecoder faceDecoder, IIconDecoder iconDecoder, boolean flag, View.OnClickListener onClickListener, ListView listView)
  {
    this.onClickListener = onClickListener;
    this.activity = activity;
    this.app = activity.getAppInterface();
    this.inflater = ((LayoutInflater)this.activity.getSystemService("layout_inflater"));
    this.iconDecoder = iconDecoder;
    this.faceDecoder = faceDecoder;
    this.listView = listView;
    this.liveNickList = new ArrayList<>();
    this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
    // Screens wider than 480 px count as wide. This flag picks the full common-friend text and the
    // full preload window.
    this.isWideScreen = (this.screenWidth > 480);
    this.density = this.activity.getResources().getDisplayMetrics().density;
    this.nickMaxWidth = (this.screenWidth - (int)Math.ceil(205.0F * this.density));
    this.itemCache = new HashMap<>();
    this.stateCache = new HashMap<>();
    this.contentBuilder = new StringBuilder();
    // Initialization continues asynchronously on a ThreadManager thread with a reference to this
    // adapter.
    ThreadManager.post(new AdapterInitTask(this), 5, null, true);
    this.talkbackBuilder = new StringBuilder();
    this.fragment = fragment;
  }
  
  /**
   * A null list keeps the current data. Clearing liveNickList lets the live-avatar GIFs show again
   * for the new data set.
   */
  public void setData(List list, boolean flag)
  {
    if (list != null) {
      this.dataList = list;
    }
    this.listFlag = flag;
    this.liveNickList.clear();
  }
  
  /**
   * A null argument is ignored, so this method cannot remove an empty view once it has been set.
   */
  public void setEmptyView(View view)
  {
    if (view != null) {
      this.emptyView = view;
    }
  }
  
  /**
   * Pending face-decode requests are dropped before the list rebinds its rows, so requests for old
   * positions don't pile up.
   */
  @Override
  public void notifyDataSetChanged()
  {
    this.faceDecoder.clearRequests();
    super.notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    // An empty data list with an empty view set yields one row, the placeholder. An empty list
    // without one yields zero rows.
    int size = this.dataList.size();
    return size == 0 && this.emptyView != null ? size + 1 : size;
  }
  
  @Override
  public Object getItem(int position)
  {
    // Returns the empty view when the list is empty or the position is past the end of the data.
    // getItemViewType then sees a View and returns -1.
    return this.dataList.size() == 0 ? this.emptyView : position < this.dataList.size() ? this.dataList.get(position) : this.emptyView;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup group)
  {
    URLDrawable drawable = null;
    // The placeholder is returned as-is and the recycled view is ignored, so maxShownPosition is
    // not updated for it.
    if ((this.dataList.size() == 0) && (this.emptyView != null))
    {
      view = this.emptyView;
    }
    else
    {
      int itemViewType = getItemViewType(position);
      if (itemViewType == 3)
      {
        AdGroup item = (AdGroup)getItem(position);
        PeopleAroundAdapter$AdViewHolder adHolder;
        if (view != null) {
          adHolder = (PeopleAroundAdapter$AdViewHolder)view.getTag();
        } else {
          adHolder = null;
        }
        if (adHolder == null)
        {
          view = this.inflater.inflate(2130969334, group, false);
          adHolder = new PeopleAroundAdapter$AdViewHolder();
          view.setTag(adHolder);
          adHolder.wordingView = ((TextView)view.findViewById(2131365851));
          adHolder.distanceView = ((SingleLineTextView)view.findViewById(2131365849));
          adHolder.imageView = ((URLImageView)view.findViewById(2131365848));
          adHolder.titleView = ((SingleLineTextView)view.findViewById(2131365850));
          adHolder.descView = ((SingleLineTextView)view.findViewById(2131365852));
          adHolder.contentView = ((SingleLineTextView)view.findViewById(2131365853));
          view.setOnClickListener(this.onClickListener);
        }
        else if (item != null)
        {
          // a recycled row moves on to the group's next ad
          if (item.currentIndex + 1 == item.listAD.size()) {
            item.currentIndex = 0;
          } else {
            item.currentIndex += 1;
          }
        }
        // A freshly inflated row shows the group's current ad unchanged. Each rebind of a recycled
        // row advances first, so with three ads and currentIndex 2 the next rebind wraps to ad 0.
        bindAdView(position, adHolder, (AdData)item.listAD.get(item.currentIndex));
      }
      else if (itemViewType == 4)
      {
        NearbyDataManager$RecommEncounter item = (NearbyDataManager$RecommEncounter)getItem(position);
        // Header rows keep no holder, so their child views are looked up on every bind.
        if (view == null) {
          view = this.inflater.inflate(2130969415, group, false);
        }
        ImageView iconView = (ImageView)view.findViewById(2131362574);
        TextView titleView = (TextView)view.findViewById(2131363138);
        View clickView = view.findViewById(2131366013);
        clickView.setOnClickListener(this.onClickListener);
        // The click listener receives the header's data item through this tag.
        clickView.setTag(item);
        titleView.setText(item.title);
        try
        {
          URL url = NearbyImgDownloader.toURL(item.iconUrl);
          URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
          options.mFailedDrawable = this.defaultDrawable;
          options.mLoadingDrawable = this.defaultDrawable;
          drawable = URLDrawable.getDrawable(url, options);
        }
        catch (MalformedURLException e)
        {
          if (QLog.isColorLevel()) {
            QLog.d("PeopleAroundAdapter", 2, "get nowBoardcastGif error, " + e);
          }
        }
        // If the icon URL is malformed, the icon view keeps whatever image the recycled row last
        // had.
        if (drawable != null) {
          iconView.setImageDrawable(drawable);
        }
        // Records the range that bindPeopleView uses to tag the following people rows. The range
        // spans item.count positions after this one.
        this.recommendName = item.title;
        this.recommendPosition = position;
        this.recommendEndPosition = (item.count + position);
        // An exposure event is reported every time the header row is bound, including rebinds
        // while scrolling.
        this.app.reportClickEvent("dc00899", "grp_lbs", "", "nearby_list", "exp_oper", 0, 0, this.recommendName, "", "", "");
      }
      else
      {
        PeopleAroundAdapter$ViewHolder holder;
        if (view != null) {
          holder = (PeopleAroundAdapter$ViewHolder)view.getTag();
        } else {
          holder = null;
        }
        if (holder == null)
        {
          view = this.inflater.inflate(2130969068, group, false);
          holder = new PeopleAroundAdapter$ViewHolder();
          view.setTag(holder);
          holder.avatarView = ((DynamicAvatarView)view.findViewById(2131362574));
          holder.realVideoIcon = ((ImageView)view.findViewById(2131364722));
          holder.itemLayout = ((RelativeLayout)view.findViewById(2131364717));
          holder.nickView = ((SingleLineTextView)view.findViewById(2131363797));
          holder.extraIcon = ((ImageView)view.findViewById(2131364724));
          holder.godIcon = ((ImageView)view.findViewById(2131364719));
          holder.godLabel = ((TextView)view.findViewById(2131364720));
          holder.descriptionView = ((SingleLineTextView)view.findViewById(2131364737));
          holder.tagsLayout = ((LinearLayout)view.findViewById(2131364726));
          holder.infoLayout = ((LinearLayout)view.findViewById(2131364729));
          holder.genderAgeView = ((TextView)view.findViewById(2131364730));
          holder.charmView = ((TextView)view.findViewById(2131364732));
          holder.professionView = ((TextView)view.findViewById(2131364731));
          holder.vipIcon = ((ImageView)view.findViewById(2131364547));
          holder.commonView = ((TextView)view.findViewById(2131364733));
          holder.secondLineView = view.findViewById(2131363548);
          holder.vipBadge = ((ImageView)view.findViewById(2131364547));
          holder.declarationView = ((SingleLineTextView)view.findViewById(2131364553));
          holder.interestTagView = ((SimpleTextView)view.findViewById(2131364735));
          holder.thirdLineView = ((SingleLineTextView)view.findViewById(2131364736));
          holder.voteAnimView = view.findViewById(2131364740);
          holder.voteTextView = ((TextView)view.findViewById(2131364741));
          holder.extraView = view.findViewById(2131364725);
          holder.recommendDivider = view.findViewById(2131364742);
          holder.liveWordingView = ((TextView)view.findViewById(2131364738));
          holder.liveBroadcastGifView = ((URLImageView)view.findViewById(2131364739));
          holder.liveAvatarGifView = ((URLImageView)view.findViewById(2131364718));
          // Views are looked up and styled once per inflated row. Later binds only change content
          // and visibility.
          this.activity.getResources().getColor(2131494144);
          holder.interestTagView.setTextSize(1, 11.0F);
          holder.interestTagView.setTextColor(this.activity.getResources().getColor(2131492972));
          holder.interestTagView.setGravity(19);
          holder.borderLabel = ((BorderTextView)view.findViewById(2131364727));
          holder.borderLabel.setTextSize(1, 11.0F);
          holder.borderLabel.setBorderWidth(Math.round(this.density * 1.0F));
          holder.borderLabel.setTextColor(-635272);
          holder.borderLabel.setBorderColor(-635272);
          // The border label text is set only here. bindPeopleView hides the label on every bind.
          holder.borderLabel.setText(this.activity.getString(2131438452));
          view.setOnClickListener(this.onClickListener);
        }
        Object oldData = holder.data;
        // The holder keeps its bound item so that bindDeclaration can read the item without a
        // position.
        holder.data = getItem(position);
        holder.viewType = itemViewType;
        // Type 0 is the signed-in user's own entry and type 1 is anyone else. A type of -1 leaves
        // the holder unbound.
        if ((itemViewType == 1) || (itemViewType == 0)) {
          bindPeopleView(position, holder, oldData);
        }
        if (itemViewType == 1) {
          // Exposure is reported only for other people's rows, never for the user's own.
          reportExposure(position);
        }
      }
      maxShownPosition = maxShownPosition > position ? maxShownPosition : position;
    }
    return view;
  }
  
  void reportExposure(int position)
  {
    // Reports only when hosted in NearbyActivity with a fragment whose listType is not 2. The
    // entry is identified by its tinyid and list position.
    if ((this.activity instanceof NearbyActivity) && (this.fragment != null) && (this.fragment.listType != 2))
    {
      NearbyReportManager manager = (NearbyReportManager)this.app.getManager(218);
      if (manager != null) {
        manager.reportExposure(((EncounterHolder$EncounterHolderOpt)getItem(position)).encounterHolder.encounter.uint64_tinyid.get(), position, 0);
      }
    }
  }
  
  // high-level drawables are stored under the color, the others under its negation
  public Drawable getCharmDrawable(int color, boolean highLevel)
  {
    return this.charmDrawableCache == null ? null : highLevel ? (Drawable)this.charmDrawableCache.get(color) : (Drawable)this.charmDrawableCache.get(-color);
  }
  
  /**
   * The cache is created on first use. highLevel decides the sign of the key, so lookups must pass
   * the same flag that stored the drawable.
   */
  public void putCharmDrawable(int color, Drawable drawable, boolean highLevel)
  {
    if (this.charmDrawableCache == null) {
      this.charmDrawableCache = new SparseArray<>();
    }
    if (highLevel) {
      this.charmDrawableCache.put(color, drawable);
    } else {
      this.charmDrawableCache.put(-color, drawable);
    }
  }
  
  protected void bindPeopleView(int position, PeopleAroundAdapter$ViewHolder holder, Object oldData)
  {
    holder.avatarView.setVisibility(0);
    holder.tagsLayout.setVisibility(0);
    // talkbackBuilder is shared by all rows, so it is cleared before each row builds its
    // description.
    this.talkbackBuilder.setLength(0);
    holder.nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
    EncounterHolder encounterHolder = ((EncounterHolder$EncounterHolderOpt)getItem(position)).encounterHolder;
    oidb_0x8dd$NearbyPeople encounter = encounterHolder.encounter;
    // tinyid wins over uin. When both are zero, holder.uin keeps the value from the row's previous
    // binding.
    if (encounter.uint64_tinyid.get() > 0L) {
      holder.uin = String.valueOf(encounter.uint64_tinyid.get());
    } else if (encounter.uint64_uin.get() > 0L) {
      holder.uin = String.valueOf(encounter.uint64_uin.get());
    }
    holder.faceType = 32;
    oidb_0x8dd$AnchorInfo anchorInfo = (oidb_0x8dd$AnchorInfo)encounter.msg_anchor_info.get();
    // The live-avatar GIF is shown only when anchor info exists, the URL is non-empty and the nick
    // is not yet in liveNickList. Adding the nick below means a later rebind of the same nick
    // takes the else branch and hides the GIF.
    if ((anchorInfo.has()) && (!isLiveNick(encounter.bytes_nick.get().toStringUtf8())) && (!TextUtils.isEmpty(anchorInfo.str_live_avatar_gif.get())))
    {
      URLDrawable drawable = null;
      try
      {
        URL url = NearbyImgDownloader.toURL(anchorInfo.str_live_avatar_gif.get());
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mPlayGifImage = true;
        drawable = URLDrawable.getDrawable(url, options);
        drawable.addHeader("gif_type", "1");
        // Resets the GIF image so playback starts over, if the drawable is already decoded as a
        // GIF.
        if ((drawable.getCurrDrawable() instanceof GifDrawable)) {
          ((GifDrawable)drawable.getCurrDrawable()).getImage().reset();
        }
      }
      catch (MalformedURLException e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("PeopleAroundAdapter", 2, "get nowBoardcastGif error, " + e);
        }
      }
      if (drawable != null)
      {
        holder.liveAvatarGifView.setImageDrawable(drawable);
        holder.liveAvatarGifView.setVisibility(0);
      }
      // An animation value of 1 also animates the avatar view with the loaded animation resource.
      if (anchorInfo.uint32_live_avatar_animation.get() == 1)
      {
        Animation animation = AnimationUtils.loadAnimation(this.activity, 2131034200);
        holder.avatarView.setAnimation(animation);
        animation.start();
      }
      this.liveNickList.add(encounter.bytes_nick.get().toStringUtf8());
    }
    else
    {
      // Clearing the animation stops a pulse carried over from a recycled live row.
      holder.liveAvatarGifView.setVisibility(8);
      holder.avatarView.setAnimation(null);
    }
    if (!TextUtils.isEmpty(encounter.bytes_nick.get().toStringUtf8()))
    {
      holder.nickView.setText(encounter.bytes_nick.get().toStringUtf8().trim());
      if (AppSetting.enableTalkBack) {
        this.talkbackBuilder.append(encounter.bytes_nick.get().toStringUtf8().trim());
      }
    }
    else
    {
      holder.nickView.setText("");
    }
    // Both extra views start hidden. Only the god flag below re-shows the label.
    holder.extraIcon.setVisibility(8);
    holder.godLabel.setVisibility(8);
    if (encounter.uint32_god_flag.get() == 1)
    {
      holder.godIcon.setVisibility(0);
      holder.godLabel.setVisibility(0);
      // Both gender branches use the same icon and colored background. Only the label text
      // differs.
      if (encounter.uint32_gender.get() == 1)
      {
        holder.godIcon.setBackgroundResource(2130841935);
        Drawable drawable = this.activity.getResources().getDrawable(2130841664);
        holder.godLabel.setBackgroundDrawable(TroopUtils.createColoredDrawable(this.activity.getResources(), -17883, drawable));
        holder.godLabel.setText("\u5973\u795e");
      }
      else
      {
        holder.godIcon.setBackgroundResource(2130841935);
        Drawable drawable = this.activity.getResources().getDrawable(2130841664);
        holder.godLabel.setBackgroundDrawable(TroopUtils.createColoredDrawable(this.activity.getResources(), -17883, drawable));
        holder.godLabel.setText("\u7537\u795e");
      }
    }
    else
    {
      holder.godIcon.setVisibility(8);
    }
    // A live anchor exposure is reported on every bind of a live row.
    if (anchorInfo.uint32_live_flag.get() == 1) {
      this.app.reportClickEvent("dc00899", "grp_lbs", "", "nearby_list", "exp_anchor", 0, 0, "", "", "", "");
    }
    // The own-entry row creates the vote animation helper on first use and puts an icon on the
    // description line. The description text is not set in this branch.
    if (getItemViewType(position) == 0)
    {
      if (this.voteAnimHelper == null) {
        this.voteAnimHelper = new NewVoteAnimHelper(this.activity, this.app, 0);
      }
      holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(2130839173, 0);
    }
    else
    {
      // A recycled row whose views the vote animation is bound to stops the animation and resets
      // it before showing another person's description.
      if ((this.voteAnimHelper != null) && (this.voteAnimHelper.animView.isBoundTo(holder.voteAnimView, holder.voteTextView, holder.descriptionView, null, null)))
      {
        this.voteAnimHelper.stopAnim();
        this.voteAnimHelper.animView.reset();
      }
      holder.descriptionView.setText(encounter.str_description.get());
      holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
      holder.voteAnimView.setVisibility(8);
      holder.voteTextView.setVisibility(8);
    }
    if (!TextUtils.isEmpty(anchorInfo.str_live_boardcast_gif.get()))
    {
      URLDrawable drawable;
      try
      {
        URL url = NearbyImgDownloader.toURL(anchorInfo.str_live_boardcast_gif.get());
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mPlayGifImage = true;
        drawable = URLDrawable.getDrawable(url, options);
      }
      catch (MalformedURLException e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("PeopleAroundAdapter", 2, "get nowBoardcastGif error, " + e);
        }
        drawable = null;
      }
      // A malformed broadcast URL leaves the broadcast views as the recycled row had them. Only an
      // empty URL hides them explicitly.
      if (drawable != null)
      {
        holder.liveBroadcastGifView.setImageDrawable(drawable);
        holder.liveBroadcastGifView.setVisibility(0);
        holder.liveWordingView.setText(anchorInfo.str_live_wording.get());
        holder.liveWordingView.setVisibility(0);
      }
    }
    else
    {
      holder.liveBroadcastGifView.setVisibility(8);
      holder.liveWordingView.setVisibility(8);
    }
    int maxWidth = this.nickMaxWidth;
    holder.nickView.setMaxWidth(maxWidth);
    // Counts the visible tags (gender/age, common, profession, charm). A count of zero hides the
    // whole tags layout below.
    int tagCount = 0;
    int gender = encounter.uint32_gender.get();
    // Only genders 0 and 1 get a gender/age tag, each with its own icon and background color. Any
    // other value hides the tag.
    if ((gender != 0) && (gender != 1))
    {
      holder.genderAgeView.setVisibility(8);
    }
    else
    {
      holder.genderAgeView.setVisibility(0);
      int genderIcon;
      if (gender == 0)
      {
        genderIcon = 2130839174;
        holder.genderAgeView.setBackgroundDrawable(TroopUtils.createBackgroundDrawable(holder.genderAgeView.getResources(), Color.parseColor("#ff9cc4f7")));
        if (AppSetting.enableTalkBack) {
          this.talkbackBuilder.append(",").append("\u7537");
        }
      }
      else
      {
        genderIcon = 2130839172;
        holder.genderAgeView.setBackgroundDrawable(TroopUtils.createBackgroundDrawable(holder.genderAgeView.getResources(), Color.parseColor("#ffffb4c8")));
        if (AppSetting.enableTalkBack) {
          this.talkbackBuilder.append(",").append("\u5973");
        }
      }
      if ((encounter.uint32_age.get() > 0) && (AppSetting.enableTalkBack)) {
        this.talkbackBuilder.append(",").append(encounter.uint32_age.get()).append("\u5c81");
      }
      holder.genderAgeView.setCompoundDrawablesWithIntrinsicBounds(genderIcon, 0, 0, 0);
      // An age of 0 shows just the gender icon with empty text.
      if (encounter.uint32_age.get() > 0) {
        holder.genderAgeView.setText(String.valueOf(encounter.uint32_age.get()));
      } else {
        holder.genderAgeView.setText("");
      }
      tagCount = 1;
    }
    String commonText = "";
    // Common info is shown only for rows that are not live and have showCommon set. The
    // second-line view takes its place otherwise.
    if ((anchorInfo.uint32_live_flag.get() != 1) && (encounterHolder.showCommon))
    {
      tagCount++;
      holder.secondLineView.setVisibility(8);
      holder.commonView.setVisibility(0);
      if (this.isWideScreen) {
        holder.commonView.setText(encounterHolder.commonComplete);
      } else {
        holder.commonView.setText(encounterHolder.commonSuffix);
      }
      // The tag carries the common item's id for click handling, and 0 when nothing is shown.
      holder.commonView.setTag(Integer.valueOf(encounterHolder.commonId));
      if (AppSetting.enableTalkBack) {
        commonText = encounterHolder.commonComplete;
      }
    }
    else
    {
      holder.commonView.setTag(Integer.valueOf(0));
      holder.commonView.setVisibility(8);
      holder.secondLineView.setVisibility(0);
    }
    // Only values 1 to 13 index professionNames. 0 and 14 or more hide the profession tag.
    if ((encounter.uint32_profession.get() > 0) && (encounter.uint32_profession.get() < 14))
    {
      holder.professionView.setVisibility(0);
      String profession = NearbyProfileUtil.professionNames[encounter.uint32_profession.get()];
      holder.professionView.setText(profession);
      holder.professionView.setBackgroundDrawable(TroopUtils.createBackgroundDrawable(holder.professionView.getResources(), Color.parseColor("#ff81d4f3")));
      holder.professionView.setPadding(DisplayUtil.dpToPx(this.activity, 4.0F), 0, DisplayUtil.dpToPx(this.activity, 4.0F), 0);
      holder.professionView.setTextSize(1, 10.0F);
      tagCount++;
      if (AppSetting.enableTalkBack) {
        this.talkbackBuilder.append(",").append("\u804c\u4e1a").append(" ").append(profession);
      }
    }
    else
    {
      holder.professionView.setVisibility(8);
    }
    if (encounter.uint32_charm_level.get() >= 1)
    {
      // Comparing with the previous row's level limits how often CharmLevelTask is posted. The
      // task runs only when the app is a NearbyAppInterface.
      if (encounter.uint32_charm_level.get() != this.lastCharmLevel)
      {
        if ((this.app instanceof NearbyAppInterface))
        {
          NearbyAppInterface nearbyApp = (NearbyAppInterface)this.app;
          ThreadManager.post(new CharmLevelTask(this, nearbyApp, encounter), 8, null, true);
        }
        this.lastCharmLevel = encounter.uint32_charm_level.get();
      }
      holder.charmView.setVisibility(0);
      int[] charmColors = NearbyFlowerUtil.getCharmColors(this.activity);
      int charmColor = Color.parseColor("#FFCC59");
      // The color comes from the configured array indexed by level, with a fixed fallback when the
      // array is missing or too short. For example, level 12 with a 10-entry array falls back.
      if ((charmColors != null) && (encounter.uint32_charm_level.get() < charmColors.length)) {
        charmColor = charmColors[encounter.uint32_charm_level.get()];
      }
      boolean highLevel = true;
      // Levels of 10 and up form the high tier, which is cached under the positive color key.
      if (encounter.uint32_charm_level.get() < 10) {
        highLevel = false;
      }
      Drawable drawable = getCharmDrawable(charmColor, highLevel);
      if (drawable == null)
      {
        drawable = TroopUtils.createBackgroundDrawable(this.activity.getResources(), charmColor);
        putCharmDrawable(charmColor, drawable, highLevel);
      }
      holder.charmView.setBackgroundDrawable(drawable);
      holder.charmView.setPadding(DisplayUtil.dpToPx(this.activity, 4.0F), 0, DisplayUtil.dpToPx(this.activity, 4.0F), 0);
      holder.charmView.setText("LV" + encounter.uint32_charm_level.get());
      tagCount++;
    }
    else
    {
      holder.charmView.setVisibility(8);
    }
    updateVipIcon(encounter.uint32_vip_type.get(), holder.vipIcon, holder.nickView);
    if ((AppSetting.enableTalkBack) && (!TextUtils.isEmpty(commonText))) {
      this.talkbackBuilder.append(",").append(commonText);
    }
    holder.extraView.setVisibility(8);
    if (tagCount > 0) {
      holder.tagsLayout.setVisibility(0);
    } else {
      holder.tagsLayout.setVisibility(8);
    }
    int filterType = getFilterType();
    String thirdLine = encounterHolder.thirdLine;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.thirdLineView.getLayoutParams();
    StringBuilder builder = new StringBuilder();
    // Interest text, when present, replaces the holder's third line. It also clears
    // showDeclaration on the shared EncounterHolder, and that change persists for later binds.
    int interestType = buildInterestText(encounterHolder.encounter, builder);
    if (!TextUtils.isEmpty(builder.toString()))
    {
      thirdLine = builder.toString();
      encounterHolder.showDeclaration = false;
    }
    // The interest tag is shown only while a filter is active and the person has an accepted
    // interest type. That type indexes interestNames and interestBackgrounds.
    if ((filterType > 0) && (interestType != -1))
    {
      String interestName = NearPeopleFilters.interestNames[interestType];
      holder.interestTagView.setVisibility(0);
      holder.thirdLineView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
      // Text is reset only when it changed, which avoids needless relayout while scrolling.
      if (!holder.interestTagView.getTextContent().equals(interestName))
      {
        holder.interestTagView.setBackgroundResource(NearPeopleFilters.interestBackgrounds[interestType]);
        holder.interestTagView.setText(interestName);
      }
      if (!holder.thirdLineView.getTextString().equals(thirdLine)) {
        holder.thirdLineView.setText(thirdLine);
      }
      // Rule 1 is RelativeLayout.RIGHT_OF, which places the third line right of the interest tag.
      // An anchor of 0 removes the rule.
      layoutParams.addRule(1, holder.interestTagView.getId());
      layoutParams.leftMargin = 0;
      RelativeLayout.LayoutParams tagLayoutParams = (RelativeLayout.LayoutParams)holder.interestTagView.getLayoutParams();
      if (encounterHolder.showDeclaration) {
        // This id is the one getView used to find declarationView, so the tag sits right of the
        // declaration when the declaration is shown.
        tagLayoutParams.addRule(1, 2131364553);
      } else {
        tagLayoutParams.addRule(1, 0);
      }
    }
    else
    {
      holder.interestTagView.setVisibility(8);
      // The third-line icon is requested at 14 dp square. Any status other than 1 starts a
      // download, and the fixed bounds keep the layout stable until it arrives.
      if (!TextUtils.isEmpty(encounterHolder.thirdIcon))
      {
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        int iconSize = DisplayUtil.dpToPx(holder.thirdLineView.getContext(), 14.0F);
        options.mRequestWidth = iconSize;
        options.mRequestHeight = iconSize;
        URLDrawable drawable = URLDrawable.getDrawable(encounterHolder.thirdIcon, options);
        if (drawable.getStatus() != 1) {
          drawable.startDownload();
        }
        drawable.setBounds(0, 0, iconSize, iconSize);
        holder.thirdLineView.setCompoundDrawables(drawable, null);
      }
      else
      {
        holder.thirdLineView.setCompoundDrawablesWithIntrinsicBounds(2130841645, 0);
      }
      holder.thirdLineView.setCompoundDrawablePadding((int)(5.0F * this.density));
      if (!holder.thirdLineView.getTextString().equals(thirdLine)) {
        holder.thirdLineView.setText(thirdLine);
      }
      layoutParams.addRule(1, 0);
      layoutParams.leftMargin = 0;
    }
    if (encounterHolder.showDeclaration)
    {
      // INVISIBLE keeps the third line's space while the declaration is drawn in its place. When
      // there is neither a declaration nor third-line text, both keep their previous visibility.
      holder.thirdLineView.setVisibility(4);
      holder.declarationView.setVisibility(0);
      bindDeclaration(holder, encounter);
    }
    else if (thirdLine.length() > 0)
    {
      holder.thirdLineView.setVisibility(0);
      holder.declarationView.setVisibility(4);
    }
    // A false tag tells updateAvatar that this row still needs its face bound. updateAvatar sets
    // the tag to true only after a cached bitmap is applied.
    holder.avatarView.setTag(Boolean.valueOf(false));
    updateAvatar(encounterHolder, holder.avatarView);
    if (AppSetting.enableTalkBack)
    {
      if (encounterHolder.showDeclaration) {
        this.talkbackBuilder.append(",").append("\u4ea4\u53cb\u5ba3\u8a00").append(holder.declarationView.getTextString()).append(" ");
      } else {
        this.talkbackBuilder.append(",").append(holder.thirdLineView.getTextString()).append(" ");
      }
      // Rows of other people also have their description appended to the talkback text.
      if (getItemViewType(position) != 0) {
        this.talkbackBuilder.append(",").append(encounter.str_description.get());
      }
      holder.itemLayout.setContentDescription(this.talkbackBuilder.toString());
      if (QLog.isColorLevel()) {
        NearbyUtils.log("PeopleAroundAdapter", "talckback", new Object[] { this.talkbackBuilder.toString() });
      }
    }
    holder.borderLabel.setVisibility(8);
    // Rows inside the range recorded by the last header take its name. Rows outside it keep
    // whatever name the recycled holder had.
    if ((position > this.recommendPosition) && (position <= this.recommendEndPosition)) {
      holder.recommendName = this.recommendName;
    }
    if (position == this.recommendEndPosition) {
      holder.recommendDivider.setVisibility(0);
    } else {
      holder.recommendDivider.setVisibility(8);
    }
    if (encounter.uint32_real_video_flag.get() != 0) {
      holder.realVideoIcon.setVisibility(0);
    } else {
      holder.realVideoIcon.setVisibility(8);
    }
  }
  
  public int buildInterestText(oidb_0x8dd$NearbyPeople people, StringBuilder builder)
  {
    int type = -1;
    builder.setLength(0);
    if ((people.msg_third_line_info.has()) && (people.msg_third_line_info.bytes_interest_tag.has()))
    {
      appoint_define$RptInterestTag rptTag = new appoint_define$RptInterestTag();
      try
      {
        // Parse errors are swallowed, so bad bytes give whatever fields were read and often an
        // empty tag list and a result of -1.
        rptTag.mergeFrom(people.msg_third_line_info.bytes_interest_tag.get().toByteArray());
      }
      catch (InvalidProtocolBufferMicroException e) {}
      catch (Exception e) {}
      List tags = rptTag.rpt_interest_tags.get();
      if ((tags != null) && (tags.size() > 0))
      {
        type = -1;
        for (int index = 0; index < tags.size(); index++)
        {
          appoint_define$InterestTag interestTag = (appoint_define$InterestTag)tags.get(index);
          if ((interestTag.uint32_tag_type.has()) && (interestTag.rpt_msg_tag_list.has()))
          {
            int tagType = interestTag.uint32_tag_type.get();
            // Only tag types 1 to 10 are used. Type 1 gets one prefix and types 2 to 10 get
            // another. Groups are separated by a full-width semicolon and items by an enumeration
            // comma.
            if ((tagType >= 1) && (tagType <= 10))
            {
              List items = interestTag.rpt_msg_tag_list.get();
              if (items.size() > 0)
              {
                int size = items.size();
                for (int itemIndex = 0; itemIndex < size; itemIndex++)
                {
                  appoint_define$InterestItem item = (appoint_define$InterestItem)items.get(itemIndex);
                  if (itemIndex == 0)
                  {
                    if (builder.length() > 0) {
                      builder.append("\uff1b");
                    }
                    if (tagType == 1) {
                      builder.append("\u53bb\u8fc7");
                    } else {
                      builder.append("\u559c\u6b22");
                    }
                  }
                  else if ((itemIndex > 0) && (builder.length() > 0))
                  {
                    builder.append('\u3001');
                  }
                  String tagName = item.str_tag_name.get();
                  if (tagName != null) {
                    // Names beginning with this two-character prefix lose its first character.
                    if (tagName.startsWith("\u7231\u5403")) {
                      builder.append(tagName.substring("\u7231".length()));
                    } else {
                      builder.append(tagName);
                    }
                  }
                }
              }
              // The type is recorded even when the item list is empty. A later accepted tag
              // overrides an earlier one, so with tags of types 1 and 3 the result is 3.
              type = tagType;
            }
          }
        }
      }
    }
    return type;
  }
  
  private int getFilterType()
  {
    int filterType = 0;
    NearPeopleFilters filters = null;
    if ((this.activity instanceof NearbyActivity) && (this.fragment != null)) {
      filters = this.fragment.filters;
    }
    return filters != null ? filters.filterType : filterType;
  }
  
  private void bindAdView(int position, PeopleAroundAdapter$AdViewHolder holder, AdData adData)
  {
    holder.adData = adData;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
    URLDrawable drawable;
    try
    {
      URL url = NearbyImgDownloader.toURL(adData.img_url);
      URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
      // Only non-banner ads with picType 0 use the default face as their loading and failure
      // image. defaultDrawable is created lazily.
      if ((adData.typeUI != 2) && (adData.picType == 0))
      {
        if (this.defaultDrawable == null) {
          this.defaultDrawable = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
        }
        options.mFailedDrawable = this.defaultDrawable;
        options.mLoadingDrawable = this.defaultDrawable;
      }
      drawable = URLDrawable.getDrawable(url, options);
    }
    catch (MalformedURLException e)
    {
      if (QLog.isDevelopLevel()) {
        e.printStackTrace();
      }
      drawable = null;
    }
    // A malformed URL still yields a drawable through URLDrawableHelper, so the code below never
    // sees null here.
    if (drawable == null) {
      drawable = URLDrawableHelper.createDrawable(adData.img_url);
    }
    drawable.setDownloadListener(new ImgDownloadListener(this.activity, "actNearbyFeedAdPicDownload"));
    int visibility;
    if (adData.typeUI == 2)
    {
      if (drawable.getStatus() == 1) {
        // A loaded banner is scaled to the screen width minus 20 dp, keeping the aspect ratio. At
        // 1080 px and density 3 the width is 1020, so a 600x300 image gets a height of 510. Until
        // it loads the height wraps content.
        layoutParams.height = ((int)((this.screenWidth - DisplayUtil.dpToPx(this.activity, 20.0F)) * drawable.getIntrinsicHeight() * 1.0F / drawable.getIntrinsicWidth()));
      } else {
        layoutParams.height = -2;
      }
      layoutParams.width = -1;
      visibility = 4;
    }
    else
    {
      holder.titleView.setText(adData.title);
      if (!TextUtils.isEmpty(adData.contentColor)) {
        try
        {
          holder.contentView.setTextColor(Color.parseColor(adData.contentColor));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      holder.contentView.setText(adData.content + adData.content2);
      holder.distanceView.setText(adData.distance != null ? adData.distance : "");
      NearbyUtils.setLabelText(holder.wordingView, adData.wording, -4736835, -1, null);
      // Exposure for ads with ad_source 0 is reported once per AdData object, guarded by hasShow,
      // even if the row is bound again.
      if ((adData.ad_source == 0) && (!adData.hasShow))
      {
        adData.hasShow = true;
        ThreadManager.post(new AdExposureReportTask(this, adData, position), 2, null, false);
      }
      layoutParams.width = DisplayUtil.dpToPx(this.activity, 74.0F);
      layoutParams.height = layoutParams.width;
      if (adData.picType == 0)
      {
        // picType 0 thumbnails decode at the 74 dp square size through the sized decoder.
        drawable.setTag(URLDrawableDecodeHandler.makeSizeTag(layoutParams.width, layoutParams.height));
        drawable.setDecodeHandler(URLDrawableDecodeHandler.sizedDecoder);
      }
      visibility = 0;
    }
    holder.imageView.setLayoutParams(layoutParams);
    holder.imageView.setImageDrawable(drawable);
    // Visibility is written only when it differs, so rebinding the same kind of ad doesn't trigger
    // extra layout.
    if (holder.wordingView.getVisibility() != visibility) {
      holder.wordingView.setVisibility(visibility);
    }
    if (holder.titleView.getVisibility() != visibility) {
      holder.titleView.setVisibility(visibility);
    }
    if (holder.descView.getVisibility() != visibility) {
      holder.descView.setVisibility(visibility);
    }
    if (holder.contentView.getVisibility() != visibility) {
      holder.contentView.setVisibility(visibility);
    }
    if (holder.distanceView.getVisibility() != visibility) {
      holder.distanceView.setVisibility(visibility);
    }
    // Further binding work for this ad runs on a ThreadManager thread on every bind.
    ThreadManager.execute(new AdBindTask(this, position, adData), null, true);
  }
  
  private boolean isLiveNick(String nick)
  {
    if (this.liveNickList.size() >= 1)
    {
      Iterator iterator = this.liveNickList.iterator();
      do
      {
        if (!iterator.hasNext()) {
          return false;
        }
      } while (!((String)iterator.next()).equals(nick));
      return true;
    }
    return false;
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Types 0 to 4 are declared, though getItemViewType never returns 2. It returns -1
    // (Adapter.IGNORE_ITEM_VIEW_TYPE) for the empty view and unknown items, so those rows are not
    // recycled.
    return 5;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    Object item = getItem(position);
    // An encounter is type 0 when its uin, as a string, equals the current account's uin, and type
    // 1 otherwise.
    return item instanceof AdGroup ? 3
        : item instanceof NearbyDataManager$RecommEncounter ? 4
        : item instanceof EncounterHolder$EncounterHolderOpt
        ? String.valueOf(((EncounterHolder$EncounterHolderOpt)item).encounterHolder.encounter.uint64_uin.get())
        .equals(this.app.getCurrentAccountUin()) ? 0 : 1 : -1;
  }
  
  public void updateAvatar(EncounterHolder holder, DynamicAvatarView view)
  {
    oidb_0x8dd$NearbyPeople encounter = holder.encounter;
    DynamicAvatar dynamicAvatarInfo = holder.dynamicAvatarInfo;
    try
    {
      if (!(Boolean)view.getTag())
      {
        long id = 0L;
        int idType = 200;
        if (encounter.uint64_tinyid.get() > 0L)
        {
          id = encounter.uint64_tinyid.get();
          idType = 202;
        }
        else if (encounter.uint64_uin.get() > 0L)
        {
          id = encounter.uint64_uin.get();
          idType = 200;
        }
        if (id != 0L)
        {
          String uin = String.valueOf(id);
          // On a cache miss it requests a decode unless the decoder is paused and shows the
          // default face. The tag stays false, so the next bind tries the cache again.
          Bitmap bitmap = this.faceDecoder.getBitmapFromCache(32, uin, idType, (byte)3);
          if (bitmap == null)
          {
            if (!this.faceDecoder.isPausing())
            {
              if (QLog.isColorLevel()) {
                QLog.i("REQ_DECODE_FACE", 2, "requestDecodeFace,nickname=" + encounter.bytes_nick.get().toStringUtf8() + ",tinyid=" + encounter.uint64_tinyid.get());
              }
              this.faceDecoder.requestDecodeFace(uin, idType, true, 32, false, (byte)1, 3);
            }
            else if (QLog.isColorLevel())
            {
              QLog.i("REQ_DECODE_FACE", 2, "requestDecodeFace,decoder is paused nickname=" + encounter.bytes_nick.get().toStringUtf8() + ",tinyid=" + encounter.uint64_tinyid.get());
            }
            if (this.defaultDrawable == null) {
              this.defaultDrawable = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
            }
            // This flag is true only when dynamic-avatar info exists and its nearby static URL is
            // empty.
            boolean noStaticUrl = (dynamicAvatarInfo != null) && (TextUtils.isEmpty(dynamicAvatarInfo.nearbyStaticUrl));
            boolean enteredProfile = false;
            if (isEnteredProfile(uin))
            {
              if (QLog.isColorLevel()) {
                QLog.w("Q.dynamicAvatar", 2, "isEnteredProfile.");
              }
              enteredProfile = true;
            }
            view.setFaceDrawable(this.app, this.defaultDrawable, 32, idType, uin, 200, false, dynamicAvatarInfo, noStaticUrl, true, true, enteredProfile, 2);
          }
          else
          {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            boolean noStaticUrl = (dynamicAvatarInfo != null) && (TextUtils.isEmpty(dynamicAvatarInfo.nearbyStaticUrl));
            boolean enteredProfile = false;
            if (isEnteredProfile(uin))
            {
              if (QLog.isColorLevel()) {
                QLog.w("Q.dynamicAvatar", 2, "isEnteredProfile.");
              }
              enteredProfile = true;
            }
            view.setFaceDrawable(this.app, drawable, 32, idType, uin, 200, false, dynamicAvatarInfo, noStaticUrl, true, true, enteredProfile, 2);
            // A cached bitmap marks the view as bound, and later calls skip it until
            // bindPeopleView resets the tag.
            view.setTag(Boolean.valueOf(true));
          }
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  private boolean isEnteredProfile(String uin)
  {
    return (this.activity instanceof NearbyActivity) && (this.fragment != null) && (this.fragment.enteredProfileUins != null) && (this.fragment.enteredProfileUins.contains(uin));
  }
  
  public void preloadVideoFaces(int position)
  {
    if ((this.dataList != null) && (this.dataList.size() > 0))
    {
      ArrayList list = new ArrayList<>(this.preloadCount);
      int index = position + 1 < this.dataList.size() ? position + 1 : position;
      int count = this.preloadCount;
      if (!this.isWideScreen) {
        count /= 2;
      }
      int end = count + position < this.dataList.size() ? count + position : this.dataList.size() - 1;
      for (; index <= end; index++)
      {
        Object item = this.dataList.get(index);
        if ((item instanceof EncounterHolder$EncounterHolderOpt))
        {
          oidb_0x8dd$NearbyPeople encounter = ((EncounterHolder$EncounterHolderOpt)item).encounterHolder.encounter;
          // Only encounter items with non-empty video-face bytes are requested. Bytes that fail to
          // parse skip that item without stopping the loop.
          if ((encounter.bytes_video_face.get() != null) && (encounter.bytes_video_face.get().toStringUtf8().length() > 0))
          {
            MultiHeadUrl$RspHeadInfo info = new MultiHeadUrl$RspHeadInfo();
            try
            {
              info.mergeFrom(encounter.bytes_video_face.get().toByteArray());
              HeadRequest request = new HeadRequest();
              // Requests always use the tinyid with id type 202, even when the person has only a
              // uin.
              request.uin = String.valueOf(encounter.uint64_tinyid.get());
              request.idType = 202;
              request.faceType = 32;
              request.headInfo = new QQHeadInfo(info);
              list.add(request);
            }
            catch (Throwable e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      // All collected requests go to the face decoder as one batch, and nothing is sent when the
      // window had none.
      if ((list.size() > 0) && (this.faceDecoder != null)) {
        this.faceDecoder.requestHeads(list);
      }
    }
  }
  
  public void setNickColor(SingleLineTextView view, boolean isVip)
  {
    if (isVip)
    {
      if (this.vipNickColors == null) {
        this.vipNickColors = view.getResources().getColorStateList(2131494187);
      }
      view.setTextColor(this.vipNickColors);
    }
    else
    {
      if (this.normalNickColors == null) {
        this.normalNickColors = view.getResources().getColorStateList(2131494144);
      }
      view.setTextColor(this.normalNickColors);
    }
  }
  
  public void updateVipIcon(int vipType, ImageView view, SingleLineTextView nickView)
  {
    // The icon's tag holds the vipType applied last, and 0 for no VIP or a fresh view.
    Integer level = (Integer)view.getTag();
    if (level == null)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "updateVipIcon  level is null.");
      }
      level = 0;
    }
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "updateVipIcon  vipType=" + vipType + "  level=" + level);
    }
    if (vipType > 0)
    {
      if (view.getVisibility() != 0) {
        view.setVisibility(0);
      }
      // The VIP nick color is applied only on the change from non-VIP, since a nonzero tag means
      // it is already set.
      if (level.intValue() == 0) {
        setNickColor(nickView, true);
      }
      // Only types 1 and 2 choose a background. Any other positive type keeps the previous one.
      if (vipType == 2) {
        view.setBackgroundResource(2130839176);
      } else if (vipType == 1) {
        view.setBackgroundResource(2130839177);
      }
      view.setTag(Integer.valueOf(vipType));
    }
    else
    {
      // Non-VIP rows reset the tag to 0 so that a later VIP bind applies the VIP color again.
      view.setTag(Integer.valueOf(0));
      if (view.getVisibility() != 8) {
        view.setVisibility(8);
      }
      setNickColor(nickView, false);
    }
  }
  
  private void bindDeclaration(PeopleAroundAdapter$ViewHolder holder, oidb_0x8dd$NearbyPeople people)
  {
    SingleLineTextView declarationView = holder.declarationView;
    EncounterHolder$EncounterHolderOpt opt = (EncounterHolder$EncounterHolderOpt)holder.data;
    holder.declarationIconId = opt.declarationIconId;
    int hasIcon;
    if (!TextUtils.isEmpty(opt.declarationIcon))
    {
      hasIcon = 1;
      setDeclarationIcon(declarationView, opt.declarationIconId);
    }
    else
    {
      declarationView.setCompoundDrawables(null, null);
      hasIcon = 0;
    }
    // The declaration is hidden only when it has neither text nor icon, overriding the VISIBLE set
    // by bindPeopleView.
    if ((TextUtils.isEmpty(opt.declaration)) && (hasIcon == 0))
    {
      declarationView.setVisibility(8);
    }
    else
    {
      declarationView.setText(opt.declaration);
      declarationView.setVisibility(0);
    }
  }
  
  protected void setDeclarationIcon(SingleLineTextView view, int iconId)
  {
    if (this.iconDecoder != null)
    {
      Bitmap bitmap = this.iconDecoder.getIcon(1, String.valueOf(iconId), 200, false, true);
      StatableBitmapDrawable drawable = new StatableBitmapDrawable(this.activity.getResources(), bitmap, false, false);
      if (this.declarationIconSize == 0) {
        // The icon size is worked out once from the first view's text size and then reused for
        // every row. For example, 42 px text gives 42 * 1.1 + 0.5 = 46.7, so 46 px.
        this.declarationIconSize = ((int)(view.getTextSizePx() * 1.1F + 0.5F));
      }
      drawable.setBounds(0, 0, this.declarationIconSize, this.declarationIconSize);
      view.setCompoundDrawables(drawable, null);
    }
  }
}
