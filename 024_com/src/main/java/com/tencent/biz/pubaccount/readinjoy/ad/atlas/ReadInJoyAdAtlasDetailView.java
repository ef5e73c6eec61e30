/*
 * Shows one advertisement atlas card inside a scrolling list: a pager of cropped images with dots,
 * a page counter, a per-page title, the advertiser name, a description and an action button.
 * bindData fills these views from an AtlasAdImageList and sizes the pager to the current image's
 * crop height. Clicks on the card open the ad jump or the dislike panel and send a click report
 * with a position code. While attached, the view follows the host list's scrolling, passes
 * positions to the scroll callback and reports exposure once the pager is fully on screen. Page
 * image holders come from one static pool shared by every instance.
 */
package com.tencent.biz.pubaccount.readinjoy.ad.atlas;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.atlas.PagerIndicatorView;
import com.tencent.biz.pubaccount.readinjoy.atlas.ReadInJoyAtlasGalleryViewPager;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasDetailListFragment;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImage;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyXListView;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;

import java.util.LinkedList;

import unnamed.AdDislikeHelper;
import unnamed.AdJumpParams;
import unnamed.AdJumpUtil;
import unnamed.AdReportBuilder;
import unnamed.AdReportUtil;
import unnamed.AdTextUtil;
import unnamed.AtlasAdExposureHelper;
import unnamed.AtlasAdPagerAdapter;
import unnamed.AtlasAdReporter;
import unnamed.AtlasDetailController;
import unnamed.AtlasImageHolder;
import unnamed.AtlasOverscrollListener;
import unnamed.AtlasPageChangeListener;
import unnamed.AtlasPagerTouchListener;
import unnamed.AtlasPositionListener;
import unnamed.ImageCropUtil;
import unnamed.ListScrollListener;
import unnamed.ScreenUtil;

