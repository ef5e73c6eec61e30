/*
 * Backs a horizontal strip of video preview thumbnails: the data list holds a head VideoInfo
 * followed by the videos in its polymericVideoList. Binding loads each thumbnail at a fixed
 * preview size, with a shared placeholder for loading, failure and malformed URLs, and restores
 * the highlight from the VideoInfo.selected flag. A click or selectPosition goes through
 * selectHolder, which moves the highlight and the selected flag to the new holder, and
 * scrollToCenter, which slides the item into the centre slot of the RecyclerView. selectedHolder,
 * selectedInfo and each VideoInfo.selected flag are kept in step by selectHolder and
 * onBindItemHolder.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.VideoInfo;
import com.tencent.image.DownloadParams;
import com.tencent.image.URLDrawable;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.DisplayUtils;
import unnamed.PlaceholderDrawable;
import unnamed.PreviewDecodeHandler;
import unnamed.PreviewDrawableListener;
import unnamed.PreviewTag;
import unnamed.PreviewViewHolder;
import unnamed.VideoPreviewListener;
import unnamed.ViewInflater;

public class VideoFeedsPolymericPreviewImageAdapter
  extends BaseListAdapter<VideoInfo, PreviewViewHolder>
  implements View.OnClickListener
{
  /**
   * One static handler is shared by every adapter instance and set on every thumbnail drawable.
   */
  public static final DownloadParams.DecodeHandler decodeHandler = new PreviewDecodeHandler();
  /**
   * Last position passed to selectPosition; package-visible so code outside this class can read
   * it.
   */
  int currentPosition;
  private VideoInfo selectedInfo;
  private VideoPreviewListener listener;
  private PreviewViewHolder selectedHolder;
  private int centerWidth;
  private int spacing;
  private int imageWidth;
  private int borderWidth;
  private int imageHeight;
  /**
   * Holds width, height and border in pixels, in that order, and is handed out by getImageSizes.
   */
  private int[] sizes;
  RecyclerView recyclerView;
  private VideoFeedsPolymericPreviewImageAdapter$PolymericCenterViewChangeRunnable centerChangeRunnable;
  private Drawable placeholderDrawable;
  private PreviewDrawableListener drawableListener;
  
  /**
   * Static bridges that let code outside this class reach its context, its private methods and its
   * size array.
   */
  public static Context getAdapterContext(VideoFeedsPolymericPreviewImageAdapter paramAdapter)
  {
    return paramAdapter.context;
  }
  
  static void accessScrollToCenter(VideoFeedsPolymericPreviewImageAdapter paramAdapter, View paramView)
  {
    paramAdapter.scrollToCenter(paramView);
  }
  
  static void accessSelectHolder(VideoFeedsPolymericPreviewImageAdapter paramAdapter, PreviewViewHolder paramPreviewViewHolder)
  {
    paramAdapter.selectHolder(paramPreviewViewHolder);
  }
  
  public static int[] getImageSizes(VideoFeedsPolymericPreviewImageAdapter paramAdapter)
  {
    return paramAdapter.sizes;
  }
  
  public VideoFeedsPolymericPreviewImageAdapter(Context paramContext, RecyclerView paramRecyclerView)
  {
    super(paramContext);
    this.centerWidth = DisplayUtils.dip2px(paramContext, 135.0F);
    this.spacing = DisplayUtils.dip2px(paramContext, 2.0F);
    this.imageWidth = DisplayUtils.dip2px(paramContext, 37.0F);
    this.borderWidth = DisplayUtils.dip2px(paramContext, 2.5F);
    // Integer arithmetic truncates, e.g. a width of 111 px gives a height of 111 * 4 / 3 = 148.
    this.imageHeight = this.imageWidth * 4 / 3;
    this.sizes = new int[] { this.imageWidth, this.imageHeight, this.borderWidth };
    this.recyclerView = paramRecyclerView;
    this.centerChangeRunnable = new VideoFeedsPolymericPreviewImageAdapter$PolymericCenterViewChangeRunnable(this);
    // The placeholder has the same size as a decoded thumbnail, so a row keeps its size while
    // loading or after a failure.
    this.placeholderDrawable = new PlaceholderDrawable(-16777216, this.imageWidth, this.imageHeight);
    this.drawableListener = new PreviewDrawableListener(this, null);
  }
  
  public void setVideoList(VideoInfo paramVideoInfo)
  {
    // Replaces the whole list; a null info or an empty polymeric list leaves it empty.
    List<VideoInfo> localList = getDataList();
    localList.clear();
    if ((paramVideoInfo != null) && (paramVideoInfo.polymericVideoList != null) && (!paramVideoInfo.polymericVideoList.isEmpty()))
    {
      localList.add(paramVideoInfo);
      localList.addAll(paramVideoInfo.polymericVideoList);
    }
  }
  
  public void appendVideos(VideoInfo paramVideoInfo, List<VideoInfo> paramList)
  {
    List<VideoInfo> localList = getDataList();
    // The size is read before anything is added, e.g. an empty list and 3 new videos gives start 0
    // and count 4, while a list of 5 plus 2 videos gives start 5 and count 2.
    int i = localList.size();
    // The head item is added only when the list was empty, so it stays at index 0 and is never
    // added twice.
    if ((localList.isEmpty()) && (paramList != null) && (!paramList.isEmpty())) {
      localList.add(paramVideoInfo);
    }
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      localList.addAll(paramList);
      // The range starts at the first inserted index and includes the head item added above.
      notifyItemRangeInserted(i, localList.size() - i);
    }
  }
  
  public void setListener(VideoPreviewListener paramVideoPreviewListener)
  {
    this.listener = paramVideoPreviewListener;
  }
  
  @Override
  public int getItemType(int paramInt)
  {
    // All rows use one view type.
    return 0;
  }
  
  @Override
  public PreviewViewHolder onCreateItemHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Wrap-content row with an 8 dp gap on its right.
    ViewGroup.MarginLayoutParams localMarginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
    localMarginLayoutParams.rightMargin = DisplayUtils.dip2px(paramViewGroup.getContext(), 8.0F);
    View localView = ViewInflater.inflate(2130904447, true, localMarginLayoutParams);
    // A holder already stored in the inflated view's tag is reused instead of creating a new one.
    PreviewViewHolder localPreviewViewHolder = (PreviewViewHolder)localView.getTag();
    if (localPreviewViewHolder == null) {
      localPreviewViewHolder = new PreviewViewHolder(localView);
    }
    localPreviewViewHolder.setViewHeight(this.imageHeight);
    PreviewViewHolder.getItemView(localPreviewViewHolder).setOnClickListener(this);
    // The item view's tag is set to the holder so onItemClicked can recover it from the clicked
    // view.
    PreviewViewHolder.getItemView(localPreviewViewHolder).setTag(localPreviewViewHolder);
    return localPreviewViewHolder;
  }
  
  @Override
  public void onBindItemHolder(PreviewViewHolder paramPreviewViewHolder, int paramInt)
  {
    // The position is stored so a later click can report it to the listener.
    PreviewViewHolder.setPosition(paramPreviewViewHolder, paramInt);
    VideoInfo localVideoInfo = getItem(paramInt);
    PreviewViewHolder.setVideoInfo(paramPreviewViewHolder, localVideoInfo);
    // A null item or an empty thumbnail URL goes to the else branch, which clears the image and
    // the highlight.
    if ((localVideoInfo != null) && (!TextUtils.isEmpty(localVideoInfo.thumbnailUrl)))
    {
      try
      {
        URLDrawable.URLDrawableOptions localURLDrawableOptions = buildDrawableOptions();
        URLDrawable localURLDrawable = URLDrawable.getDrawable(localVideoInfo.thumbnailUrl, localURLDrawableOptions);
        localURLDrawable.setTag(new PreviewTag(this));
        localURLDrawable.setDecodeHandler(decodeHandler);
        localURLDrawable.setURLDrawableListener(this.drawableListener);
        PreviewViewHolder.getImageView(paramPreviewViewHolder).setImageDrawable(localURLDrawable);
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel()) {
          QLog.d("VideoFeedsPolymericPreviewImageAdapter", 2, "url format error");
        }
        PreviewViewHolder.getImageView(paramPreviewViewHolder).setImageDrawable(this.placeholderDrawable);
      }
      // A recycled row that shows the selected video becomes selectedHolder again, so later
      // selection changes can clear its highlight.
      if (localVideoInfo.selected)
      {
        this.selectedHolder = paramPreviewViewHolder;
        this.selectedInfo = localVideoInfo;
      }
      PreviewViewHolder.getItemView(paramPreviewViewHolder).setSelected(localVideoInfo.selected);
      // Exposure is reported on every bind with a thumbnail, so one video can be reported again
      // when its row scrolls back into view.
      if (this.listener != null) {
        this.listener.onVideoExposed(localVideoInfo);
      }
    }
    else
    {
      PreviewViewHolder.getImageView(paramPreviewViewHolder).setImageDrawable(null);
      PreviewViewHolder.getItemView(paramPreviewViewHolder).setSelected(false);
    }
  }
  
  private URLDrawable.URLDrawableOptions buildDrawableOptions()
  {
    URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
    // Decoding is requested at the preview size, with the placeholder for both the loading and
    // failed states.
    localURLDrawableOptions.mRequestWidth = this.imageWidth;
    localURLDrawableOptions.mRequestHeight = this.imageHeight;
    localURLDrawableOptions.mLoadingDrawable = this.placeholderDrawable;
    localURLDrawableOptions.mFailedDrawable = this.placeholderDrawable;
    return localURLDrawableOptions;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only clicks on the view with this id are handled; others are ignored.
    switch (paramView.getId())
    {
    case 2131434089: 
      onItemClicked(paramView);
      break;
    default: 
      break;
    }
  }
  
  private void onItemClicked(View paramView)
  {
    Object localObject = paramView.getTag();
    // Views whose tag is not a holder are ignored.
    if ((localObject instanceof PreviewViewHolder))
    {
      PreviewViewHolder localPreviewViewHolder = (PreviewViewHolder)localObject;
      // The highlight moves first, then the strip scrolls, then the listener gets the holder's
      // stored position and video.
      selectHolder(localPreviewViewHolder);
      scrollToCenter(paramView);
      if (this.listener != null) {
        this.listener.onPreviewSelected(PreviewViewHolder.getPosition(localPreviewViewHolder), PreviewViewHolder.getVideoInfo(localPreviewViewHolder));
      }
    }
  }
  
  private void scrollToCenter(View paramView)
  {
    // A null view does nothing.
    if (paramView != null)
    {
      // left offset at which the item sits in the centre slot
      int i = (this.centerWidth - paramView.getWidth()) / 2 + this.spacing;
      // E.g. centre width 405, item width 111 and spacing 6 give (405 - 111) / 2 + 6 = 153, so an
      // item whose left edge is at 300 is scrolled by 147.
      this.recyclerView.smoothScrollBy(paramView.getLeft() - i, 0);
    }
  }
  
  public void selectPosition(int paramInt)
  {
    this.currentPosition = paramInt;
    // Returns a holder only if that position is currently laid out.
    RecyclerView.ViewHolder localViewHolder = this.recyclerView.findViewHolderForAdapterPosition(paramInt);
    if (localViewHolder != null)
    {
      PreviewViewHolder localPreviewViewHolder = (PreviewViewHolder)localViewHolder;
      scrollToCenter(PreviewViewHolder.getItemView(localPreviewViewHolder));
      selectHolder(localPreviewViewHolder);
    }
    else if (!getDataList().isEmpty())
    {
      // The jump is made first and the runnable is posted so it runs on a later pass of the UI
      // thread, after the jump; nothing happens when the list is empty.
      this.recyclerView.scrollToPosition(paramInt);
      this.recyclerView.post(this.centerChangeRunnable);
    }
  }
  
  private void selectHolder(PreviewViewHolder paramPreviewViewHolder)
  {
    // A null holder leaves the selection unchanged.
    if (paramPreviewViewHolder == null) {
      return;
    }
    // First selection: there is no earlier holder to clear.
    if (this.selectedHolder == null)
    {
      PreviewViewHolder.getItemView(paramPreviewViewHolder).setSelected(true);
      this.selectedInfo = PreviewViewHolder.getVideoInfo(paramPreviewViewHolder);
      this.selectedHolder = paramPreviewViewHolder;
      setInfoSelected(PreviewViewHolder.getVideoInfo(this.selectedHolder), true);
      return;
    }
    // The old holder's highlight and its video's flag are cleared before switching; selecting the
    // current holder again clears and then sets it, so it stays selected.
    PreviewViewHolder.getItemView(this.selectedHolder).setSelected(false);
    setInfoSelected(this.selectedInfo, false);
    this.selectedHolder = paramPreviewViewHolder;
    this.selectedInfo = PreviewViewHolder.getVideoInfo(paramPreviewViewHolder);
    PreviewViewHolder.getItemView(this.selectedHolder).setSelected(true);
    setInfoSelected(this.selectedInfo, true);
  }
  
  private void setInfoSelected(VideoInfo paramVideoInfo, boolean paramBoolean)
  {
    // A null video is skipped.
    if (paramVideoInfo != null) {
      paramVideoInfo.selected = paramBoolean;
    }
  }
}
