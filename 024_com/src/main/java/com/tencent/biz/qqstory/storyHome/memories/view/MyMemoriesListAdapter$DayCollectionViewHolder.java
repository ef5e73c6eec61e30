/*
 * Fills one row of the memories list from a VideoCollectionItem. The constructor finds the row's
 * child views once, hooks the count text and share button to a DayCollectionClickListener, hands
 * the inner video list the adapter's listeners and applies night colours. bind picks one of three
 * layouts from the item's key: only a bottom spacer for the empty placeholder, only the
 * description view for the description item, or a full day with dates, inner video list, counts,
 * share button, address and divider or spacer. For a full day it records itself in the adapter's
 * dayViewHolders, so that later video updates can be sent to its inner list.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.utils.DateUtils;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.theme.ThemeUtil;

import java.lang.ref.WeakReference;


/**
 * 单天的 {@link View} 持有者
 */
public class MyMemoriesListAdapter$DayCollectionViewHolder
  extends MyMemoriesListAdapter$BaseViewHolder
{

  /**
   * Used by the count text always, and by the share button only when the list is editable; it is
   * created together with this holder.
   */
  private View.OnClickListener clickListener;
  public final MyMemoriesListAdapter adapter;
  public TextView addressText;
  public View bottomSpacer;
  public TextView countText;
  public View descView;
  public RelativeLayout dateContainer;
  public MemoriesInnerListView innerListView;
  /**
   * Set to the last item passed to bind before any branch runs, so it may also hold a placeholder
   * or description item.
   */
  public VideoCollectionItem item;
  public ImageView leftComment;
  public TextView primaryDateText;
  public TextView secondaryDateText;
  public ImageView shareButton;
  public View topDivider;

  public MyMemoriesListAdapter$DayCollectionViewHolder
  (MyMemoriesListAdapter myMemoriesListAdapter, View itemView, MemoriesInnerListView$OnInnerListRefreshListener onInnerListRefreshListener)
  {
    adapter=myMemoriesListAdapter;
    this.clickListener=new DayCollectionClickListener(this);
    // 1 is the day type and matches the collectionType value that the adapter's getItemViewType
    // and bindView use to choose this holder.
    viewType = 1;
    dateContainer = ((RelativeLayout)itemView.findViewById(R.id.qqstory_memories_date_container));
    primaryDateText = ((TextView)itemView.findViewById(R.id.qqstory_memories_primary_date));
    secondaryDateText = ((TextView)itemView.findViewById(R.id.qqstory_memories_secondary_date));
    countText = ((TextView)itemView.findViewById(R.id.qqstory_memories_count));
    shareButton = ((ImageView)itemView.findViewById(R.id.qqstory_memories_share));
    innerListView = ((MemoriesInnerListView)itemView.findViewById(R.id.qqstory_memories_inner_list));
    // The inner list gets the adapter's refresh listener, and its adapter gets the adapter's UI
    // click listener. Both are read here, at construction, so the adapter's setListeners must run
    // before any row is created.
    innerListView.refreshListener = onInnerListRefreshListener;
    ((MemoriesInnerListAdapter)this.innerListView.getInnerAdapter()).setOnUIClickListener(MyMemoriesListAdapter.getUiClickListener(myMemoriesListAdapter));
    topDivider = itemView.findViewById(R.id.qqstory_memories_divider);
    bottomSpacer = itemView.findViewById(R.id.qqstory_memories_bottom_spacer);
    leftComment = ((ImageView)itemView.findViewById(R.id.qqstory_memories_left_comment));
    addressText = ((TextView)itemView.findViewById(R.id.qqstory_memories_address));
    descView = itemView.findViewById(R.id.qqstory_memories_desc);
    countText.setOnClickListener(this.clickListener);
    // This choice holds only until the first bind. bind sets the share button again from canEdit
    // and the item's count.
    if (myMemoriesListAdapter.canEdit())
    {
      shareButton.setVisibility(View.VISIBLE);
      shareButton.setOnClickListener(this.clickListener);
    }
    else
    {
      shareButton.setVisibility(View.GONE);
    }
    // Night-mode colours are applied once, when the holder is built; bind never sets them again.
    if (ThemeUtil.isInNightMode(QQStoryContext.getInstance().getAppRuntime()))
    {
      this.shareButton.setImageResource(R.drawable.qqstory_memories_share_night);
      this.topDivider.setBackgroundColor(Color.parseColor("#0c284e"));
      this.bottomSpacer.setBackgroundColor(Color.parseColor("#0c284e"));
      this.leftComment.setBackgroundResource(R.drawable.qqstory_memories_comment_night);
      this.countText.setTextColor(Color.parseColor("#44608a"));
      this.primaryDateText.setTextColor(Color.parseColor("#6991b8"));
      this.secondaryDateText.setTextColor(Color.parseColor("#6991b8"));
    }
  }

  public void bind(VideoCollectionItem collectionItem, View convertView, int position)
  {
    item = collectionItem;
    // A recycled row may have shown a real day, so every other section is hidden before the spacer
    // is shown.
    if (TextUtils.equals(collectionItem.key, "local_empty_item"))
    {
      dateContainer.setVisibility(View.GONE);
      innerListView.setVisibility(View.GONE);
      topDivider.setVisibility(View.GONE);
      descView.setVisibility(View.GONE);
      // for the empty placeholder, collectionId holds the spacer height
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomSpacer.getLayoutParams();
      // Here collectionId is a height in pixels, which the adapter computes from the screen height
      // that is left.
      layoutParams.height = collectionItem.collectionId;
      bottomSpacer.setLayoutParams(layoutParams);
      bottomSpacer.setVisibility(View.VISIBLE);
      return;
    }
    // The description row shows only descView and hides everything else.
    if (TextUtils.equals(collectionItem.key, "local_desc_item"))
    {
      dateContainer.setVisibility(View.GONE);
      innerListView.setVisibility(View.GONE);
      topDivider.setVisibility(View.GONE);
      bottomSpacer.setVisibility(View.GONE);
      descView.setVisibility(View.VISIBLE);
      return;
    }
    descView.setVisibility(View.GONE);
    dateContainer.setVisibility(View.VISIBLE);
    innerListView.setVisibility(View.VISIBLE);
    // Registers this holder under the day's collectionId so the adapter's updateCollectionData can
    // reach its inner list. The weak reference lets recycled holders be collected.
    adapter.dayViewHolders.put(collectionItem.collectionId, new WeakReference(this));
    // Index 1 is always the main date. A non-empty index 0 adds a second line, a 32 dip main text
    // and no margins. An empty one gives 20 dip text and 17/12 dip top/bottom margins. Size and
    // margins are set in both branches because the view is reused.
    String[] dateTexts = DateUtils.getDateTexts(collectionItem.collectionTime);
    primaryDateText.setText(dateTexts[1]);
    if (!TextUtils.isEmpty(dateTexts[0]))
    {
      primaryDateText.setTextSize(1, 32.0F);
      secondaryDateText.setText(dateTexts[0]);
      secondaryDateText.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dateContainer.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      dateContainer.setLayoutParams(layoutParams);
    }
    else
    {
      primaryDateText.setTextSize(1, 20.0F);
      secondaryDateText.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dateContainer.getLayoutParams();
      layoutParams.setMargins(0, UIUtils.dip2px(adapter.context, 17.0F), 0, UIUtils.dip2px(adapter.context, 12.0F));
      dateContainer.setLayoutParams(layoutParams);
    }
    innerListView.setDate(collectionItem.collectionVideoUIItemList, collectionItem.collectionId);
    // A day with no videos shows a fixed prompt to shoot and share. The views format is used only
    // for the owner when there is at least one view; otherwise only the count is shown.
    if (collectionItem.collectionCount <= 0) {
      countText.setText("点击拍摄，和好友分享你的一天");
    } else if ((adapter.canEdit()) && (collectionItem.viewCount > 0)) {
      countText.setText(adapter.context.getString(R.string.qqstory_memories_day_count_views, new Object[] { Integer.valueOf(collectionItem.collectionCount), Integer.valueOf(collectionItem.viewCount) }));
    } else {
      countText.setText(adapter.context.getString(R.string.qqstory_memories_day_count, new Object[] { Integer.valueOf(collectionItem.collectionCount) }));
    }
    // Share is offered only to the owner, and only for a day that has videos.
    if ((adapter.canEdit()) && (collectionItem.collectionCount > 0)) {
      shareButton.setVisibility(View.VISIBLE);
    } else {
      shareButton.setVisibility(View.GONE);
    }
    // INVISIBLE rather than GONE keeps the address line's space in the layout.
    if (TextUtils.isEmpty(collectionItem.address))
    {
      addressText.setVisibility(View.INVISIBLE);
    }
    else
    {
      // The full-width comma is replaced in the item itself, so a later bind of the same item
      // finds nothing left to replace.
      collectionItem.address = collectionItem.address.replace('，', '‧');
      addressText.setText(collectionItem.address);
      addressText.setVisibility(View.VISIBLE);
    }
    // The row at list position 1 gets the top divider and no spacer, then returns here. Every
    // other day row hides the divider and gets a 190 dp bottom spacer.
    if (position == 1)
    {
      topDivider.setVisibility(View.VISIBLE);
      bottomSpacer.setVisibility(View.GONE);
      return;
    }
    topDivider.setVisibility(View.GONE);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomSpacer.getLayoutParams();
    layoutParams.height = UIUtils.dip2px(adapter.context, 190.0F);
    bottomSpacer.setLayoutParams(layoutParams);
    bottomSpacer.setVisibility(View.VISIBLE);
  }
}