public class ReadInJoyAdAtlasDetailView
  extends LinearLayout
  implements View.OnClickListener, ListScrollListener
{
  /**
   * One pool for all instances of this view: obtainViewHolder takes from its head and
   * recycleViewHolder appends, so holders move between cards.
   */
  private static LinkedList<AtlasImageHolder> holderPool = new LinkedList();
  private ReadInJoyAtlasGalleryViewPager viewPager;
  public TextView actionButton;
  private int position;
  protected String boundRowKey;
  private BaseActivity activity;
  public AtlasAdImageList adImageList;
  private AtlasAdExposureHelper adExposureHelper;
  private PagerIndicatorView indicator;
  private AtlasPositionListener scrollCallback;
  private AtlasAdPagerAdapter pagerAdapter;
  private TextView corporateNameView;
  private TextView descView;
  private ImageView dislikeIcon;
  private TextView titleView;
  /**
   * Reused by isFullyVisible on every scroll callback so no rectangle is allocated per call.
   */
  Rect visibleRect = new Rect();
  private ReadInJoyXListView listView;
  private TextView pageCounter;
  private int imageSource;
  /**
   * Read and written only through the static getter and setter below.
   */
  private boolean overscrollFlag;
  
  /**
   * These static accessors hand private fields and methods to code outside the class and add no
   * logic of their own.
   */
  public static TextView getPageCounter(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.pageCounter;
  }
  
  public static PagerIndicatorView getIndicator(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.indicator;
  }
  
  public static ReadInJoyAtlasGalleryViewPager getViewPager(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.viewPager;
  }
  
  public static AtlasAdPagerAdapter getPagerAdapter(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.pagerAdapter;
  }
  
  public static void callOpenAdAction(ReadInJoyAdAtlasDetailView paramView, int paramInt)
  {
    paramView.openAdAction(paramInt);
  }
  
  public static void callEnsureCropInfo(ReadInJoyAdAtlasDetailView paramView, AtlasModelImage paramAtlasModelImage)
  {
    paramView.ensureCropInfo(paramAtlasModelImage);
  }
  
  public static boolean getOverscrollFlag(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.overscrollFlag;
  }
  
  /**
   * Returns the value just stored so it can be used inside an expression.
   */
  public static boolean setOverscrollFlag(ReadInJoyAdAtlasDetailView paramView, boolean paramBoolean)
  {
    paramView.overscrollFlag = paramBoolean;
    return paramBoolean;
  }
  
  public static TextView getTitleView(ReadInJoyAdAtlasDetailView paramView)
  {
    return paramView.titleView;
  }
  
  /**
   * The layout must be inflated into this view before initViews, since every findViewById there
   * depends on it.
   */
  public ReadInJoyAdAtlasDetailView(BaseActivity paramBaseActivity, ReadInJoyAtlasDetailListFragment paramReadInJoyAtlasDetailListFragment, AtlasDetailController paramAtlasDetailController, BaseAdapter paramBaseAdapter, ReadInJoyXListView paramReadInJoyXListView, AtlasPositionListener paramAtlasPositionListener, AtlasAdExposureHelper paramAtlasAdExposureHelper)
  {
    super(paramBaseActivity);
    this.listView = paramReadInJoyXListView;
    this.activity = paramBaseActivity;
    this.scrollCallback = paramAtlasPositionListener;
    this.adExposureHelper = paramAtlasAdExposureHelper;
    LayoutInflater.from(paramBaseActivity).inflate(2130906712, this);
    initViews();
  }
  
  private void initViews()
  {
    this.indicator = ((PagerIndicatorView)findViewById(2131443201));
    this.viewPager = ((ReadInJoyAtlasGalleryViewPager)findViewById(2131443198));
    this.pageCounter = ((TextView)findViewById(2131443199));
    this.actionButton = ((TextView)findViewById(2131443208));
    this.corporateNameView = ((TextView)findViewById(2131443203));
    this.descView = ((TextView)findViewById(2131443204));
    this.dislikeIcon = ((ImageView)findViewById(2131443206));
    this.titleView = ((TextView)findViewById(2131443202));
    this.pagerAdapter = new AtlasAdPagerAdapter(this, null);
    this.viewPager.setAdapter(this.pagerAdapter);
    // Page changes, touches and overscroll on the pager go to separate listener objects, each
    // given this view.
    this.viewPager.setOnPageChangeListener(new AtlasPageChangeListener(this));
    this.viewPager.setOnTouchListener(new AtlasPagerTouchListener(this));
    this.viewPager.setOverscrollListener(new AtlasOverscrollListener(this));
    
    // These three areas route to onClick, where their ids choose between the ad jump and the
    // dislike action.
    findViewById(2131443200).setOnClickListener(this);
    findViewById(2131443205).setOnClickListener(this);
    findViewById(2131443207).setOnClickListener(this);
  }
  
  /**
   * True only when some part of the view shows and that part is at least as tall as the view.
   * Example: a 500-pixel pager whose visible rect runs from 100 to 500 gives 400, so it is not
   * fully visible.
   */
  private boolean isFullyVisible(View paramView)
  {
    return (paramView.getLocalVisibleRect(this.visibleRect)) && (this.visibleRect.bottom - this.visibleRect.top >= paramView.getHeight());
  }
  
  /**
   * Only an AtlasAdImageList is bound; any other list leaves the views unchanged apart from the
   * stored position. A null or empty image list is logged, and the earlier content stays on
   * screen.
   */
  public void bindData(AtlasModelImageList paramAtlasModelImageList, int paramInt)
  {
    this.position = paramInt;
    if ((paramAtlasModelImageList instanceof AtlasAdImageList))
    {
      this.adImageList = ((AtlasAdImageList)paramAtlasModelImageList);
      this.imageSource = this.adImageList.source;
      this.boundRowKey = paramAtlasModelImageList.rowKey;
      if ((this.adImageList.imageList != null) && (!this.adImageList.imageList.isEmpty()))
      {
        // fall back to a default size when the picture info has no dimensions
        for (AtlasModelImage localAtlasModelImage : paramAtlasModelImageList.imageList)
        {
          // The defaults are written into the picture info itself, so they persist for later binds
          // and for the crop computed below.
          if (localAtlasModelImage.pictureInfo.uint64_width.get() == 0L) {
            localAtlasModelImage.pictureInfo.uint64_width.set(640L);
          }
          if (localAtlasModelImage.pictureInfo.uint64_height.get() == 0L) {
            localAtlasModelImage.pictureInfo.uint64_height.set(600L);
          }
        }
        // The adapter gets a new list only when handed a different list instance, so rebinding the
        // same list keeps the pager's pages.
        if ((this.pagerAdapter.getImageList() == null) || (this.pagerAdapter.getImageList() != paramAtlasModelImageList.imageList)) {
          this.pagerAdapter.setImageList(paramAtlasModelImageList.imageList);
        }
        // An out-of-range saved page is corrected below and applied again.
        this.viewPager.setCurrentItem(paramAtlasModelImageList.currentPage, false);
        // A single image hides both the dots and the counter (8 is GONE, 0 is VISIBLE).
        if (this.pagerAdapter.getCount() == 1)
        {
          this.indicator.setVisibility(8);
          this.pageCounter.setVisibility(8);
        }
        else
        {
          this.indicator.setVisibility(0);
          this.pageCounter.setVisibility(0);
        }
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.viewPager.getLayoutParams();
        // Example: currentPage 5 with 5 images is out of range, so it is logged and reset to 0
        // before the image at that index is read.
        if ((this.adImageList.currentPage < 0) || (this.adImageList.currentPage >= paramAtlasModelImageList.imageList.size()))
        {
          QLog.e("ReadInJoyAdAtlasDetailView", 2, " indexOutOfBounds currentPage = " + this.adImageList.currentPage + ", size = " + paramAtlasModelImageList.imageList.size());
          this.adImageList.currentPage = 0;
          this.viewPager.setCurrentItem(paramAtlasModelImageList.currentPage, false);
        }
        this.adImageList.onEnter();
        AtlasModelImage localAtlasModelImage = (AtlasModelImage)this.adImageList.imageList.get(this.adImageList.currentPage);
        // The crop must exist before its height is read; ensureCropInfo computes it once and keeps
        // it on the image.
        ensureCropInfo(localAtlasModelImage);
        localLayoutParams.height = localAtlasModelImage.cropInfo.height;
        this.viewPager.setLayoutParams(localLayoutParams);
        this.indicator.setPointCount(paramAtlasModelImageList.imageList.size());
        this.indicator.setCurrentIndex(paramAtlasModelImageList.currentPage);
        // Example: page index 0 of 5 images shows "1/5".
        this.pageCounter.setText(paramAtlasModelImageList.currentPage + 1 + "/" + paramAtlasModelImageList.imageList.size());
        if (this.adImageList.adInfo != null)
        {
          if (!TextUtils.isEmpty(this.adImageList.adInfo.mAdCorporateImageName))
          {
            String str;
            // Names longer than 15 characters are cut to their first 14 plus an ellipsis: a
            // 20-character name shows 14 characters and "...", while a 15-character name is shown
            // whole.
            if (this.adImageList.adInfo.mAdCorporateImageName.length() > 15) {
              str = this.adImageList.adInfo.mAdCorporateImageName.substring(0, 14) + "...";
            } else {
              str = this.adImageList.adInfo.mAdCorporateImageName;
            }
            this.corporateNameView.setText(str);
            this.corporateNameView.setVisibility(0);
          }
          else
          {
            this.corporateNameView.setVisibility(8);
          }
          this.descView.setText(AdTextUtil.getDescription(this.adImageList.adInfo));
          this.actionButton.setText(AdTextUtil.getButtonText(this.adImageList.adInfo));
          // With no titles at all, the title view keeps whatever text it had before.
          if ((this.adImageList.titles != null) && (this.adImageList.titles.size() > 0))
          {
            if (paramAtlasModelImageList.currentPage < this.adImageList.titles.size()) {
              this.titleView.setText((CharSequence)this.adImageList.titles.get(paramAtlasModelImageList.currentPage));
            } else {
              this.titleView.setText((CharSequence)this.adImageList.titles.get(0));
            }
          }
          if ((QLog.isColorLevel()) && (this.adImageList.adInfo.mAdvertisementExtInfo != null)) {
            QLog.d("ReadInJoyAdAtlasDetailView", 2, "bindData ,buttonFlag = " + this.adImageList.adInfo.mAdvertisementExtInfo.buttonFlag);
          }
          // A buttonFlag of "0" makes the button INVISIBLE (4), so it still takes its space in the
          // layout; missing ext info or any other flag shows it.
          if ((this.adImageList.adInfo.mAdvertisementExtInfo != null) && ("0".equals(this.adImageList.adInfo.mAdvertisementExtInfo.buttonFlag))) {
            this.actionButton.setVisibility(4);
          } else {
            this.actionButton.setVisibility(0);
          }
        }
      }
      else
      {
        QLog.e("ReadInJoyAdAtlasDetailView", 2, "AtlasModelImageList.imageList.isEmpty rowkey = " + this.adImageList.rowKey);
      }
    }
  }
  
  /**
   * Crop info is computed against the screen width and cached on the image, so later calls for the
   * same image do nothing.
   */
  private void ensureCropInfo(AtlasModelImage paramAtlasModelImage)
  {
    int i = (int)ScreenUtil.getScreenWidth();
    if (paramAtlasModelImage.cropInfo == null) {
      paramAtlasModelImage.cropInfo = ImageCropUtil.computeCropInfo(paramAtlasModelImage.pictureInfo, i, true);
    }
  }
  
  /**
   * Only a handled ACTION_UP (1) tells the scroll callback which list position was touched and
   * updates the list's click time; other events pass through unchanged.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = super.dispatchTouchEvent(paramMotionEvent);
    if ((bool) && (paramMotionEvent.getAction() == 1))
    {
      this.scrollCallback.onItemTouched(this.position);
      this.adImageList.updateClickTime();
    }
    return bool;
  }
  
  /**
   * The ids set up in initViews give click position 40 or 41 to openAdAction. The dislike panel
   * opens only when dislike infos exist, but the report with position 42 is sent in every dislike
   * case.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131443200: 
      openAdAction(40);
      break;
    case 2131443205: 
    case 2131443206: 
      if ((this.adImageList.adInfo != null) && (this.adImageList.adInfo.mAdDislikeInfos != null)) {
        AdDislikeHelper.showDislike(this.dislikeIcon, this.activity, this.adImageList.adInfo.mAdDislikeInfos, this.adImageList.adInfo);
      }
      AdReportUtil.report(new AdReportBuilder().setContext(this.activity).setActionType(AdReportUtil.ACTION_CLICK).setSource(AdReportUtil.SOURCE_ATLAS).setAdInfo(this.adImageList.adInfo).setClickPosition(42).build());
      break;
    case 2131443207: 
    case 2131443208: 
      openAdAction(41);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Acts only for a bound list marked as an ad that carries ad info. Position 41 sets the boolean
   * passed to createJumpParams; the jump and its click report happen only when jump params come
   * back.
   */
  private void openAdAction(int paramInt)
  {
    if ((this.adImageList != null) && (this.adImageList.isAD) && (this.adImageList.adInfo != null))
    {
      AtlasAdImageList localAtlasAdImageList = this.adImageList;
      boolean bool = 41 == paramInt;
      AdJumpParams localJumpParams = AdJumpUtil.createJumpParams(this.activity, localAtlasAdImageList.adInfo, null, 2000001, bool, null);
      if (localJumpParams != null)
      {
        AdJumpUtil.jump(localJumpParams, this.activity, localAtlasAdImageList.adInfo);
        AdReportUtil.report(new AdReportBuilder().setContext(this.activity).setActionType(AdReportUtil.ACTION_CLICK).setSource(AdReportUtil.SOURCE_ATLAS).setAdInfo(this.adImageList.adInfo).setClickPosition(paramInt).build());
      }
    }
  }
  
  /**
   * The scroll listener is added on attach and removed on detach, so a detached card stops getting
   * scroll reports from the list.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (this.listView != null) {
      this.listView.addScrollListener(this);
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.listView != null) {
      this.listView.removeScrollListener(this);
    }
  }
  
  /**
   * Reuses a pooled holder when there is one; otherwise inflates a new page root, finds its image
   * view and stores the holder as the root's tag so it can be found again from the view.
   */
  public AtlasImageHolder obtainViewHolder(ViewGroup paramViewGroup)
  {
    AtlasImageHolder localHolder;
    if (holderPool.isEmpty())
    {
      localHolder = new AtlasImageHolder(this, null);
      localHolder.root = ((LinearLayout)LayoutInflater.from(getContext()).inflate(2130906714, paramViewGroup, false));
      localHolder.imageView = ((URLImageView)localHolder.root.findViewById(2131428494));
      localHolder.root.setTag(localHolder);
    }
    else
    {
      localHolder = holderPool.removeFirst();
    }
    return localHolder;
  }
  
  /**
   * Holders are appended here and taken from the head, so they are reused in the order they were
   * recycled.
   */
  public void recycleViewHolder(AtlasImageHolder paramHolder)
  {
    holderPool.add(paramHolder);
  }
  
  /**
   * Empties the pool for every instance at once.
   */
  public static void clearViewHolderPool()
  {
    holderPool.clear();
  }
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {}
  
  /**
   * Always reports the index just past the last visible row: first 3 with 4 visible reports 7.
   * When this card's position falls in [3, 7), it reports the position if the pager is hidden. If
   * the pager is fully visible, it records the show, the first-visible time and the exposure, and
   * this happens on every such scroll callback.
   */
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    reportPosition(paramInt1 + paramInt2);
    if ((this.position >= paramInt1) && (this.position < paramInt1 + paramInt2))
    {
      reportHiddenPosition();
      if (isFullyVisible(this.viewPager))
      {
        this.scrollCallback.onItemFullyVisible(this.position);
        // The show type is 3 for the card at list position 0 and 2 for any other position.
        AtlasAdReporter.getInstance().reportShow(this.adImageList, this.position == 0 ? 3 : 2);
        recordClickTime();
        this.adExposureHelper.reportExposure(this.adImageList);
      }
    }
  }
  
  /**
   * getLocalVisibleRect returns false when no part of the pager is on screen.
   */
  private void reportHiddenPosition()
  {
    if (this.viewPager != null)
    {
      Rect localRect = new Rect();
      if (!this.viewPager.getLocalVisibleRect(localRect)) {
        this.scrollCallback.notifyPosition(this.position);
      }
    }
  }
  
  private void reportPosition(int paramInt)
  {
    this.scrollCallback.notifyPosition(paramInt);
  }
  
  /**
   * The time is set only while it is still 0, so the first fully visible moment is kept and later
   * scrolls do not overwrite it.
   */
  private void recordClickTime()
  {
    if (this.adImageList.mClickTime == 0L)
    {
      this.adImageList.mClickTime = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyAdAtlasDetailView", 2, "[recordClickTime] ,rowkey = " + this.adImageList.rowKey + ", mClickTime = " + this.adImageList.mClickTime);
      }
    }
  }
}
