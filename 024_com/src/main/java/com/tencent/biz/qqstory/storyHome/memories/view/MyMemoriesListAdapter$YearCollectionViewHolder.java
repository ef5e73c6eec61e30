/*
 * Fills a year header row with the year from collectionTime, a formatted video count and a
 * divider. The count text is empty when the count is zero or less, and the divider is hidden only
 * on the first row. Night colours are set once in the constructor, and viewType 0 matches the year
 * collectionType the adapter uses to choose this holder.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.utils.DateUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.theme.ThemeUtil;

/**
 * 单年的 {@link View} 持有者
 */
public class MyMemoriesListAdapter$YearCollectionViewHolder
  extends MyMemoriesListAdapter$BaseViewHolder
{

  final MyMemoriesListAdapter adapter;
  public TextView countText;
  public View divider;
  public TextView yearText;

  public MyMemoriesListAdapter$YearCollectionViewHolder(MyMemoriesListAdapter adapter, View paramView)
  {
    this.adapter = adapter;
    viewType = 0;
    yearText = ((TextView)paramView.findViewById(R.id.qqstory_memories_year));
    countText = ((TextView)paramView.findViewById(R.id.qqstory_memories_year_count));
    divider = paramView.findViewById(R.id.qqstory_memories_divider);
    if (ThemeUtil.isInNightMode(QQStoryContext.getInstance().getAppRuntime()))
    {
      countText.setTextColor(Color.parseColor("#44608a"));
      yearText.setTextColor(Color.parseColor("#6991b8"));
      divider.setBackgroundColor(Color.parseColor("#0c284e"));
    }
  }

  public void bind(VideoCollectionItem videoCollectionItem, View view, int pos)
  {
    yearText.setText(DateUtils.getYearText(videoCollectionItem.collectionTime));
    // The text is cleared here so that a recycled row does not keep an old count.
    if (videoCollectionItem.collectionCount <= 0) {
      countText.setText("");
    }
    else {
      countText.setText(adapter.context.getString(R.string.qqstory_memories_year_count, new Object[] { Integer.valueOf(videoCollectionItem.collectionCount) }));
    }
    // pos is reused as a visibility value: 4 is View.INVISIBLE for the row at position 0, and 0 is
    // View.VISIBLE for every other row. The first header therefore keeps the divider's space but
    // draws no line.
    pos = pos == 0 ? 4 : 0;
    divider.setVisibility(pos);
  }
}
