/*
 * Binds a list of topic video cards into RecyclerView items, each showing a cover image and an
 * optional corner icon loaded through URLDrawable at a size derived from the screen width. The
 * RecyclerView calls onCreateViewHolder, which inflates the item and sizes its cover, then
 * onBindViewHolder, which sets margins, loads images, sends one exposure report per card id into a
 * caller-supplied set, and stores the holder and its position on the cover view. A click on the
 * cover reads that holder back from the view tag and hands the position, holder and current card
 * to the registered listener. setCards replaces the list and refreshes every item.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VideoFeedsDiscoveryTopicVideoCardAdapter
  extends RecyclerView.Adapter
  implements View.OnClickListener
{
  private static final String logTag = VideoFeedsDiscoveryTopicVideoCardAdapter.class.getSimpleName();
  /**
   * Never null after the constructor or setCards, because both turn a null list into an empty one.
   */
  private List<DiscoveryInfo.TopicVideoCard> cards;
  private int cardHeight;
  private VideoFeedsDiscoveryTopicVideoCardAdapter.OnTopicVideoCardClickListener cardListener;
  private int cardWidth;
  private int channelId = 0;
  /**
   * Supplied by the caller and written to here, so ids added by this adapter stay marked for
   * whoever else holds the same set; null turns exposure reporting off.
   */
  private Set<String> exposedIds;
  /**
   * Only forwarded to the reporter; it does not stop reports from being sent.
   */
  private boolean exposureEnabled;
  private int reportScene;
  
  public VideoFeedsDiscoveryTopicVideoCardAdapter(List<DiscoveryInfo.TopicVideoCard> paramList, boolean paramBoolean, Set<String> paramSet, int paramInt)
  {
    if (paramList == null) {
      paramList = new ArrayList();
    }
    this.cards = paramList;
    // Width is 29% of the screen and height keeps a 3:4 ratio with integer division, e.g. a 1080
    // px screen gives (int)313.2 = 313 px wide and 313 * 4 / 3 = 417 px tall.
    this.cardWidth = ((int)(DeviceInfoUtil.getScreenWidth() * 0.29D));
    this.cardHeight = (this.cardWidth * 4 / 3);
    this.exposedIds = paramSet;
    this.exposureEnabled = paramBoolean;
    this.reportScene = paramInt;
  }
  
  /**
   * The same drawable serves as both the loading and the failure image, so a slow or broken URL
   * looks like the empty placeholder.
   */
  private URLDrawable.URLDrawableOptions buildImageOptions(int paramInt1, int paramInt2, Drawable paramDrawable)
  {
    URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
    localURLDrawableOptions.mRequestWidth = paramInt1;
    localURLDrawableOptions.mRequestHeight = paramInt2;
    localURLDrawableOptions.mLoadingDrawable = paramDrawable;
    localURLDrawableOptions.mFailedDrawable = paramDrawable;
    return localURLDrawableOptions;
  }
  
  /**
   * Assumes the cover's parent gives it FrameLayout.LayoutParams; any other type makes the cast
   * throw. It runs once per created holder, since the size never changes between binds.
   */
  private void layoutCardView(VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder paramTopicVideoCardViewHolder)
  {
    if ((paramTopicVideoCardViewHolder == null) || (paramTopicVideoCardViewHolder.coverView == null)) {
      return;
    }
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)paramTopicVideoCardViewHolder.coverView.getLayoutParams();
    localLayoutParams.width = this.cardWidth;
    localLayoutParams.height = this.cardHeight;
    // Adds a 2 dp gap to the right of each cover.
    localLayoutParams.rightMargin = AIOUtils.dp2px(2.0F, paramTopicVideoCardViewHolder.coverView.getResources());
    paramTopicVideoCardViewHolder.coverView.setLayoutParams(localLayoutParams);
  }
  
  private void reportExposure(int paramInt, DiscoveryInfo.TopicVideoCard paramTopicVideoCard)
  {
    // Skips cards whose id is already in the set, so rebinding a recycled or scrolled-back item
    // never reports twice; the id is added before the report call.
    if ((paramTopicVideoCard == null) || (this.exposedIds == null) || (this.exposedIds.contains(paramTopicVideoCard.id))) {
      return;
    }
    this.exposedIds.add(paramTopicVideoCard.id);
    VideoFeedsDiscoveryReporter.reportTopicVideoCardExposure(this.reportScene, this.exposureEnabled, paramInt, this.channelId, paramTopicVideoCard);
  }
  
  /**
   * The margin is given in dp and converted to pixels with the view's own resources.
   */
  private void setLeftMargin(View paramView, int paramInt)
  {
    if (paramView == null) {
      return;
    }
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
    localMarginLayoutParams.leftMargin = AIOUtils.dp2px(paramInt, paramView.getResources());
    paramView.setLayoutParams(localMarginLayoutParams);
  }
  
  public VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder createCardViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130904354, paramViewGroup, false);
    VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder localTopicVideoCardViewHolder = new VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder(localView);
    layoutCardView(localTopicVideoCardViewHolder);
    return localTopicVideoCardViewHolder;
  }
  
  public void setCards(List<DiscoveryInfo.TopicVideoCard> paramList)
  {
    if (paramList == null) {
      paramList = new ArrayList();
    }
    this.cards = paramList;
    notifyDataSetChanged();
  }
  
  public void setChannelId(int paramInt)
  {
    this.channelId = paramInt;
  }
  
  public void setClickListener(VideoFeedsDiscoveryTopicVideoCardAdapter.OnTopicVideoCardClickListener paramOnTopicVideoCardClickListener)
  {
    this.cardListener = paramOnTopicVideoCardClickListener;
  }
  
  private void bindCard(VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder paramTopicVideoCardViewHolder, DiscoveryInfo.TopicVideoCard paramTopicVideoCard, int paramInt)
  {
    if ((paramTopicVideoCard == null) || (paramTopicVideoCardViewHolder == null)) {
      return;
    }
    // The adapter is the listener for every cover; onClick tells items apart by the holder stored
    // in the view tag, not by the listener instance.
    paramTopicVideoCardViewHolder.coverView.setOnClickListener(this);
    // A bad cover URL is caught here, logged and replaced by the placeholder, so the corner icon
    // and exposure report below still run.
    try
    {
      ColorDrawable localColorDrawable = new ColorDrawable(Color.parseColor("#E8E8E7"));
      // An empty or null URL shows the placeholder directly instead of asking URLDrawable for it.
      if (!TextUtils.isEmpty(paramTopicVideoCard.coverUrl))
      {
        URLDrawable.URLDrawableOptions localURLDrawableOptions = buildImageOptions(this.cardWidth, this.cardHeight, localColorDrawable);
        paramTopicVideoCardViewHolder.coverView.setImageDrawable(URLDrawable.getDrawable(paramTopicVideoCard.coverUrl, localURLDrawableOptions));
      }
      else
      {
        paramTopicVideoCardViewHolder.coverView.setImageDrawable(localColorDrawable);
        if (QLog.isColorLevel()) {
          QLog.d(this.logTag, 2, "url is null; ");
        }
      }
    }
    catch (Exception localException2)
    {
      // A fresh placeholder is built here because the one from the try block is out of scope.
      paramTopicVideoCardViewHolder.coverView.setImageDrawable(new ColorDrawable(Color.parseColor("#E8E8E7")));
      localException2.printStackTrace();
      if (QLog.isColorLevel()) {
        QLog.d(this.logTag, 2, "视频卡片url格式有问题, url: " + paramTopicVideoCard.coverUrl + ", " + localException2.getMessage());
      }
    }
    try
    {
      ColorDrawable localColorDrawable = new ColorDrawable(Color.parseColor("#E8E8E7"));
      if (!TextUtils.isEmpty(paramTopicVideoCard.cornerIconUrl))
      {
        paramTopicVideoCardViewHolder.cornerView.setVisibility(0);
        Object localObject1 = paramTopicVideoCardViewHolder.cornerView.getLayoutParams();
        // The corner icon is requested at the corner view's current layout size rather than the
        // card size.
        URLDrawable.URLDrawableOptions localURLDrawableOptions = buildImageOptions(((ViewGroup.LayoutParams)localObject1).width, ((ViewGroup.LayoutParams)localObject1).height, localColorDrawable);
        localObject1 = URLDrawable.getDrawable(paramTopicVideoCard.cornerIconUrl, localURLDrawableOptions);
        paramTopicVideoCardViewHolder.cornerView.setImageDrawable((Drawable)localObject1);
      }
      else
      {
        paramTopicVideoCardViewHolder.cornerView.setVisibility(8);
      }
    }
    catch (Exception localException1)
    {
      // Any failure hides the corner view, so a previous card's icon on a recycled holder does not
      // stay visible.
      paramTopicVideoCardViewHolder.cornerView.setVisibility(8);
      if (QLog.isColorLevel()) {
        QLog.d(this.logTag, 2, "视频卡片角标url格式有问题, url: " + paramTopicVideoCard.cornerIconUrl + ", " + localException1.getMessage());
      }
    }
    // Reached even when either image failed, because both try blocks swallow their exceptions.
    reportExposure(paramInt, paramTopicVideoCard);
  }
  
  public void bindViewHolder(VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder paramTopicVideoCardViewHolder, int paramInt)
  {
    // Only the first item gets a 12 dp left inset; the others are reset to 0 so a recycled holder
    // that was once at position 0 does not keep the inset.
    if (paramInt == 0)
    {
      setLeftMargin(paramTopicVideoCardViewHolder.coverView, 12);
      setLeftMargin(paramTopicVideoCardViewHolder.cornerView, 12);
    }
    else
    {
      setLeftMargin(paramTopicVideoCardViewHolder.coverView, 0);
      setLeftMargin(paramTopicVideoCardViewHolder.cornerView, 0);
    }
    // An out-of-range position skips binding but still records the tag and position below; onClick
    // then ignores it through its own range check.
    if ((paramInt >= 0) && (paramInt < this.cards.size())) {
      bindCard(paramTopicVideoCardViewHolder, (DiscoveryInfo.TopicVideoCard)this.cards.get(paramInt), paramInt);
    }
    // The holder is stored on the cover so onClick can recover it and its position from the
    // clicked view.
    paramTopicVideoCardViewHolder.coverView.setTag(paramTopicVideoCardViewHolder);
    paramTopicVideoCardViewHolder.position = paramInt;
  }
  
  public int getItemCount()
  {
    if (this.cards != null) {
      return this.cards.size();
    }
    return 0;
  }
  
  public int getItemViewType(int paramInt)
  {
    // Every item uses the single view type 0, which is why onCreateViewHolder can ignore its
    // viewType argument.
    return 0;
  }
  
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindViewHolder((VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder)paramViewHolder, paramInt);
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createCardViewHolder(paramViewGroup, paramInt);
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case 2131433689:
      // Does nothing when no listener is set or the tag is not a holder from bindViewHolder.
      if ((this.cardListener == null) || (!(paramView.getTag() instanceof VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder))) {
        return;
      }
      VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder localTopicVideoCardViewHolder = (VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder)paramView.getTag();
      // The position is checked against the current list, which setCards may have replaced since
      // the holder was bound.
      if ((localTopicVideoCardViewHolder.position >= 0) && (localTopicVideoCardViewHolder.position < this.cards.size())) {
        this.cardListener.onTopicVideoCardClick(localTopicVideoCardViewHolder.position, localTopicVideoCardViewHolder, (DiscoveryInfo.TopicVideoCard)this.cards.get(localTopicVideoCardViewHolder.position));
      }
      return;
    }
  }
  
  public static abstract interface OnTopicVideoCardClickListener
  {
    /**
     * Receives the adapter position, the clicked holder and the card at that position in the
     * current list.
     */
    public abstract void onTopicVideoCardClick(int paramInt, VideoFeedsDiscoveryTopicVideoCardAdapter.TopicVideoCardViewHolder paramTopicVideoCardViewHolder, DiscoveryInfo.TopicVideoCard paramTopicVideoCard);
  }
  
  public static class TopicVideoCardViewHolder
    extends RecyclerView.ViewHolder
  {
    public KandianUrlImageView cornerView;
    public KandianUrlImageView coverView;
    /**
     * Set on every bind; onClick uses it to look up the card.
     */
    public int position;
    
    public TopicVideoCardViewHolder(View paramView)
    {
      super(paramView);
      // The cover is found under the same id that onClick matches, so only cover clicks reach the
      // listener.
      this.coverView = ((KandianUrlImageView)paramView.findViewById(2131433689));
      this.cornerView = ((KandianUrlImageView)paramView.findViewById(2131433690));
    }
  }
}
